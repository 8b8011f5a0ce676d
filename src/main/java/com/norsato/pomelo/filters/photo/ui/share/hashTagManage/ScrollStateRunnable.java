/*
 * Runnable that passes its adapter and a position fixed at construction to
 * HashTagViewHolder.handleAdapterPosition, so that call can be posted or delayed.
 */
package com.norsato.pomelo.filters.photo.ui.share.hashTagManage;

public final class ScrollStateRunnable implements Runnable {
    public final HashTagAdapter adapter;
    public final int position;

    public ScrollStateRunnable(HashTagAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void run() {
        HashTagViewHolder.handleAdapterPosition(adapter, this.position);
    }
}
