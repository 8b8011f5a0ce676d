/*
 * A singleton with no state that relays album selection changes from AlbumPresenter to the static
 * MorePhotoFragment.onAlbumSelectionChanged, and the private constructor leaves INSTANCE as the
 * only object.
 */
package com.norsato.pomelo.filters.photo.ui.album.morephoto;

import com.norsato.pomelo.filters.photo.ui.album.AlbumPresenter;

/**
 * 图片选择结果
 */
public final class BucketSelectionListener implements AlbumPresenter.AlbumSelectionListener{
    public static final BucketSelectionListener INSTANCE = new BucketSelectionListener();

    private BucketSelectionListener() {
    }

    @Override
    public final void onSelectionChanged(boolean selected) {
        MorePhotoFragment.onAlbumSelectionChanged(selected);
    }
}
