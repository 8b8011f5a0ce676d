/*
 * LiveData observer that casts each new value to Integer and hands it to the activity's
 * onUploadCountChanged; a value of another type throws ClassCastException.
 */
package com.norsato.pomelo.filters.photo.ui.upload;

public final class UploadCountObserver implements androidx.lifecycle.Observer {
    public final UploadActivity activity;

    public UploadCountObserver(UploadActivity uploadActivity) {
        this.activity = uploadActivity;
    }

    @Override
    public final void onChanged(Object value) {
        this.activity.onUploadCountChanged((Integer) value);
    }
}
