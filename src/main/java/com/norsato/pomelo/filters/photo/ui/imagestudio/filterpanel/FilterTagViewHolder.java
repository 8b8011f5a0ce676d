/*
 * Shows one FilterTag as a list row: the base ItemViewHolder is given the item_filter_tag layout,
 * a data binding is attached to the resulting item view, and each bind shows the tag's name and
 * selection state.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel;

import android.content.Context;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.binding.FilterTagItemBinding;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.AdapterItem;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemViewHolder;
import com.nordadex.apm.trace.BlockTrace;

import java.util.List;

public class FilterTagViewHolder extends ItemViewHolder<FilterTag> {
    private FilterTagItemBinding binding;

    public FilterTagViewHolder(Context context, ViewGroup viewGroup) {
        super(context, viewGroup, R.layout.item_filter_tag);
        this.binding = DataBindingUtil.bind(this.itemView);
    }

    @Override
    public void bindItem(int i, AdapterItem<FilterTag> adapterItem, List<Object> list) {
        try {
            BlockTrace.enterMethod(2620);
            super.bindItem(i, adapterItem, list);
            this.binding.tagText.setSelected(adapterItem.isSelected());
            this.binding.tagText.setText(adapterItem.getData().getName());
        } finally {
            BlockTrace.exitMethod(2620);
        }
    }
}
