/*
 * Runnable that calls dispatchPresetRestore on the activity with two Serializable values captured
 * at construction; the constructor's item becomes first and param becomes second, and the call
 * passes them in that order.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio;

import java.io.Serializable;

public final class SerializableDispatchRunnable implements java.lang.Runnable {
    public final Serializable first;
    public final Serializable second;
    public final ImageStudioActivity activity;

    public SerializableDispatchRunnable(ImageStudioActivity activity, Serializable item, Serializable param) {
        this.activity = activity;
        this.first = item;
        this.second = param;
    }

    @Override
    public final void run() {
        this.activity.dispatchPresetRestore(this.first, this.second);
    }
}
