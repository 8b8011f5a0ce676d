/*
 * Lets the user pick a scale and a format for copies of the images passed in the intent, and
 * optionally a preset built from the first image's edits, then hands the work to
 * SaveCopyViewModel. onCreate reads the images, registers observers built on this activity against
 * the view model's live data, and seeds the defaults. The click handler and the switch listener
 * change view-model state, and the public on… callbacks redraw the controls. Saving shows the
 * loading dialog and runs saveInBackground, and onSaveResult closes the screen with RESULT_SAVED.
 * presetAllowed, set in onPresetToggle, decides whether the preset switch may stay on.
 */
package com.norsato.pomelo.filters.photo.ui.share.saveCopy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.analysis.AnalyticsManager;
import com.norsato.pomelo.filters.photo.base.BaseActivity;
import com.norsato.pomelo.filters.photo.binding.ActivitySaveCopyBinding;
import com.norsato.pomelo.filters.photo.ui.album.ImageEntity;
import com.norsato.pomelo.filters.photo.ui.album.ImageRepository;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectHelper;
import com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset.NewPresetEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset.NewPresetManager;
import com.norsato.pomelo.filters.photo.ui.pro.ProDialogController;
import com.norsato.pomelo.filters.photo.utils.AppStoragePaths;
import com.norsato.pomelo.filters.photo.utils.GlideUtils;
import com.norsato.pomelo.filters.photo.utils.ToastUtils;
import com.norsato.pomelo.filters.photo.utils.widget.round.RoundTextView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * Save copy: writes copies of the chosen images in the chosen quality (scale) and format, and can
 * save the first image's edits as a new preset (at most 3 unless pro).
 */
