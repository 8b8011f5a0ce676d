/*
 * Adapts a material response, a PairConsumer of an Integer and a list of FilterMaterial, to
 * FilterDataManager.onMaterials. It keeps the manager and the caller's result callback in final
 * fields set at construction.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.filterdata;

import com.norsato.pomelo.filters.photo.base.PairConsumer;
import com.norsato.pomelo.filters.photo.base.TripleConsumer;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterGroup;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterTag;

import java.util.List;

public final class MaterialCallback implements PairConsumer<Integer, List<FilterMaterial>> {
    public final FilterDataManager manager;
    public final TripleConsumer<List<FilterEntity>, List<FilterGroup>, List<FilterTag>> resultCallback;

    public MaterialCallback(FilterDataManager manager,
                            TripleConsumer<List<FilterEntity>, List<FilterGroup>, List<FilterTag>> resultCallback) {
        this.manager = manager;
        this.resultCallback = resultCallback;
    }

    @Override
    public final void accept(Integer integer, List<FilterMaterial> filterMaterials) {
        // Forwards both arguments with the stored result callback; the manager converts the
        // materials and reports only once categories and tags have also arrived.
        manager.onMaterials(resultCallback, integer, filterMaterials);
    }
}
