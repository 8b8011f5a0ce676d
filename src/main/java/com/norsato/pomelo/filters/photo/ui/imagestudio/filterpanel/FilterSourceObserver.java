package com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel;

import java.util.List;

/**
 * Passes each emitted value as a raw List to onHiddenStateChanged; its elements are not checked.
 */
public final class FilterSourceObserver implements androidx.lifecycle.s {
    public final FilterViewModel viewModel;

    public FilterSourceObserver(FilterViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void a(Object filters) {
        viewModel.onHiddenStateChanged((List) filters);
    }
}
