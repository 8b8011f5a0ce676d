/*
 * Click listener bound to one PresetShareActivity at construction; it keeps no other state, so one
 * instance can serve several views.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import android.view.View;

/**
 * Forwards every click, with its view, to PresetShareActivity.shareCurrentPreview.
 */
public final class PresetShareClickListener implements View.OnClickListener {
    public final PresetShareActivity activity;

    public PresetShareClickListener(PresetShareActivity presetShareActivity) {
        this.activity = presetShareActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.shareCurrentPreview(view);
    }
}
