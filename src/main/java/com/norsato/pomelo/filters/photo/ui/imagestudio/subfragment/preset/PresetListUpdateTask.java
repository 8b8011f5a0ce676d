/*
 * Runnable that keeps a consumer and a raw preset list, and calls the static
 * NewPresetManager.deliverPresets with them on whichever thread it is posted to.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import com.norsato.pomelo.filters.photo.base.ValueConsumer;

import java.util.List;

public final class PresetListUpdateTask implements Runnable {
    public final ValueConsumer callback;
    public final List presets;

    public PresetListUpdateTask(final ValueConsumer callback, final List presets) {
        this.callback = callback;
        this.presets = presets;
    }

    @Override
    public final void run() {
        NewPresetManager.deliverPresets(this.callback, this.presets);
    }
}
