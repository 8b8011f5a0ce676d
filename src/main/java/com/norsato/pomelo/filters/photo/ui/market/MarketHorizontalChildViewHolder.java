/*
 * One cell in the horizontal preset strip that MarketListViewHolder fills. It binds a
 * PresetMarketEntity's icon, name and paid badge into the item_market_horizontal_child layout.
 */
package com.norsato.pomelo.filters.photo.ui.market;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.binding.HorizontalChildBinding;
import com.norsato.pomelo.filters.photo.http.entity.preset.PresetMarketEntity;
import com.norsato.pomelo.filters.photo.utils.GlideUtils;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.AdapterItem;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemViewHolder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class MarketHorizontalChildViewHolder extends ItemViewHolder<PresetMarketEntity> {

    private HorizontalChildBinding binding;

    /**
     * Glide caches the transformed resource on disk and keeps the memory cache. It shows the same
     * grey drawable while loading, on failure, and when the icon model is null.
     */
    private RequestOptions options = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(false)
            .placeholder(R.drawable.r0_eeeeee)
            .error(R.drawable.r0_eeeeee)
            .fallback(R.drawable.r0_eeeeee);

    public MarketHorizontalChildViewHolder(Context context, ViewGroup group) {
        super(context, group, R.layout.item_market_horizontal_child);
        // itemView has already been inflated from the layout passed to super, so the binding wraps
        // that view.
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bindItem(int position, AdapterItem<PresetMarketEntity> item, List<Object> payloads) {
        super.bindItem(position, item, payloads);

        GlideUtils.getRequestManager(context).load(item.getData().getIcon()).apply(options).into(binding.avatarView);

        // tvName is always hidden here, and the preset name is written into tvLikeNum instead.
        binding.tvName.setVisibility(View.GONE);
        binding.tvLikeNum.setText(item.getData().getName());
        // The badge is set in both cases, so a recycled cell never keeps the previous preset's
        // badge.
        binding.tvProBadge.setVisibility(item.getData().isNeedPay() ? View.VISIBLE : View.GONE);

    }
}
