/*
 * View holder for one preset type entry, built on the item_preset_type layout; each bind shows the
 * type's name in bold black when it is the adapter's selected data and in regular gray otherwise.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.binding.PresetTypeItemBinding;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.AdapterItem;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemViewHolder;

import java.util.List;

public class PresetTypeAdapter extends ItemViewHolder<PresetType> {
    private PresetTypeItemBinding binding;

    public PresetTypeAdapter(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_preset_type);
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bindItem(int position, AdapterItem<PresetType> item, List<Object> payloads) {
        try {
            com.nordadex.apm.trace.BlockTrace.exitMethod(3200);
            super.bindItem(position, item, payloads);
            // Selection is compared by reference, so an equal but distinct PresetType object is
            // shown as unselected.
            if (getAdapter().getSelectedData() == item.getData()) {
                binding.textView.setTypeface(Typeface.DEFAULT_BOLD);
                binding.textView.setTextColor(Color.BLACK);
            } else {
                // Both branches set typeface and color, so a reused holder does not keep the style
                // of the item it showed before.
                binding.textView.setTypeface(Typeface.DEFAULT);
                binding.textView.setTextColor(0xff8a8a8a);
            }
            binding.textView.setText(item.getData().getName());
        } finally {
            com.nordadex.apm.trace.BlockTrace.enterMethod(3200);
        }
    }
}
