/*
 * Calls loop on the held CardVideoView.CardVideoLoopTask each time this Runnable is run.
 */
package com.norsato.pomelo.filters.photo.utils.widget;

public final class CardVideoLoopRunnable implements Runnable {
    public final CardVideoView.CardVideoLoopTask task;

    public CardVideoLoopRunnable(CardVideoView.CardVideoLoopTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.loop();
    }
}
