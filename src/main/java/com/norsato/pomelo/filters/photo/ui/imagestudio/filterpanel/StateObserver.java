package com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel;

/**
 * Casts each emitted value to FilterTag and hands it to bindSelectedGroup.
 */
public final class StateObserver implements androidx.lifecycle.Observer {
    public final FilterFragment viewModel;

    public StateObserver(FilterFragment viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(Object selected) {
        viewModel.bindSelectedGroup((FilterTag) selected);
    }
}
