package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import android.view.View;

/**
 * Routes long clicks to the activity's handleItemLongClick. Its result decides whether the press is
 * consumed.
 */
public final class PresetShareLongClickListener implements View.OnLongClickListener {
    public final PresetShareActivity activity;

    public PresetShareLongClickListener(PresetShareActivity presetShareActivity) {
        this.activity = presetShareActivity;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        return this.activity.handleItemLongClick(view);
    }
}
