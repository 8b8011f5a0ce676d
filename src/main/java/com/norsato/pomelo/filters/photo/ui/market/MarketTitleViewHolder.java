/*
 * Header row for one category, showing only its name. MarketFragment places this row before the
 * presets of pType 4 categories, which are then listed as separate rows.
 */
package com.norsato.pomelo.filters.photo.ui.market;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.binding.ItemMarketTitleBinding;
import com.norsato.pomelo.filters.photo.http.entity.preset.PresetCategoryEntity;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.AdapterItem;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemViewHolder;

import java.util.List;

public class MarketTitleViewHolder extends ItemViewHolder<PresetCategoryEntity> {

    /**
     * Bound to itemView, which super inflates from item_market_title.
     */
    private ItemMarketTitleBinding binding;

    public MarketTitleViewHolder(Context context, ViewGroup group) {
        super(context, group, R.layout.item_market_title);
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bindItem(int position, AdapterItem<PresetCategoryEntity> item, List<Object> payloads) {
        super.bindItem(position, item, payloads);

        // The category name is shown in tvName, and tvDescription stays hidden.
        binding.tvName.setText(item.getData().getName());
        binding.tvDescription.setVisibility(View.GONE);
    }
}
