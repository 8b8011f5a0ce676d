/*
 * Lifecycle observer that casts each emitted value to Boolean and forwards it to the activity's
 * dispatchProState. It holds only the activity.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio;

public final class ImageStudioBooleanObserver implements androidx.lifecycle.Observer {
    public final ImageStudioActivity activity;

    public ImageStudioBooleanObserver(ImageStudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        activity.dispatchProState((Boolean) obj);
    }
}
