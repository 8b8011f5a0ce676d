/*
 * Observer that casts each LiveData value to Boolean and hands it to
 * SaveCopyActivity.onPresetToggle, where the activity reacts to the change.
 */
package com.norsato.pomelo.filters.photo.ui.share.saveCopy;

import androidx.lifecycle.Observer;

public final class BooleanLiveDataObserver implements Observer {
    public final SaveCopyActivity activity;

    public BooleanLiveDataObserver(SaveCopyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        activity.onPresetToggle((Boolean) value);
    }
}
