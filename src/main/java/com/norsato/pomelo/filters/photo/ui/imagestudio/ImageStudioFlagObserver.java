/*
 * Lifecycle observer that casts each emitted value to Boolean and forwards it to the activity's
 * dispatchOverlayVisible. It keeps no state besides the activity.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio;

public final class ImageStudioFlagObserver implements androidx.lifecycle.Observer {
    public final ImageStudioActivity activity;

    public ImageStudioFlagObserver(ImageStudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        activity.dispatchOverlayVisible((Boolean) obj);
    }
}
