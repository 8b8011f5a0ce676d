/*
 * Lifecycle observer that casts each new value to SubsProduct and hands it to the subscribe
 * fragment's onMonthlyProduct; any other value type fails on the cast.
 */
package com.norsato.pomelo.filters.photo.ui.pro;

import androidx.lifecycle.Observer;

import com.nordadex.purchases.product.data.SubsProduct;

public final class SubscribeProductObserver implements Observer {
    public final SubscribeDialogFragment fragment;

    public SubscribeProductObserver(SubscribeDialogFragment subscribeDialogFragment) {
        this.fragment = subscribeDialogFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        this.fragment.onMonthlyProduct((SubsProduct) obj);
    }
}
