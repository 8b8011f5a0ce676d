/*
 * Passes each observed value, cast to SubcribeManageEntity, to ProSubscribeDialog.onManageEntity;
 * a value of another type throws ClassCastException, and null is passed on.
 */
package com.norsato.pomelo.filters.photo.ui.pro;

import androidx.lifecycle.Observer;

import com.norsato.pomelo.filters.photo.http.entity.SubcribeManageEntity;

public final class SubscribeStateObserver implements Observer {
    public final ProSubscribeDialog viewModel;

    public SubscribeStateObserver(ProSubscribeDialog proSubscribeDialog) {
        this.viewModel = proSubscribeDialog;
    }

    @Override
    public final void onChanged(Object obj) {
        this.viewModel.onManageEntity((SubcribeManageEntity) obj);
    }
}
