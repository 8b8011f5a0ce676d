/*
 * Binds one color-strip cell. The item's data is a color index from 0 to 7. It selects the icon
 * from HslColors.iconResIds and is also the key into the adapter's checked flags, which show or
 * hide the indicator view.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.hsl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.binding.ItemHslColorBinding;

import com.norsato.pomelo.filters.photo.utils.widget.adapter.AdapterItem;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemViewHolder;
import com.nordadex.apm.trace.BlockTrace;

import java.util.List;

public class HslColorViewHolder extends ItemViewHolder<Integer> {
    private ItemHslColorBinding binding;

    public HslColorViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_hsl_color);
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bindItem(int position, AdapterItem<Integer> item, List<Object> payloads) {
        try {
            BlockTrace.begin(3696);
            super.bindItem(position, item, payloads);
            HslColorAdapter adapter = (HslColorAdapter) getAdapter();
            // Data outside 0 to 7 throws ArrayIndexOutOfBoundsException here; setupViews only ever
            // adds the indices 0 through 7.
            int resId = HslColors.iconResIds[item.getData()];
            binding.image.setImageResource(resId);
            // The indicator shows while the color has an effective adjustment, as recorded through
            // setChecked; GONE rather than INVISIBLE also frees the indicator's layout space.
            if (adapter.isChecked(getItem().getData())) {
                binding.vIndicator.setVisibility(View.VISIBLE);
            } else {
                binding.vIndicator.setVisibility(View.GONE);
            }
        } finally {
            BlockTrace.end(3696);
        }
    }
}
