/*
 * Lets the user choose a layout and share an image to Instagram. The image and the layout mode
 * live in the view model's LiveData, and observers update the preview and the highlighted layout
 * button. Free mode shares the original file at once. A grid mode has the clip view crop in the
 * background, calling onTileReady for each tile and onComplete at the end, and onComplete shares
 * one saved tile. Hashtag groups are reloaded on every resume, and once a share starts the
 * selected tags are copied to the clipboard.
 */
package com.norsato.pomelo.filters.photo.ui.share.instagramShare;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.base.BaseActivity;
import com.norsato.pomelo.filters.photo.binding.InstagramShareBinding;
import com.norsato.pomelo.filters.photo.ui.album.ImageEntity;
import com.norsato.pomelo.filters.photo.ui.album.ImageRepository;
import com.norsato.pomelo.filters.photo.ui.share.hashTagManage.HashTagActivity;
import com.norsato.pomelo.filters.photo.utils.AppStoragePaths;
import com.norsato.pomelo.filters.photo.utils.BitmapUtils;
import com.norsato.pomelo.filters.photo.utils.ClipboardUtils;
import com.norsato.pomelo.filters.photo.utils.GlideUtils;
import com.norsato.pomelo.filters.photo.utils.ShareUtils;
import com.norsato.pomelo.filters.photo.utils.ToastUtils;
import com.norsato.pomelo.filters.photo.utils.widget.clip.InstagramClipView;
import com.norsato.pomelo.filters.photo.utils.widget.round.RoundImageView;
import com.norsato.pomelo.filters.photo.utils.widget.round.RoundTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shares an image to the Instagram feed, as it is or split into a grid of 3, 6 or 9 tiles, with
 * the chosen hashtag groups copied to the clipboard. The image comes in the "imageEntity" extra.
 */
public class InstagramShareActivity extends BaseActivity implements View.OnClickListener, InstagramClipView.ClipCallback {
    /**
     * Callers must put a Serializable ImageEntity under this key. Without it the image is null,
     * nothing is shown and share does nothing.
     */
    public static final String EXTRA_IMAGE_ENTITY = "imageEntity";

