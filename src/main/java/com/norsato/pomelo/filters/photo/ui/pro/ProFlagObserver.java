/*
 * LiveData observer that casts each value to Boolean and passes it to
 * ProViewModel.onProFlagChanged.
 */
package com.norsato.pomelo.filters.photo.ui.pro;

import androidx.lifecycle.Observer;

public final class ProFlagObserver implements Observer {
    public final ProViewModel viewModel;

    public ProFlagObserver(ProViewModel vm) {
        viewModel = vm;
    }

    @Override
    public final void onChanged(Object p) {
        viewModel.onProFlagChanged((Boolean) p);
    }
}
