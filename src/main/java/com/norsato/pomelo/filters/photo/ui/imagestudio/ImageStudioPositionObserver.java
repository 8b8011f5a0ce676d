/*
 * Lifecycle observer that casts each emitted value to Integer and forwards it to the activity's
 * dispatchRealtimeEvent. It holds only the activity.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio;

public final class ImageStudioPositionObserver implements androidx.lifecycle.Observer {
    public final ImageStudioActivity activity;

    public ImageStudioPositionObserver(ImageStudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        activity.dispatchRealtimeEvent((Integer) obj);
    }
}
