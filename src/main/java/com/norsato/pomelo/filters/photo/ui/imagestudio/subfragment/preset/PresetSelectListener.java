/*
 * Adapter selection listener that passes the fragment, position and preset to the static
 * PresetFragment.onPresetLongClicked.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

public final class PresetSelectListener implements ImagePresetAdapter.OnPresetSelectedListener {
    public final PresetFragment fragment;

    public PresetSelectListener(final PresetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPresetSelected(final int position, final NewPresetEntity presetEntity) {
        PresetFragment.onPresetLongClicked(this.fragment, position, presetEntity);
    }
}
