/*
 * Raw androidx lifecycle Observer bound to one ScreenshotAlbumFragment. Each emitted value is cast
 * to Bucket and handed to onResult, so other types throw ClassCastException.
 */
package com.norsato.pomelo.filters.photo.ui.album;

public final class StateChangeObserver implements androidx.lifecycle.Observer {
    public final ScreenshotAlbumFragment state;

    public StateChangeObserver(ScreenshotAlbumFragment state) {
        this.state = state;
    }

    @Override
    public final void onChanged(Object value) {
        state.onResult((com.norsato.pomelo.filters.photo.ui.album.bucket.Bucket) value);
    }
}
