/*
 * Relays the album presenter's boolean selection signal to SelectPhotoActivity, which shows the
 * loading layout when it is true and removes it when it is false.
 */
package com.norsato.pomelo.filters.photo.ui.select;

import com.norsato.pomelo.filters.photo.ui.album.AlbumPresenter;

final class LoadingStateListener implements AlbumPresenter.AlbumSelectionListener {
    private final SelectPhotoActivity activity;

    LoadingStateListener(SelectPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelectionChanged(boolean visible) {
        activity.setLoadingVisible(visible);
    }
}
