/*
 * Draws one bucket in the horizontal album strip. Each cell's width is set to a size computed
 * once, when the class loads, from the screen's short side. On a full bind, where payloads is
 * empty, the bucket's first image is loaded through Glide and shown in three image views. On every
 * bind, including partial binds that carry payloads, the name label is restyled for the selected
 * or unselected state and given the bucket's display name.
 */
package com.norsato.pomelo.filters.photo.ui.album.morephoto;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.binding.ItemMoreAlbumBinding;
import com.norsato.pomelo.filters.photo.ui.album.bucket.Bucket;
import com.norsato.pomelo.filters.photo.ui.imagestudio.ImageLoaderUtils;
import com.norsato.pomelo.filters.photo.utils.CollectionUtils;
import com.norsato.pomelo.filters.photo.utils.DeviceUtils;
import com.norsato.pomelo.filters.photo.utils.GlideUtils;
import com.norsato.pomelo.filters.photo.utils.ViewUtils;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.AdapterItem;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemViewHolder;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.nordadex.apm.core.trace.MethodTracer;

import java.util.List;

public class MoreAlbumViewHolder extends ItemViewHolder<Bucket> {
    private static final int thumbnailSize;

    static {
        try {
            MethodTracer.enter(1214);
            // The multiplication comes before the division so integer precision is kept. A 750 px
            // short side gives 98 * 750 / 375 = 196 px, and a 1080 px short side gives 105840 /
            // 375 = 282 px after truncation.
            thumbnailSize = 98 * DeviceUtils.getScreenShortSideDefault() / 375;
        } finally {
            MethodTracer.exit(1214);
        }
    }

    private ItemMoreAlbumBinding binding;

    public MoreAlbumViewHolder(Context context, ViewGroup parent){
        super(context, parent, R.layout.item_more_album);
        // Binds to the itemView that the super constructor inflated from item_more_album, which is
        // the layout that provides iv1, iv2, iv3 and roundTextView.
        binding = DataBindingUtil.bind(itemView);
        ViewUtils.setWidth(itemView, thumbnailSize);
    }

    @Override
    public void bindItem(int position, AdapterItem<Bucket> adapterItem, List<Object> payloads) {
        try {
            MethodTracer.enter(1212);
            super.bindItem(position, adapterItem, payloads);

            Bucket bucket = adapterItem.getData();

            // 全量绑定时用 Glide 加载封面图片
            if (CollectionUtils.isCollectionEmpty(payloads) && !bucket.getImages().isEmpty() && bucket.getImages().size() > 0) {
                // Runs only on a full bind, so a refresh that carries only a selection change does
                // not restart the image load. For a bucket with no images, this method sets no
                // drawable.
                GlideUtils.getRequestManager(context).load(bucket.getImages().get(0).getPath()).apply(ImageLoaderUtils.thumbnailOptions).into(new ImageViewTarget<Drawable>(binding.iv1){
                    // Overriding setResource lets one ImageViewTarget, built on iv1, push the same
                    // drawable to iv2 and iv3 as well. When Glide clears the target it passes null
                    // here, and that null reaches all three views.
                    @Override
                    protected void setResource(@Nullable Drawable resource) {
                        try {
                            MethodTracer.enter(1193);
                            applyDrawable(resource);
                        } finally {
                            MethodTracer.exit(1193);
                        }
                    }

                    protected void applyDrawable(@Nullable Drawable drawable){
                        try {
                            MethodTracer.enter(1192);
                            // 三个 CircleImage 显示同一张图片
                            binding.iv1.setImageDrawable(drawable);
                            binding.iv2.setImageDrawable(drawable);
                            binding.iv3.setImageDrawable(drawable);
                        } finally {
                            MethodTracer.exit(1192);
                        }
                    }
                });
            }

            // Both branches set the background, the text color and the typeface because views are
            // recycled. If only the selected look were applied, it would stay on later items that
            // are not selected.
            if (adapterItem.isSelected()) {
                binding.roundTextView.getDelegate().setBackgroundColor(0x20F25C7F);
                binding.roundTextView.setTextColor(0xFFF25C7F);
                binding.roundTextView.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                binding.roundTextView.getDelegate().setBackgroundColor(Color.TRANSPARENT);
                binding.roundTextView.setTextColor(Color.BLACK);
                binding.roundTextView.setTypeface(Typeface.DEFAULT);
            }

            binding.roundTextView.setText(adapterItem.getData().getDisplayName());
        } finally {
            MethodTracer.exit(1212);
        }
    }
}
