/*
 * Runnable holding a PresetShareActivity; running it calls that activity's handlePhotoSaved, so
 * the call can be queued and run later.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

public final class PhotoSavedRunnable implements Runnable {
    public final PresetShareActivity activity;

    public PhotoSavedRunnable(final PresetShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.handlePhotoSaved();
    }
}
