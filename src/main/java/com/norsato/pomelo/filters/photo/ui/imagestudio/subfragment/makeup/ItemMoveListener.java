/*
 * Bridges the manage adapter's move callback to the dialog, forwarding both positions in the order
 * received.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.makeup;

public final class ItemMoveListener implements MakeupManageAdapter.MoveListener {
    public final MakeupStyleManageDialog owner;

    public ItemMoveListener(MakeupStyleManageDialog makeupStyleManageDialog) {
        owner = makeupStyleManageDialog;
    }

    @Override
    public final void onMove(int i, int i2) {
        // No positions are checked or adjusted here, so onIntensityChanged decides what the pair
        // means.
        owner.onIntensityChanged(i, i2);
    }
}
