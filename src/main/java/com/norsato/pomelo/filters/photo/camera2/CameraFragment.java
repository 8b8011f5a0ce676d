/*
 * Runs the camera screen of the home activity. showIn finds or creates the fragment, prepares its
 * tips panel and shows it. onViewCreated takes the activity-scoped camera and album view models,
 * subscribes view updates to their LiveData, wires buttons and pickers, and starts the camera
 * model only after the camera permission is granted. A layout listener on the parent container
 * resizes the areas above and below the preview whenever the container's vertical bounds change.
 * binding, cameraModel, the overlay fragment references and tipsPanel are shared by all handlers,
 * so handlers that use binding assume onCreateView has already run.
 */
package com.norsato.pomelo.filters.photo.camera2;

import android.Manifest;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Range;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.databinding.CameraBinding;
import com.norsato.pomelo.filters.photo.databinding.HomeActivityBinding;
import com.norsato.pomelo.filters.photo.album.AlbumViewModel;
import com.norsato.pomelo.filters.photo.analysis.Analytics2;
import com.norsato.pomelo.filters.photo.base.BaseActivity;
import com.norsato.pomelo.filters.photo.base.BaseFragment;
import com.norsato.pomelo.filters.photo.base.ParamCallback;
import com.norsato.pomelo.filters.photo.camera2.config.CameraConstants;
import com.norsato.pomelo.filters.photo.camera2.view.CameraFilterFragment;
import com.norsato.pomelo.filters.photo.camera2.view.CameraPreviewController;
import com.norsato.pomelo.filters.photo.camera2.view.CameraSettingFragment;
import com.norsato.pomelo.filters.photo.camera2.view.CountdownController;
import com.norsato.pomelo.filters.photo.camera2.view.ShootTipsPanel;
import com.norsato.pomelo.filters.photo.imagestudio.StudioUtils;
import com.norsato.pomelo.filters.photo.imagestudio.subfragment.filter.FilterHelper;
import com.norsato.pomelo.filters.photo.imagestudio.subfragment.filter.FilterItem;
import com.norsato.pomelo.filters.photo.imagestudio.subfragment.filter.FilterManager;
import com.norsato.pomelo.filters.photo.subscribe.SubActivity;
import com.norsato.pomelo.filters.photo.subscribe.SubscriptionUtils;
import com.norsato.pomelo.filters.photo.utils.BooleanUtils;
import com.norsato.pomelo.filters.photo.utils.DensityUtils;
import com.norsato.pomelo.filters.photo.utils.IntValueUtils;
import com.norsato.pomelo.filters.photo.utils.PermissionRequester;
import com.norsato.pomelo.filters.photo.utils.ScreenUtils;
import com.norsato.pomelo.filters.photo.utils.TaskRunner;
import com.norsato.pomelo.filters.photo.utils.ViewUtils;
import com.norsato.pomelo.filters.photo.utils.widget.DialogBuilder;
import com.norsato.pomelo.filters.photo.web.ProtocolEntity;

/**
 * The shutter button's clickable state is written by two observers, updateFilterState and
 * updateFilterClickable, so whichever of them ran last decides whether tryTakePhoto lets a shot
 * through.
 */
public class CameraFragment extends BaseFragment {
    /**
     * Also used as the fragment tag, so showIn looks up and reuses one instance per activity
     * instead of adding a second.
     */
    public final static String TAG = "CameraFragment";
    /**
     * These dp sizes are converted to pixels once, when the fragment is constructed; layoutPreview
     * compares pixel heights against them.
     */
    private final int minPreviewHeight = DensityUtils.dp2px(190.0F);
    private final int collapsedHeight = DensityUtils.dp2px(160.0F);
    private final int thumbnailHeight = DensityUtils.dp2px(98.0F);
    private CameraBinding binding;
    private CameraViewModel cameraModel;
    private CountdownController countdownController;
    private ShootTipsPanel tipsPanel;
    private AlbumViewModel albumModel;
    private PermissionRequester permissionRequester;
    private CameraSettingFragment settingFragment;
    private CameraFilterFragment filterFragment;
    /**
     * Forces layoutPreview on the first layout callback, even when top and bottom match their old
     * values.
     */
    private boolean firstLayout = true;
    /**
     * The container and listener are kept so onDestroyView can remove exactly the listener that
     * onCreateView added.
     */
    private ViewGroup layoutContainer;
    private View.OnLayoutChangeListener containerLayoutListener;

