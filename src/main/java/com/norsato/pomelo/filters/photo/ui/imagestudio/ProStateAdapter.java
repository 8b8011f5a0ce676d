/*
 * Adapts ProDialogController's result callback to the activity's ProResultHandler, forwarding each
 * onResult call to handleProResult with the same boolean.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio;

import com.norsato.pomelo.filters.photo.ui.pro.ProDialogController;

public final class ProStateAdapter implements ProDialogController.ResultCallback {

    public final ImageStudioActivity.ProResultHandler listener;

    public ProStateAdapter(ImageStudioActivity.ProResultHandler listener) {
        this.listener = listener;
    }

    @Override
    public final void onResult(boolean result) {
        this.listener.handleProResult(result);
    }
}
