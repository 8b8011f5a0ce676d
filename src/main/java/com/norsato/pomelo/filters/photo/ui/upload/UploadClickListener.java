/*
 * Click listener tied to one UploadActivity; each click is passed, with the view that was clicked,
 * to that activity's onUploadClick.
 */
package com.norsato.pomelo.filters.photo.ui.upload;

import android.view.View;

public final class UploadClickListener implements View.OnClickListener {
    public final UploadActivity activity;

    public UploadClickListener(UploadActivity uploadActivity) {
        this.activity = uploadActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onUploadClick(view);
    }
}
