/*
 * Binds a FilterEntity to a list cell. Each bind sets the name and its selection colour, shapes
 * the thumbnail from the layout manager's item type at that position, and may render a new
 * thumbnail. Rendering runs on the FilterBitmapProcessor's render thread against its current
 * source texture. The resulting bitmap is handed back to the main thread, where it is shown only
 * if the texture is unchanged and the holder is still bound to the same item. currentItem and
 * currentGlSource record the last render request, so rebinding the same item on the same texture
 * skips rendering.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.binding.ItemFilterBinding;
import com.norsato.pomelo.filters.photo.ui.imagestudio.opengl.FilterBitmapProcessor;
import com.norsato.pomelo.filters.photo.utils.DeviceUtils;
import com.norsato.pomelo.filters.photo.utils.MainThreadUtils;
import com.norsato.pomelo.filters.photo.utils.opengl.FboEntity;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.AdapterItem;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemViewHolder;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;

import java.util.List;

/**
 * 描述：滤镜列表HolderView
 */
public class FilterItemViewHolder extends ItemViewHolder<FilterEntity> {

    private ItemFilterBinding binding;

    /**
     * Together with currentItem, identifies the last render request by identity. Both null means
     * nothing is tracked.
     */
    private FboEntity currentGlSource;

    private FilterEntity currentItem;

    public FilterItemViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_filter);
        binding = DataBindingUtil.bind(itemView);
    }

    /**
     * A null payload list is a full bind. A list containing imageChangePayload marks an image
     * change, which forces a render even for an already tracked item and texture. Other payloads
     * only refresh shape and name.
     */
    @Override
    public void bindItem(int position, AdapterItem<FilterEntity> adapterItem, List<Object> payloads) {
        super.bindItem(position, adapterItem, payloads);

        if (payloads == null || payloads.contains(FilterPanelController.imageChangePayload)) {
            bindFilter(adapterItem.getData(), payloads != null);
        }
        bindShape(position);

        // Opaque dark grey when selected, mid grey otherwise.
        binding.nameText.setTextColor(adapterItem.isSelected() ? 0xFF262626 : 0xFF808080);
        binding.nameText.setText(adapterItem.getData().getName());
    }

    /**
     * Types other than 0, 1, 16 and 17 change nothing, so a recycled holder keeps its previous
     * shape. The layout params are edited in place: addRule with 1 sets a rule and with 0 clears
     * it.
     */
    private void bindShape(int position) {
        FilterPanelController controller = (FilterPanelController) getAdapter();

        int shape = controller.getLayoutManager().getItemType(position);
        RatioRelativeLayout.LayoutParams contentParams= (RatioRelativeLayout.LayoutParams)binding.thumbView.getLayoutParams();

        switch (shape) {
            case 17:
                // full circle
                binding.thumbView.setIsFullCircle(true);
                binding.iconView.setImageResource(R.drawable.circle_dbdbdb);
                contentParams.addRule(RelativeLayout.CENTER_IN_PARENT,1);
                contentParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,0);
                break;
            case 1:
                // left half circle
                binding.thumbView.setIsFullCircle(false);
                // A 35dp corner radius converted to pixels for this device.
                binding.thumbView.setRoundRadius(DeviceUtils.dpToPx(35));
                binding.thumbView.setCornerRounding(true,true,false,false);
                binding.iconView.setImageResource(R.drawable.half_circle_left_dbdbdb);
                contentParams.addRule(RelativeLayout.CENTER_IN_PARENT,0);
                contentParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,0);
                break;
            case 0:
                // rectangle
                binding.thumbView.setIsFullCircle(false);
                binding.thumbView.setRoundRadius(0);
                binding.thumbView.setCornerRounding(false,false,false,false);
                binding.iconView.setImageResource(R.drawable.rect_dbdbdb);
                contentParams.addRule(RelativeLayout.CENTER_IN_PARENT,1);
                contentParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,0);
                break;
            case 16:
                // right half circle
                binding.thumbView.setIsFullCircle(false);
                binding.thumbView.setRoundRadius(DeviceUtils.dpToPx(35));
                binding.thumbView.setCornerRounding(false,false,true,true);
                binding.iconView.setImageResource(R.drawable.half_circle_right_dbdbdb);
                contentParams.addRule(RelativeLayout.CENTER_IN_PARENT,0);
                contentParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,1);
                break;
            default:
                break;
        }

    }

    /**
     * Skips work only when the same item on the same texture is tracked and this is not a payload
     * bind.
     */
    private void bindFilter(FilterEntity item, boolean imageChanged) {
        FilterPanelController controller = (FilterPanelController) getAdapter();
        FilterBitmapProcessor processor = controller.getRenderer();
        FboEntity glSource = processor.getSourceTexture();
        if (isSameSource(item, glSource) && !imageChanged) {
            //不改变src对应绘制
            return;
        }
        // Stops any fade and blanks the thumbnail so a recycled holder never shows the previous
        // item's image.
        binding.thumbView.animate().cancel();
        binding.thumbView.setImageResource(0);
        // Unusable items stay blank, and the tracking is left as it was.
        if (!item.isUsable()) {
            return;
        }
        // While the controller reports an image change, tracking is cleared and nothing is
        // rendered, so the next bind renders again.
        if (controller.isImageChanged()) {
            setCurrentSource(null, null);
            return;
        }
        // Recorded before posting so that binds arriving meanwhile see the request as in flight.
        setCurrentSource(item, glSource);
        processor.postToRenderThread(() -> {
            loadBitmap(glSource, processor, item);
        });
    }

    private void loadBitmap(FboEntity glSource, FilterBitmapProcessor processor, FilterEntity item) {
        // The texture may have been replaced while the task waited in the queue; drop the stale
        // request and clear the tracking on the main thread if it still refers to this request.
        if (glSource != processor.getSourceTexture()) {
            // Tracking fields are read and written on the main thread, so the stale-request check
            // is posted there.
            MainThreadUtils.runOnMainThread(() -> {
                if (isSameSource(item, glSource)) {
                    setCurrentSource(null, null);
                }
            });
            return;
        }
        Bitmap bitmap = processor.renderFilter(item);
        // If the bitmap is unavailable, nothing is posted and the tracking stays, so the same item
        // and texture are not retried until a payload bind or a new texture.
        if (com.renvozo.library.util.bitmap.BitmapUtils.isAvailable(bitmap)) {
            MainThreadUtils.runOnMainThread(() -> onBitmapLoaded(glSource, processor, item, bitmap));
        }
    }

    private void onBitmapLoaded(FboEntity glSource, FilterBitmapProcessor processor, FilterEntity item, Bitmap bitmap) {
        // The texture can change between rendering and delivery; clearing the tracking lets the
        // next bind render again.
        if (glSource != processor.getSourceTexture()) {
            setCurrentSource(null, null);
            return;
        }
        // Recycling may have rebound the holder to another item, so identity is checked before
        // showing.
        if (getItem().getData() == item) {
            showBitmap(bitmap);
        }
    }

    private void setCurrentSource(FilterEntity currentItem, FboEntity currentGlSource) {
        this.currentGlSource = currentGlSource;
        this.currentItem = currentItem;
    }

    private boolean isSameSource(FilterEntity item, FboEntity source) {
        return currentItem == item && source == currentGlSource;
    }

    private void showBitmap(Bitmap bitmap) {
        // Fades the thumbnail in from transparent over 150 ms.
        binding.thumbView.setAlpha(0);
        binding.thumbView.setImageBitmap(bitmap);
        binding.thumbView.animate().alpha(1).setDuration(150).start();
    }
}
