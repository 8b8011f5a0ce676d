/*
 * Adapts adapter item clicks to the fragment's sub-item handler, casting each payload to
 * MakeupStyleEntity.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.makeup;

import com.norsato.pomelo.filters.photo.db.table.MakeupStyleEntity;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemAdapter;

public final class StyleItemListener implements ItemAdapter.ItemClickHandler {
    public final MakeupFragment fragment;

    public StyleItemListener(MakeupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean handle(int i, Object obj) {
        // The handler's boolean goes back to the adapter unchanged, and a payload of another type
        // fails at the cast.
        return fragment.handleSubItemClick(i, (MakeupStyleEntity) obj);
    }
}
