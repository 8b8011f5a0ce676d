/*
 * Passes clicks from the bucket strip to the fragment. The clicked item is cast to Bucket, its
 * position and bucket go to onBucketClick, and that boolean result is returned to the item
 * adapter.
 */
package com.norsato.pomelo.filters.photo.ui.album.morephoto;

import com.norsato.pomelo.filters.photo.ui.album.bucket.Bucket;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemAdapter;

public final class BucketClickHandler implements ItemAdapter.ItemClickHandler{
    public final MorePhotoFragment fragment;

    public BucketClickHandler(MorePhotoFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final boolean handle(int position, Object item) {
        Bucket bucket = (Bucket) item;
        return fragment.onBucketClick(position, bucket);
    }
}
