/*
 * Builds a preset listing from the photo passed in: it exports a cover from that photo through
 * PhotoUploadViewModel, and lets the user swap the cover, pick or remove an avatar, fill sample
 * slots and type the profile fields. Each picked image is exported by the view model, and the
 * resulting path is handled by onCoverPathSelected, onAvatarPathSelected or onPathSelected, which
 * also null the matching field of the upload store. onUploadClick checks the required fields,
 * copies the text into the store's CommunityProfile and calls beginPublish. Observers on the view
 * model's live data then drive the loading dialog, the submit button's percentage and, through
 * onPublishResult, the success dialog.
 */
package com.norsato.pomelo.filters.photo.ui.upload;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.analysis.AnalyticsManager;
import com.norsato.pomelo.filters.photo.base.BaseActivity;
import com.norsato.pomelo.filters.photo.binding.PublishActivityBinding;
import com.norsato.pomelo.filters.photo.ui.album.ImageEntity;
import com.norsato.pomelo.filters.photo.ui.select.SelectPhotoDelegate;
import com.norsato.pomelo.filters.photo.ui.select.SelectPhotoFragment;
import com.norsato.pomelo.filters.photo.utils.GlideUtils;
import com.norsato.pomelo.filters.photo.utils.KeyboardUtils;
import com.norsato.pomelo.filters.photo.utils.MainThreadUtils;
import com.norsato.pomelo.filters.photo.utils.ToastUtils;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemAdapter;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemListBuilder;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * Publishes the edited photo's preset to the market: a cover (the preset on a photo), an avatar,
 * up to three sample photos and the profile fields, then PhotoUploadViewModel sends it all. The
 * photo comes in the "imageEntity" extra.
 */
public class UploadActivity extends BaseActivity {
    /**
     * Key of the serializable ImageEntity; without it the screen shows an error toast and closes.
     */
    public static final String EXTRA_IMAGE_ENTITY = "imageEntity";

    private PublishActivityBinding binding;
    private PhotoUploadViewModel viewModel;
    private ItemAdapter sampleAdapter;
    /**
     * Starts as the first entry of accountTypes; it is replaced only by a non-null pick from
     * SelectDialog.
     */
    private SelectDialog.SelectItem accountType;
    private UploadSuccessDialog successDialog;

