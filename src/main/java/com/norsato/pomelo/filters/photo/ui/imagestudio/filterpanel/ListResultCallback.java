/*
 * Bridges a three-argument TripleConsumer to FilterRepository.mergeServer, casting each argument
 * to a raw List. A non-null argument that is not a List throws ClassCastException.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel;

import java.util.List;

import com.norsato.pomelo.filters.photo.base.TripleConsumer;

public final class ListResultCallback implements TripleConsumer {
    public final FilterRepository filterRepository;

    public ListResultCallback(FilterRepository filterRepository) {
        this.filterRepository = filterRepository;
    }

    @Override
    public final void accept(Object obj, Object obj2, Object obj3) {
        this.filterRepository.mergeServer((List) obj, (List) obj2, (List) obj3);
    }
}
