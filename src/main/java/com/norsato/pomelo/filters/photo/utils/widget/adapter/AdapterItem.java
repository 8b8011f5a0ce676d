/*
 * Wraps one data object for ItemAdapter together with its view type, holder class, sticky flag and
 * selection flag. ItemListBuilder and ItemAdapter fill in the view type and holder class, the
 * adapter's selection logic flips the selected flag, and equality depends on the wrapped data
 * alone.
 */
package com.norsato.pomelo.filters.photo.utils.widget.adapter;

import java.util.Objects;

public class AdapterItem<E> {
    private int viewType;
    private boolean selected;
    private boolean sticky;
    protected E data;
    private Class<? extends ItemViewHolder> holderClass;

    public AdapterItem(E data) {
        this.data = data;
    }

    public E getData() {
        return data;
    }

    public int getViewType() {
        return viewType;
    }

    Class<? extends ItemViewHolder> getHolderClass() {
        return holderClass;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isSticky() {
        return sticky;
    }

    /**
     * View type, flags and holder class are ignored, so items match when their runtime classes
     * match and their data are equal or both null; DiffUtil and indexOf in ItemAdapter rely on
     * this.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AdapterItem<?> that = (AdapterItem<?>) o;
        return Objects.equals(data, that.data);
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setSelected(boolean isSelected) {
        selected = isSelected;
    }

    public void setSticky(boolean sticky) {
        this.sticky = sticky;
    }

    @Override
    public int hashCode() {
        return Objects.hash(data);
    }

    void setHolderClass(Class<? extends ItemViewHolder> holderClass) {
        this.holderClass = holderClass;
    }
}
