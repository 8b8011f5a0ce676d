/*
 * Runnable that calls runTask on the PresetController given at construction, once for each time it
 * is run.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

public final class PresetControllerTaskRunnable implements Runnable {
    public final PresetController owner;

    public PresetControllerTaskRunnable(PresetController presetController) {
        this.owner = presetController;
    }

    @Override
    public final void run() {
        this.owner.runTask();
    }
}
