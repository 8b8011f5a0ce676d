package com.norsato.pomelo.filters.photo.ui.imagestudio;

public final class ImageStudioBooleanRunnable implements Runnable {
    public final ImageStudioViewModel presenter;
    public final boolean enabled;

    /**
     * Fixes the flag at construction; captureBitmap later receives that value, not a current one.
     */
    public ImageStudioBooleanRunnable(ImageStudioViewModel presenter, boolean bl) {
        this.presenter = presenter;
        this.enabled = bl;
    }

    @Override
    public final void run() {
        presenter.captureBitmap(enabled);
    }
}
