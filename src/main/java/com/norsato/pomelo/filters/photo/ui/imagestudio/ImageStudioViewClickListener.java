/*
 * Click listener that forwards each click, with the clicked view, to the activity's
 * dispatchBackClick. It keeps only the activity reference.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio;

import android.view.View;

public final class ImageStudioViewClickListener implements View.OnClickListener {
    public final ImageStudioActivity activity;

    public ImageStudioViewClickListener(ImageStudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.dispatchBackClick(view);
    }
}
