/*
 * Observer that casts each value to SaveCopyViewModel.SaveProgress and passes it to
 * SaveCopyActivity.onSaveProgress, one call per progress update received.
 */
package com.norsato.pomelo.filters.photo.ui.share.saveCopy;

import androidx.lifecycle.Observer;

public final class SaveResultObserver implements Observer {
    public final SaveCopyActivity activity;

    public SaveResultObserver(SaveCopyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        activity.onSaveProgress((SaveCopyViewModel.SaveProgress) value);
    }
}
