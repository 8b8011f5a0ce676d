/*
 * Passes each observed value, cast to Product, to the subscribe dialog fragment's onWeeklyProduct;
 * a value of another type throws ClassCastException, while null is passed on.
 */
package com.norsato.pomelo.filters.photo.ui.pro;

import androidx.lifecycle.Observer;

import com.nordadex.purchases.product.data.Product;

public final class ProductObserver implements Observer {
    public final SubscribeDialogFragment viewModel;

    public ProductObserver(SubscribeDialogFragment subscribeDialogFragment) {
        this.viewModel = subscribeDialogFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        this.viewModel.onWeeklyProduct((Product) obj);
    }
}
