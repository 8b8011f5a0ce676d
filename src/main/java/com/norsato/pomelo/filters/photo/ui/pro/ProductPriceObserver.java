/*
 * Passes each observed value, cast to SubsProduct, to ProSubscribeDialog.onStopTickTimer; any
 * non-SubsProduct value throws ClassCastException, and null is passed on.
 */
package com.norsato.pomelo.filters.photo.ui.pro;

import androidx.lifecycle.Observer;

import com.nordadex.purchases.product.data.SubsProduct;

public final class ProductPriceObserver implements Observer {
    public final ProSubscribeDialog viewModel;

    public ProductPriceObserver(ProSubscribeDialog proSubscribeDialog) {
        this.viewModel = proSubscribeDialog;
    }

    @Override
    public final void onChanged(Object obj) {
        this.viewModel.onStopTickTimer((SubsProduct) obj);
    }
}
