/*
 * Fills a banner front page with a feature's name, type label and description, and puts the type
 * logo icon to the left of the type label.
 */
package com.norsato.pomelo.filters.photo.ui.market.netError;

import android.content.Context;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.binding.ItemMarketBannerFrontBinding;
import com.norsato.pomelo.filters.photo.utils.ViewUtils;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.AdapterItem;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemViewHolder;
import com.nordadex.apm.core.trace.PerformanceTrace;

import java.util.List;

public class FrontBannerHolder extends ItemViewHolder<FeatureBean> {

    private ItemMarketBannerFrontBinding binding;

    public FrontBannerHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_market_banner_front);
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bindItem(int position, AdapterItem<FeatureBean> item, List<Object> payloads) {
        try {
            PerformanceTrace.enterMethod(4859);
            super.bindItem(position, item, payloads);
            // All three text fields are written on each bind, so a recycled row does not keep the
            // previous feature's text.
            binding.tvName.setText(item.getData().getName());
            binding.tvType.setText(item.getData().getTypeName());
            // The drawable is looked up through the holder's context on every bind, so it follows
            // that context's theme.
            ViewUtils.setLeftDrawable(binding.tvType,
                ContextCompat.getDrawable(context, R.drawable.icon_type_logo));
            binding.tvDescription.setText(item.getData().getDescription());
        } finally {
            PerformanceTrace.exitMethod(4859);
        }
    }


}
