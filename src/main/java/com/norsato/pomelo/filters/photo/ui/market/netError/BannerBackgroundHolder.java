/*
 * Shows one feature's image as a background page of the banner pager, loading it through Glide
 * into a rounded image view. The corner radius depends on whether the owning BackgroundAdapter is
 * in preview mode: square corners in preview, 18dp corners otherwise. bindItem applies the radius
 * on every bind, and applyRoundRadius lets a caller push a new mode to holders that are already
 * bound.
 */
package com.norsato.pomelo.filters.photo.ui.market.netError;

import android.content.Context;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.binding.ItemMarketBannerBackgroundBinding;
import com.norsato.pomelo.filters.photo.utils.DeviceUtils;
import com.norsato.pomelo.filters.photo.utils.GlideUtils;
import com.norsato.pomelo.filters.photo.utils.widget.AdvertisingViewPager;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.AdapterItem;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemAdapter;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemViewHolder;
import com.nordadex.apm.core.trace.PerformanceTrace;

import java.util.List;

public class BannerBackgroundHolder extends ItemViewHolder<FeatureBean> {

    private ItemMarketBannerBackgroundBinding binding;

    public BannerBackgroundHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_market_banner_background);
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bindItem(int position, AdapterItem<FeatureBean> item, List<Object> payloads) {
        try {
            PerformanceTrace.enterMethod(4856);
            super.bindItem(position, item, payloads);
            GlideUtils.getRequestManager(context).load(item.getData().getImgPath()).into(binding.thumbImage);
            refreshRoundRadius();
        } finally {
            PerformanceTrace.exitMethod(4856);
        }
    }

    /**
     * Reads the preview flag only when the adapter is an AdvertisingViewPager.BackgroundAdapter;
     * under any other adapter, or none, the radius is left unchanged.
     */
    public void refreshRoundRadius() {
        try {
            PerformanceTrace.enterMethod(4858);
            ItemAdapter adapter = getAdapter();
            if (adapter instanceof AdvertisingViewPager.BackgroundAdapter) {
                applyRoundRadius(((AdvertisingViewPager.BackgroundAdapter) adapter).getShowPreview());
            }
        } finally {
            PerformanceTrace.exitMethod(4858);
        }
    }

    public void applyRoundRadius(boolean showPreview) {
        try {
            PerformanceTrace.enterMethod(4857);
            if (binding != null) {
                // A radius of 0 gives square corners while the preview is shown.
                binding.thumbImage.setRoundRadius(showPreview ? 0 : DeviceUtils.dpToPx(18.0F));
            }
        } finally {
            PerformanceTrace.exitMethod(4857);
        }
    }


}
