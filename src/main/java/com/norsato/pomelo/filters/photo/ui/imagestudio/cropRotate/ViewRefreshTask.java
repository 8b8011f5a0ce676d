package com.norsato.pomelo.filters.photo.ui.imagestudio.cropRotate;

/**
 * Runnable that calls commitCropState on the captured fragment when it runs.
 */
public final class ViewRefreshTask implements Runnable {
    public final CropRotateFragment owner;

    public ViewRefreshTask(CropRotateFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.commitCropState();
    }
}
