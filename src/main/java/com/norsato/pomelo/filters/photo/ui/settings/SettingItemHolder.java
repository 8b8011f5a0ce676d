/*
 * Binds a SettingItem to a row inflated from item_test and reached through data binding. The label
 * comes from the item's text, or from its TextProvider when the text is empty. The selectability
 * check also fires the item's click listener.
 */
package com.norsato.pomelo.filters.photo.ui.settings;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.binding.ItemTestBinding;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.AdapterItem;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemViewHolder;
import com.nordadex.apm.trace.BlockTrace;

import java.util.List;

public class SettingItemHolder extends ItemViewHolder<SettingItem> {
    private ItemTestBinding binding;

    public SettingItemHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_test);
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bindItem(int position, AdapterItem<SettingItem> item, List<Object> payloads) {
        try {
            BlockTrace.exitMethod(1320);
            super.bindItem(position, item, payloads);
            // TextUtils.isEmpty treats null and "" alike, so an item with neither text nor a
            // provider fails here with a NullPointerException.
            if (!TextUtils.isEmpty(item.getData().getText())) {
                binding.textView.setText(item.getData().getText());
            } else {
                binding.textView.setText(item.getData().getTextProvider().getText());
            }
        } finally {
            BlockTrace.enterMethod(1320);
        }
    }

    @Override
    protected boolean isSelectable(int position, AdapterItem<SettingItem> item) {
        try {
            BlockTrace.exitMethod(1321);
            // Calls the listener with a null view before the base class decides selectability, so
            // the listener runs on every check.
            if (item.getData().getClickListener() != null) {
                item.getData().getClickListener().onClick(null);
            }
            return super.isSelectable(position, item);
        } finally {
            BlockTrace.enterMethod(1321);
        }
    }
}
