/*
 * Bridges a holder's item clicks back into its adapter; ItemAdapter attaches one to each holder it
 * creates, and the adapter's result is returned unchanged.
 */
package com.norsato.pomelo.filters.photo.utils.widget.adapter;

/**
* 实现 ItemClickListener 接口,将点击事件转发到 ItemAdapter 的 handleItemClick 方法。
*/
public final class ItemClickForwarder implements ItemViewHolder.ItemClickListener {
    public final ItemAdapter adapter;

    public ItemClickForwarder(ItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean onItemClick(int position, AdapterItem item) {
        return adapter.handleItemClick(position, item);
    }
}
