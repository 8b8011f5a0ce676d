/*
 * Runnable that captures a value consumer, a flag and a message at construction and, when run,
 * passes all three unchanged to the static PhotoUploadViewModel.onUploadCompletion, so that call
 * can happen later with these values.
 */
package com.norsato.pomelo.filters.photo.ui.upload;

import com.norsato.pomelo.filters.photo.base.ValueConsumer;

public final class UploadCompletionRunnable implements Runnable {
    public final ValueConsumer activity;
    public final boolean flag;
    public final String message;

    public UploadCompletionRunnable(ValueConsumer valueConsumer, boolean z, String str) {
        this.activity = valueConsumer;
        this.flag = z;
        this.message = str;
    }

    @Override
    public final void run() {
        PhotoUploadViewModel.onUploadCompletion(this.activity, this.flag, this.message);
    }
}
