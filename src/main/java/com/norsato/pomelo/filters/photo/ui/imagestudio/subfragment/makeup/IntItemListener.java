/*
 * Routes adapter item clicks whose payload is an Integer to the fragment's integer click handler.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.makeup;

import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemAdapter;

public final class IntItemListener implements ItemAdapter.ItemClickHandler {
    public final MakeupFragment fragment;

    public IntItemListener(MakeupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean handle(int i, Object obj) {
        // The position and the cast value reach the fragment together, and its boolean answer is
        // returned to the adapter.
        return fragment.handleIntegerClick(i, (Integer) obj);
    }
}
