/*
 * Binds a preset's icon as a banner background thumbnail and sets the thumbnail's corner radius
 * from the adapter that owns this holder. bindItem loads the image first and then applies the
 * pager state. applyParentPagerState can also be called by itself to refresh the corners without
 * reloading the image. The corners are square while an AdvertisingViewPager.BackgroundAdapter
 * reports a preview, and rounded when it does not.
 */
package com.norsato.pomelo.filters.photo.ui.market;

import android.content.Context;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.binding.ItemMarketBannerBackgroundBinding;
import com.norsato.pomelo.filters.photo.http.entity.preset.PresetMarketEntity;
import com.norsato.pomelo.filters.photo.utils.DeviceUtils;
import com.norsato.pomelo.filters.photo.utils.GlideUtils;
import com.norsato.pomelo.filters.photo.utils.widget.AdvertisingViewPager;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.AdapterItem;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemAdapter;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemViewHolder;

import java.util.List;

public class BannerBackgroundViewHolder extends ItemViewHolder<PresetMarketEntity> {

    /**
     * The field initialiser runs after the super constructor returns, so itemView is already set
     * when the binding is created.
     */
    private ItemMarketBannerBackgroundBinding binding = DataBindingUtil.bind(itemView);

    public BannerBackgroundViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_market_banner_background);
    }

    @Override
    public void bindItem(int position, AdapterItem<PresetMarketEntity> item, List<Object> payloads) {
        super.bindItem(position, item, payloads);

        GlideUtils.getRequestManager(context).load(item.getData().getIcon()).into(binding.thumbImage);

        applyParentPagerState();
    }

    public void applyParentPagerState() {
        ItemAdapter adapter = getAdapter();
        // For any adapter that is not a BackgroundAdapter, the radius is left as it is.
        if (adapter instanceof AdvertisingViewPager.BackgroundAdapter) {
            setRoundCorners(((AdvertisingViewPager.BackgroundAdapter) adapter).getShowPreview());
        }
    }

    public void setRoundCorners(boolean show) {
        if (binding != null) {
            // The radius is 0 while a preview shows; otherwise it is the 18 dp value from
            // DeviceUtils.dpToPx.
            binding.thumbImage.setRoundRadius(show ? 0 : DeviceUtils.dpToPx(18.0F));
        }
    }
}
