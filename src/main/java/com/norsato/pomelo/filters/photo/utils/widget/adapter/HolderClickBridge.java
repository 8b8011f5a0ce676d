/*
 * Plain click listener that forwards every click on a holder's item view to that holder's
 * onViewClick.
 */
package com.norsato.pomelo.filters.photo.utils.widget.adapter;

import android.view.View;

public final class HolderClickBridge implements View.OnClickListener {
    public final ItemViewHolder holder;

    public HolderClickBridge(ItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        holder.onViewClick(v);
    }
}
