/*
 * Observer that casts each emitted LiveData value to a raw List and passes it to
 * SaveCopyActivity.onSaveResult for the activity to handle.
 */
package com.norsato.pomelo.filters.photo.ui.share.saveCopy;

import androidx.lifecycle.Observer;

import java.util.List;

public final class ListLiveDataObserver implements Observer {
    public final SaveCopyActivity activity;

    public ListLiveDataObserver(SaveCopyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        activity.onSaveResult((List) value);
    }
}
