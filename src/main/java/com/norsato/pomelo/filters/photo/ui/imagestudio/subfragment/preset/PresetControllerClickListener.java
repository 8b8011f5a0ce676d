/*
 * Click listener that forwards each click, with the clicked view, to onViewClick of the
 * PresetController it was built with; it keeps no other state.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import android.view.View;

public final class PresetControllerClickListener implements View.OnClickListener {
    public final PresetController owner;

    public PresetControllerClickListener(PresetController presetController) {
        this.owner = presetController;
    }

    @Override
    public final void onClick(View view) {
        this.owner.onViewClick(view);
    }
}
