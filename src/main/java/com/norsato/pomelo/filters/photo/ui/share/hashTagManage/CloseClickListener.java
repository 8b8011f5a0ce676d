/*
 * Forwards each click to HashTagActivity.onCloseClick, which sets an OK result and finishes the
 * activity.
 */
package com.norsato.pomelo.filters.photo.ui.share.hashTagManage;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {
    public final HashTagActivity activity;

    public CloseClickListener(HashTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onCloseClick(view);
    }
}