public class SaveCopyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Key of the serializable ArrayList of ImageEntity that start puts in the intent and
     * readImages reads back.
     */
    public static final String EXTRA_IMAGES = "images";
    /**
     * The result the album reads to leave selection mode after a save.
     */
    public static final int RESULT_SAVED = 200;

    /**
     * Background of a highlighted quality or format button; a button that isn't highlighted gets a
     * transparent background and black text.
     */
    private static final int SELECTED_COLOR = 0xFFF25C7F;

    /**
     * Scale of the copy against the image's own size.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface QualityLevel {
        float ORIGINAL = 1.0f;
        /**
         * onQualityChanged compares with ==, so a value not exactly equal to one of these
         * constants lights no quality button.
         */
        float MEDIUM = 0.7f;
        float SMALL = 0.3f;
    }

    private ActivitySaveCopyBinding binding;
    private SaveCopyViewModel viewModel;
    /**
     * Holds the last value passed to onPresetToggle and starts false, so the switch is refused
     * until the limit check has answered with true.
     */
    private boolean presetAllowed;
    /**
     * The switch state last accepted by onPresetSwitch; save copies it into the view model, and
     * onSaveResult checks it again.
     */
    private boolean usePreset;

    /**
     * Does nothing for a null activity or for a null or empty list, so the screen never opens
     * without images; RESULT_SAVED also serves as the request code.
     */
    public static void start(Activity activity, ArrayList<ImageEntity> images) {
        if (activity == null || images == null || images.isEmpty()) {
            return;
        }
        Intent intent = new Intent(activity, SaveCopyActivity.class);
        intent.putExtra(EXTRA_IMAGES, images);
        activity.startActivityForResult(intent, RESULT_SAVED);
    }

    public static void startSaveCopy(Activity activity, ArrayList<ImageEntity> images) {
        start(activity, images);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_save_copy);
        viewModel = ViewModelProviders.of(this).get(SaveCopyViewModel.class);

        // readImages returns a new list that is empty when the extra is missing, so the size and
        // isEmpty checks later never see null.
        List<ImageEntity> images = readImages(getIntent());
        viewModel.setImages(images);
        showTargets(images);

        viewModel.getQualityLiveData().observe(this, new FloatLiveDataObserver(this));
        viewModel.getFormatLiveData().observe(this, new IntegerLiveDataObserver(this));
        viewModel.getPathLiveData().observe(this, new StringLiveDataObserver(this));
        viewModel.getPresetAllowedLiveData().observe(this, new BooleanLiveDataObserver(this));
        viewModel.getProgressLiveData().observe(this, new SaveResultObserver(this));
        viewModel.getResultLiveData().observe(this, new ListLiveDataObserver(this));

        // Defaults are full size and JPEG; refreshPresetLimitAsync works out in the background
        // whether another preset may be saved.
        viewModel.setQuality(QualityLevel.ORIGINAL);
        viewModel.setFormat(AppStoragePaths.ImageFormat.FORMAT_JPG);
        viewModel.refreshPresetLimitAsync();

        binding.tvDone.setOnClickListener(this);
        binding.tvQuality100.setOnClickListener(this);
        binding.tvQuality70.setOnClickListener(this);
        binding.tvQuality30.setOnClickListener(this);
        binding.tvPng.setOnClickListener(this);
        binding.tvJpeg.setOnClickListener(this);
        binding.tvPresetName.setOnClickListener(this);
        binding.tvSave.setOnClickListener(this);
        binding.switchCompat.setOnCheckedChangeListener(new CheckedChangeListener(this));
    }

    @SuppressWarnings("unchecked")
    private static List<ImageEntity> readImages(Intent intent) {
        // A null intent, or an extra that isn't a List, yields an empty list; a found list is
        // copied into a new ArrayList and not used directly.
        Object images = intent == null ? null : intent.getSerializableExtra(EXTRA_IMAGES);
        if (images instanceof List) {
            return new ArrayList<>((List<ImageEntity>) images);
        }
        return new ArrayList<>();
    }

    /**
     * Up to three thumbnails, stacked; the views without an image are hidden.
     */
    private void showTargets(List<ImageEntity> images) {
        // With 5 images only the first three views show; with 1 image, ivTarget2 and ivTarget3 are
        // GONE. Each visible view loads its image's getNonNullOriEditPath.
        ImageView[] targets = {binding.ivTarget, binding.ivTarget2, binding.ivTarget3};
        for (int i = 0; i < targets.length; i++) {
            if (i < images.size()) {
                targets[i].setVisibility(View.VISIBLE);
                GlideUtils.getRequestManager(this).load(images.get(i).getNonNullOriEditPath()).into(targets[i]);
            } else {
                targets[i].setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity against the binding's fields; a view not listed here is
        // ignored.
        if (view == binding.tvDone) {
            finish();
        } else if (view == binding.tvQuality100) {
            viewModel.setQuality(QualityLevel.ORIGINAL);
        } else if (view == binding.tvQuality70) {
            viewModel.setQuality(QualityLevel.MEDIUM);
        } else if (view == binding.tvQuality30) {
            viewModel.setQuality(QualityLevel.SMALL);
        } else if (view == binding.tvPng) {
            viewModel.setFormat(AppStoragePaths.ImageFormat.FORMAT_PNG);
        } else if (view == binding.tvJpeg) {
            viewModel.setFormat(AppStoragePaths.ImageFormat.FORMAT_JPG);
        } else if (view == binding.tvPresetName) {
            showNameDialog();
        } else if (view == binding.tvSave) {
            save();
        }
    }

    /**
     * The loading dialog goes up first and stays until onSaveResult dismisses it. usePreset is
     * pushed into the view model just before saveInBackground, so the run sees the switch as it is
     * at that moment.
     */
    private void save() {
        AnalyticsManager.logEvent("save_copy_save_clk");
        showShareDialog();
        viewModel.setUsePreset(usePreset);
        viewModel.saveInBackground("save_copy");
    }

    /**
     * The dialog opens with the current name, which is null before one is set, and the submitted
     * name comes back through a NameSubmitListener built on this activity.
     */
    private void showNameDialog() {
        PresetCreateDialog.create(this)
                .setPresetName(viewModel.getPathLiveData().getValue())
                .setCallback(new NameSubmitListener(this))
                .show();
    }

    private static void highlight(RoundTextView view, boolean selected) {
        view.getDelegate().setBackgroundColor(selected ? SELECTED_COLOR : Color.TRANSPARENT);
        view.setTextColor(selected ? Color.WHITE : Color.BLACK);
    }

    public void onQualityChanged(Float quality) {
        // A null quality counts as ORIGINAL, so the 100 button lights; for any of the three levels
        // exactly one button lights.
        float value = quality == null ? QualityLevel.ORIGINAL : quality;
        highlight(binding.tvQuality100, value == QualityLevel.ORIGINAL);
        highlight(binding.tvQuality70, value == QualityLevel.MEDIUM);
        highlight(binding.tvQuality30, value == QualityLevel.SMALL);
    }

    public void onFormatChanged(Integer format) {
        // Anything but PNG, null included, lights the JPEG button, so exactly one of the two
        // format buttons is always lit.
        boolean png = format != null && format == AppStoragePaths.ImageFormat.FORMAT_PNG;
        highlight(binding.tvPng, png);
        highlight(binding.tvJpeg, !png);
    }

    /**
     * Whether one more preset may be saved; a switch left on past the limit is turned off.
     */
    public void onPresetToggle(Boolean allowed) {
        // A null flag counts as not allowed.
        presetAllowed = allowed != null && allowed;
        if (!presetAllowed && binding.switchCompat.isChecked()) {
            binding.switchCompat.setChecked(false);
        }
    }

    /**
     * Turning the switch on past the preset limit offers pro instead and turns it off again; on
     * within the limit it asks for the preset's name when there is none yet.
     */
    public void onPresetSwitch(CompoundButton button, boolean isChecked) {
        // Setting the button back to false fires this listener again with isChecked false, which
        // clears usePreset and hides the name row. The 7 is handed to the pro dialog as it stands.
        if (isChecked && !presetAllowed) {
            button.setChecked(false);
            new ProDialogController(this).show(7);
            return;
        }
        usePreset = isChecked;
        binding.tvPresetName.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        // The name dialog opens by itself only while no name is set; turning the switch on again
        // later keeps the existing name and just shows the row.
        if (isChecked && viewModel.getPathLiveData().getValue() == null) {
            showNameDialog();
        }
    }

    public void setPresetName(String name) {
        // Writes the name into the view model's path live data; LiveData.setValue must be called
        // on the main thread.
        viewModel.getPathLiveData().setValue(name);
    }

    public void onPresetNameChanged(String name) {
        binding.tvPresetName.setText(name);
    }

    public void onSaveProgress(SaveCopyViewModel.SaveProgress progress) {
        if (progress != null) {
            // With index 2 and total 5, the save button reads "2/5".
            binding.tvSave.setText(progress.getIndex() + "/" + progress.getTotal());
        }
    }

    /**
     * The copies are added to the album, the first image's edits become a preset when asked for,
     * and the album is told to leave selection mode.
     */
    public void onSaveResult(List saved) {
        // The loading dialog from save is closed first, before any of the follow-up work.
        dismissShareDialog();
        List<ImageEntity> images = viewModel.getImages();
        // The preset is added only when the switch is still on, the limit still allows it and
        // there is a first image. Its effects are that image's edit effects after
        // EffectHelper.filterSavable.
        if (usePreset && presetAllowed && !images.isEmpty()) {
            NewPresetEntity preset = new NewPresetEntity(viewModel.getPathLiveData().getValue());
            preset.setEffectEntities(EffectHelper.filterSavable(images.get(0).getImageEditEffect().getEffectEntityList()));
            NewPresetManager.getInstance().addPreset(preset);
        }
        if (saved != null) {
            // The raw list is cast one element at a time to ImageEntity, and each element is added
            // to the album through ImageRepository.
            for (Object entity : saved) {
                ImageRepository.getInstance().addCameraImage((ImageEntity) entity);
            }
        }
        // With 5 images and 3 saved the toast reads "Saved 3 of 5"; a null list counts as 0 saved.
        int count = saved == null ? 0 : saved.size();
        ToastUtils.showToast(count == images.size() ? "Saved" : "Saved " + count + " of " + images.size());
        // RESULT_SAVED is set whatever the count, even when no copy was saved.
        setResult(RESULT_SAVED);
        finish();
    }
}
