package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import android.view.View;

/**
 * Opens the fragment's picker on click and passes along the clicked view.
 */
public final class PresetClickListener2 implements View.OnClickListener {
    public final PresetFragment fragment;

    public PresetClickListener2(final PresetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.openPicker(view);
    }
}
