package com.norsato.pomelo.filters.photo.ui.album;

import androidx.lifecycle.Observer;

import com.norsato.pomelo.filters.photo.ui.album.bucket.Bucket;

/**
 * Casts each LiveData value to Bucket for EditedPhotosFragment.onResult. A null value is passed
 * through as null.
 */
public final class ResultObserver implements Observer {
    public final EditedPhotosFragment fragment;

    public ResultObserver(EditedPhotosFragment editedPhotosFragment) {
        this.fragment = editedPhotosFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        this.fragment.selectAlbum((Bucket) obj);
    }
}
