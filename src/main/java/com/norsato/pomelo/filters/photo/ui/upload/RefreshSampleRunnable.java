/*
 * Runnable that keeps one sample row holder and, when run, calls its refreshSample, which clears
 * that row's sample.
 */
package com.norsato.pomelo.filters.photo.ui.upload;

public final class RefreshSampleRunnable implements Runnable {
    public final UploadSampleHolder holder;

    public RefreshSampleRunnable(UploadSampleHolder uploadSampleHolder) {
        this.holder = uploadSampleHolder;
    }

    @Override
    public final void run() {
        this.holder.refreshSample();
    }
}
