/*
 * Wraps the panel's onResetAll call in a Runnable, so the reset can be handed to any API that
 * accepts a Runnable.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.effectpanel;

public final class DeferredRunner implements Runnable {
    public final TimeMachineFragment panel;

    public DeferredRunner(TimeMachineFragment panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        this.panel.onResetAll();
    }
}
