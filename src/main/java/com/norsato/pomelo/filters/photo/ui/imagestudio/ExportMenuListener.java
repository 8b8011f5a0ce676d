/*
 * Turns the actions of the album long-press dialog, opened from the studio's export entry, into
 * exports of the image being edited. onEdit shows a bottom sheet of three share targets, which two
 * EffectHelper checks on the current effect list enable or disable together. onDelete, onShare and
 * the start*Export methods log an "editphoto_export_sel" event with a selection tag, then ask the
 * view model to export the image and hand the exported entity to a callback. The start* launchers
 * put an entity under the "imageEntity" extra, openImageLocation passes its path to
 * ShareUtils.shareImage, and the dispatch* methods are the public entry points to these private
 * ones.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio;

import android.content.Intent;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.analysis.AnalyticsManager;
import com.norsato.pomelo.filters.photo.ui.album.AlbumLongPressDialog;
import com.norsato.pomelo.filters.photo.ui.album.ImageEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectHelper;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.ImageEditEffect;
import com.norsato.pomelo.filters.photo.ui.share.instagramShare.InstagramShareActivity;
import com.norsato.pomelo.filters.photo.ui.share.instagramStory.InstagramStoryActivity;
import com.norsato.pomelo.filters.photo.ui.share.saveCopy.SaveCopyActivity;
import com.norsato.pomelo.filters.photo.ui.share.widget.BottomSheet;
import com.norsato.pomelo.filters.photo.ui.upload.UploadActivity;
import com.norsato.pomelo.filters.photo.utils.ActivityStackManager;
import com.norsato.pomelo.filters.photo.utils.ShareUtils;

import java.util.ArrayList;

class ExportMenuListener implements AlbumLongPressDialog.ActionListener {
  /**
   * The studio supplies the view model that every export goes through, and it is the context for
   * most launches.
   */
  final ImageStudioActivity activity;

  ExportMenuListener(ImageStudioActivity activity) {
    this.activity = activity;
  }

  public void dispatchUpload(ImageEntity p) {  startUpload(p);  }

  /**
   * The pro, filter and cancel actions do nothing from this menu.
   */
  @Override
  public void onPro() {

  }

  public void dispatchInstagramShare(ImageEntity p) {  startInstagramShare(p);  }

  public void dispatchInstagramExport(int p) {  startInstagramExport(p);  }

  @Override
  public void onFilter() {

  }

  public void dispatchInstagramStory(ImageEntity p) {  startInstagramStory(p);  }

  @Override
  public void onCancel() {

  }

  @Override
  public void onEdit() {
    // Nothing is shown without a current image, because the effect lookups below read from it.
    if (activity.viewModel.getImageEntity() == null) {
      return;
    }
    ImageEditEffect effect = activity.viewModel.getImageEntity().getImageEditEffect();
    // True only when the effect list neither calls for the effect tip nor reports a filter as
    // available; this one flag covers all three items.
    boolean enabled = !EffectHelper.shouldShowEffectTip(effect.getEffectEntityList())
            && !EffectHelper.isFilterAvailable(effect.getEffectEntityList());
    // Each item gets its icon drawable, a listener constructed with this object, and the shared
    // flag.
    BottomSheet
            .create(activity)
            .addStyledItemEnabled("Instagram", new BottomSheet.ItemStyle(com.renvozo.library.util.res.ResourceUtils.getDrawable(R.drawable.ic_share_to_ins)), new ShareSelectListener(this), enabled)
            .addStyledItemEnabled("Instagram Story", new BottomSheet.ItemStyle(com.renvozo.library.util.res.ResourceUtils.getDrawable(R.drawable.ic_share_to_story)), new InstagramStoryItemListener(this), enabled)
            .addStyledItemEnabled("Export to Other Apps", new BottomSheet.ItemStyle(com.renvozo.library.util.res.ResourceUtils.getDrawable(R.drawable.ic_share_more)), new OtherAppsItemListener(this), enabled)
            .show();
  }

  public void dispatchInstagramStoryExport(int p) {  startInstagramStoryExport(p);  }

  public void dispatchOpenLocation(ImageEntity p) {  openImageLocation(p);  }

  /**
   * Nothing is deleted here: the image is exported, the result goes to an UploadExportCallback,
   * and the selection is logged as save_to_publish.
   */
  @Override
  public void onDelete() {
    AnalyticsManager.logEventWithParam("editphoto_export_sel", "sel", "save_to_publish");
    activity.viewModel.exportImage(new UploadExportCallback(this));
  }

  @Override
  public void onShare() {
    AnalyticsManager.logEventWithParam("editphoto_export_sel", "sel", "save_copy");
    // SaveCopyActivity takes a list, so the single exported entity is wrapped in one, and the
    // screen is started from the activity that ActivityStackManager reports as current when the
    // export delivers.
    activity.viewModel.exportImage(entity -> {
      ArrayList<ImageEntity> list = new ArrayList<>();
      list.add(entity);
      SaveCopyActivity.start(ActivityStackManager.getCurrentActivity(), list);
    });
  }

  private void startUpload(ImageEntity p) {
    Intent intent = new Intent();
    // The class component takes its package from the current activity, while the studio itself
    // starts the intent.
    intent.setClass(ActivityStackManager.getCurrentActivity(), UploadActivity.class);
    intent.putExtra("imageEntity", p);
    activity.startActivity(intent);
  }

  private void startInstagramShare(ImageEntity p) {
    Intent intent = new Intent();
    intent.setClass(activity, InstagramShareActivity.class);
    intent.putExtra("imageEntity", p);
    activity.startActivity(intent);
  }

  private void startInstagramExport(int code) {
    AnalyticsManager.logEventWithParam("editphoto_export_sel", "sel", "instagram");
    activity.viewModel.exportImage(new InstagramShareExportCallback(this));
  }

  private void startInstagramStory(ImageEntity p) {
    Intent intent = new Intent();
    intent.setClass(activity, InstagramStoryActivity.class);
    intent.putExtra("imageEntity", p);
    activity.startActivity(intent);
  }

  private void startInstagramStoryExport(int code) {
    AnalyticsManager.logEventWithParam("editphoto_export_sel", "sel", "instagram_story");
    activity.viewModel.exportImage(new InstagramStoryExportCallback(this));
  }

  /**
   * Shares the image's file path through ShareUtils; p must be non-null because getPath is called
   * on it.
   */
  private void openImageLocation(ImageEntity p) {
    ShareUtils.shareImage(activity, p.getPath());
  }

  private void startOtherExport(int code) {
    AnalyticsManager.logEventWithParam("editphoto_export_sel", "sel", "export_other");
    activity.viewModel.exportImage(new ImageEntityCallbackAdapter(this));
  }

  public void dispatchOtherExport(int p) {  startOtherExport(p);  }

}
