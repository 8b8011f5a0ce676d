/*
 * LiveData observer that casts each emitted value to a raw List and passes it to the activity's
 * dispatchEffectStates.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio;

import java.util.List;

public final class StudioListObserver implements androidx.lifecycle.Observer {
    public final ImageStudioActivity activity;

    public StudioListObserver(ImageStudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object it) {
        this.activity.dispatchEffectStates((List) it);
    }
}