    /**
     * Each item pairs the label shown in the dialog with a value; onUploadClick stores the value,
     * not the label.
     */
    private final List<SelectDialog.SelectItem> accountTypes = Arrays.asList(
            new SelectDialog.SelectItem("Instagram", "instagram"),
            new SelectDialog.SelectItem("Facebook", "facebook"),
            new SelectDialog.SelectItem("Twitter", "twitter"),
            new SelectDialog.SelectItem("TikTok", "tiktok"));

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_publish);
        viewModel = ViewModelProviders.of(this).get(PhotoUploadViewModel.class);

        // A missing extra ends the screen here, and the return keeps the rest of onCreate from
        // running without an image.
        ImageEntity imageEntity = (ImageEntity) getIntent().getSerializableExtra(EXTRA_IMAGE_ENTITY);
        if (imageEntity == null) {
            ToastUtils.showToast("Error Image.");
            finish();
            return;
        }
        viewModel.setImageEntity(imageEntity);

        sampleAdapter = new ItemAdapter(this);
        // Three columns; the adapter is filled from the view model's sample list right away, so
        // the slots show before any pick.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        binding.recyclerView.setAdapter(sampleAdapter);
        onSampleListChanged(viewModel.getSampleList());

        accountType = accountTypes.get(0);
        binding.tvAccountPlatform.setText(accountType.getLabel());

        ViewClickListener clickListener = new ViewClickListener(this);
        binding.zoomLayout.setOnClickListener(clickListener);
        binding.tvAccountPlatform.setOnClickListener(clickListener);
        binding.tvChooseCover.setOnClickListener(clickListener);
        binding.tvChoosePortait.setOnClickListener(clickListener);
        binding.tvRemovePortait.setOnClickListener(clickListener);
        binding.tvSubmit.setOnClickListener(new UploadClickListener(this));
        UploadFocusListener focusListener = new UploadFocusListener(this);
        binding.etAccount.setOnFocusChangeListener(focusListener);
        binding.etPresetDescription.setOnFocusChangeListener(focusListener);
        binding.etPresetTitle.setOnFocusChangeListener(focusListener);
        binding.etSceneDescription.setOnFocusChangeListener(focusListener);
        binding.etUserName.setOnFocusChangeListener(focusListener);
        // Dragging the scroll view is reported to ScrollEndListener; onScrollEnd below drops the
        // focus and hides the keyboard.
        binding.scrollView.setOnUserDragListener(new ScrollEndListener(this));

        // Each observer takes this activity, and the matching public on… methods below update the
        // loading dialog and the submit button.
        viewModel.getLoadingState().observe(this, new UploadFlagObserver(this));
        viewModel.getFailureState().observe(this, new UploadStateObserver(this));
        viewModel.getProgressState().observe(this, new UploadCountObserver(this));
        viewModel.getSuccessState().observe(this, this::onPublishResult);

        // The cover starts as the photo itself with its edits.
        viewModel.exportWithCrop(imageEntity, true, new StringCallback(this));
    }

    public void onViewClicked(View view) {
        if (view == binding.zoomLayout) {
            finish();
        } else if (view == binding.tvAccountPlatform) {
            // The dialog opens with the current choice marked, and the picked item comes back
            // through an ItemSelectedListener built on this activity.
            new SelectDialog(this, accountType, accountTypes).setListener(new ItemSelectedListener(this));
        } else if (view == binding.tvChooseCover) {
            // Another photo with the preset's edits becomes the cover.
            new SelectPhotoDelegate(this).startSelectionWithCallback(new SelectPhotoDelegate.ImageSelectCallback() {
                @Override
                public void onImageSelected(ImageEntity entity) {
                    // A picked photo is exported like the first cover, with StringCallback, but
                    // passes false where onCreate passes true.
                    viewModel.exportWithCrop(entity, false, new StringCallback(UploadActivity.this));
                }

                // Cancelling the picker keeps the current cover.
                @Override
                public void onCancel() {
                }
            });
        } else if (view == binding.tvChoosePortait) {
            new SelectPhotoDelegate(this).startSelectionWithCallback(new SelectPhotoDelegate.ImageSelectCallback() {
                @Override
                public void onImageSelected(ImageEntity entity) {
                    // The avatar goes through exportImage rather than exportWithCrop, and its path
                    // comes back through StringResultCallback.
                    viewModel.exportImage(entity, new StringResultCallback(UploadActivity.this));
                }

                @Override
                public void onCancel() {
                }
            });
        } else if (view == binding.tvRemovePortait) {
            // Passing null clears the avatar path, the store's avatar and the preview, and hides
            // the remove button.
            onAvatarPathSelected(null);
        }
    }

    /**
     * A sample slot asked the picker with its position plus one as the request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than a picked image, a cancel included, is ignored.
        if (resultCode != SelectPhotoFragment.RESULT_IMAGE_SELECTED || data == null) {
            return;
        }
        // Request code 1 maps to slot 0 and 3 to slot 2. Codes outside the sample list's range,
        // such as 0, are dropped by the check below.
        int position = requestCode - 1;
        Serializable picked = data.getSerializableExtra(SelectPhotoFragment.EXTRA_IMAGE_ENTITY);
        if (picked instanceof ImageEntity && position >= 0 && position < viewModel.getSampleList().size()) {
            viewModel.exportWithCrop((ImageEntity) picked, true, new IndexedStringCallback(this, position));
        }
    }

    /**
     * A null item keeps the previous account type.
     */
    public void onItemSelected(SelectDialog.SelectItem item) {
        if (item != null) {
            accountType = item;
            binding.tvAccountPlatform.setText(item.getLabel());
        }
    }

    public void onCoverPathSelected(String path) {
        // An empty path means the export failed, so the old cover and its preview stay.
        if (TextUtils.isEmpty(path)) {
            ToastUtils.showToast("Generate fail");
            return;
        }
        viewModel.setCoverPath(path);
        // A new cover path also nulls the store's icon, so nothing held for the old cover is kept.
        viewModel.getUploadStore().setIcon(null);
        GlideUtils.getRequestManager(this).load(path).into(binding.ivCover);
    }

    public void onAvatarPathSelected(String path) {
        // Unlike the cover, an empty path is accepted here: it removes the avatar and hides the
        // remove button.
        viewModel.setAvatarPath(path);
        viewModel.getUploadStore().setAvatar(null);
        if (TextUtils.isEmpty(path)) {
            binding.ivPortait.setImageDrawable(null);
            binding.tvRemovePortait.setVisibility(View.GONE);
        } else {
            GlideUtils.getRequestManager(this).load(path).into(binding.ivPortait);
            binding.tvRemovePortait.setVisibility(View.VISIBLE);
        }
    }

    /**
     * position must index the sample list; onActivityResult checks this before exporting. Slots 0,
     * 1 and 2 null SampleGraph1, 2 and 3, and a higher position nulls none of them.
     */
    public void onPathSelected(int position, String path) {
        if (TextUtils.isEmpty(path)) {
            ToastUtils.showToast("Generate fail");
            return;
        }
        viewModel.getSampleList().get(position).setValue(path);
        switch (position) {
            case 0:
                viewModel.getUploadStore().setSampleGraph1(null);
                break;
            case 1:
                viewModel.getUploadStore().setSampleGraph2(null);
                break;
            case 2:
                viewModel.getUploadStore().setSampleGraph3(null);
                break;
            default:
                break;
        }
        // The whole list is rebuilt into the adapter so the changed slot shows its new image.
        onSampleListChanged(viewModel.getSampleList());
    }

    public void onSampleListChanged(List samples) {
        // Each sample becomes an item bound by UploadSampleHolder, and replaceItems swaps out the
        // adapter's entire content.
        sampleAdapter.replaceItems(ItemListBuilder.create().addItems(samples, UploadSampleHolder.class).getItems());
    }

    /**
     * The preset's name, the user's name and the cover are needed; the rest is optional.
     */
    public void onUploadClick(View view) {
        // Inputs are trimmed, so a name made only of spaces counts as empty.
        String name = binding.etPresetTitle.getText().toString().trim();
        String user = binding.etUserName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast("Please enter the preset name");
            return;
        }
        if (TextUtils.isEmpty(user)) {
            ToastUtils.showToast("Please enter your name");
            return;
        }
        // The cover path is set by onCoverPathSelected only after an export succeeds, so a failed
        // first export leaves it empty until another cover is chosen.
        if (TextUtils.isEmpty(viewModel.getCoverPath())) {
            ToastUtils.showToast("Please choose a cover");
            return;
        }
        CommunityProfile profile = viewModel.getUploadStore();
        profile.setName(name);
        profile.setUser(user);
        profile.setDesc(binding.etPresetDescription.getText().toString().trim());
        profile.setScenes(binding.etSceneDescription.getText().toString().trim());
        profile.setCommunityAccount(binding.etAccount.getText().toString().trim());
        // The chosen item's value, not its label, is stored as the account type.
        profile.setAccountType(String.valueOf(accountType.getValue()));
        AnalyticsManager.logEvent("preset_upload_submit");
        // Submit is disabled before beginPublish so a second tap can't start another upload;
        // onPublishResult enables it again.
        binding.tvSubmit.setEnabled(false);
        viewModel.beginPublish();
    }

    public void onFocusChanged(View view, boolean hasFocus) {
        // Losing focus hides the keyboard for that field; gaining focus does nothing here.
        if (!hasFocus) {
            KeyboardUtils.hideKeyboard(view);
        }
    }

    public void onScrollEnd() {
        // Does nothing when no view has focus.
        View focused = getCurrentFocus();
        if (focused != null) {
            focused.clearFocus();
            KeyboardUtils.hideKeyboard(focused);
        }
    }

    /**
     * Exporting an image shows the loading dialog until it is written.
     */
    public void onUploadFlagChanged(Boolean loading) {
        // A null value counts as not loading, so the dialog is dismissed.
        if (loading != null && loading) {
            showShareDialog();
        } else {
            dismissShareDialog();
        }
    }

    /**
     * True while the upload runs; the submit button waits.
     */
    public void onUploadStateChanged(Boolean uploading) {
        // A null value counts as not running. When an upload starts, the label resets to 0%, and
        // onUploadCountChanged then shows values such as "45%".
        boolean running = uploading != null && uploading;
        binding.tvSubmit.setEnabled(!running);
        if (running) {
            binding.tvSubmit.setText("0%");
        }
    }

    public void onUploadCountChanged(Integer progress) {
        if (progress != null) {
            binding.tvSubmit.setText(progress + "%");
        }
    }

    private void onPublishResult(Boolean success) {
        // The button is reset whether the upload worked or not, so a failed upload can be retried.
        binding.tvSubmit.setEnabled(true);
        binding.tvSubmit.setText("Submit");
        if (success != null && success) {
            AnalyticsManager.logEvent("preset_upload_success");
            successDialog = new UploadSuccessDialog(this);
            // The dialog's click posts an ActivityRunnable to the main thread instead of finishing
            // from inside the listener.
            successDialog.setClickListener(v -> MainThreadUtils.runOnMainThread(new ActivityRunnable(this)));
            successDialog.showDialog();
        } else {
            ToastUtils.showToast("Upload failed. Please try again.");
        }
    }

    /**
     * Leaves once the success dialog is closed.
     */
    public void onDelayedAction() {
        // successDialog is null when no success dialog was built, and finish still runs in that
        // case.
        if (successDialog != null) {
            successDialog.dismissDialog();
        }
        finish();
    }
}
