package com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel;

import java.util.List;

/**
 * Passes each emitted value as a raw List to handleHiddenUpdate; its elements are not checked.
 */
public final class FilterSourceObserver implements androidx.lifecycle.Observer {
    public final FilterFragment viewModel;

    public FilterSourceObserver(FilterFragment viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(Object filters) {
        viewModel.handleHiddenUpdate((List) filters);
    }
}
