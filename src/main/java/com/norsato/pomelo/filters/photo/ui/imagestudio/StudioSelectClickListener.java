/*
 * Click listener that hands the clicked view to the activity's dispatchRedoClick.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio;

import android.view.View;

public final class StudioSelectClickListener implements android.view.View.OnClickListener {

    public final ImageStudioActivity activity;

    public StudioSelectClickListener(ImageStudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        this.activity.dispatchRedoClick(it);
    }
}
