/*
 * LiveData observer that casts each new value to Boolean and hands it to the activity's
 * onUploadFlagChanged; a value of another type throws ClassCastException.
 */
package com.norsato.pomelo.filters.photo.ui.upload;

public final class UploadFlagObserver implements androidx.lifecycle.Observer {
    public final UploadActivity activity;

    public UploadFlagObserver(UploadActivity uploadActivity) {
        this.activity = uploadActivity;
    }

    @Override
    public final void onChanged(Object value) {
        this.activity.onUploadFlagChanged((Boolean) value);
    }
}
