/*
 * Adapts a tag response, a PairConsumer of an Integer and a list of FilterTag, to
 * FilterDataManager.onTags. It holds the manager and the result callback that load created it
 * with.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.filterdata;

import com.norsato.pomelo.filters.photo.base.PairConsumer;
import com.norsato.pomelo.filters.photo.base.TripleConsumer;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterGroup;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterTag;

import java.util.List;

public final class TagCallback implements PairConsumer<Integer, List<FilterTag>> {
    public final FilterDataManager manager;
    public final TripleConsumer<List<FilterEntity>, List<FilterGroup>, List<FilterTag>> resultCallback;

    public TagCallback(FilterDataManager manager,
                       TripleConsumer<List<FilterEntity>, List<FilterGroup>, List<FilterTag>> resultCallback) {
        this.manager = manager;
        this.resultCallback = resultCallback;
    }

    @Override
    public final void accept(Integer integer, List<FilterTag> filterTags) {
        // Forwards unchanged; the manager copies tags with non-empty ids and fires the result
        // callback only once materials and categories are also marked loaded.
        manager.onTags(resultCallback, integer, filterTags);
    }
}
