/*
 * LiveData observer that casts each emitted value to EditHistory and passes it to the activity's
 * dispatchHistoryState; a value of any other type throws ClassCastException.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio;

import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EditHistory;

public final class StudioEffectObserver implements androidx.lifecycle.Observer {
    public final ImageStudioActivity activity;

    public StudioEffectObserver(ImageStudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object it) {
        this.activity.dispatchHistoryState(((EditHistory) it));
    }
}
