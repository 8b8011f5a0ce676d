/*
 * Binds one ordinary album bucket into item_bucket. It shows a cover thumbnail from the bucket's
 * first image, the name, the photo count, and a selected or unselected style.
 */
package com.norsato.pomelo.filters.photo.ui.album.bucket;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.binding.ItemBucketBinding;
import com.norsato.pomelo.filters.photo.utils.CollectionUtils;
import com.norsato.pomelo.filters.photo.utils.GlideUtils;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.AdapterItem;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemViewHolder;
import com.nordadex.apm.trace.BlockTrace;

import java.util.List;

public class BucketViewHolder extends ItemViewHolder<Bucket> {
    private ItemBucketBinding binding;

    public BucketViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_bucket);
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bindItem(int position, AdapterItem<Bucket> adapterItem, List<Object> payloads) {
        try {
            BlockTrace.enter(907);
            super.bindItem(position, adapterItem, payloads);
            // A non-empty payload list marks a partial rebind. The Glide load runs only on a full
            // bind, while name, count and colours are refreshed on every bind.
            if (CollectionUtils.isCollectionEmpty(payloads)) {
                //默认使用第一张图片显示
                if (!CollectionUtils.isCollectionEmpty(adapterItem.getData().getImages())) {
                    GlideUtils.getRequestManager(context).asBitmap().load(adapterItem.getData().getImages().get(0).getNonNullOriEditPath()).into(binding.imageView);
                }
            }
            binding.tvName.setText(adapterItem.getData().getDisplayName());
            // The text is getCount's number followed directly by the bucket_photos string, so any
            // space between them has to come from that string.
            binding.tvNum.setText(adapterItem.getData().getCount() + context.getString(R.string.bucket_photos));
            // Selected shows pink name and count text plus the indicator view. Unselected restores
            // dark and grey text and hides the indicator.
            if (adapterItem.isSelected()) {
                binding.tvName.setTextColor(0xffff3a77);
                binding.tvNum.setTextColor(0xffff3a77);
                binding.view.setVisibility(View.VISIBLE);
            } else {
                binding.tvName.setTextColor(0xff262626);
                binding.tvNum.setTextColor(0xff808080);
                binding.view.setVisibility(View.GONE);
            }
        } finally {
            BlockTrace.exit(907);
        }
    }
}
