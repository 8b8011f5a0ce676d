/*
 * Adapts ProDialogController's result callback to a SelectionCallback: each onResult call passes
 * its boolean flag, unchanged, to handleProResult on the callback given at construction.
 */
package com.norsato.pomelo.filters.photo.ui.album;

import com.norsato.pomelo.filters.photo.ui.pro.ProDialogController;

public final class AlbumSelectionForwarder implements ProDialogController.ResultCallback {
    public final SelectionCallback callback;

    public AlbumSelectionForwarder(SelectionCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(boolean updated) {
        this.callback.handleProResult(updated);
    }
}
