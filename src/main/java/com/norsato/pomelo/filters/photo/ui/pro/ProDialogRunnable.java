/*
 * Runnable that calls updateTrialHint on the given subscribe dialog each time it runs.
 */
package com.norsato.pomelo.filters.photo.ui.pro;

public final class ProDialogRunnable implements Runnable {
    public final ProSubscribeDialog dialog;

    public ProDialogRunnable(ProSubscribeDialog proSubscribeDialog) {
        this.dialog = proSubscribeDialog;
    }

    @Override
    public final void run() {
        this.dialog.updateTrialHint();
    }
}
