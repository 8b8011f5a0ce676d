/*
 * Click listener that forwards each click, with its view, to the activity's dispatchUndoClick; it
 * keeps a strong reference to the activity.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio;

import android.view.View;

public final class ImageStudioClickListener implements View.OnClickListener {
    public final ImageStudioActivity activity;

    public ImageStudioClickListener(ImageStudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.dispatchUndoClick(view);
    }
}
