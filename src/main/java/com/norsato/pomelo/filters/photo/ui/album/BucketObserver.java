/*
 * Forwards each value the observed LiveData delivers to the fragment's selectAlbum, casting the
 * raw object to a Bucket.
 */
package com.norsato.pomelo.filters.photo.ui.album;

import androidx.lifecycle.Observer;

import com.norsato.pomelo.filters.photo.ui.album.bucket.Bucket;

public final class BucketObserver implements Observer {
    public final AllPhotosFragment fragment;

    public BucketObserver(AllPhotosFragment allPhotosFragment) {
        this.fragment = allPhotosFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        this.fragment.selectAlbum((Bucket) obj);
    }
}
