/*
 * Pro bar visibility listener that passes each visibility change straight to the activity's
 * dispatchOverlayOffset with the same visible flag.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio;

import com.norsato.pomelo.filters.photo.ui.pro.ProBarController;

public final class ProChangeListener implements ProBarController.VisibilityListener {
    public final ImageStudioActivity activity;

    public ProChangeListener(ImageStudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        this.activity.dispatchOverlayOffset(visible);
    }
}
