/*
 * startEliminate queues this on the priority executor. It carries the bitmap into
 * eliminatePenInBackground, so the processor call and the snapshot save run on the worker thread.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.eraser;

import android.graphics.Bitmap;

public final class EliminatePenTask implements Runnable {
    public final EraserController controller;
    public final Bitmap bitmap;

    public EliminatePenTask(EraserController eraserController, Bitmap bitmap) {
        this.controller = eraserController;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        this.controller.eliminatePenInBackground(this.bitmap);
    }
}
