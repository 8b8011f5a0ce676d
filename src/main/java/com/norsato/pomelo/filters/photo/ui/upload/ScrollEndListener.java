/*
 * Forwards each onUserDrag event from XNestedScrollView to UploadActivity.onScrollEnd on the
 * activity given at construction. It adds no filtering, throttling or state of its own.
 */
package com.norsato.pomelo.filters.photo.ui.upload;

import com.norsato.pomelo.filters.photo.utils.widget.XNestedScrollView;

public final class ScrollEndListener implements XNestedScrollView.OnUserDragListener {
    public final UploadActivity activity;

    public ScrollEndListener(UploadActivity uploadActivity) {
        this.activity = uploadActivity;
    }

    @Override // com.norsato.pomelo.filters.photo.utils.widget.XNestedScrollView.OnUserDragListener
    public final void onUserDrag() {
        this.activity.onScrollEnd();
    }
}
