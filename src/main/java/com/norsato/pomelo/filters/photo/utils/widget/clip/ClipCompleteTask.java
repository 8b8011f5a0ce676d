package com.norsato.pomelo.filters.photo.utils.widget.clip;

/**
 * Posted to the main thread after the last tile: delivers the completion callback.
 */
final class ClipCompleteTask implements Runnable {
    private final InstagramClipView.ClipCallback listener;

    ClipCompleteTask(InstagramClipView.ClipCallback listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        InstagramClipView.notifyComplete(listener);
    }
}
