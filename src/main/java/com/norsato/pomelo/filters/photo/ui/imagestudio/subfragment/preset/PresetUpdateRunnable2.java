package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

/**
 * Runnable that calls the controller's runTask when run.
 */
public final class PresetUpdateRunnable2 implements Runnable {
    public final PresetController owner;

    public PresetUpdateRunnable2(PresetController presetController) {
        this.owner = presetController;
    }

    @Override
    public final void run() {
        this.owner.runTask();
    }
}
