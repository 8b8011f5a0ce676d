/*
 * Adapts the pro dialog's result callback to AlbumFragment.ProBarCallback, passing the boolean
 * result straight through unchanged.
 */
package com.norsato.pomelo.filters.photo.ui.album;

import com.norsato.pomelo.filters.photo.ui.pro.ProDialogController;

public final class ProCallbackAdapter implements ProDialogController.ResultCallback {
    public final AlbumFragment.ProBarCallback owner;

    public ProCallbackAdapter(AlbumFragment.ProBarCallback callback) {
        this.owner = callback;
    }

    @Override
    public final void onResult(boolean value) {
        owner.onPurchaseFinished(value);
    }
}
