package com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel;

import java.util.List;

/**
 * Passes each emitted value as a raw List to onGroupsUpdated; its elements are not checked.
 */
public final class FilterListObserver2 implements androidx.lifecycle.s {
    public final FilterViewModel viewModel;

    public FilterListObserver2(FilterViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void a(Object filterGroups) {
        viewModel.onGroupsUpdated((List) filterGroups);
    }
}
