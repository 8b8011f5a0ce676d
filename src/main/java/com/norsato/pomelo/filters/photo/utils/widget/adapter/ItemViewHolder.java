/*
 * Base holder that inflates an item layout, keeps the AdapterItem last bound to it, and turns
 * clicks on its item view into ItemClickListener calls. Clicks run from HolderClickBridge to
 * onViewClick, through the isSelectable gate, to the listener ItemAdapter sets at creation, with
 * the adapter position read at click time.
 */
package com.norsato.pomelo.filters.photo.utils.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class ItemViewHolder<T> extends RecyclerView.ViewHolder {

    public interface ItemClickListener {
        boolean onItemClick(int position, AdapterItem item);
    }

    private ItemClickListener clickListener;
    protected ItemAdapter adapter;
    protected Context context;
    private AdapterItem<T> item;

    protected ItemViewHolder(Context context, ViewGroup parent, @LayoutRes int layoutId) {
        super(inflateItemView(context, parent, layoutId));
        this.context = context;
        // Installed here so every subclass gets click routing without extra setup; a subclass that
        // sets its own listener on itemView replaces it.
        this.itemView.setOnClickListener(new HolderClickBridge(this));
    }

    public static View inflateItemView(Context context, ViewGroup parent, @LayoutRes int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

    public ItemViewHolder(Context context, ViewGroup parent) {
        this(context, parent, 0);
    }

    private void dispatchClick(View v) {
        if (!isSelectable(getAdapterPosition(), item) && clickListener != null) {
            clickListener.onItemClick(getAdapterPosition(), item);
        }
    }

    public void onViewClick(View v) {
        dispatchClick(v);
    }

    /**
     * Subclasses overriding this need to call super, otherwise getItem and clicks see the
     * previously bound item or null.
     */
    public void bindItem(int position, AdapterItem<T> item, List<Object> payloads) {
        this.item = item;
    }

    // Returning true consumes the click before it reaches the click listener.
    protected boolean isSelectable(int position, AdapterItem<T> item) {
        return false;
    }

    /**
     * Unchecked cast; the caller picks the adapter type.
     */
    public <T extends ItemAdapter> T getAdapter() {
        return (T) adapter;
    }

    public AdapterItem<T> getItem() {
        return item;
    }

    public void setAdapter(ItemAdapter adapter) {
        this.adapter = adapter;
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
