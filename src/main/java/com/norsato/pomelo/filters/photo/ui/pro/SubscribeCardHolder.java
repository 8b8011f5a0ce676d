/*
 * Shows one subscription card image whose data is a drawable resource id.
 */
package com.norsato.pomelo.filters.photo.ui.pro;

import android.content.Context;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.binding.ItemSubscribeCardBinding;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.AdapterItem;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemViewHolder;
import com.nordadex.apm.core.trace.PerformanceTrace;

import java.util.List;

/**
 * 订阅卡片Holder
 */
public class SubscribeCardHolder extends ItemViewHolder<Integer> {
    private ItemSubscribeCardBinding binding;

    public SubscribeCardHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_subscribe_card);
        // The binding is taken once from the inflated view and reused on every bind of this
        // holder.
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bindItem(int position, AdapterItem<Integer> item, List<Object> payloads) {
        try {
            PerformanceTrace.enterMethod(2356);
            super.bindItem(position, item, payloads);
            // The Integer is unboxed and used as a drawable resource id, so it must name a real
            // resource; a null value fails on unboxing.
            binding.imageView.setImageResource(item.getData());
        } finally {
            PerformanceTrace.exitMethod(2356);
        }
    }


}
