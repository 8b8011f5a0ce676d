/*
 * View holder for the fixed Original entry of the makeup style strip, whose data is an Integer,
 * not a style entity. Each bind draws the original-look icon, hides the pro badge, colors the
 * label by whether this item is the adapter's selected data, and sets the text to Original. A tap
 * reports the item through MakeupStyleAdapter.dispatchSelect.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.makeup;

import androidx.databinding.DataBindingUtil;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.binding.ItemMakeupStyleBinding;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.AdapterItem;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemViewHolder;

import java.util.List;

public class MakeupOriginalViewHolder extends ItemViewHolder<Integer> implements
        View.OnClickListener {

    private ItemMakeupStyleBinding binding;

    public MakeupOriginalViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_makeup_style);
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bindItem(int position, AdapterItem<Integer> rawItem,
            List<Object> payloads) {
        super.bindItem(position, rawItem, payloads);
        binding.zoomLayout.setOnClickListener(this);
        binding.circleImage.setImageDrawable(
                androidx.core.content.ContextCompat.getDrawable(context, R.drawable.icon_looks_original));
        binding.tvProBadge.setVisibility(View.GONE);
        // The selected state uses pink text (0xFFF25C7F) on the same pink at alpha 0x1A, which is
        // 26/255, about 10 %; the unselected state uses grey text on a near-white background.
        if (getAdapter().getSelectedData() == rawItem.getData()) {
            binding.tvName.getDelegate().setBackgroundColor(0x1AF25C7F);
            binding.tvName.setTextColor(0xFFF25C7F);
        }
        else {
            binding.tvName.getDelegate().setBackgroundColor(0xfffafafa);
            binding.tvName.setTextColor(0xff8a8a8a);
        }
        binding.tvName.setText("Original");
    }

    @Override
    public void onClick(View v) {
        if (v == binding.zoomLayout) {
            ((MakeupStyleAdapter) getAdapter()).dispatchSelect(getItem().getData());
        }
    }
}
