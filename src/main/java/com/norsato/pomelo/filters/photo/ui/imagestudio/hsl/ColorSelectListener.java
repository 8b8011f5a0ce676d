/*
 * Forwards clicks on color-strip items to HslFragment.onColorItemSelected, casting the item's data
 * to Integer; it is registered only for Integer items, so the cast holds.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.hsl;

import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemAdapter;

public final class ColorSelectListener implements ItemAdapter.ItemClickHandler {
    public final HslFragment fragment;

    public ColorSelectListener(HslFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean handle(int i, Object obj) {
        return this.fragment.onColorItemSelected(i, (Integer) obj);
    }
}
