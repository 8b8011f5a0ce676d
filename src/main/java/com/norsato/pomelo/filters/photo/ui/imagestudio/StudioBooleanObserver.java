/*
 * LiveData observer that casts each emitted value to Boolean and passes it to the activity's
 * dispatchLoading; a value of another type throws ClassCastException.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio;

public final class StudioBooleanObserver implements androidx.lifecycle.Observer {

    public final ImageStudioActivity activity;

    public StudioBooleanObserver(ImageStudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object it) {
        this.activity.dispatchLoading(((Boolean) it));
    }
}
