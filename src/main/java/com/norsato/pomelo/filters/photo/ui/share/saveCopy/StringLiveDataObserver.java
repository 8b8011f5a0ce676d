/*
 * Observer that casts each emitted LiveData value to String and passes it to
 * SaveCopyActivity.onPresetNameChanged for the activity to handle.
 */
package com.norsato.pomelo.filters.photo.ui.share.saveCopy;

import androidx.lifecycle.Observer;

public final class StringLiveDataObserver implements Observer {
    public final SaveCopyActivity activity;

    public StringLiveDataObserver(SaveCopyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        activity.onPresetNameChanged((String) value);
    }
}
