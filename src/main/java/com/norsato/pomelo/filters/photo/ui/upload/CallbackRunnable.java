/*
 * Captures a consumer, a success flag and a path when it is built, then passes all three unchanged
 * to the static PhotoUploadViewModel.onUploadCompletion when run. The completion call therefore
 * happens on whichever thread executes this Runnable, not on the thread that built it.
 */
package com.norsato.pomelo.filters.photo.ui.upload;

import com.norsato.pomelo.filters.photo.base.ValueConsumer;

public final class CallbackRunnable implements Runnable {
    public final ValueConsumer consumer;
    public final boolean success;
    public final String path;

    public CallbackRunnable(ValueConsumer valueConsumer, boolean z, String str) {
        this.consumer = valueConsumer;
        this.success = z;
        this.path = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PhotoUploadViewModel.onUploadCompletion(this.consumer, this.success, this.path);
    }
}
