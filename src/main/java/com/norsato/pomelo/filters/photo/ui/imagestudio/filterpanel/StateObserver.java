package com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel;

/**
 * Casts each emitted value to FilterTag and hands it to onSelectedGroupChanged.
 */
public final class StateObserver implements androidx.lifecycle.s {
    public final FilterViewModel viewModel;

    public StateObserver(FilterViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void a(Object selected) {
        viewModel.onSelectedGroupChanged((FilterTag) selected);
    }
}
