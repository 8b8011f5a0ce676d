package com.norsato.pomelo.filters.photo.ui.album;

import androidx.lifecycle.Observer;

import com.norsato.pomelo.filters.photo.ui.album.bucket.Bucket;

/**
 * Casts each LiveData value to Bucket for EditedPhotosFragment.selectAlbum. A null value is passed
 * through as null.
 */
public final class EditedBucketObserver implements Observer {
    public final EditedPhotosFragment fragment;

    public EditedBucketObserver(EditedPhotosFragment editedPhotosFragment) {
        this.fragment = editedPhotosFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        this.fragment.selectAlbum((Bucket) obj);
    }
}
