/*
 * Relays segment picks from an XSegmentButtonGroup to the AlbumFragment given at construction,
 * passing the selected index unchanged to its scrollPagerToAction.
 */
package com.norsato.pomelo.filters.photo.ui.album;

import com.norsato.pomelo.filters.photo.utils.widget.XSegmentButtonGroup;

public final class AlbumSegmentForwarder implements XSegmentButtonGroup.OnSelectListener {
    public final AlbumFragment viewModel;

    public AlbumSegmentForwarder(AlbumFragment albumFragment) {
        this.viewModel = albumFragment;
    }

    @Override
    public final void onSegmentSelected(int index) {
        this.viewModel.scrollPagerToAction(index);
    }
}
