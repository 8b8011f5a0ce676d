/*
 * A category row in the market list that shows the category name above a horizontally scrolling
 * strip of its presets. The constructor builds a nested ItemAdapter, its layout manager, the click
 * handler and snapping once per holder. bindItem then only swaps the nested adapter's contents, so
 * a recycled row reuses the same adapter for each new category.
 */
package com.norsato.pomelo.filters.photo.ui.market;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.binding.MarketListItemBinding;
import com.norsato.pomelo.filters.photo.http.entity.preset.PresetCategoryEntity;
import com.norsato.pomelo.filters.photo.http.entity.preset.PresetMarketEntity;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.AdapterItem;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemAdapter;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemListBuilder;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemViewHolder;

import java.util.List;

public class MarketListViewHolder extends ItemViewHolder<PresetCategoryEntity> {

    /**
     * Nested adapter owned by this holder for its whole life and refilled on every bind.
     */
    private ItemAdapter adapter;
    private MarketListItemBinding binding;

    public MarketListViewHolder(Context context, ViewGroup group) {
        super(context, group, R.layout.item_market_list);
        binding = DataBindingUtil.bind(itemView);

        adapter = new ItemAdapter(context);
        // A horizontal, non-reversed layout turns the nested list into a side-scrolling strip.
        binding.itemList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        binding.itemList.setAdapter(adapter);
        // tapping a preset opens its detail page
        adapter.registerClickHandler((position, entity) -> {
            PresetDetailActivity.launch(entity);
            return false;
        }, PresetMarketEntity.class);

        // PagerSnapHelper makes a fling settle with one cell centered in the strip.
        new androidx.recyclerview.widget.PagerSnapHelper().attachToRecyclerView(binding.itemList);
    }

    @Override
    public void bindItem(int position, AdapterItem<PresetCategoryEntity> item, List<Object> payloads) {
        super.bindItem(position, item, payloads);

        // The category name goes into tvName, and tvDescription stays hidden.
        binding.tvName.setText(item.getData().getName());
        binding.tvDescription.setVisibility(View.GONE);

        if (adapter != null) {
            // Replacing all items on each bind ensures a recycled row drops the presets of the
            // category it showed before.
            adapter.replaceItems(ItemListBuilder.create()
                    .addItems(item.getData().getPresetEntities(), MarketHorizontalChildViewHolder.class)
                    .getItems());
        }
    }
}
