/*
 * Click listener bound to one GdprDialog; each click passes its view to that dialog's
 * onDisagreeClicked.
 */
package com.norsato.pomelo.filters.photo.ui.album;

import android.view.View;

public final class OwnerClickListener implements View.OnClickListener {
    public final GdprDialog owner;

    public OwnerClickListener(GdprDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.onDisagreeClicked(view);
    }
}
