/*
 * Relays focus gains and losses of a row's view to its HashTagViewHolder, together with the row
 * position fixed when this listener was created.
 */
package com.norsato.pomelo.filters.photo.ui.share.hashTagManage;

import android.view.View;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final HashTagViewHolder holder;
    /**
     * Captured at construction and never updated, so it reflects the row's position when the
     * listener was bound.
     */
    public final int position;

    public FocusChangeListener(HashTagViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onFocusChange(View view, boolean focus) {
        holder.onFocusChangedPublic(position, view, focus);
    }
}
