/*
 * LiveData observer that casts each value to Product and passes it to
 * ProViewModel.onPriceProductLoaded; a value of any other type throws ClassCastException.
 */
package com.norsato.pomelo.filters.photo.ui.pro;

import androidx.lifecycle.Observer;

import com.nordadex.purchases.product.data.Product;

public final class ProPriceObserver implements Observer {
    public final ProViewModel viewModel;

    public ProPriceObserver(ProViewModel vm) {
        viewModel = vm;
    }

    @Override
    public final void onChanged(Object p) {
        viewModel.onPriceProductLoaded((Product) p);
    }
}
