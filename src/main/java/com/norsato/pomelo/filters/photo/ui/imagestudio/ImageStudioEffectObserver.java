/*
 * Lifecycle observer that casts each emitted value to EditHistory and hands it to the activity's
 * dispatchCompareButtons. Every history change therefore reaches the activity through that one
 * call.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio;

import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EditHistory;

public final class ImageStudioEffectObserver implements androidx.lifecycle.Observer {
    public final ImageStudioActivity activity;

    public ImageStudioEffectObserver(ImageStudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        activity.dispatchCompareButtons((EditHistory) obj);
    }
}
