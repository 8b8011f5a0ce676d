/*
 * Click listener that forwards the clicked view to openPicker on the PresetFragment it was built
 * with.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import android.view.View;

public final class PresetPickerClickListener implements View.OnClickListener {
    public final PresetFragment fragment;

    public PresetPickerClickListener(final PresetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.openPicker(view);
    }
}
