/*
 * Lifecycle observer that casts each emitted value to String and forwards it to the activity's
 * dispatchOpenFile. It holds only the activity.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio;

public final class ImageStudioPathObserver implements androidx.lifecycle.Observer {
    public final ImageStudioActivity activity;

    public ImageStudioPathObserver(ImageStudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        activity.dispatchOpenFile((String) obj);
    }
}
