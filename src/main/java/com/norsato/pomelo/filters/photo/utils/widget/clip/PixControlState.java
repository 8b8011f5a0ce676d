package com.norsato.pomelo.filters.photo.utils.widget.clip;

/**
 * Posted to the main thread before the tiles are cut: reports the clip view's mode and tile count
 * to the callback.
 */
final class PixControlState implements Runnable {
    private final InstagramClipView view;
    private final InstagramClipView.ClipCallback listener;

    PixControlState(InstagramClipView view, InstagramClipView.ClipCallback listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void run() {
        view.reportMode(listener);
    }
}
