/*
 * LiveData observer that casts each emitted value to Boolean and passes it to the activity's
 * dispatchEraserDone.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio;

public final class StudioVisibilityObserver implements androidx.lifecycle.Observer {
    public final ImageStudioActivity activity;

    public StudioVisibilityObserver(ImageStudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object it) {
        this.activity.dispatchEraserDone(((Boolean) it));
    }
}
