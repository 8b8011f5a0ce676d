package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import android.view.View;

/**
 * Routes view clicks to the controller so it can dispatch on the clicked view.
 */
public final class PresetViewClickListener2 implements View.OnClickListener {
    public final PresetController owner;

    public PresetViewClickListener2(PresetController presetController) {
        this.owner = presetController;
    }

    @Override
    public final void onClick(View view) {
        this.owner.onViewClick(view);
    }
}
