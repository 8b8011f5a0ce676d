package com.norsato.pomelo.filters.photo.ui.upload;

/**
 * Passes each observed value, cast to Boolean, to the activity's upload-state handler.
 */
public final class UploadStateObserver implements androidx.lifecycle.Observer {
    public final UploadActivity activity;

    public UploadStateObserver(UploadActivity uploadActivity) {
        this.activity = uploadActivity;
    }

    @Override
    public final void onChanged(Object value) {
        this.activity.onUploadStateChanged((Boolean) value);
    }
}
