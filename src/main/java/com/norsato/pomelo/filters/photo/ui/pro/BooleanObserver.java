/*
 * Passes each observed value, cast to Boolean, to the subscribe dialog fragment's onRestoreResult;
 * any non-Boolean value throws ClassCastException.
 */
package com.norsato.pomelo.filters.photo.ui.pro;

import androidx.lifecycle.Observer;

public final class BooleanObserver implements Observer {
    public final SubscribeDialogFragment viewModel;

    public BooleanObserver(SubscribeDialogFragment subscribeDialogFragment) {
        this.viewModel = subscribeDialogFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        this.viewModel.onRestoreResult((Boolean) obj);
    }
}
