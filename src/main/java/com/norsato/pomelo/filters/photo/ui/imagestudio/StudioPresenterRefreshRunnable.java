/*
 * Runnable that calls showPromptNow on the PresetController captured at construction, so the
 * prompt can be shown from a posted task.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio;

public final class StudioPresenterRefreshRunnable implements java.lang.Runnable {

    public final PresetController presenter;

    public StudioPresenterRefreshRunnable(PresetController presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        this.presenter.showPromptNow();
    }
}
