/*
 * Runnable that captures a position at construction and later passes it to the fragment's
 * selectEffect.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.makeup;

public final class ScrollToPositionTask implements java.lang.Runnable {
    /**
     * Fixed when the task is created, so run uses the position as it was at posting time even if
     * the list changes before then.
     */
    public final int position;
    public final MakeupFragment fragment;

    public ScrollToPositionTask(MakeupFragment fragment, int i) {
        this.fragment = fragment;
        this.position = i;
    }

    @Override
    public final void run() {
        fragment.selectEffect(position);
    }
}