    /**
     * On an instance already added it commits a transaction with c; otherwise it adds the fragment
     * into showOn's id under TAG. In both cases the activity dialog is dismissed unless the studio
     * is in full-screen mode.
     */
    public static CameraFragment showIn(BaseActivity activity, View showOn,
                                        HomeActivityBinding activityBinding) {
        CameraFragment cameraFragment = activity.findOrCreateFragment(CameraFragment.class, TAG);
        // Runs before the transaction so tipsPanel is already set when onViewCreated checks it;
        // this call does nothing if a panel already exists.
        cameraFragment.initTipsPanel(activityBinding);

        if (cameraFragment.isAdded()) {
            activity.getSupportFragmentManager().beginTransaction()
                    .c(cameraFragment)
                    .j();
        } else {
            activity.getSupportFragmentManager().beginTransaction()
                    .b(showOn.getId(), cameraFragment, TAG)
                    .j();
        }

        if (!StudioUtils.isFullScreen()) {
            activity.dismissDialog();
        }
        return cameraFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        markReady();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = CameraBinding.inflate(inflater, container, false);

        // With no container, no layout listener is registered, and layoutPreview never sizes the
        // top and bottom areas.
        if (container != null) {
            layoutContainer = container;
            // The container is passed as the parent, so layoutPreview measures the container's
            // height rather than the fragment root's.
            containerLayoutListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                onPreviewLayoutChange(container, v, left, top, right, bottom,
                        oldLeft, oldTop, oldRight, oldBottom);
            };
            container.addOnLayoutChangeListener(containerLayoutListener);
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // The null check covers views created without a container, where no listener was ever
        // added.
        if (layoutContainer != null) {
            layoutContainer.removeOnLayoutChangeListener(containerLayoutListener);
            layoutContainer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both models are scoped to the activity, so this fragment gets the same instances as
        // anything else in the activity that asks for these classes.
        cameraModel = ViewModelProviders.of(activity).get(CameraViewModel.class);
        albumModel = ViewModelProviders.of(activity).get(AlbumViewModel.class);
        // The models must be assigned before this point, because observeViewModel and
        // bindListeners both read cameraModel and albumModel.
        observeViewModel();
        bindListeners();

        // The camera model is started only through this grant callback. The result reaches the
        // requester through onRequestPermissionsResult below.
        permissionRequester = new PermissionRequester(this, () -> {
            onPermissionGranted();
        });
        permissionRequester.request(new String[]{Manifest.permission.CAMERA});

        // tipsPanel stays null if the fragment was shown without showIn, and then the tips are
        // skipped.
        if (tipsPanel != null) {
            tipsPanel.bind(this, binding, cameraModel.getCameraController().getCameraState());
            tipsPanel.refresh();
        }

        // countdownController is used without a null check in onStop and handleBack, so those
        // depend on this line having run. The preview controller is not stored in a field.
        countdownController = new CountdownController(binding, cameraModel);
        new CameraPreviewController(activity, binding, cameraModel);
    }


    private void onPermissionGranted() {
        enterReady();
        cameraModel.onStart();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The photos impression is logged only when the camera is hidden while the album model is
        // in auto-select mode.
        if (hidden && albumModel.isAutoSelect()) {
            Analytics2.logEvent("home_photos_imp");
        }
        // The camera model is paused while the fragment is hidden and resumed when it is shown
        // again.
        cameraModel.setPaused(hidden);

        if (!hidden && tipsPanel != null) {
            tipsPanel.refresh();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding, the requester would never see the result and the grant callback
        // could not run.
        permissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onStop() {
        super.onStop();
        // A countdown still running when the fragment stops is cancelled.
        if (countdownController.isCounting()) {
            countdownController.cancel();
        }
    }

    /**
     * Entry point for callers outside the fragment. It ignores the request before the view exists
     * and while the shutter is not clickable, which happens while the model is loading or when the
     * current filter is locked.
     */
    public void tryTakePhoto() {
        if (binding == null || !binding.shutterButton.isClickable()) {
            return;
        }
        takePhoto();
    }

    /**
     * Only the "filter" mode is handled. An unknown id, or the default filter, leaves the current
     * filter as it is, but the filter panel is still opened after 100 ms if it is not already
     * showing.
     */
    @Override
    public void onProtocolEntity(@NonNull ProtocolEntity protocolEntity) {
        super.onProtocolEntity(protocolEntity);
        String mode = protocolEntity.getMode();
        if ("filter".equals(mode)) {
            int typeId = protocolEntity.getIntItem();
            FilterItem item = FilterManager.getInstance().getFilterById(typeId);
            if (item != null && !FilterHelper.getDefaultFilter().equals(item)) {
                cameraModel.setFilter(item, false);
            }

            if (!ViewUtils.isShowing(filterFragment)) {
                TaskRunner.postDelayed(() -> showFilterFragment(), 100L);
            }
        }
    }

    /**
     * Ignored while the model reports loading. A timer of 0 shoots at once; any other value starts
     * a countdown. The first album is selected in both cases, even if the countdown is later
     * cancelled.
     */
    public void takePhoto() {
        if (IntValueUtils.getBoolean(cameraModel.getLoading())) {
            return;
        }

        int timer = IntValueUtils.getInt(cameraModel.getTimer());
        if (timer == 0) {
            cameraModel.takePicture();
        } else {
            countdownController.start(timer);
        }
        albumModel.selectFirstAlbum();
    }

    /**
     * The reference is kept so handleBack and onProtocolEntity can check whether the panel is
     * showing.
     */
    private void showFilterFragment() {
        filterFragment = CameraFilterFragment.show(this, binding);
    }

    /**
     * Removes the overlays by tag string; settingFragment and filterFragment still hold their old
     * references afterwards.
     */
    public void hideOverlays() {
        ViewUtils.removeFragment(activity, "CameraSettingFragment");
        ViewUtils.removeFragment(activity, "CameraFilterFragment");
    }

    /**
     * Only one action runs per back press, in this order: cancel the countdown, close the filter
     * panel, close the settings, then let the tips panel handle it.
     */
    public void handleBack() {
        if (countdownController.isCounting()) {
            countdownController.cancel();
        } else if (ViewUtils.isShowing(filterFragment)) {
            filterFragment.dismiss(getFragmentManager());
        } else if (ViewUtils.isShowing(settingFragment)) {
            settingFragment.dismiss(getFragmentManager());
        } else if (tipsPanel != null) {
            tipsPanel.handleBack();
        }
    }

    /**
     * Each LiveData is observed with this fragment as the lifecycle owner. bindPreview receives
     * the preview views before any observer can fire.
     */
    private void observeViewModel() {
        getLifecycle().addObserver(cameraModel);
        cameraModel.bindPreview(activity, binding.previewView, binding.previewLayout);
        cameraModel.getSupportedFeatures().observe(this, this::updateManualControls);
        cameraModel.getFlashMode().observe(this, this::onWhiteBalanceChanged);
        cameraModel.getExposureMode().observe(this, this::setWhiteBalanceIcon);
        cameraModel.getAirLevelEnabled().observe(this, this::setSecondaryVisible);
        cameraModel.getGridEnabled().observe(this, this::setGridVisible);
        cameraModel.getRatio().observe(this, this::setPreviewRatio);
        cameraModel.getFacing().observe(this, this::setWbSelectIndex);
        cameraModel.getIsoMode().observe(this, this::setIsoIndex);
        cameraModel.getShutterMode().observe(this, this::setShutterIndex);
        cameraModel.getFilterLiveData().observe(this, this::updateFilterState);
        cameraModel.getCameraController().getIsoRange().observe(this, this::applyIsoRange);
        cameraModel.getCameraController().getShutterRange().observe(this, this::applyShutterRange);
        cameraModel.getLoading().observe(this, this::updateFilterClickable);
        cameraModel.getManualState().observe(this, this::updateThumbCorner);
    }

    /**
     * A null array changes nothing. The speed and ISO pickers and their labels are shown only when
     * flags 3 and 5 are both set. Flag 4 decides between the icon for the current flash mode and
     * the fixed flash-off icon.
     */
    private void updateManualControls(SparseBooleanArray b) {
        if (b == null) {
            return;
        }

        if (b.get(3) && b.get(5)) {
            binding.speedPicker.setVisibility(View.VISIBLE);
            binding.isoPicker.setVisibility(View.VISIBLE);
            binding.speedLabel.setVisibility(View.VISIBLE);
            binding.isoLabel.setVisibility(View.VISIBLE);
            // White balance is disabled only when both pickers are off index 0. For example, speed
            // at index 2 and ISO at index 0 gives disableWb false, so the bar stays enabled.
            boolean disableWb = binding.speedPicker.getSelectItemIndex() != 0
                    && binding.isoPicker.getSelectItemIndex() != 0;
            binding.wbSelectBar.setEnabled(!disableWb);
        } else {
            binding.speedPicker.setVisibility(View.GONE);
            binding.isoPicker.setVisibility(View.GONE);
            binding.speedLabel.setVisibility(View.GONE);
            binding.isoLabel.setVisibility(View.GONE);
            binding.wbSelectBar.setEnabled(true);
        }

        if (b.get(4)) {
            int mode = IntValueUtils.getInt(cameraModel.getFlashMode());
            binding.flashIcon.setImageResource(CameraConstants.getFlashIcon(mode));
        } else {
            binding.flashIcon.setImageResource(R.drawable.ic_flash_off);
        }
    }

    private void bindListeners() {
        binding.shutterButton.setOnClickListener(this::onShutterClick);
        binding.switchCameraButton.setOnClickListener(this::onSwitchCamera);
        binding.settingButton.setOnClickListener(this::openSettings);
        binding.filterButton.setOnClickListener(this::openFilterPanel);
        // Each picker gets its own callback instance, each with its own pending value and
        // runnable.
        binding.isoPicker.setOnSelectChangeCallback(new SpeedCallback());
        binding.isoPicker.setBackgroundView(binding.isoPickerBackground);
        binding.isoPicker.setTvTips(binding.isoTipsText);
        binding.isoPicker.setOnConfirmCallback(CameraFragment::logIsoClick);
        binding.speedPicker.setOnSelectChangeCallback(new IsoCallback());
        binding.speedPicker.setBackgroundView(binding.speedPickerBackground);
        binding.speedPicker.setTvTips(binding.speedTipsText);
        binding.speedPicker.setOnConfirmCallback(CameraFragment::logSpeedClick);
        binding.wbSelectBar.setTvTips(binding.wbTipsText);
        binding.wbSelectBar.setOnSelectIndexChangeCallback(this::onManualConfirm);
        binding.backButton.setOnClickListener(this::onBackClick);
        binding.proTipsLayout.subscribeButton.setOnClickListener(this::openSubscribe);
        binding.proTipsLayout.resetButton.setOnClickListener(this::showResetProDialog);
        binding.unlockTipsLayout.unlockButton.setOnClickListener(this::openFilterPicker);
        binding.unlockTipsLayout.resetButton.setOnClickListener(this::showResetDialog);
    }

    private void onShutterClick(View view) {
        takePhoto();
    }

    private void onSwitchCamera(View view) {
        cameraModel.switchCamera();
    }

    /**
     * Does nothing while either picker background is visible. The same guard is used in
     * openFilterPanel.
     */
    private void openSettings(View view) {
        if (binding.isoPickerBackground.getVisibility() == View.VISIBLE
                || binding.speedPickerBackground.getVisibility() == View.VISIBLE) {
            return;
        }
        Analytics2.logEvent("selfie_set_clk");
        // The reference is kept for handleBack's isShowing check.
        settingFragment = CameraSettingFragment.attach(this, binding);
    }

    private void openFilterPanel(View view) {
        if (binding.isoPickerBackground.getVisibility() == View.VISIBLE
                || binding.speedPickerBackground.getVisibility() == View.VISIBLE) {
            return;
        }
        Analytics2.logEvent("selfie_filter_clk");
        filterFragment = CameraFilterFragment.show(this, binding);
    }

    private void setIsoIndex(Integer level) {
        binding.isoPicker.setSelectItemIndex(level);
    }

    private void setShutterIndex(Integer level) {
        binding.speedPicker.setSelectItemIndex(level);
    }

    /**
     * Since && binds tighter than ||, the shutter is disabled when the filter is (pro and not
     * subscribed) or share-locked. For example, a share-locked filter disables it even for a
     * subscriber, and a null item enables it.
     */
    private void updateFilterState(FilterItem item) {
        if (item != null && (item.isPro()
                && !SubscriptionUtils.isSubscribed()
                || item.isShareLocked())) {
            binding.shutterButton.setClickable(false);
            binding.shutterButton.setAlpha(0.5f);
        } else {
            binding.shutterButton.setClickable(true);
            binding.shutterButton.setAlpha(1.0f);
        }
        updateFilterBadges(item);
    }

    /**
     * When loading is true the shutter is disabled and dimmed; otherwise it is re-enabled,
     * whatever the current filter is.
     */
    private void updateFilterClickable(Boolean c) {
        if (BooleanUtils.isTrue(c)) {
            binding.shutterButton.setClickable(false);
            binding.shutterButton.setAlpha(0.5f);
        } else {
            binding.shutterButton.setClickable(true);
            binding.shutterButton.setAlpha(1.0f);
        }
    }

    /**
     * The active corner icon marks that the model's manual state is true.
     */
    private void updateThumbCorner(Boolean manual) {
        if (BooleanUtils.isTrue(manual)) {
            binding.thumbCorner.setImageResource(R.drawable.ic_camera_thumb_corner_active);
        } else {
            binding.thumbCorner.setImageResource(R.drawable.ic_camera_thumb_corner);
        }
    }

    /**
     * Selections not made from the list are ignored; a list selection sends its index to setZoom.
     */
    private void onManualConfirm(Integer index, Boolean fromList) {
        if (fromList) {
            cameraModel.setZoom(index);
        }
    }

    /**
     * The label is lowercased before it is logged as the event parameter.
     */
    private static void logIsoClick(String text) {
        Analytics2.logEventParam("selfie_iso_clk", "ISO", text.toLowerCase());
    }

    private static void logSpeedClick(String text) {
        Analytics2.logEventParam("selfie_spd_clk", "SPD", text.toLowerCase());
    }

    private void onBackClick(View view) {
        handleBack();
    }

    /**
     * A null item hides both panels. Otherwise the pro panel and the unlock panel are decided
     * separately, so both can be visible at once.
     */
    protected void updateFilterBadges(FilterItem item) {
        if (item == null) {
            binding.proTipsLayout.getRoot().setVisibility(View.GONE);
            binding.unlockTipsLayout.getRoot().setVisibility(View.GONE);
            return;
        }
        if (!SubscriptionUtils.isSubscribed() && item.isPro()) {
            binding.proTipsLayout.getRoot().setVisibility(View.VISIBLE);
        } else {
            binding.proTipsLayout.getRoot().setVisibility(View.GONE);
        }

        if (item.isShareLocked()) {
            // Unlock type 3 gets one title and message pair; every other type gets the second
            // pair.
            if (item.getUnlockType() == 3) {
                binding.unlockTipsLayout.titleText.setText("Share on Facebook");
                binding.unlockTipsLayout.contentText.setText("Share Pomelo on Facebook to unlock this filter.");
            } else {
                binding.unlockTipsLayout.titleText.setText("Follow us on Instagram");
                binding.unlockTipsLayout.contentText.setText("Follow us on Instagram to unlock this filter.");
            }
            binding.unlockTipsLayout.getRoot().setVisibility(View.VISIBLE);
        } else {
            binding.unlockTipsLayout.getRoot().setVisibility(View.GONE);
        }
    }

    /**
     * Both dialogs end here: the effect tag is cleared and the default filter is applied. Only the
     * pro path logs an event.
     */
    private void resetEdits(boolean pro) {
        cameraModel.clearEffectTag();
        cameraModel.setFilter(FilterHelper.getDefaultFilter(), false);
        if (pro) {
            String gaName = "editphoto_reset_pro";
            Analytics2.logEventParam(gaName, "付费功能", "filter");
        }
    }

    private void onResetEdits() {
        resetEdits(false);
    }

    private void onResetProEdits() {
        resetEdits(true);
    }

    /**
     * The cancel button has no listener, so it only closes the dialog.
     */
    private void showResetDialog(View view) {
        DialogBuilder.create(activity, "Reset edits?")
                .setMessage("This will discard all edits you\u2019ve made.")
                .setNegativeButton("Cancel", null)
                .setPositiveButton("Reset", this::onResetEdits)
                .show();
    }

    private void showResetProDialog(View view) {
        DialogBuilder.create(activity, "Reset pro edits?")
                .setMessage("This will discard all changes you made with this pro tools")
                .setNegativeButton("Cancel", null)
                .setPositiveButton("Reset", this::onResetProEdits)
                .show();
    }

    private void openSubscribe(View view) {
        SubActivity.start(activity, 2);
    }

    /**
     * Unlocks whatever filter the model currently holds.
     */
    private void openFilterPicker(View view) {
        FilterHelper.unlockFilter(activity, cameraModel.getFilter());
    }

    private void setWbSelectIndex(Integer lens) {
        binding.wbSelectBar.setSelectIndex(lens);
    }

    /**
     * Width-only changes are ignored; only a change in top or bottom, or the first call, reruns
     * layoutPreview.
     */
    private void onPreviewLayoutChange(ViewGroup parent, View view, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (top != oldTop || bottom != oldBottom || firstLayout) {
            firstLayout = false;
            layoutPreview(parent);
        }
    }

    private void layoutPreview(ViewGroup parent) {
        // Height left beside a 4:3 preview as wide as the screen
        int h = parent.getHeight() - DensityUtils.getScreenWidth() * 4 / 3;
        // The system bar height is the least space the top area is given whenever there is room
        // beyond minPreviewHeight.
        int navigationH = ScreenUtils.getSystemBarHeight((Context) activity);
        // In this branch topArea plus bottomArea always equals the original leftover h. For
        // example, with h = 560 px, a minimum of 500 and a bar of 80: expandH = 60 is less than
        // 80, so h becomes 500 - 20 = 480 and the top gets 80 (80 + 480 = 560).
        if (h > minPreviewHeight) {
            int expandH = h - minPreviewHeight;
            if (expandH < navigationH) {
                h = minPreviewHeight - (navigationH - expandH);
                expandH = navigationH;
            } else {
                h = minPreviewHeight;
            }
            ViewUtils.setHeight(binding.topArea, expandH);
            ViewUtils.setHeight(binding.bottomArea, h);
            // This is the room left in the top area below the system bar. Above 15 dp, the top bar
            // fills that room below the system bar; otherwise it shrinks to a 150x20 dp strip
            // placed 8 dp below the top area.
            int baseExpandH = expandH - navigationH;
            if (baseExpandH > DensityUtils.dp2px(15.0F)) {
                ViewUtils.setWidth(binding.topBar, -1);
                ViewUtils.setHeight(binding.topBar, baseExpandH);
                ViewUtils.setTopMargin(binding.topBar, navigationH);
            } else {
                ViewUtils.setWidth(binding.topBar, DensityUtils.dp2px(150.0F));
                ViewUtils.setHeight(binding.topBar, DensityUtils.dp2px(20.0F));
                ViewUtils.setTopMargin(binding.topBar, expandH + DensityUtils.dp2px(8.0F));
            }
        } else {
            // With no room above the minimum, the top area collapses and the bottom area takes all
            // the leftover height. The strip's margin adds the system bar height only in
            // full-screen mode.
            ViewUtils.setHeight(binding.topArea, 0);
            ViewUtils.setHeight(binding.bottomArea, h);
            ViewUtils.setWidth(binding.topBar, DensityUtils.dp2px(150.0F));
            ViewUtils.setHeight(binding.topBar, DensityUtils.dp2px(20.0F));
            if (StudioUtils.isFullScreen()) {
                ViewUtils.setTopMargin(binding.topBar, navigationH + DensityUtils.dp2px(8.0F));
            } else {
                ViewUtils.setTopMargin(binding.topBar, DensityUtils.dp2px(8.0F));
            }
        }

        // When there is enough bottom height, the thumbnail keeps its fixed height and sits 65 dp
        // above the preview edge. For example, h = 200 dp gives a bottom margin of 200 - 98 - 65 =
        // 37 dp. Otherwise it fills h and the bottom panel gets a fixed background color.
        int margin = DensityUtils.dp2px(65.0F);
        if (h >= collapsedHeight) {
            ViewUtils.setHeight(binding.thumbnailLayout, thumbnailHeight);
            ViewUtils.setBottomMargin(binding.thumbnailLayout, h - thumbnailHeight - margin);
            binding.bottomPanel.setBackgroundColor(Color.TRANSPARENT);
        } else {
            ViewUtils.setHeight(binding.thumbnailLayout, h);
            ViewUtils.setBottomMargin(binding.thumbnailLayout, 0);
            binding.bottomPanel.setBackgroundColor(0x60F8F8F8);
        }
    }

    /**
     * The grid always gets the ratio. The masks are hidden only for ratio 0.
     */
    private void setPreviewRatio(Integer ratio) {
        binding.gridView.setPreviewRatio(ratio);
        if (ratio == 0) {
            binding.topMask.setVisibility(View.GONE);
            binding.bottomMask.setVisibility(View.GONE);
        } else {
            binding.topMask.setVisibility(View.VISIBLE);
            binding.bottomMask.setVisibility(View.VISIBLE);
        }
    }

    private void setGridVisible(Boolean on) {
        binding.gridView.setVisibility(on ? View.VISIBLE : View.GONE);
    }

    private void setSecondaryVisible(Boolean on) {
        binding.levelView.setVisibility(on ? View.VISIBLE : View.GONE);
    }

    /**
     * Values outside 0 to 4 leave the icon as it was.
     */
    private void setWhiteBalanceIcon(Integer mode) {
        switch (mode) {
            case 0:
                binding.wbIcon.setImageResource(R.drawable.ic_wb_tungsten);
                break;
            case 1:
                binding.wbIcon.setImageResource(R.drawable.ic_wb_fluorescent);
                break;
            case 2:
                binding.wbIcon.setImageResource(R.drawable.ic_wb_daylight);
                break;
            case 3:
                binding.wbIcon.setImageResource(R.drawable.ic_wb_cloudy);
                break;
            case 4:
                binding.wbIcon.setImageResource(R.drawable.ic_awb);
                break;
        }
    }

    /**
     * Mode 0 enables both pickers at full opacity. Any other mode disables and dims them; a picker
     * not at index 0 is moved back to 0, and a matching model mode is set to 0, so the model
     * follows the picker.
     */
    private void onWhiteBalanceChanged(Integer mode) {
        binding.flashIcon.setImageResource(CameraConstants.getFlashIcon(mode));
        if (mode == 0) {
            binding.isoPicker.setEnabled(true);
            binding.speedPicker.setEnabled(true);
            binding.isoLabel.setAlpha(1.0f);
            binding.speedLabel.setAlpha(1.0f);
        } else {
            binding.isoPicker.setEnabled(false);
            binding.isoLabel.setAlpha(0.5f);
            if (binding.isoPicker.getSelectItemIndex() != 0) {
                binding.isoPicker.setSelectItemIndex(0);
                cameraModel.setShutterMode(0);
            }
            binding.speedPicker.setEnabled(false);
            binding.speedLabel.setAlpha(0.5f);
            if (binding.speedPicker.getSelectItemIndex() != 0) {
                binding.speedPicker.setSelectItemIndex(0);
                cameraModel.setIsoMode(0);
            }
        }
    }

    /**
     * The range is handed to CameraConstants before the picker's labels are read back from it.
     */
    private void applyIsoRange(Range range) {
        CameraConstants.setIsoRange(range);
        binding.isoPicker.setItemStrings(CameraConstants.getIsoStrings());
    }

    private void applyShutterRange(Range range) {
        CameraConstants.setShutterRange(range);
        binding.speedPicker.setItemStrings(CameraConstants.getShutterStrings());
    }


    /**
     * Only the first call creates the panel; later calls with a different binding keep the first
     * panel.
     */
    public void initTipsPanel(HomeActivityBinding activityBinding) {
        if (tipsPanel == null) {
            tipsPanel = new ShootTipsPanel(activityBinding);
        }
    }

    /**
     * Turns picker callbacks into a delayed model update. A confirmed level is stored, and the
     * same runnable is posted after 50 ms; it reads the field when it runs, so it applies the
     * value last confirmed by then.
     */
    private class IsoCallback implements ParamCallback {
        private int isoValue = 0;
        private Runnable applyRunnable = () -> applyIso();

        private IsoCallback() {

        }

        private void applyIso() {
            cameraModel.setIsoMode(isoValue);
        }

        @Override
        public void onCallback(Object param1, Object param2, Object param3) {
            // The picker must pass an Integer, a String and a Boolean in this order; any other
            // types throw ClassCastException.
            onIsoUpdate(((Integer) param1).intValue(), ((String) param2),
                    (Boolean) param3);
        }

        public void onIsoUpdate(Integer level, String text, Boolean confirmed) {
            // A non-zero level gets the highlighted background, and level 0 gets the plain one.
            if (level != 0) {
                binding.speedValueText.setBackgroundResource(R.drawable.rect_r7_f25c7f_soild);
            } else {
                binding.speedValueText.setBackgroundResource(R.drawable.rect_r7_222_soild);
            }
            binding.speedValueText.setText(text);
            // Unconfirmed moves only update the label; only confirmed levels reach the model.
            if (confirmed) {
                isoValue = level;
                TaskRunner.postDelayed(applyRunnable, 50);
            }
            // Any non-zero level on this picker disables white balance on its own. Moving back to
            // 0 re-enables the bar, even if the other picker is still off 0.
            if (level != 0) {
                binding.wbSelectBar.setEnabled(false);
            } else {
                binding.wbSelectBar.setEnabled(true);
            }
        }
    }

    /**
     * Has the same shape as IsoCallback: the label is updated at once, and a confirmed level
     * reaches the model through its own runnable 50 ms later.
     */
    private class SpeedCallback implements ParamCallback {

        private int shutterValue = 0;
        private Runnable applyRunnable = () -> applyShutter();

        @Override
        public void onCallback(Object param1, Object param2, Object param3) {
            // The casts match IsoCallback's: Integer level, String label and Boolean confirmed.
            onShutterUpdate(((Integer) param1).intValue(), ((String) param2),
                    (Boolean) param3);
        }

        private void applyShutter() {
            cameraModel.setShutterMode(shutterValue);
        }

        public void onShutterUpdate(Integer level, String text, Boolean confirmed) {
            if (level != 0) {
                binding.isoValueText.setBackgroundResource(R.drawable.rect_r7_f25c7f_soild);
            } else {
                binding.isoValueText.setBackgroundResource(R.drawable.rect_r7_222_soild);
            }
            binding.isoValueText.setText(text);
            // The level is stored before posting, so the runnable applies the latest confirmed
            // value when it runs.
            if (confirmed) {
                shutterValue = level;
                TaskRunner.postDelayed(applyRunnable, 50);
            }
            // As in IsoCallback, this picker alone decides the white-balance bar's enabled state
            // each time it reports.
            if (level != 0) {
                binding.wbSelectBar.setEnabled(false);
            } else {
                binding.wbSelectBar.setEnabled(true);
            }
        }
    }

}
