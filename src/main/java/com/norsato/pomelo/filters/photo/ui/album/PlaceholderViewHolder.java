/*
 * Fixed-height cell with no content of its own: the constructor binds item_place_holder and sets
 * the root height, and bindItem adds nothing to the base bind.
 */
package com.norsato.pomelo.filters.photo.ui.album;

import android.content.Context;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.binding.ItemPlaceHolderBinding;
import com.norsato.pomelo.filters.photo.utils.DeviceUtils;
import com.norsato.pomelo.filters.photo.utils.ViewUtils;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.AdapterItem;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemViewHolder;

import java.util.List;

public class PlaceholderViewHolder extends ItemViewHolder<Object> {
    ItemPlaceHolderBinding binding;

    /**
     * Scales 98 px from a 667 px reference long side to the device, e.g. 1334 gives 196;
     * multiplying before dividing keeps integer precision.
     */
    private static final int placeholderSize = (DeviceUtils.getScreenLongSideDefault() * 98 / 667);

    public PlaceholderViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_place_holder);

        binding = DataBindingUtil.bind(itemView);
        ViewUtils.setHeight(binding.getRoot(), placeholderSize);
    }


    @Override
    public void bindItem(int position, AdapterItem<Object> item, List<Object> payloads) {
        super.bindItem(position, item, payloads);
    }

}
