/*
 * Runnable that calls hidePrompt on the captured PresetController, so the prompt can be hidden
 * from a scheduled task.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio;

public final class StudioPresenterResetRunnable implements java.lang.Runnable {

    public final PresetController presenter;

    public StudioPresenterResetRunnable(PresetController presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        this.presenter.hidePrompt();
    }
}
