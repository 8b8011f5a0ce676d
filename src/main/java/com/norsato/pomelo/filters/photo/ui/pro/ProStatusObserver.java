/*
 * LiveData observer that casts each value to Boolean and passes it to
 * ProViewModel.onProStatusChanged.
 */
package com.norsato.pomelo.filters.photo.ui.pro;

import androidx.lifecycle.Observer;

public final class ProStatusObserver implements Observer {
    public final ProViewModel viewModel;

    public ProStatusObserver(ProViewModel vm) {
        viewModel = vm;
    }

    @Override
    public final void onChanged(Object p) {
        viewModel.onProStatusChanged((Boolean) p);
    }
}
