/*
 * Lifecycle observer that casts each emitted value to a raw List, with element types unchecked,
 * and forwards it to the activity's dispatchImageList.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio;

import java.util.List;

public final class ImageStudioListUpdateObserver implements androidx.lifecycle.Observer {
    public final ImageStudioActivity activity;

    public ImageStudioListUpdateObserver(ImageStudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        activity.dispatchImageList((List) obj);
    }
}
