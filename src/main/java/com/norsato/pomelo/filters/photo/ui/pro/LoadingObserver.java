/*
 * Passes each observed value, cast to Boolean, to the subscribe dialog fragment's
 * onPurchaseResult; a null value is passed on, and any non-Boolean throws ClassCastException.
 */
package com.norsato.pomelo.filters.photo.ui.pro;

import androidx.lifecycle.Observer;

public final class LoadingObserver implements Observer {
    public final SubscribeDialogFragment viewModel;

    public LoadingObserver(SubscribeDialogFragment subscribeDialogFragment) {
        this.viewModel = subscribeDialogFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        this.viewModel.onPurchaseResult((Boolean) obj);
    }
}
