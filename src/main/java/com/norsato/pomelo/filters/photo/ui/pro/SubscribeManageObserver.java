/*
 * Passes each observed value, cast to SubcribeManageEntity, to the subscribe dialog fragment's
 * onManageEntity; a value of another type throws ClassCastException, and null is passed on.
 */
package com.norsato.pomelo.filters.photo.ui.pro;

import androidx.lifecycle.Observer;

import com.norsato.pomelo.filters.photo.http.entity.SubcribeManageEntity;

public final class SubscribeManageObserver implements Observer {
    public final SubscribeDialogFragment viewModel;

    public SubscribeManageObserver(SubscribeDialogFragment subscribeDialogFragment) {
        this.viewModel = subscribeDialogFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        this.viewModel.onManageEntity((SubcribeManageEntity) obj);
    }
}
