/*
 * Forwards each click to the owning PresetDialog's onButtonClick, so the dialog handles the clicks
 * of the views this listener is set on.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import android.view.View;

public final class PresetViewClickListener implements View.OnClickListener {
    public final PresetDialog owner;

    public PresetViewClickListener(final PresetDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        owner.onButtonClick(view);
    }
}
