/*
 * Vertical-list row for one preset, showing its icon, name, an optional description and a paid
 * badge. MarketVerticalGroupViewHolder creates these rows inside its nested list.
 */
package com.norsato.pomelo.filters.photo.ui.market;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.binding.MarketVerticalChildBinding;
import com.norsato.pomelo.filters.photo.http.entity.preset.PresetMarketEntity;
import com.norsato.pomelo.filters.photo.utils.GlideUtils;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.AdapterItem;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemViewHolder;

import java.util.List;

public class MarketVerticalChildViewHolder extends ItemViewHolder<PresetMarketEntity> {

    private MarketVerticalChildBinding binding;

    public MarketVerticalChildViewHolder(Context context, ViewGroup group) {
        super(context, group, R.layout.item_market_vertical_child);
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bindItem(int position, AdapterItem<PresetMarketEntity> item, List<Object> payloads) {
        super.bindItem(position, item, payloads);

        // No RequestOptions are applied here, unlike the horizontal cell, so no placeholder or
        // error drawable is set by this holder.
        GlideUtils.getRequestManager(context).load(item.getData().getIcon()).into(binding.avatarImage);

        binding.tvName.setText(item.getData().getName());

        // The description line appears only when the preset's description is non-empty. A null
        // description counts as empty. When shown, the text comes from getDesc.
        if (TextUtils.isEmpty(item.getData().getDesc())) {
            // Both branches set visibility explicitly, so a recycled row never shows a previous
            // preset's description.
            binding.tvDescription.setVisibility(View.GONE);
        } else {
            binding.tvDescription.setVisibility(View.VISIBLE);
            binding.tvDescription.setText(item.getData().getDesc());
        }

        // The badge is visible only when isNeedPay is true, and is explicitly hidden otherwise.
        binding.tvProBadge.setVisibility(item.getData().isNeedPay() ? View.VISIBLE : View.GONE);
    }
}
