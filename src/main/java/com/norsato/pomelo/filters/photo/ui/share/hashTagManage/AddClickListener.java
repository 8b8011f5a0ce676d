/*
 * Forwards each click to HashTagActivity.onAddClick with the clicked view, so the activity adds a
 * blank tag at the top of the list.
 */
package com.norsato.pomelo.filters.photo.ui.share.hashTagManage;

import android.view.View;

public final class AddClickListener implements View.OnClickListener {
    public final HashTagActivity activity;

    public AddClickListener(HashTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onAddClick(view);
    }
}
