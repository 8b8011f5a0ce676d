/*
 * Click listener that calls the static ImageStudioActivity.openEraserFromView with the captured
 * activity and the clicked view.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio;

import android.view.View;

public final class StudioOpenClickListener implements android.view.View.OnClickListener {

    public final ImageStudioActivity activity;

    public StudioOpenClickListener(ImageStudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        ImageStudioActivity.openEraserFromView(this.activity, it);
    }
}
