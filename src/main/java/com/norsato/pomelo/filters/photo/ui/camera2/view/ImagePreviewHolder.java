/*
 * Holds one image in the preview list, sized from a fixed width taken from the screen's short side
 * while keeping the image's aspect ratio. The last position shows the fragment's placeholder
 * drawable and carries LAST_TAG, which the fragment's enter animation searches for. Every other
 * position loads its file through Glide.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.view;

import android.content.Context;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.binding.ItemImagePreviewBinding;
import com.norsato.pomelo.filters.photo.ui.album.ImageEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.ImageLoaderUtils;
import com.norsato.pomelo.filters.photo.utils.DeviceUtils;
import com.norsato.pomelo.filters.photo.utils.GlideUtils;
import com.norsato.pomelo.filters.photo.utils.ViewUtils;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.AdapterItem;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemViewHolder;
import com.nordadex.apm.trace.BlockTrace;

import java.util.List;

public class ImagePreviewHolder extends ItemViewHolder<ImageEntity> {
    private ItemImagePreviewBinding binding;
    /**
     * Marks the view of the last item; other positions clear it because holders are reused.
     */
    public static final String LAST_TAG = "last";
    /**
     * Screen short side minus 50 dp, computed once when the class loads; e.g. a 1080 px short side
     * at 3x density gives 1080 - 150 = 930 px.
     */
    public static final int itemWidth;

    static {
        try {
            BlockTrace.begin(1849);
            // 图片宽度
            itemWidth = DeviceUtils.getScreenShortSideDefault() - DeviceUtils.dpToPx(50.0F);
        } finally {
            BlockTrace.end(1849);
        }
    }

    public ImagePreviewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_image_preview);
        binding = DataBindingUtil.bind(itemView);

        // The outer ratio layout is 16 dp wider than the image width.
        ViewUtils.setWidth(binding.ratioLayout, itemWidth + DeviceUtils.dpToPx(16.0F));
        binding.circleImageView.setClickable(true);
    }

    @Override
    public void bindItem(int position, AdapterItem<ImageEntity> item, List<Object> payloads) {
        try {
            BlockTrace.begin(1848);
            super.bindItem(position, item, payloads);
            float aspectRatio = item.getData().getAspectRatio();
            // The test !(x > 0) also catches NaN, so zero, negative and NaN ratios all fall back
            // to square.
            if (!(aspectRatio > 0)) {
                aspectRatio = 1f;
            }
            // The ratio is width over height. Below 1 the width is fixed, e.g. 930 at 0.75 gives
            // height 1240; otherwise the height is fixed, e.g. 930 at 1.5 gives width 1395.
            if (aspectRatio < 1) {
                ViewUtils.setHeight(binding.aspectLayout, Math.round(itemWidth / aspectRatio));
                ViewUtils.setWidth(binding.aspectLayout, itemWidth);
            } else {
                ViewUtils.setHeight(binding.aspectLayout, itemWidth);
                ViewUtils.setWidth(binding.aspectLayout, Math.round(itemWidth * aspectRatio));
            }
            binding.aspectLayout.setAspectScale(aspectRatio);

            // Only the last position gets the placeholder and the tag; the cast requires this
            // holder to sit in a PreviewAdapter.
            if (position == getAdapter().getItemCount() - 1) {
                ImagePreviewFragment.PreviewAdapter previewAdapter = (ImagePreviewFragment.PreviewAdapter) getAdapter();
                binding.circleImageView.setImageDrawable(previewAdapter.getPlaceholderDrawable());
                binding.aspectLayout.setTag(LAST_TAG);
            } else {
                // Cleared because a reused holder may have shown the last item before.
                binding.aspectLayout.setTag(null);
                // override with a single size sets both target dimensions to itemWidth.
                GlideUtils.getRequestManager(context)
                        .asBitmap()
                        .load(item.getData().getPath())
                        .apply(ImageLoaderUtils.getDefaultOptions()
                                .override(itemWidth))
                        .into(binding.circleImageView);
            }
        } finally {
            BlockTrace.end(1848);
        }
    }
}
