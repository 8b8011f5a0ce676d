/*
 * Focus listener that forwards each focus change, with the view and whether it now has focus, to
 * the activity's onFocusChanged.
 */
package com.norsato.pomelo.filters.photo.ui.upload;

import android.view.View;

public final class UploadFocusListener implements View.OnFocusChangeListener {
    public final UploadActivity activity;

    public UploadFocusListener(UploadActivity uploadActivity) {
        this.activity = uploadActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        this.activity.onFocusChanged(view, z);
    }
}
