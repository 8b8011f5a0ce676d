/*
 * Forwards each drag move reported by the preset touch callback to the adapter, passing the source
 * and target positions unchanged to moveItem.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

public final class ItemMoveListener implements PresetItemTouchCallback.OnMoveListener {

    public final PresetListAdapter2 adapter;

    public ItemMoveListener(PresetListAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onMove(int fromPosition, int toPosition) {
        this.adapter.moveItem(fromPosition, toPosition);
    }

}
