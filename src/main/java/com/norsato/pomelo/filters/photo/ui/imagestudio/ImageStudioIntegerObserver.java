/*
 * Lifecycle observer that casts each emitted value to Integer and forwards it to the activity's
 * dispatchPanelHeight. It keeps no state besides the activity.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio;

public final class ImageStudioIntegerObserver implements androidx.lifecycle.Observer {
    public final ImageStudioActivity activity;

    public ImageStudioIntegerObserver(ImageStudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        activity.dispatchPanelHeight((Integer) obj);
    }
}
