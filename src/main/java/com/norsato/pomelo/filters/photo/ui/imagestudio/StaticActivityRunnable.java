/*
 * Stateless singleton Runnable whose run calls the static ImageStudioActivity.onEffectRemoved, so
 * the single shared INSTANCE serves every caller.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio;

public final class StaticActivityRunnable implements java.lang.Runnable {
    public static final StaticActivityRunnable INSTANCE = new StaticActivityRunnable();

    private StaticActivityRunnable() {
    }

    @Override
    public final void run() {
        ImageStudioActivity.onEffectRemoved();
    }
}
