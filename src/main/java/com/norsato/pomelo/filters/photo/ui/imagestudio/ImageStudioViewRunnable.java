/*
 * Runnable that calls onEditPrepare on the fragment given at construction, so that preparation can
 * be queued and run later.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio;

import com.norsato.pomelo.filters.photo.ui.imagestudio.cropRotate.BaseBindingFragment;

public final class ImageStudioViewRunnable implements Runnable {
    public final BaseBindingFragment viewHolder;

    public ImageStudioViewRunnable(BaseBindingFragment fragment) {
        this.viewHolder = fragment;
    }

    @Override
    public final void run() {
        viewHolder.onEditPrepare();
    }
}
