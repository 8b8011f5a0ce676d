/*
 * Binds a FeatureGroup to the same banner row layout used for preset categories, feeding the group
 * to the advertising view pager. Taps on its front pages are routed by item class: preset entries
 * open a preset detail screen, and feature entries start photo selection for that feature. As with
 * the preset banner, the pager's expanded state on bind follows the MarketBannerAdapter's
 * auto-play flag.
 */
package com.norsato.pomelo.filters.photo.ui.market.netError;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.binding.ItemMarketBannerBinding;
import com.norsato.pomelo.filters.photo.http.entity.preset.PresetMarketEntity;
import com.norsato.pomelo.filters.photo.ui.market.MarketBannerAdapter;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.AdapterItem;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemAdapter;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemViewHolder;
import com.nordadex.apm.core.trace.PerformanceTrace;

import java.util.List;

public class FeatureBannerHolder extends ItemViewHolder<FeatureGroup> {

    private ItemMarketBannerBinding binding;

    public FeatureBannerHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_market_banner);
        binding = DataBindingUtil.bind(itemView);
        // Both handlers are registered once in the constructor, each tied to the class passed with
        // it, so each page type reaches the listener that casts to that type.
        binding.advertisingViewPager.getmFrontAdapter().registerClickHandler(PresetClickListener.INSTANCE, PresetMarketEntity.class);
        binding.advertisingViewPager.getmFrontAdapter().registerClickHandler(FeatureSelectListener.INSTANCE, FeatureBean.class);
    }

    @Override
    public void bindItem(int position, AdapterItem<FeatureGroup> item, List<Object> payloads) {
        try {
            PerformanceTrace.enterMethod(4849);
            super.bindItem(position, item, payloads);
            binding.tvName.setText(item.getData().getName());
            binding.tvDescription.setVisibility(View.GONE);
            binding.advertisingViewPager.bindFeatureGroup(item.getData());
            ItemAdapter adapter = getAdapter();
            if (adapter instanceof MarketBannerAdapter) {
                binding.advertisingViewPager.setExpanded(((MarketBannerAdapter) adapter).isAutoPlay(), false);
            }
        } finally {
            PerformanceTrace.exitMethod(4849);
        }
    }

}
