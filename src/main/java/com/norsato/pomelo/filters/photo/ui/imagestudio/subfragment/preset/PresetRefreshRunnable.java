/*
 * A stateless Runnable whose run calls the static PresetFragment.openProForPresetLimit; INSTANCE
 * is the only instance because the constructor is private.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

public final class PresetRefreshRunnable implements Runnable {

    public static final PresetRefreshRunnable INSTANCE = new PresetRefreshRunnable();

    private PresetRefreshRunnable() {
    }

    @Override
    public final void run() {
        PresetFragment.openProForPresetLimit();
    }
}
