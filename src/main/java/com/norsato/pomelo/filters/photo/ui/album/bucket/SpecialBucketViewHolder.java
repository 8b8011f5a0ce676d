/*
 * Binds the full-width special buckets into item_special_bucket. It picks the icon and label by
 * the bucket's display name and switches the icon and text colour when the item is selected.
 */
package com.norsato.pomelo.filters.photo.ui.album.bucket;

import android.content.Context;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.binding.ItemSpecialBucketBinding;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.AdapterItem;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemViewHolder;
import com.nordadex.apm.trace.BlockTrace;

import java.util.List;

public class SpecialBucketViewHolder extends ItemViewHolder<Bucket> {
    private ItemSpecialBucketBinding binding;

    public SpecialBucketViewHolder(Context mContext, ViewGroup parent) {
        super(mContext, parent, R.layout.item_special_bucket);
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bindItem(int position, AdapterItem<Bucket> item, List<Object> payloads) {
        try {
            BlockTrace.enter(909);
            super.bindItem(position, item, payloads);
            // The display name is matched literally, while the label shown comes from string
            // resources. Any name other than "All Photos" or "Screenshots" falls through to the
            // edited icon and label.
            if ("All Photos".equals(item.getData().getDisplayName())) {
                binding.imageView.setImageResource(!item.isSelected() ? R.drawable.ic_allphotos_normal : R.drawable.ic_allphotos_active);
                binding.textView.setText(R.string.all_photos);
            } else if ("Screenshots".equals(item.getData().getDisplayName())) {
                binding.imageView.setImageResource(!item.isSelected() ? R.drawable.ic_bucket_screen_shots : R.drawable.ic_screenshot_active);
                binding.textView.setText(R.string.screen_shots);
            } else {
                binding.imageView.setImageResource(!item.isSelected() ? R.drawable.ic_bucket_edited : R.drawable.ic_edited_active);
                binding.textView.setText(R.string.edited);
            }
            // Selected text is pink, otherwise black, following the same flag that chose the icon
            // above.
            binding.textView.setTextColor(item.isSelected() ? 0xffff3a77 : 0xff000000);
        } finally {
            BlockTrace.exit(909);
        }
    }
}
