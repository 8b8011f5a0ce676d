/*
 * Stateless Runnable, shared through INSTANCE, whose run calls the static
 * PresetDetailActivity.runReloadTask.
 */
package com.norsato.pomelo.filters.photo.ui.market;

public final class PresetDetailReloadCallback implements Runnable {
    public static final PresetDetailReloadCallback INSTANCE = new PresetDetailReloadCallback();

    private PresetDetailReloadCallback() {
    }

    @Override
    public final void run() {
        PresetDetailActivity.runReloadTask();
    }
}
