/*
 * Runnable whose run calls onReset on the ProSubscribeDialog given to its constructor.
 */
package com.norsato.pomelo.filters.photo.ui.pro;

public final class ResetRunnable implements Runnable {
    public final ProSubscribeDialog viewModel;

    public ResetRunnable(ProSubscribeDialog proSubscribeDialog) {
        this.viewModel = proSubscribeDialog;
    }

    @Override
    public final void run() {
        this.viewModel.onReset();
    }
}
