/*
 * Stateless Runnable singleton whose run only calls PresetFragment's static logPresetMenuCancel,
 * so one shared INSTANCE can be posted any number of times.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

public final class PresetRefreshTask implements Runnable {

    public static final PresetRefreshTask INSTANCE = new PresetRefreshTask();

    private PresetRefreshTask() {
    }

    @Override
    public final void run() {
        PresetFragment.logPresetMenuCancel();
    }

}
