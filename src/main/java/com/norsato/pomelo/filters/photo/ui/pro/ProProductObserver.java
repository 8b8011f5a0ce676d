/*
 * LiveData observer that casts each value to Product and passes it to
 * ProViewModel.onProductLoaded; a value of any other type throws ClassCastException.
 */
package com.norsato.pomelo.filters.photo.ui.pro;

import androidx.lifecycle.Observer;

import com.nordadex.purchases.product.data.Product;

public final class ProProductObserver implements Observer {
    public final ProViewModel viewModel;

    public ProProductObserver(ProViewModel vm) {
        viewModel = vm;
    }

    @Override
    public final void onChanged(Object p) {
        viewModel.onProductLoaded((Product) p);
    }
}
