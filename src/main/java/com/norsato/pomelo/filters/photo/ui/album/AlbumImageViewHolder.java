/*
 * Binds one ImageEntity into a grid cell whose height is a third of the screen's short side. A
 * full bind, with no payloads, loads the thumbnail through Glide, sets the path as transition name
 * and shows the edited badge. A partial bind carrying AlbumPresenter.CHECK_CHANGE_TAG skips the
 * image load and only re-syncs selection, which is read from the adapter cast to AlbumPresenter.
 * With tracing on, the cell also overlays the image's size and MIME type.
 */
package com.norsato.pomelo.filters.photo.ui.album;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.binding.ItemImgBinding;
import com.norsato.pomelo.filters.photo.ui.imagestudio.ImageLoaderUtils;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectHelper;
import com.norsato.pomelo.filters.photo.ui.pro.SubscribePrefs;
import com.norsato.pomelo.filters.photo.utils.BitmapTransformUtils;
import com.norsato.pomelo.filters.photo.utils.CollectionUtils;
import com.norsato.pomelo.filters.photo.utils.DeviceUtils;
import com.norsato.pomelo.filters.photo.utils.GlideUtils;
import com.norsato.pomelo.filters.photo.utils.ViewUtils;
import com.norsato.pomelo.filters.photo.utils.network.SystemInfoUtils;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.AdapterItem;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemViewHolder;

import java.util.List;

public class AlbumImageViewHolder extends ItemViewHolder<ImageEntity> implements ItemViewProvider {
  /**
   * Computed once at class load; integer division drops the remainder, so a 1080 px short side
   * gives 360 and 1000 gives 333.
   */
  private static final int thumbnailSize = DeviceUtils.getScreenShortSideDefault() / 3;

  /**
   * Field initializers run after the super constructor has inflated item_img, so itemView already
   * exists here.
   */
  private ItemImgBinding binding = DataBindingUtil.bind(itemView);

  public AlbumImageViewHolder(Context context, ViewGroup parent) {
    super(context, parent, R.layout.item_img);
    ViewUtils.setHeight(binding.getRoot(), thumbnailSize);
  }

  /**
   * Pressed scales the image to 90 percent, released back to full size; the early return keeps a
   * repeat call from restarting a running animation, and a pending one is cancelled so the last
   * call wins.
   */
  private void animateScale(boolean isPressed, boolean animate) {
    final float target = isPressed ? 0.9f : 1f;
    if (binding.ivImg.getScaleX() == target) {
      return;
    }
    binding.ivImg.animate().cancel();
    if (animate) {
      binding.ivImg.animate()
                             .scaleX(target)
                             .scaleY(target)
                             .setDuration(150)
                             .start();
    } else {
      binding.ivImg.setScaleX(target);
      binding.ivImg.setScaleY(target);
    }
  }

  /**
   * Copies the adapter's selection state into the item. The check icon and mask show only in
   * multi-select mode and only when this position is selected.
   */
  private void updateSelection(boolean animate) {
    boolean isSelected = getAlbumPresenter().isSelected(getPosition());
    getItem().setSelected(isSelected);
    boolean checkVisible = false;
    if (getAlbumPresenter().isMultiSelectMode()) {
      checkVisible = true;
      ImageEntity imageEntity = getItem().getData();
      // Subscribers always get the plain check icon; others get the pro variant when EffectHelper
      // flags the image's effect list.
      if (SubscribePrefs.isEnabled()) {
        binding.ivSelect.setImageResource(R.drawable.icon_image_select);
      } else {
        boolean isProEntity = EffectHelper.shouldShowEffectTip(imageEntity.getImageEditEffect().getEffectEntityList());
        binding.ivSelect.setImageResource(isProEntity
                                                    ? R.drawable.icon_select_pro : R.drawable.icon_image_select);
      }
      binding.ivSelect.setVisibility(View.VISIBLE);
      binding.ivSelect.setVisibility(isSelected ? View.VISIBLE : View.GONE);
    } else {
      binding.ivSelect.setVisibility(View.GONE);
    }

    binding.vMask.setVisibility(checkVisible && isSelected ? View.VISIBLE : View.GONE);
  }

  /**
   * Assumes the owning adapter is an AlbumPresenter; any other adapter makes this cast throw
   * ClassCastException.
   */
  private AlbumPresenter getAlbumPresenter() {
    return (AlbumPresenter) adapter;
  }

  @Override
  public void bindItem(int position,
                       AdapterItem<ImageEntity> item,
                       List<Object> payloads) {
    super.bindItem(position, item, payloads);
    if (SystemInfoUtils.isTraceEnabled()) {
      // Shows the image size and type on top of the thumbnail
      binding.roundTextView.setVisibility(View.VISIBLE);
      int[] wh = com.renvozo.library.util.bitmap.BitmapUtils.getImageSize(item.getData().getNonNullOriEditPath());
      binding.roundTextView.setText(wh[0] + "x" + wh[1] + "\n" + BitmapTransformUtils.getImageMimeType(item.getData().getNonNullOriEditPath()));
    }
    // Empty or null payloads mean a full bind; a payload without CHECK_CHANGE_TAG leaves the cell
    // as the base bind left it.
    if (CollectionUtils.isCollectionEmpty(payloads)) {
      GlideUtils.getRequestManager(context).asBitmap()
                .load(item.getData().getPath())
                .transition(com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions.withCrossFade(200))
                .apply(ImageLoaderUtils.thumbnailOptions.override(ImageLoaderUtils.getThumbnailSize(item.getData())))
                .into(binding.ivImg);
      // The path as transition name lets a shared-element transition match this view to its image.
      binding.ivImg.setTransitionName(item.getData().getPath());
      // The badge shows for an applied effect or an eliminate edit.
      boolean hasEdit = item.getData().hasEffect() || item.getData().hasEliminateEdited();
      binding.ivEdited.setVisibility(hasEdit ? View.VISIBLE : View.GONE);

      updateSelection(false);
    } else if (payloads.contains(AlbumPresenter.CHECK_CHANGE_TAG)) {
      updateSelection(true);
    }
  }

  @Override
  public View getItemView() {
    // The image view, not the whole cell, is what this holder offers.
    return binding.ivImg;
  }
}
