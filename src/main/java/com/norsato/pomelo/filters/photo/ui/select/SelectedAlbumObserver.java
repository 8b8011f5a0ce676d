/*
 * Receives each value from the repository's all-photos LiveData, treats it as a Bucket, and passes
 * it to SelectPhotoActivity.onAlbumSelected, which ignores null.
 */
package com.norsato.pomelo.filters.photo.ui.select;

import androidx.lifecycle.Observer;

import com.norsato.pomelo.filters.photo.ui.album.bucket.Bucket;

final class SelectedAlbumObserver implements Observer {
    private final SelectPhotoActivity activity;

    SelectedAlbumObserver(SelectPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object bucket) {
        activity.onAlbumSelected((Bucket) bucket);
    }
}
