/*
 * Lifecycle observer that casts each emitted value to a raw List, with element types unchecked,
 * and forwards it to the activity's dispatchProItems.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio;

import java.util.List;

public final class ImageStudioListObserver implements androidx.lifecycle.Observer {
    public final ImageStudioActivity activity;

    public ImageStudioListObserver(ImageStudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        activity.dispatchProItems((List) obj);
    }
}
