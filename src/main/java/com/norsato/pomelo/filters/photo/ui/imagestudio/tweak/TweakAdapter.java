/*
 * Effect adapter that passes a toggle listener and a select listener to each TweakViewHolder it
 * creates. The listeners are handed over only in onCreateViewHolder. They must therefore be set
 * before rows are created, because setting them later does not reach holders that already exist.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.tweak;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.norsato.pomelo.filters.photo.ui.imagestudio.effectlist.EffectAdapter;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemViewHolder;

public class TweakAdapter extends EffectAdapter {

    private TweakViewHolder.ToggleListener toggleListener;
    private TweakViewHolder.SelectListener selectListener;

    public TweakAdapter(Context context) {
        super(context);
    }

    public void setSelectListener(TweakViewHolder.SelectListener onSelect) {
        this.selectListener = onSelect;
    }

    public void setToggleListener(TweakViewHolder.ToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder holder = super.onCreateViewHolder(parent, viewType);
        // Holders of any other type from the base adapter are returned without listeners.
        if (holder instanceof TweakViewHolder) {
            ((TweakViewHolder) holder).setToggleListener(toggleListener);
            ((TweakViewHolder) holder).setSelectListener(selectListener);
        }
        return holder;
    }

}
