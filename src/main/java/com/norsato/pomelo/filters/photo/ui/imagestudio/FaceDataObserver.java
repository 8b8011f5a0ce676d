/*
 * Observer that casts each emitted value to MTFaceData and forwards it to the activity's
 * dispatchFaceData; a null value passes the cast and is forwarded as null.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio;

import androidx.lifecycle.Observer;

import com.renvozo.face.ext.MTFaceData;

public final class FaceDataObserver implements Observer {
    public final ImageStudioActivity activity;

    public FaceDataObserver(ImageStudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        activity.dispatchFaceData((MTFaceData) o);
    }
}
