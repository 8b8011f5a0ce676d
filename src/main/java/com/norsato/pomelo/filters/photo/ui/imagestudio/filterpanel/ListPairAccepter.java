/*
 * PairConsumer that casts both arguments to List and passes them, in the same order, to the
 * repository's replaceDatabase; a non-list argument throws ClassCastException.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel;

import com.norsato.pomelo.filters.photo.base.PairConsumer;

import java.util.List;

public final class ListPairAccepter implements PairConsumer {
    public final FilterRepository repository;

    public ListPairAccepter(FilterRepository filterRepository) {
        this.repository = filterRepository;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        this.repository.replaceDatabase((List) obj, (List) obj2);
    }
}
