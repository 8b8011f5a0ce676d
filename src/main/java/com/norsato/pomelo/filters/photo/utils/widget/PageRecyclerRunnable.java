/*
 * Calls resetToCenter on the held PageRecyclerView.PageLayoutManager each time this Runnable is
 * run, and keeps no other state.
 */
package com.norsato.pomelo.filters.photo.utils.widget;

public final class PageRecyclerRunnable implements Runnable {
    public final PageRecyclerView.PageLayoutManager layoutManager;

    public PageRecyclerRunnable(PageRecyclerView.PageLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public final void run() {
        layoutManager.resetToCenter();
    }
}
