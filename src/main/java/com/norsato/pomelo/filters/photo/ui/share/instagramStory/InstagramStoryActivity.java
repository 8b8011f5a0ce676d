/*
 * Shows one edited image in two story layouts, lets the user pick hash tags, then sends the image
 * to Instagram Stories and copies the picked tags. The layout value, image, blurred backdrop and
 * tag list live in ShareViewModel and reach the screen through the observer classes. Sharing takes
 * one of two paths: the normal layout copies the file on an executor, the clip layout asks the
 * view model to compose and reports back through ActivityExportListener; both end in
 * shareToInstagram.
 */
package com.norsato.pomelo.filters.photo.ui.share.instagramStory;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.analysis.AnalyticsManager;
import com.norsato.pomelo.filters.photo.base.BaseActivity;
import com.norsato.pomelo.filters.photo.binding.ActivityInstagramStoryBinding;
import com.norsato.pomelo.filters.photo.db.table.HashTagEntity;
import com.norsato.pomelo.filters.photo.ui.album.ImageEntity;
import com.norsato.pomelo.filters.photo.ui.album.ImageRepository;
import com.norsato.pomelo.filters.photo.ui.imagestudio.ImageEffectUtils;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEnum;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectHelper;
import com.norsato.pomelo.filters.photo.ui.share.hashTagManage.HashTagActivity;
import com.norsato.pomelo.filters.photo.ui.share.instagramShare.HashTagSelectAdapter;
import com.norsato.pomelo.filters.photo.utils.AppStoragePaths;
import com.norsato.pomelo.filters.photo.utils.BitmapUtils;
import com.norsato.pomelo.filters.photo.utils.ClipboardUtils;
import com.norsato.pomelo.filters.photo.utils.GlideUtils;
import com.norsato.pomelo.filters.photo.utils.MainThreadUtils;
import com.norsato.pomelo.filters.photo.utils.MathUtils;
import com.norsato.pomelo.filters.photo.utils.PriorityExecutors;
import com.norsato.pomelo.filters.photo.utils.ShareUtils;
import com.norsato.pomelo.filters.photo.utils.StatusBarUtil;
import com.norsato.pomelo.filters.photo.utils.ToastUtils;
import com.norsato.pomelo.filters.photo.utils.widget.round.RoundImageView;
import com.renvozo.library.util.io.FileExistsUtils;
import com.nordadex.apm.trace.BlockTrace;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public class InstagramStoryActivity extends BaseActivity implements View.OnClickListener {

  /**
   * Intent key for the Serializable ImageEntity read in onCreate; a missing extra leaves the image
   * null and nothing is shown.
   */
  public static final String EXTRA_IMAGE_ENTITY = "imageEntity";

  /**
   * Values stored in viewModel.getCount(): 0 shows the plain image, 1 shows the clip view; share()
   * and onLayoutTypeChanged branch on them.
   */
  public @interface LayoutType {
    int NORMAL = 0;
    int CLIP = 1;
  }

  private ActivityInstagramStoryBinding binding;

  private HashTagSelectAdapter hashTagAdapter;

  private ShareViewModel viewModel;

  public void onLayoutTypeChanged(Integer layoutType) {
    try {
      BlockTrace.enter(2136);
      // layoutType unboxes against the int constants, so it must be non-null; any other value
      // leaves the views as they are.
      if (layoutType == LayoutType.NORMAL) {
        binding.clipView.setVisibility(View.INVISIBLE);
        binding.imageView.setVisibility(View.VISIBLE);
        updateTabButton(binding.roundImageRight, true, true);
        updateTabButton(binding.roundImageLeft, false, false);
      } else if (layoutType == LayoutType.CLIP) {
        binding.clipView.setVisibility(View.VISIBLE);
        binding.imageView.setVisibility(View.INVISIBLE);
        updateTabButton(binding.roundImageRight, false, true);
        updateTabButton(binding.roundImageLeft, true, false);
      }
    } finally {
      BlockTrace.exit(2136);
    }
  }

  public void onBlurBitmap(Bitmap bitmap) {
    try {
      BlockTrace.enter(2135);
      // The image itself is also loaded into clipView by showImage, so this bitmap sits behind it
      // as the view's background.
      binding.clipView.setBackground(new BitmapDrawable(bitmap));
    } finally {
      BlockTrace.exit(2135);
    }
  }

  public void onImageChanged(ImageEntity entity) {
    showImage(entity);
  }

  public void onHashTagsChanged(List<HashTagEntity> hashTags) {
    updateHashTags(hashTags);
  }

  public boolean onHashTagItemClick(int position, String tag) {
    return openHashTagManager(position, tag);
  }

  public void onScrollToStart() {
    scrollToStart();
  }

  public void onShareImage(ImageEntity entity) {
    shareImage(entity);
  }

  public void onShareCurrentImage() {
    shareCurrentImage();
  }

  public void onExportImage() {
    exportImage();
  }

  public void onExportResult(ImageEntity entity, boolean success) {
    handleExportResult(entity, success);
  }

  /**
   * Example for NORMAL: the right button gets (true, true), a 0xFF6A6A6A background and the white
   * normal icon; the left gets (false, false), a 0xFFF2F2F2 background and the black clip icon.
   */
  public void updateTabButton(RoundImageView view, boolean selected, boolean normal) {
    try {
      BlockTrace.enter(2123);
      if (selected) {
        view.getDelegate().setBackgroundColor(0xFF6A6A6A);
        if (normal) {
          view.setImageResource(R.drawable.icon_story_normal_white);
        } else {
          view.setImageResource(R.drawable.icon_story_clip_white);
        }
      } else {
        view.getDelegate().setBackgroundColor(0xFFF2F2F2);
        if (normal) {
          view.setImageResource(R.drawable.icon_story_normal_black);
        } else {
          view.setImageResource(R.drawable.icon_story_clip_black);
        }
      }
    } finally {
      BlockTrace.exit(2123);
    }
  }

  private void showImage(ImageEntity image) {
    try {
      BlockTrace.enter(2134);
      if (image != null) {
        // The blur result arrives later through the blur LiveData. Both views load the same path,
        // so switching layout only toggles visibility.
        viewModel.requestBlurBackground(image);
        GlideUtils.getRequestManager(this).load(image.getPath()).into(binding.clipView);
        GlideUtils.getRequestManager(this).load(image.getPath()).into(binding.imageView);
      }
    } finally {
      BlockTrace.exit(2134);
    }
  }

  private void updateHashTags(List<HashTagEntity> hashTags) {
    try {
      BlockTrace.enter(2133);
      hashTagAdapter.setHashTags(hashTags);
    } finally {
      BlockTrace.exit(2133);
    }
  }

  /**
   * position and text are ignored; every click on the Manage row opens the tag manager, and
   * onResume asks for the tags again when this screen comes back.
   */
  private boolean openHashTagManager(int position, String text) {
    try {
      BlockTrace.enter(2132);
      Intent intent = new Intent();
      intent.setClass(this, HashTagActivity.class);
      startActivity(intent);
    } finally {
      BlockTrace.exit(2132);
    }
    return false;
  }

  private void scrollToStart() {
    try {
      BlockTrace.enter(2131);
      binding.recyclerView.scrollToPosition(0);
    } finally {
      BlockTrace.exit(2131);
    }
  }

  private void shareImage(ImageEntity entity) {
    try {
      BlockTrace.enter(2130);
      shareToInstagram(entity.getPath());
    } finally {
      BlockTrace.exit(2130);
    }
  }

  private void shareCurrentImage() {
    try {
      BlockTrace.enter(2129);
      // Needs a non-null image in the view model; it is reached from exportImage's fallback, after
      // that method has checked for null.
      shareToInstagram(viewModel.getImage().getValue().getPath());
    } finally {
      BlockTrace.exit(2129);
    }
  }

  /**
   * Runs on the priority executor via ExportRunnable, so the file copy and media store refresh
   * stay off the main thread and results are posted back with MainThreadUtils.
   */
  private void exportImage() {
    try {
      BlockTrace.enter(2128);
      try {
        if (viewModel.getImage().getValue() == null) return;
        String newPath = AppStoragePaths.newCameraJpgPath();
        // A false return becomes an IOException so it takes the same fallback path as any
        // IOException thrown in this block.
        if (!FileExistsUtils.copyFile(viewModel.getImage().getValue().getPath(), newPath)) throw new IOException("copy failed");
        // The copy gets its own entity, added to the repository here; the clip path adds its
        // result in handleExportResult instead.
        ImageEntity newEntity = ImageEntity.create(viewModel.getImage().getValue(), newPath);
        BitmapUtils.refreshMediaStore(newPath);
        ImageRepository.getInstance().addCameraImage(newEntity);
        MainThreadUtils.runOnMainThread(new ShareEntityRunnable(this, newEntity));
      } catch (IOException e) {
        // On failure the original image file is shared rather than a copy.
        MainThreadUtils.runOnMainThread(new ShareRunnable(this));
      }
    } finally {
      BlockTrace.exit(2128);
    }
  }

  private void handleExportResult(ImageEntity entity, boolean success) {
    try {
      BlockTrace.enter(2127);
      dismissShareDialog();
      if (success) {
        ImageRepository.getInstance().addCameraImage(entity);
        shareToInstagram(entity.getPath());
      } else {
        ToastUtils.showToast("Generate fail");
      }
    } finally {
      BlockTrace.exit(2127);
    }
  }

  private void shareToInstagram(String imagePath) {
    try {
      BlockTrace.enter(2125);
      // Only when ShareUtils reports success are tags copied, the save tracked and the screen
      // closed; otherwise the user stays here with a toast.
      if (ShareUtils.shareImageToInstagramStory(this, imagePath)) {
        String hashtag = hashTagAdapter.getSelectedSubTags();
        if (!TextUtils.isEmpty(hashtag)) {
          ClipboardUtils.setClipboardText(hashtag);
          ToastUtils.showToast("Hashtags copied");
        }
        // Tracks the view model's image, not the entity whose path was shared.
        trackPhotoSave(viewModel.getImage().getValue());
        finish();
      } else {
        ToastUtils.showToast("You need to install Instagram on your device");
      }
    } finally {
      BlockTrace.exit(2125);
    }
  }

  private void trackPhotoSave(ImageEntity image) {
    try {
      BlockTrace.enter(2126);
      if (image == null) return;
      Map<String, String> params = ImageEffectUtils.buildAnalyticsParams(image);

      // Example: if unboxInt gives 1 for the clip layout and the picked tags have sub-tags, the
      // value is "Layout:1;Hashtag:1;".
      params.put("instagram_story", "Layout:" + MathUtils.unboxInt(viewModel.getCount().getValue()) + ";"
          + "Hashtag:" + (TextUtils.isEmpty(hashTagAdapter.getSelectedSubTags()) ? 0 : 1) + ";");
      params.put("保存来源", "instagram_story");
      params.put("portrait_id", "" + EffectHelper.findEffect(EffectEnum.Makeup, image.getImageEditEffect().getEffectEntityList()).getEffectSubId());
      // These flags are "是" or "否" from EffectHelper checks on the image's effect list and its
      // eliminate flag.
      params.put("portrait是否有微调", EffectHelper.hasFaceEdits(image.getImageEditEffect().getEffectEntityList()) ? "是" : "否");
      params.put("是否使用Tune", EffectHelper.hasActiveAdjustment(image) ? "是" : "否");
      params.put("使用消除笔", !image.hasEliminateEdited() ? "否" : "是");
      AnalyticsManager.logEventWithParams("photo_edit_save", params);
    } finally {
      BlockTrace.exit(2126);
    }
  }

  @Override
  public void onClick(View v) {
    try {
      BlockTrace.enter(2120);
      if (v == binding.tvClose) {
        finish();
      } else if (v == binding.roundImageRight) {
        // postValue delivers on a later main-thread pass, so the layout switch runs through
        // LayoutTypeObserver rather than at once.
        viewModel.getCount().postValue(LayoutType.NORMAL);
      } else if (v == binding.roundImageLeft) {
        viewModel.getCount().postValue(LayoutType.CLIP);
      } else if (v == binding.tvShare) {
        share();
      }
    } finally {
      BlockTrace.exit(2120);
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    try {
      BlockTrace.enter(2121);
      super.onCreate(savedInstanceState);
      StatusBarUtil.setTranslucent(this, 0xfffafafa);
      binding = DataBindingUtil
          .setContentView(this, R.layout.activity_instagram_story);
      viewModel = ViewModelProviders.of(this).get(ShareViewModel.class);
      hashTagAdapter = new HashTagSelectAdapter(this);
      binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
      binding.recyclerView.setAdapter(hashTagAdapter);
      binding.tvClose.setOnClickListener(this);
      binding.roundImageRight.setOnClickListener(this);
      binding.roundImageLeft.setOnClickListener(this);
      binding.tvShare.setOnClickListener(this);
      // LiveData only delivers to these observers once the activity is started, so the values set
      // below arrive then.
      viewModel.getCount().observe(this, new LayoutTypeObserver(this));
      viewModel.getBlurBitmap().observe(this, new BackgroundBitmapObserver(this));
      viewModel.getImage().observe(this, new ImageEntityObserver(this));
      viewModel.getHashTags().observe(this, new HashTagsObserver(this));

      ImageEntity imageEntity = (ImageEntity) getIntent().getSerializableExtra(EXTRA_IMAGE_ENTITY);
      viewModel.getImage().setValue(imageEntity);
      viewModel.getCount().setValue(LayoutType.NORMAL);
      // Registered for String items, which in HashTagSelectAdapter means only the "Manage..." row.
      hashTagAdapter.registerClickHandler(new HashTagItemClickListener(this), String.class);
    } finally {
      BlockTrace.exit(2121);
    }
  }

  @Override
  protected void onResume() {
    try {
      BlockTrace.enter(2122);
      super.onResume();
      // Runs on every resume, so the tag list is requested again when returning from the tag
      // manager.
      viewModel.requestHashTags();
      // Posted on the list with a 10 ms delay, so the scroll runs on the main thread after
      // onResume returns.
      binding.recyclerView.postDelayed(new ScrollToStartRunnable(this), 10);
    } finally {
      BlockTrace.exit(2122);
    }
  }

  public void share() {
    try {
      BlockTrace.enter(2124);
      // The null check comes first so the Integer is never unboxed when null; null and 0 (NORMAL)
      // take the file-copy path, any other value composes.
      if (viewModel.getCount().getValue() == null || viewModel.getCount().getValue() == 0) {
        PriorityExecutors.getPriorityExecutor().execute(new ExportRunnable(this));
      } else {
        showShareDialog();
        // The clip view's horizontal scale goes to the compose; the result returns through
        // ActivityExportListener to handleExportResult, which closes the dialog in both outcomes.
        viewModel.requestCompose(binding.clipView.getScaleX(), new ActivityExportListener(this));
      }
    } finally {
      BlockTrace.exit(2124);
    }
  }
}
