/*
 * Forwards each click to the owning PresetDialog's onActionClick, so the dialog handles the clicks
 * of the views this listener is set on.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import android.view.View;

public final class PresetActionClickListener implements View.OnClickListener {
    public final PresetDialog owner;

    public PresetActionClickListener(final PresetDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        owner.onActionClick(view);
    }
}
