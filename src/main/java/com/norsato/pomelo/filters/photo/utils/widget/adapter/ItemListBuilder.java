/*
 * Accumulates AdapterItems from several typed data lists, in the order the add calls are made, for
 * passing to ItemAdapter.replaceItems or registerItems. Each add call wraps the elements,
 * optionally dropping those a filter rejects, and tags them with the holder class, its hash as
 * view type, and a sticky flag.
 */
package com.norsato.pomelo.filters.photo.utils.widget.adapter;

import com.norsato.pomelo.filters.photo.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("all")
public class ItemListBuilder {

    public interface ItemFilter<T> {
        boolean accept(T item);
    }

    private List<AdapterItem> items = new ArrayList<>();

    /**
     * Adds nothing when data is empty per CollectionUtils. A null filter accepts every element.
     */
    private <T, E extends Class<? extends ItemViewHolder>> void addEntries(List<T> data, E clazz, boolean sticky, ItemFilter<T> filter) {
        if (CollectionUtils.isCollectionEmpty(data)) {
            return;
        }

        // Computed once per call, so all elements of a list share one view type; e.g. three
        // strings added with holder class A all get A's hash code.
        int viewType = clazz.hashCode();

        for (T dataItem : data) {
            if (filter != null && !filter.accept(dataItem)) {
                continue;
            }

            AdapterItem<T> adapterItem = new AdapterItem<>(dataItem);
            adapterItem.setViewType(viewType);
            adapterItem.setHolderClass(clazz);

            adapterItem.setSticky(sticky);

            items.add(adapterItem);
        }
    }

    public static ItemListBuilder create() {
        return new ItemListBuilder();
    }

    public <T, E extends Class<? extends ItemViewHolder>> ItemListBuilder addItems(List<T> data,
                                                                                   E clazz) {
        addEntries(data, clazz, false, null);
        return this;
    }

    public <T, E extends Class<? extends ItemViewHolder>> ItemListBuilder addItemsFiltered(List<T> data, E clazz, ItemFilter<T> filter) {
        addEntries(data, clazz, false, filter);
        return this;
    }

    public <T, E extends Class<? extends ItemViewHolder>> ItemListBuilder addStickyItems(
            List<T> items, E clazz) {
        addEntries(items, clazz, true, null);
        return this;
    }

    /**
     * Returns the builder's own list, so later add calls keep growing the list already handed out.
     */
    public List<AdapterItem> getItems() {
        return items;
    }
}
