/*
 * Stateless Runnable, shared through INSTANCE, whose run calls the static
 * PresetDetailActivity.runClearTask.
 */
package com.norsato.pomelo.filters.photo.ui.market;

public final class PresetDetailClearCallback implements Runnable {
    public static final PresetDetailClearCallback INSTANCE = new PresetDetailClearCallback();

    private PresetDetailClearCallback() {
    }

    @Override
    public final void run() {
        PresetDetailActivity.runClearTask();
    }
}
