/*
 * Wraps CameraSwitchAnimator.startSwitch as a Runnable, so the switch can be started later from a
 * queue or handler.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.callbacks;

public final class FinishTask implements Runnable {
    public final CameraSwitchAnimator INSTANCE;

    public FinishTask(CameraSwitchAnimator cameraSwitchAnimator) {
        this.INSTANCE = cameraSwitchAnimator;
    }

    @Override
    public final void run() {
        this.INSTANCE.startSwitch();
    }
}
