/*
 * Runnable that asks the guide overlay to show its guide when run, so that call can be posted or
 * delayed.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.makeup;

public final class RefreshTask implements java.lang.Runnable {
    public final GuideOverlay owner;

    public RefreshTask(GuideOverlay guideOverlay) {
        owner = guideOverlay;
    }

    @Override
    public final void run() {
        owner.showGuide();
    }
}
