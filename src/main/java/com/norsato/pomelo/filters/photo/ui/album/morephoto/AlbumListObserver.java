/*
 * Receives each emission of the bucket-list LiveData, casts the raw value to a list of Bucket and
 * hands it to the fragment's onBucketsLoaded.
 */
package com.norsato.pomelo.filters.photo.ui.album.morephoto;

import androidx.lifecycle.Observer;

import com.norsato.pomelo.filters.photo.ui.album.bucket.Bucket;

import java.util.List;

/**
 * 专辑列表 Observer
 */
public final class AlbumListObserver implements Observer {
    public final MorePhotoFragment fragment;

    public AlbumListObserver(MorePhotoFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        fragment.onBucketsLoaded((List<Bucket>)o);
    }
}
