/*
 * One row of up to three presets, built by CategoryViewHolder. getPresets returns the held list
 * itself, which callers fill directly.
 */
package com.norsato.pomelo.filters.photo.ui.market;

import com.norsato.pomelo.filters.photo.http.entity.preset.PresetMarketEntity;

import java.util.ArrayList;
import java.util.List;

public class PresetRow {

    private List<PresetMarketEntity> presets = new ArrayList<>();

    public List<PresetMarketEntity> getPresets() {
        return presets;
    }

    public void setPresets(List<PresetMarketEntity> presets) {
        this.presets = presets;
    }
}
