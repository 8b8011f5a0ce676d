/*
 * OnClickListener adapter that sends every click on the views it is attached to into
 * UploadActivity.onViewClicked, passing the clicked View along.
 */
package com.norsato.pomelo.filters.photo.ui.upload;

import android.view.View;

public final class ViewClickListener implements View.OnClickListener {
    public final UploadActivity activity;

    public ViewClickListener(UploadActivity uploadActivity) {
        this.activity = uploadActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.onViewClicked(view);
    }
}
