package com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel;

import java.util.List;

/**
 * Passes each emitted value as a raw List to submitGroups; its elements are not checked.
 */
public final class FilterGroupsObserver implements androidx.lifecycle.Observer {
    public final FilterFragment viewModel;

    public FilterGroupsObserver(FilterFragment viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(Object filterGroups) {
        viewModel.submitGroups((List) filterGroups);
    }
}
