/*
 * Runnable that, when run, asks the stored preset manager to load presets by type and report
 * through the stored callback. Both are captured at construction and never change.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import com.norsato.pomelo.filters.photo.base.ValueConsumer;

public final class PresetTypeLoadTask implements Runnable {

    public final NewPresetManager presetManager;

    public final ValueConsumer callback;

    public PresetTypeLoadTask(NewPresetManager presetManager, ValueConsumer callback) {
        this.presetManager = presetManager;
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.presetManager.loadPresetsByType(this.callback);
    }

}
