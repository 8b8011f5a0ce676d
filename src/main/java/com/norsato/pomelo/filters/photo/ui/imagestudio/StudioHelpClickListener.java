/*
 * Click listener that calls the static ImageStudioActivity.exportFromView with the captured
 * activity and the clicked view.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio;

import android.view.View;

public final class StudioHelpClickListener implements android.view.View.OnClickListener {

    public final ImageStudioActivity activity;

    public StudioHelpClickListener(ImageStudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        ImageStudioActivity.exportFromView(this.activity, it);
    }
}
