/*
 * Captures a ValueConsumer and a preset entity so that, when run, the NewPresetManager instance's
 * updatePreset receives both. The update happens on whatever thread executes run, not at
 * construction.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import com.norsato.pomelo.filters.photo.base.ValueConsumer;

public final class PresetInstanceUpdateRunnable implements Runnable {
    public final ValueConsumer fragment;
    public final NewPresetEntity presetEntity;

    public PresetInstanceUpdateRunnable(final ValueConsumer fragment, final NewPresetEntity presetEntity) {
        this.fragment = fragment;
        this.presetEntity = presetEntity;
    }

    @Override
    public final void run() {
        NewPresetManager.getInstance().updatePreset(this.presetEntity, this.fragment);
    }
}