    private InstagramShareBinding binding;
    private HashTagViewModel viewModel;
    private HashTagSelectAdapter hashTagAdapter;
    /**
     * Tile paths by position, filled on the clip view's worker thread.
     */
    private final List<String> tilePaths = Collections.synchronizedList(new ArrayList<>());

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_instagram_share);
        viewModel = ViewModelProviders.of(this).get(HashTagViewModel.class);
        hashTagAdapter = new HashTagSelectAdapter(this);
        binding.hashtagsList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        binding.hashtagsList.setAdapter(hashTagAdapter);
        // The handler is registered for String-typed items only, so tapping one of those opens the
        // hashtag management screen.
        hashTagAdapter.registerClickHandler((position, item) -> {
            startActivity(new Intent(this, HashTagActivity.class));
            return false;
        }, String.class);

        binding.closeText.setOnClickListener(this);
        binding.normalText.setOnClickListener(this);
        binding.split3Image.setOnClickListener(this);
        binding.split6Image.setOnClickListener(this);
        binding.split9Image.setOnClickListener(this);
        binding.shareButton.setOnClickListener(this);

        // Observers are attached before the first values are set, so the initial image and mode
        // reach the views through the same path as later changes.
        viewModel.getImageLiveData().observe(this, this::showImage);
        viewModel.getLayoutLiveData().observe(this, this::onLayoutChanged);
        viewModel.getHashTagsLiveData().observe(this, hashTags -> hashTagAdapter.setHashTags(hashTags));

        // The cast assumes the extra is an ImageEntity; a missing extra gives null, which
        // showImage and share both ignore.
        viewModel.getImageLiveData().setValue((ImageEntity) getIntent().getSerializableExtra(EXTRA_IMAGE_ENTITY));
        viewModel.getLayoutLiveData().setValue(InstagramClipView.ClipMode.MODE_FREE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Groups edited in HashTagActivity show on return.
        viewModel.loadHashTags();
    }

    private void showImage(ImageEntity image) {
        if (image != null) {
            // The image is loaded into both the plain view and the clip view, so switching layouts
            // swaps visibility without reloading.
            GlideUtils.getRequestManager(this).load(image.getPath()).into(binding.normalTargetImage);
            GlideUtils.getRequestManager(this).load(image.getPath()).into(binding.targetClipView);
        }
    }

    private void onLayoutChanged(Integer mode) {
        // A null mode is treated as free, the same as the value set in onCreate.
        int layout = mode == null ? InstagramClipView.ClipMode.MODE_FREE : mode;
        boolean free = layout == InstagramClipView.ClipMode.MODE_FREE;
        // INVISIBLE rather than GONE keeps both views laid out, so the hidden one keeps its size
        // while the other shows.
        binding.normalTargetImage.setVisibility(free ? View.VISIBLE : View.INVISIBLE);
        binding.targetClipView.setVisibility(free ? View.INVISIBLE : View.VISIBLE);
        binding.targetClipView.setMode(layout);
        highlight(binding.normalText, free);
        // The 3, 6 and 9 buttons map to MODE_ONE_CELL, MODE_TWO_CELLS and MODE_THREE_CELLS.
        // Exactly one of the four buttons gets the selected colour.
        highlight(binding.split3Image, layout == InstagramClipView.ClipMode.MODE_ONE_CELL);
        highlight(binding.split6Image, layout == InstagramClipView.ClipMode.MODE_TWO_CELLS);
        highlight(binding.split9Image, layout == InstagramClipView.ClipMode.MODE_THREE_CELLS);
    }

    private static void highlight(RoundTextView view, boolean selected) {
        // One colour marks the selected button and another the unselected ones; the text variant
        // also switches its text between white and black.
        view.getDelegate().setBackgroundColor(selected ? 0xFF6A6A6A : 0xFFF2F2F2);
        view.setTextColor(selected ? Color.WHITE : Color.BLACK);
    }

    private static void highlight(RoundImageView view, boolean selected) {
        view.getDelegate().setBackgroundColor(selected ? 0xFF6A6A6A : 0xFFF2F2F2);
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity against the binding's fields, and any other view is
        // ignored.
        if (v == binding.closeText) {
            finish();
        } else if (v == binding.normalText) {
            viewModel.getLayoutLiveData().setValue(InstagramClipView.ClipMode.MODE_FREE);
        } else if (v == binding.split3Image) {
            viewModel.getLayoutLiveData().setValue(InstagramClipView.ClipMode.MODE_ONE_CELL);
        } else if (v == binding.split6Image) {
            viewModel.getLayoutLiveData().setValue(InstagramClipView.ClipMode.MODE_TWO_CELLS);
        } else if (v == binding.split9Image) {
            viewModel.getLayoutLiveData().setValue(InstagramClipView.ClipMode.MODE_THREE_CELLS);
        } else if (v == binding.shareButton) {
            share();
        }
    }

    /**
     * The whole image is shared at once; a grid is cut into tiles first, and onComplete shares.
     */
    private void share() {
        ImageEntity image = viewModel.getImageLiveData().getValue();
        if (image == null) {
            return;
        }
        Integer mode = viewModel.getLayoutLiveData().getValue();
        // A null mode counts as free, matching onLayoutChanged.
        if (mode == null || mode == InstagramClipView.ClipMode.MODE_FREE) {
            shareToInstagram(image.getPath());
        } else {
            // Tiles from an earlier share are cleared first, so onComplete only sees paths from
            // this crop.
            tilePaths.clear();
            showShareDialog();
            // This activity is the ClipCallback, so the crop reports back through onTileReady and
            // onComplete.
            binding.targetClipView.cropInBackground(image, this);
        }
    }

    @Override
    public void onGridChanged(int mode, int grids) {
    }

    /**
     * Each tile is saved to the gallery, so the grid can be posted tile by tile.
     */
    @Override
    public void onTileReady(int position, Bitmap bitmap) {
        // Each tile gets a fresh file path, so tiles never overwrite one another.
        String path = AppStoragePaths.newCameraJpgPath();
        // If saving fails, that position stays null or absent in tilePaths, and onComplete skips
        // it.
        if (BitmapUtils.saveBitmap(bitmap, path, true)) {
            ImageEntity image = viewModel.getImageLiveData().getValue();
            // The tile is recorded in the image repository as a camera image derived from the
            // source entity.
            ImageRepository.getInstance().addCameraImage(ImageEntity.create(image, path));
            // Pads with nulls so set does not go out of range when tiles arrive out of order. For
            // example, with an empty list and position 2, three nulls are added and slot 2 is then
            // set.
            while (tilePaths.size() <= position) {
                tilePaths.add(null);
            }
            tilePaths.set(position, path);
        }
    }

    /**
     * A grid is posted from its last tile, so that one goes to Instagram first.
     */
    @Override
    public void onComplete() {
        dismissShareDialog();
        // Scans from the end and shares only the first saved path it finds. For example, with [a,
        // null, c] it shares c and returns.
        for (int i = tilePaths.size() - 1; i >= 0; i--) {
            if (tilePaths.get(i) != null) {
                shareToInstagram(tilePaths.get(i));
                return;
            }
        }
        // Reached when no tile was saved or no tile arrived.
        ToastUtils.showToast("Generate fail");
    }

    private void shareToInstagram(String imagePath) {
        // Hashtags are copied only if the Instagram share started, and only when the selected tags
        // are not empty.
        if (ShareUtils.shareImageToInstagram(this, imagePath)) {
            String hashtag = hashTagAdapter.getSelectedSubTags();
            if (!TextUtils.isEmpty(hashtag)) {
                ClipboardUtils.setClipboardText(hashtag);
                ToastUtils.showToast("Hashtags copied");
            }
        } else {
            ToastUtils.showToast("You need to install Instagram on your device");
        }
    }
}
