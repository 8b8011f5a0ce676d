/*
 * Long-click listener bound to one preset item view. It passes that view and the clicked view to
 * PresetShareActivity.PresetEffectHolder.handleLongClick, and its result decides whether the press
 * is consumed.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import android.view.View;

public final class PresetItemLongClickListener implements View.OnLongClickListener {
    public final PresetItemView presetItemView;

    public PresetItemLongClickListener(PresetItemView presetItemView) {
        this.presetItemView = presetItemView;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        return PresetShareActivity.PresetEffectHolder.handleLongClick(this.presetItemView, view);
    }
}
