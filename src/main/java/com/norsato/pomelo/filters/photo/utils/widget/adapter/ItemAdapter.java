/*
 * Drives a RecyclerView from a list of AdapterItems, mapping each view type to a holder class that
 * is instantiated reflectively. Lists arrive through addItems, replaceItems or registerItems,
 * which record holder classes and then swap the list with either a full refresh or a DiffUtil
 * pass. Holder clicks come back through ItemClickForwarder to handleItemClick, which runs
 * per-data-class handlers and may move the single selection. Selection and most notify helpers
 * locate items by equality of their data.
 */
package com.norsato.pomelo.filters.photo.utils.widget.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.utils.CollectionUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

@SuppressWarnings("unchecked, all")
public class ItemAdapter extends RecyclerView.Adapter {
    /**
     * Default payload for content updates; because it is non-null, holders rebound through
     * notifyDataChanged, notifyItemChanged or a smooth update receive a non-empty payloads list.
     */
    public static final String CONTENT_CHANGE = "CONTENT_CHANGE";

    /**
     * Maps a view type, which is the hash code of a holder class, to that class; the first class
     * stored for a type is kept.
     */
    private SparseArray<Class<? extends ItemViewHolder>> holderTypes = new SparseArray<>();

    /**
     * Keyed by the exact runtime class of the item data, so a handler registered for a superclass
     * is not found for a subclass instance.
     */
    private HashMap<Class, ItemClickHandler> clickHandlers = new HashMap<>(16);
    protected RecyclerView recyclerView;
    protected List<? extends AdapterItem> items;
    protected Context context;
    private AdapterItem selectedItem;

    public ItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * Items with null data are ignored. Otherwise the onItemSelected hook runs first, then the
     * handler for the data's class; when there is no handler or it returns false, a sticky item
     * becomes the selection. Returns false on every path.
     */
    private boolean dispatchItemClick(int position, AdapterItem item) {
        if (item.getData() == null) {
            return false;
        }

        onItemSelected(item);
        ItemClickHandler itemClickHandler = clickHandlers.get(item.getData().getClass());
        if (itemClickHandler == null || !itemClickHandler.handle(position, item.getData())) {
            if (item.isSticky()) {
                selectItem(item);
            }
            return false;
        }
        return false;
    }

    public interface ItemClickHandler<T> {
        boolean handle(int position, T item);
    }

    private void selectItem(AdapterItem item) {
        applySelection(item, true);
    }

    private void applySelection(AdapterItem item, boolean notify) {
        // Reselecting the current item does nothing; otherwise the old item is cleared before the
        // new one is set, and with notify false only the flags change and no rebind is requested.
        if (item != selectedItem) {
            if (selectedItem != null) {
                selectedItem.setSelected(false);
                if (notify) {
                    notifyItemChanged(selectedItem);
                }
            }
            if (item != null) {
                item.setSelected(true);
                if (notify) {
                    notifyItemChanged(item);
                }
            }
            selectedItem = item;

        }
    }

    /**
     * Returns 0 both for a match at index 0 and when nothing matches or there is no list, so
     * callers cannot tell these apart.
     */
    public int getPosition(@NonNull Object data) {
        if (this.items == null) {
            return 0;
        }
        for (int i = 0; i < items.size(); i++) {
            if (data.equals(items.get(i).data)) {
                return i;
            }
        }
        return 0;
    }

    public Object getSelectedData() {
        return selectedItem == null ? null : selectedItem.getData();
    }

    public AdapterItem getSelectedItem() {
        return selectedItem;
    }

    public boolean handleItemClick(int position, AdapterItem item) {
        return dispatchItemClick(position, item);
    }

    protected void onItemSelected(AdapterItem item) {

    }

    public void notifyDataChanged() {
        notifyPayloadChanged(CONTENT_CHANGE);
    }

    public void notifyPayloadChanged(Object payload) {
        // Rebinds every position with the payload rather than rebuilding the views.
        notifyItemRangeChanged(0, getItemCount(), payload);
    }

    public void notifyItemChanged(AdapterItem item) {
        notifyItemChangedWithPayload(item, CONTENT_CHANGE);
    }

    public void notifyItemChangedWithPayload(AdapterItem item, Object payload) {
        if(items == null){
            return;
        }
        // indexOf compares with AdapterItem.equals, so this finds the first item whose data equals
        // the given item's data.
        int position = items.indexOf(item);
        if (position > -1) {
            notifyItemChanged(position, payload);
        }
    }

    public void notifyItemChangedByData(Object data, Object payload) {
        if (CollectionUtils.isCollectionEmpty(items)) {
            return;
        }
        for (AdapterItem item : items) {
            if (data.equals(item.getData())) {
                notifyItemChangedWithPayload(item, payload);
                return;
            }
        }
    }

    public void bindViewHolder(ItemViewHolder holder, int position) {
        holder.bindItem(position, items.get(position), null);
    }

    public void bindViewHolderWithPayloads(ItemViewHolder holder, int position,
                                           List<Object> payloads) {
        // RecyclerView passes an empty list for a plain bind, which is routed to the full bind
        // path with null payloads.
        if (payloads == null || payloads.isEmpty()) {
            bindViewHolder(holder, position);
        } else {
            holder.bindItem(position, items.get(position), payloads);
        }
    }

