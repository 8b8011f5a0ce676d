/*
 * Click listener that holds a ResolutionActivity and passes every click straight to its onClick,
 * which dispatches by view id.
 */
package com.norsato.pomelo.filters.photo.ui.album.fragment;

import android.view.View;

public final class ResolutionClickListener implements View.OnClickListener {
    public final ResolutionActivity activity;

    public ResolutionClickListener(ResolutionActivity resolutionActivity) {
        this.activity = resolutionActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onClick(view);
    }
}
