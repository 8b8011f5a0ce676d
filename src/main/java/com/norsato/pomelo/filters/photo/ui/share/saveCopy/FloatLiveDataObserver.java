/*
 * Observer that casts each emitted LiveData value to Float and passes it to
 * SaveCopyActivity.onQualityChanged for the activity to apply.
 */
package com.norsato.pomelo.filters.photo.ui.share.saveCopy;

import androidx.lifecycle.Observer;

public final class FloatLiveDataObserver implements Observer {
    public final SaveCopyActivity activity;

    public FloatLiveDataObserver(SaveCopyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        activity.onQualityChanged((Float) value);
    }
}
