/*
 * Adapts ProDialogController.ResultCallback to the fragment's ViewCallback: each boolean result
 * the dialog controller reports is passed unchanged to onToggled.
 */
package com.norsato.pomelo.filters.photo.ui.camera2;

import com.norsato.pomelo.filters.photo.ui.pro.ProDialogController;

public final class ToggleCallback implements ProDialogController.ResultCallback {
    public final CameraFragment.ViewCallback callback;

    public ToggleCallback(CameraFragment.ViewCallback viewCallback) {
        this.callback = viewCallback;
    }

    @Override
    public final void onResult(boolean z) {
        this.callback.onToggled(z);
    }
}
