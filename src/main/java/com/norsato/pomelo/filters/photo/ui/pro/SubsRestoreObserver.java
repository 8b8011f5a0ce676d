/*
 * Passes each observed value, cast to SubsProduct, to the subscribe dialog fragment's
 * onProductReset; a value of another type throws ClassCastException, and null is passed on.
 */
package com.norsato.pomelo.filters.photo.ui.pro;

import androidx.lifecycle.Observer;

import com.nordadex.purchases.product.data.SubsProduct;

public final class SubsRestoreObserver implements Observer {
    public final SubscribeDialogFragment viewModel;

    public SubsRestoreObserver(SubscribeDialogFragment subscribeDialogFragment) {
        this.viewModel = subscribeDialogFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        this.viewModel.onProductReset((SubsProduct) obj);
    }
}
