/*
 * TripleConsumer that casts its three arguments to List and passes them, in the same order, to the
 * repository's syncTags; any non-list argument throws ClassCastException.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel;

import com.norsato.pomelo.filters.photo.base.TripleConsumer;

import java.util.List;

public final class ListTripleUpdater implements TripleConsumer {
    public final FilterRepository repository;

    public ListTripleUpdater(FilterRepository filterRepository) {
        this.repository = filterRepository;
    }

    @Override
    public final void accept(Object obj, Object obj2, Object obj3) {
        this.repository.syncTags((List) obj, (List) obj2, (List) obj3);
    }
}
