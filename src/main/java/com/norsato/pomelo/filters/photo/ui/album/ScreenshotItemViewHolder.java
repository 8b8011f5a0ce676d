/*
 * Binds one screenshot into a card sized from the image's aspect ratio, recomputed on every bind,
 * full or partial. Width stays at baseHeight unless the image is taller than maxAspectRatio
 * allows; then height is capped and width shrinks to keep the ratio. A full bind loads the bitmap
 * through Glide at the card's size, sets the path as transition name on card and image, and shows
 * the edited badge; a CHECK_CHANGE_TAG payload only refreshes the selection badges.
 */
package com.norsato.pomelo.filters.photo.ui.album;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.binding.ItemScreenshotBinding;
import com.norsato.pomelo.filters.photo.utils.CollectionUtils;
import com.norsato.pomelo.filters.photo.utils.DeviceUtils;
import com.norsato.pomelo.filters.photo.utils.GlideUtils;
import com.norsato.pomelo.filters.photo.utils.StatusBarUtil;
import com.norsato.pomelo.filters.photo.utils.ViewUtils;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.AdapterItem;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemViewHolder;
import com.renvozo.library.application.BaseApplication;

import java.util.List;

public class ScreenshotItemViewHolder extends ItemViewHolder<ImageEntity> implements ItemViewProvider {
  /**
   * Short side scaled by 95/375 and used as the default card width; a 1080 px side gives 273.
   */
  private static final int baseHeight = DeviceUtils.getScreenShortSideDefault() * 95 / 375;
  /**
   * Height cap: the card height of an image shaped like the full screen plus status bar; a 1920 px
   * long side, 80 px status bar and 1080 px short side give 2000 * 273 / 1080 = 505.
   */
  private static final int maxImageWidth = (DeviceUtils.getScreenLongSideDefault() + StatusBarUtil.getStatusBarHeight(
      BaseApplication.getApplication())) * baseHeight / DeviceUtils.getScreenShortSideDefault();
  /**
   * Extra root height beyond the card; a 1080 px short side gives 92.
   */
  private static final int extraWidth = DeviceUtils.getScreenShortSideDefault() * 32 / 375;
  /**
   * About 505 / 273 = 1.85 in that example; taller images get a narrower card.
   */
  private static final float maxAspectRatio = (float) maxImageWidth / baseHeight;

  private ItemScreenshotBinding binding = DataBindingUtil.bind(itemView);

  public ScreenshotItemViewHolder(Context context, ViewGroup parent) {
    super(context, parent, R.layout.item_screenshot);
  }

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
   * Mirrors selection from the presenter into the item; check icon and overlay appear only in
   * multi-select mode for selected positions.
   */
  private void updateBadges(boolean animate) {
    boolean isSelected = getAlbumPresenter().isSelected(getPosition());
    getItem().setSelected(isSelected);
    boolean checkVisible = false;
    if (getAlbumPresenter().isMultiSelectMode()) {
      checkVisible = true;
      binding.ivSelect.setVisibility(View.VISIBLE);
      binding.ivSelect.setVisibility(isSelected ? View.VISIBLE : View.GONE);
    } else {
      binding.ivSelect.setVisibility(View.GONE);
    }

    binding.overlay.setVisibility(checkVisible && isSelected ? View.VISIBLE : View.GONE);
  }

  /**
   * Assumes an AlbumPresenter adapter; any other adapter makes this cast throw ClassCastException.
   */
  private AlbumPresenter getAlbumPresenter() {
    return (AlbumPresenter) adapter;
  }

  @Override
  public void bindItem(int position,
                       AdapterItem<ImageEntity> item,
                       List<Object> payloads) {
    super.bindItem(position, item, payloads);
    ImageEntity imageEntity = item.getData();
    // Card height follows the image ratio but is capped; very tall images shrink the width instead
    float aspectRatio = (float) imageEntity.getHeight() / imageEntity.getWidth();
    // E.g. 1080x1920 gives 485, under the cap, width 273; 1080x2400 gives 606, capped to 505, and
    // ratio 2.22 exceeds 1.85, so width is 505 / 2.22 = 227.
    int cardHeight = (int) ((float) (imageEntity.getHeight() * baseHeight) / imageEntity.getWidth());
    int bitmapHeight = cardHeight >= maxImageWidth ? maxImageWidth : cardHeight;
    int cardWidth = aspectRatio > maxAspectRatio ? (int) (bitmapHeight / aspectRatio) : baseHeight;

    // Root height is the card height plus extraWidth.
    ViewUtils.setHeight(binding.getRoot(), bitmapHeight + extraWidth);
    ViewUtils.setHeight(binding.card, bitmapHeight);
    ViewUtils.setWidth(binding.card, cardWidth);
    if (CollectionUtils.isCollectionEmpty(payloads)) {
      GlideUtils.getRequestManager(context).asBitmap()
                .load(item.getData().getPath())
                .override(cardWidth, bitmapHeight)
                .into(binding.ivImg);
      binding.card.setTransitionName(item.getData().getPath());
      binding.ivImg.setTransitionName(item.getData().getPath());
      binding.ivEdited.setVisibility(item.getData().hasEdited() ? View.VISIBLE : View.GONE);

      updateBadges(false);
    } else if (payloads.contains(AlbumPresenter.CHECK_CHANGE_TAG)) {
      updateBadges(true);
    }
  }

  @Override
  public View getItemView() {
    // The card, which carries the same transition name as the image, is the view offered to
    // callers.
    return binding.card;
  }
}
