/*
 * Adapts a category response, a PairConsumer of an Integer and a list of FilterCategory, to
 * FilterDataManager.onCategories. It carries the caller's three-list result callback along, so the
 * manager can report once all data sets have arrived.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.filterdata;

import com.norsato.pomelo.filters.photo.base.PairConsumer;
import com.norsato.pomelo.filters.photo.base.TripleConsumer;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterGroup;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterTag;

import java.util.List;

public final class CategoryCallback implements PairConsumer<Integer, List<FilterCategory>> {
    public final FilterDataManager manager;
    public final TripleConsumer<List<FilterEntity>, List<FilterGroup>, List<FilterTag>> resultCallback;

    public CategoryCallback(FilterDataManager manager,
                            TripleConsumer<List<FilterEntity>, List<FilterGroup>, List<FilterTag>> resultCallback) {
        this.manager = manager;
        this.resultCallback = resultCallback;
    }

    @Override
    public final void accept(Integer integer, List<FilterCategory> filterCategories) {
        // Passes the integer and the categories on unchanged; the manager decides whether the
        // result callback fires yet.
        manager.onCategories(resultCallback, integer, filterCategories);
    }
}