    // Holders are created reflectively through their (Context, ViewGroup) constructor.
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        Class holderClass = holderTypes.get(viewType);
        if (holderClass == null) {
            return null;
        }
        try {
            // getConstructor finds only public constructors, so a holder class needs a public
            // (Context, ViewGroup) constructor; otherwise the exception is printed and null is
            // returned.
            ItemViewHolder viewHolder = (ItemViewHolder) holderClass.getConstructor(Context.class,
                    ViewGroup.class).newInstance(context, parent);
            viewHolder.setClickListener(new ItemClickForwarder(this));
            viewHolder.setAdapter(this);
            return viewHolder;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void updateItems(List<? extends AdapterItem> newItems, boolean smooth) {
        if (smooth) {
            // The diff compares the current list with newItems before the field is replaced, and
            // move detection is off, so reordered items show up as removals and insertions.
            DiffUtil.calculateDiff(new DiffUtil.Callback() {
                @Override
                public int getOldListSize() {
                    return items == null ? 0 : items.size();
                }

                @Override
                public int getNewListSize() {
                    return newItems != null ? newItems.size() : 0;
                }

                @Override
                public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                    return items.get(oldItemPosition).equals(newItems.get(newItemPosition));
                }

                @Override
                public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                    // Always false, so every item kept across the update is reported as changed
                    // and rebound with CONTENT_CHANGE; e.g. old [a, b] and new [b, c] yield a
                    // removal of a, an insertion of c and a change of b.
                    return false;
                }

                @Override
                @Nullable
                public Object getChangePayload(int oldPosition, int newPosition) {
                    return CONTENT_CHANGE;
                }
            }, false).dispatchUpdatesTo(this);
        } else {
            notifyDataSetChanged();
        }
        items = newItems;
    }

    public void removeItem(@NonNull Object data) {
        // Does nothing until the adapter is attached to a RecyclerView. Only the first matching
        // item is removed, and the list must support remove; the LinkedList built by
        // addItemsOfType does.
        if (items == null || recyclerView == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            if (data.equals(items.get(i).data)) {
                items.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
    }

    public void scrollToItem(@NonNull Object data) {
        if (items == null || recyclerView == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            if (data.equals(items.get(i).data)) {
                recyclerView.scrollToPosition(i);
                break;
            }
        }
    }

    public void select(Object data) {
        selectData(data, true);
    }

    /**
     * Null data clears the selection; data not found in the list leaves the current selection
     * unchanged.
     */
    public void selectData(Object data, boolean notify) {
        if (CollectionUtils.isCollectionEmpty(items)) {
            return;
        }
        if (data != null) {
            for (AdapterItem item : items) {
                if (data.equals(item.getData())) {
                    applySelection(item, notify);
                    break;
                }
            }
        } else {
            applySelection(null, notify);
        }
    }

    public <T> void registerClickHandler(ItemClickHandler<T> clickHandler, Class<T> clazz) {
        clickHandlers.put(clazz, clickHandler);
    }

    public <T, E extends Class<? extends ItemViewHolder>> void addItems(List<T> data,
                                                                        E clazz) {
        addItemsOfType(data, clazz, false);
    }

    /**
     * Wraps each element with clazz as holder class and its hash as view type, then replaces the
     * whole list through registerItems without a diff, so earlier items are dropped; null data
     * yields an empty list.
     */
    public <T, E extends Class<? extends ItemViewHolder>> void addItemsOfType(List<T> data,
                                                                              E clazz,
                                                                              boolean sticky) {
        List<AdapterItem> itemList = new LinkedList<>();
        if (data != null) {
            for (T item : data) {
                AdapterItem<T> adapterItem = new AdapterItem<>(item);
                adapterItem.setSticky(sticky);
                adapterItem.setViewType(clazz.hashCode());
                adapterItem.setHolderClass(clazz);
                if (holderTypes.get(adapterItem.getViewType()) == null) {
                    holderTypes.put(adapterItem.getViewType(), clazz);
                }
                itemList.add(adapterItem);
            }
        }
        registerItems(itemList, false);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void scrollToItemSmooth(@NonNull Object data) {
        if (items == null) return;
        if (recyclerView == null) return;
        // An absent item scrolls to position 0, because getPosition returns 0 then.
        recyclerView.smoothScrollToPosition(getPosition(data));
    }

    public void replaceItems(List<? extends AdapterItem> newItems) {
        registerItems(newItems, true);
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the end report view type 0.
        if (items == null || items.size() <= position) {
            return 0;
        }
        AdapterItem item = items.get(position);
        return item.getViewType();
    }

    public void registerItems(List<? extends AdapterItem> data, boolean smooth) {
        if (data != null) {
            for (AdapterItem item : data) {
                // Records the holder class of items built elsewhere, such as by ItemListBuilder,
                // so createItemViewHolder can find it for their view type.
                if (holderTypes.get(item.getViewType()) == null) {
                    Class<? extends ItemViewHolder> holderClass = (Class<? extends ItemViewHolder>) item
                            .getHolderClass();
                    if (holderTypes.get(item.getViewType()) == null) {
                        holderTypes.put(item.getViewType(), holderClass);
                    }
                }
            }
        }
        updateItems(data, smooth);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept for removeItem and the scroll methods, which do nothing while it is null.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindViewHolder((ItemViewHolder) viewHolder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position,
                            List list) {
        bindViewHolderWithPayloads((ItemViewHolder) viewHolder, position, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }
}
