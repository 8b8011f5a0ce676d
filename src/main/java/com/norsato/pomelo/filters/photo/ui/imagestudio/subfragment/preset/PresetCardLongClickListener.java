/*
 * Long-click listener bound to one preset item view. It passes that view and the clicked view to
 * PresetShareActivity.PresetCardHolder.handleLongClick, and its result tells Android whether the
 * press was consumed.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import android.view.View;

public final class PresetCardLongClickListener implements View.OnLongClickListener {
    public final PresetItemView presetItemView;

    public PresetCardLongClickListener(PresetItemView presetItemView) {
        this.presetItemView = presetItemView;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        return PresetShareActivity.PresetCardHolder.handleLongClick(this.presetItemView, view);
    }
}
