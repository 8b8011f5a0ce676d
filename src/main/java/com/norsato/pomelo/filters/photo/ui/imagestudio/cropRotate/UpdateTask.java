package com.norsato.pomelo.filters.photo.ui.imagestudio.cropRotate;

/**
 * Runnable that calls notifyCropChanged on the captured fragment when it runs.
 */
public final class UpdateTask implements Runnable {
    public final CropRotateFragment owner;

    public UpdateTask(CropRotateFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.notifyCropChanged();
    }
}
