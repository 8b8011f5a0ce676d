/*
 * Binds a preset category to a market banner row. The category name goes into the title, the
 * description is hidden, and the category is handed to the row's advertising view pager, whose
 * front pages open a preset's detail screen when tapped. On bind, the pager's expanded state is
 * set from the adapter's auto-play flag. refreshVisibility later sets it again from where the row
 * sits on screen relative to the list's top edge.
 */
package com.norsato.pomelo.filters.photo.ui.market;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.binding.ItemMarketBannerBinding;
import com.norsato.pomelo.filters.photo.http.entity.preset.PresetCategoryEntity;
import com.norsato.pomelo.filters.photo.http.entity.preset.PresetMarketEntity;
import com.norsato.pomelo.filters.photo.utils.DeviceUtils;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.AdapterItem;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemAdapter;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemViewHolder;
import com.nordadex.apm.core.trace.PerformanceTrace;

import java.util.List;

public class PresetBannerHolder extends ItemViewHolder<PresetCategoryEntity> {
    private ItemMarketBannerBinding binding;
    private Rect bannerRect = new Rect();
    private Rect listRect = new Rect();

    public PresetBannerHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_market_banner);
        binding = DataBindingUtil.bind(itemView);
        // Registered once in the constructor rather than on each bind, so a recycled row keeps a
        // single handler for PresetMarketEntity pages.
        binding.advertisingViewPager.getmFrontAdapter().registerClickHandler(
                (position, item) -> openPresetDetail(position, item), PresetMarketEntity.class);
    }

    /**
     * Opens the detail screen for the tapped preset, ignores the position and returns false in
     * every case.
     */
    static boolean openPresetDetail(int position, PresetMarketEntity entity) {
        try {
            PerformanceTrace.enterMethod(4933);
            PresetDetailActivity.start(entity);
        } finally {
            PerformanceTrace.exitMethod(4933);
        }
        return false;
    }

    @Override
    public void bindItem(int position, AdapterItem<PresetCategoryEntity> item, List<Object> payloads) {
        try {
            PerformanceTrace.enterMethod(4931);
            super.bindItem(position, item, payloads);
            binding.tvName.setText(item.getData().getName());
            binding.tvDescription.setVisibility(View.GONE);
            binding.advertisingViewPager.bindPresetCategory(item.getData());
            ItemAdapter adapter = getAdapter();
            // Under any other adapter, including none, setExpanded is not called here and the
            // pager keeps whatever state it already had.
            if (adapter instanceof MarketBannerAdapter) {
                binding.advertisingViewPager.setExpanded(((MarketBannerAdapter) adapter).isAutoPlay(), false);
            }
        } finally {
            PerformanceTrace.exitMethod(4931);
        }
    }

    /**
     * 依据当前在列表中的可见性更新 banner 状态，返回 banner 是否足够可见
     */
    public boolean refreshVisibility(RecyclerView recyclerView) {
        boolean canExpand;
        try {
            PerformanceTrace.enterMethod(4932);
            //获取View在整个屏幕内显示的rect
            itemView.getGlobalVisibleRect(bannerRect);
            recyclerView.getGlobalVisibleRect(listRect);
            int threshold = listRect.top;//顶部阈值
            canExpand = false;
            if (binding != null) {
                //banner 底部需低于列表顶部 100dp 以上
                if (bannerRect.bottom - DeviceUtils.dpToPx(100.0F) > threshold) {
                    // Reached, for example, when the list top is 200px and 100dp comes to 300px: a
                    // banner bottom of 600 gives 300 > 200 and expands, while a bottom of 450
                    // gives 150 and canExpand stays false.
                    canExpand = true;
                }
                // Called whether or not the threshold is met, so a banner scrolled up under the
                // list top collapses again; this call passes true where bindItem passes false.
                binding.advertisingViewPager.setExpanded(canExpand, true);
            }
        } finally {
            PerformanceTrace.exitMethod(4932);
        }
        return canExpand;
    }
}
