/*
 * Fills the front layer of a banner with the preset's name and description, and shows the pro
 * badge only for presets that need payment. The binding is created in the field initialiser, after
 * the super constructor has set itemView.
 */
package com.norsato.pomelo.filters.photo.ui.market;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.binding.ItemMarketBannerFrontBinding;
import com.norsato.pomelo.filters.photo.http.entity.preset.PresetMarketEntity;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.AdapterItem;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemViewHolder;

import java.util.List;

public class BannerFrontViewHolder extends ItemViewHolder<PresetMarketEntity> {

    private ItemMarketBannerFrontBinding binding = DataBindingUtil.bind(itemView);

    public BannerFrontViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_market_banner_front);
    }

    @Override
    public void bindItem(int position, AdapterItem<PresetMarketEntity> item, List<Object> payloads) {
        super.bindItem(position, item, payloads);

        binding.tvName.setText(item.getData().getName());
        binding.tvDescription.setText(item.getData().getDesc());
        // GONE rather than INVISIBLE, so the badge takes no space for free presets. Visibility is
        // set on every bind, so a recycled holder does not keep an earlier badge.
        binding.tvProBadge.setVisibility(item.getData().isNeedPay() ? View.VISIBLE : View.GONE);
    }
}
