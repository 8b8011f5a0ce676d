/*
 * Observer that casts each emitted LiveData value to Integer and passes it to
 * SaveCopyActivity.onFormatChanged so the activity can react to it.
 */
package com.norsato.pomelo.filters.photo.ui.share.saveCopy;

import androidx.lifecycle.Observer;

public final class IntegerLiveDataObserver implements Observer {
    public final SaveCopyActivity activity;

    public IntegerLiveDataObserver(SaveCopyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        activity.onFormatChanged((Integer) value);
    }
}
