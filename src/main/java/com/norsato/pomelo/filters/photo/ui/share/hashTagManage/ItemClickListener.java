/*
 * Forwards each click to HashTagViewHolder.onDeleteClicked, together with the row position fixed
 * when the listener was created.
 */
package com.norsato.pomelo.filters.photo.ui.share.hashTagManage;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final HashTagViewHolder holder;
    public final int position;

    public ItemClickListener(HashTagViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        holder.onDeleteClicked(position, view);
    }
}
