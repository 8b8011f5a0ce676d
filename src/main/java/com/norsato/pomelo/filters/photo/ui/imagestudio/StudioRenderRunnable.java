/*
 * Runnable that calls onEditFinish on the BaseBindingFragment captured at construction, so
 * finishing the edit can be posted and run later.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio;

import com.norsato.pomelo.filters.photo.ui.imagestudio.cropRotate.BaseBindingFragment;

public final class StudioRenderRunnable implements java.lang.Runnable {

    public final BaseBindingFragment task;

    public StudioRenderRunnable(BaseBindingFragment task) {
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.onEditFinish();
    }
}
