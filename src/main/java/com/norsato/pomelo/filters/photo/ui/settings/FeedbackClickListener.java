/*
 * Single shared click handler that forwards every click to SettingActivity.sendFeedbackEmail. That
 * method opens a mail app or shows a failure toast.
 */
package com.norsato.pomelo.filters.photo.ui.settings;

import android.view.View;

public final class FeedbackClickListener implements View.OnClickListener {
    public static final FeedbackClickListener INSTANCE = new FeedbackClickListener();

    private FeedbackClickListener() {
    }

    @Override
    public final void onClick(View view) {
        SettingActivity.sendFeedbackEmail(view);
    }
}
