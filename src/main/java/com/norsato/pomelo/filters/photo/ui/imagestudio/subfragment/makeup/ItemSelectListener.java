/*
 * Forwards a style adapter selection, with its position and untyped item, to the fragment's object
 * click handler without any cast.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.makeup;

public final class ItemSelectListener implements MakeupStyleAdapter.SelectListener {
    public final MakeupFragment fragment;

    public ItemSelectListener(MakeupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(int i, Object obj) {
        fragment.handleObjectClick(i, obj);
    }
}
