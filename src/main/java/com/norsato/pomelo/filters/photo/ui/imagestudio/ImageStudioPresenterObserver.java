package com.norsato.pomelo.filters.photo.ui.imagestudio;

import com.norsato.pomelo.filters.photo.ui.album.bucket.Bucket;

/**
 * Forwards each loaded Bucket to the view model's handleAlbumLoaded; the value must be a Bucket.
 */
public final class ImageStudioPresenterObserver implements androidx.lifecycle.Observer {
    public final ImageStudioViewModel presenter;

    public ImageStudioPresenterObserver(ImageStudioViewModel presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onChanged(Object obj) {
        presenter.handleAlbumLoaded((Bucket) obj);
    }
}
