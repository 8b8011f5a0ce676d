/*
 * Binds a PresetRow into a nested vertical list, with one MarketVerticalChildViewHolder per
 * preset. The constructor sets up the nested adapter, the preset click handler and the layout
 * manager once. bindItem only replaces the adapter's items, so a recycled holder keeps its wiring
 * and shows the new row's presets.
 */
package com.norsato.pomelo.filters.photo.ui.market;

import android.content.Context;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.binding.ItemMarketVerticalGroupBinding;
import com.norsato.pomelo.filters.photo.http.entity.preset.PresetMarketEntity;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.AdapterItem;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemAdapter;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemListBuilder;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemViewHolder;

import java.util.List;

public class MarketVerticalGroupViewHolder extends ItemViewHolder<PresetRow> {

    private ItemMarketVerticalGroupBinding binding;
    /**
     * Nested adapter owned by this holder and refilled on every bind.
     */
    private ItemAdapter adapter;

    public MarketVerticalGroupViewHolder(Context context, ViewGroup group) {
        super(context, group, R.layout.item_market_vertical_group);
        binding = DataBindingUtil.bind(itemView);

        // The click handler is registered on the nested adapter, so taps on inner rows open the
        // preset detail page.
        adapter = new ItemAdapter(context);
        // tapping a preset opens its detail page
        adapter.registerClickHandler((position, entity) -> {
            PresetDetailActivity.launch(entity);
            return false;
        }, PresetMarketEntity.class);

        // A LinearLayoutManager built without an orientation lays out vertically.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void bindItem(int position, AdapterItem<PresetRow> item, List<Object> payloads) {
        super.bindItem(position, item, payloads);

        if (adapter != null) {
            // All items are replaced on each bind, so no rows from the holder's previous PresetRow
            // remain.
            adapter.replaceItems(ItemListBuilder.create()
                    .addItems(item.getData().getPresets(), MarketVerticalChildViewHolder.class)
                    .getItems());
        }
    }
}
