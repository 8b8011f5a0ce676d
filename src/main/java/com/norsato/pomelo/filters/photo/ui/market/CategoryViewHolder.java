/*
 * Shows one category as a titled row that holds a horizontal, page-snapping inner list. The
 * constructor builds that inner list and its ItemAdapter once per holder. Each bindItem splits the
 * category's presets into rows of up to three and hands them to the inner adapter as
 * MarketVerticalGroupViewHolder items. The layout's description view is hidden on every bind.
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

import java.util.ArrayList;
import java.util.List;

public class CategoryViewHolder extends ItemViewHolder<PresetCategoryEntity> {

    private ItemAdapter adapter2;
    private MarketListItemBinding binding;

    public CategoryViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_market_list);

        // The inner adapter belongs to this holder and is reused for every category bound to it.
        adapter2 = new ItemAdapter(context);

        binding = DataBindingUtil.bind(itemView);

        // Rows are laid out side by side horizontally; PagerSnapHelper makes a fling settle on a
        // single row.
        binding.itemList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        binding.itemList.setAdapter(adapter2);

        androidx.recyclerview.widget.PagerSnapHelper helper = new androidx.recyclerview.widget.PagerSnapHelper();
        helper.attachToRecyclerView(binding.itemList);
    }

    @Override
    public void bindItem(int position, AdapterItem<PresetCategoryEntity> item, List<Object> payloads) {
        super.bindItem(position, item, payloads);

        // tvName carries the category name here.
        binding.tvName.setText(item.getData().getName());

        binding.tvDescription.setVisibility(View.GONE);

        if (adapter2 != null) {
            // ItemListBuilder wraps each PresetRow as an item of the MarketVerticalGroupViewHolder
            // type before the adapter's items are replaced.
            adapter2.replaceItems(ItemListBuilder.create().addItems(groupPresetsIntoRows(item.getData()), MarketVerticalGroupViewHolder.class).getItems());
        }
    }

    // Splits the category's presets into rows of three.
    public List<PresetRow> groupPresetsIntoRows(PresetCategoryEntity presetCategoryEntity) {
        // An empty preset list gives zero rows and so an empty inner list; a null list would throw
        // on size().
        List<PresetMarketEntity> presetEntities = presetCategoryEntity.getPresetEntities();
        List<PresetRow> rows = new ArrayList<>();

        // Rounded up, e.g. 7 presets: 3 rows of 3, 3 and 1; 6 presets: 2 rows of 3.
        int loop = (int) Math.ceil(presetEntities.size() / 3f);

        for (int i = 0; i < loop; i++) {
            PresetRow presetRow = new PresetRow();
            // This clamps the end index for the last, partial row. With 7 presets and i = 2,
            // min(9, 7) = 7, so subList(6, 7) holds one preset.
            int maxItem = (i + 1) * 3 > presetEntities.size() ? presetEntities.size() : (i + 1) * 3;
            // addAll copies the element references into the row's own list, so later structural
            // changes to the category's list do not shift existing rows.
            presetRow.getPresets().addAll(presetEntities.subList(i * 3, maxItem));
            rows.add(presetRow);
        }

        return rows;
    }

}
