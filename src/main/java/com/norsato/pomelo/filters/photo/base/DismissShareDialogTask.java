/*
 * Runnable posted to the main thread that calls BaseActivity.dismissShareDialog again there.
 */
package com.norsato.pomelo.filters.photo.base;

public final class DismissShareDialogTask implements Runnable {
    public final BaseActivity activity;

    public DismissShareDialogTask(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public final void run() {
        this.activity.dismissShareDialog();
    }
}
