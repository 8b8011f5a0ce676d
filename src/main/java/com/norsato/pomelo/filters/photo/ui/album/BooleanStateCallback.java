/*
 * Adapts an AlbumPresenter selection listener to a ScreenshotAlbumFragment: each boolean from
 * onSelectionChanged goes unchanged to the fragment's setProgressVisible.
 */
package com.norsato.pomelo.filters.photo.ui.album;

public final class BooleanStateCallback implements AlbumPresenter.AlbumSelectionListener {
    public final ScreenshotAlbumFragment state;

    public BooleanStateCallback(ScreenshotAlbumFragment state) {
        this.state = state;
    }

    @Override
    public final void onSelectionChanged(boolean selected) {
        state.setProgressVisible(selected);
    }
}
