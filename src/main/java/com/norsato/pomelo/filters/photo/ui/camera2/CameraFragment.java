/*
 * Runs the camera screen. It inflates the camera layout, wires its buttons, sliders and overlay
 * panels to a CameraViewModel scoped to the activity, and copies that view model's LiveData
 * (flash, white balance, ratio, filter, saving state and more) back into the views. onViewCreated
 * first builds the helper controllers, then runs bindViewModel and bindListeners, and then asks
 * for the camera permission; its callback runs resumeCamera. The shutter button's clickable state
 * is written by both the filter observer and the saving observer, and a tap runs takePhoto either
 * at once or through a countdown. Back presses close one layer at a time in a fixed priority
 * order.
 */
package com.norsato.pomelo.filters.photo.ui.camera2;

import android.Manifest;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.analysis.AnalyticsManager;
import com.norsato.pomelo.filters.photo.base.BaseActivity;
import com.norsato.pomelo.filters.photo.base.BaseFragment;
import com.norsato.pomelo.filters.photo.base.TripleConsumer;
import com.norsato.pomelo.filters.photo.binding.ActivityCamera2Binding;
import com.norsato.pomelo.filters.photo.binding.ActivityMainBinding;
import com.norsato.pomelo.filters.photo.ui.MainViewModel;
import com.norsato.pomelo.filters.photo.ui.camera2.support.CameraConfig;
import com.norsato.pomelo.filters.photo.ui.camera2.view.CameraFilterFragment;
import com.norsato.pomelo.filters.photo.ui.camera2.view.CameraPreviewOverlay;
import com.norsato.pomelo.filters.photo.ui.camera2.view.CameraSettingFragment;
import com.norsato.pomelo.filters.photo.ui.camera2.view.CameraZoomController;
import com.norsato.pomelo.filters.photo.ui.camera2.view.CountdownController;
import com.norsato.pomelo.filters.photo.ui.camera2.view.ImagePreviewFragment;
import com.norsato.pomelo.filters.photo.ui.camera2.view.PanelSlideController;
import com.norsato.pomelo.filters.photo.ui.imagestudio.ImageStudioLayoutSizes;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterManager;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterRepository;
import com.norsato.pomelo.filters.photo.ui.pro.ProBarController;
import com.norsato.pomelo.filters.photo.ui.pro.ProDialogController;
import com.norsato.pomelo.filters.photo.ui.pro.SubscribePrefs;
import com.norsato.pomelo.filters.photo.utils.LiveDataUtils;
import com.norsato.pomelo.filters.photo.utils.MainThreadUtils;
import com.norsato.pomelo.filters.photo.utils.MathUtils;
import com.norsato.pomelo.filters.photo.utils.PermissionHelper;
import com.norsato.pomelo.filters.photo.utils.PermissionUtils;
import com.norsato.pomelo.filters.photo.utils.ViewUtils;
import com.norsato.pomelo.filters.photo.web.ProtocolEntity;
import com.renvozo.library.util.Debug.Debug;

public class CameraFragment extends BaseFragment {

    /**
     * Used both as the lookup tag in findOrCreateFragment and as the tag of the replace
     * transaction in showCameraFragment, so the two must match for an existing instance to be
     * reused.
     */
    public static final String TAG = "CameraFragment";

    private PermissionHelper permissionRequester;
    private ActivityCamera2Binding binding;

    private CameraViewModel cameraViewModel;
    private MainViewModel mainViewModel;
    /**
     * Stays true until the first container layout pass, so that first pass always lays out the
     * controls even if top and bottom have not changed.
     */
    private boolean firstLayoutPending = true;
    /**
     * The container and listener are kept so onDestroyView can detach the exact listener instance
     * it added.
     */
    private ViewGroup layoutContainer;
    private View.OnLayoutChangeListener containerLayoutListener;

    /**
     * A slide controller built once from the main binding in initFilterFragment; it stays null
     * until then, so every use is null-checked.
     */
    private PanelSlideController cameraFilterFragment;
    /**
     * Set each time the filter or settings panel is opened; handleBackPress checks their
     * visibility to decide what a back press closes.
     */
    private CameraFilterFragment filterPanel;
    private ImagePreviewFragment previewFragment;
    private CameraSettingFragment settingPanel;

    private CameraPreviewOverlay captureController;
    private CountdownController timerController;
    private CameraZoomController panelController;
    private ProBarController proFilterHelper;
    /**
     * Written by the filter observer and read by the saving observer, so a finished save does not
     * re-enable the shutter while a locked filter is selected.
     */
    private boolean isProFilterLocked;

    /**
     * On the first call any bounds trigger a layout. After that, only a change of top or bottom
     * does: a container going from bottom 1920 to bottom 1800 relays the controls using root's
     * height, while a change only in left or right is ignored.
     */
    void applyPreviewLayout(ViewGroup root, View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (top != oldTop || bottom != oldBottom || firstLayoutPending) {
            firstLayoutPending = false;
            CameraConfig.layoutControls(binding, root.getHeight());
        }
    }

    private void bindListeners() {

        binding.civTakePhoto.setOnClickListener(v -> takePhoto());
        binding.ivSwitchCamera.setOnClickListener(v -> cameraViewModel.switchCamera());

        // Taps are ignored while either the ISO or the shutter background is showing. Otherwise
        // the panel reference is stored for back handling and the other controls are hidden.
        binding.ivFilter.setOnClickListener(v -> {
            // 调节面板展开时不响应
            if (binding.vIsoBg.getVisibility() == View.VISIBLE || binding.vSpdBg.getVisibility() == View.VISIBLE) {
                return;
            }
            AnalyticsManager.logEvent("selfie_filter_clk");
            filterPanel = CameraFilterFragment.show(CameraFragment.this, binding);
            panelController.hideControls(true);
        });

        binding.flSetting.setOnClickListener(v -> {
            if (binding.vIsoBg.getVisibility() == View.VISIBLE || binding.vSpdBg.getVisibility() == View.VISIBLE) {
                return;
            }
            AnalyticsManager.logEvent("selfie_set_clk");
            settingPanel = CameraSettingFragment.show(CameraFragment.this, binding);
            panelController.hideControls(true);
        });

        // The ISO group is driven by ExposureSliderCallback, which writes the ISO mode; the
        // shutter group below is driven by IsoSliderCallback, which writes the shutter mode.
        binding.llisoAdjustGroup.setOnSelectChangeCallback(new ExposureSliderCallback());
        binding.llisoAdjustGroup.setBackgroundView(binding.vIsoBg);
        binding.llisoAdjustGroup.setTvTips(binding.tvIsoTips);
        // Confirming a choice logs its label in lower case under the ISO parameter.
        binding.llisoAdjustGroup.setOnConfirmCallback(item -> AnalyticsManager.logEventWithParam("selfie_iso_clk", "ISO", item.toLowerCase()));
        binding.llisoAdjustGroup.setOnStartRunnable(() -> panelController.hideControls(true));

        binding.llshrAdjustGroup.setOnSelectChangeCallback(new IsoSliderCallback());
        binding.llshrAdjustGroup.setBackgroundView(binding.vSpdBg);
        binding.llshrAdjustGroup.setTvTips(binding.tvTipsSpd);
        binding.llshrAdjustGroup.setOnConfirmCallback(item -> AnalyticsManager.logEventWithParam("selfie_spd_clk", "SPD", item.toLowerCase()));
        binding.llshrAdjustGroup.setOnStartRunnable(() -> panelController.hideControls(true));
        binding.llEvAdjustGroup.setTvTips(binding.tvTipsExpose);
        // Index changes on the EV group go to onCaptureModeChanged, which decides from the second
        // flag whether to apply them.
        binding.llEvAdjustGroup.setOnSelectIndexChangeCallback((index, animate) -> onCaptureModeChanged(index, animate));

        binding.vClickCover.setOnClickListener(v -> onBackTapped(v));

        // When the capture overlay reports it is hidden, the full image preview opens.
        captureController.setOnHiddenListener(() -> showPreview());
        // Each bringToFront call puts its view above the previous ones, so the pull-down icon ends
        // on top of the top cover, which sits above the bottom cover.
        binding.vBottomCover.bringToFront();
        binding.vTopCover.bringToFront();
        binding.ivPullDown.bringToFront();
    }

    /**
     * Adding the view model as a lifecycle observer lets it receive this fragment's lifecycle
     * events; it must run after cameraViewModel is assigned in onViewCreated.
     */
    private void bindViewModel() {
        getLifecycle().addObserver(cameraViewModel);
        cameraViewModel.bindView(baseActivity, binding.previewLayout, binding.focusLayout);

        cameraViewModel.getFocusStates().observe(this, focusFeatures -> applyCameraFeatures(CameraFragment.this, focusFeatures));

        cameraViewModel.getFlashLive().observe(this, flash -> {
            binding.ivFlashThumb.setImageResource(CameraConfig.getFlashIconRes(flash));
            // 开启闪光灯时禁用手动 ISO / 快门
            if (flash == 0) {
                binding.llisoAdjustGroup.setEnabled(true);
                binding.llshrAdjustGroup.setEnabled(true);
                binding.flIso.setAlpha(1f);
                binding.flSpd.setAlpha(1f);
            } else {
                binding.llisoAdjustGroup.setEnabled(false);
                binding.flIso.setAlpha(0.5f);
                // Only a non-zero index is reset, so no redundant mode is pushed. For example, a
                // shutter index of 2 becomes 0 in both the slider and the view model once flash is
                // on.
                if (binding.llisoAdjustGroup.getSelectItemIndex() != 0) {
                    binding.llisoAdjustGroup.setSelectItemIndex(0);
                    cameraViewModel.setIsoMode(0);
                }

                binding.llshrAdjustGroup.setEnabled(false);
                binding.flSpd.setAlpha(0.5f);
                if (binding.llshrAdjustGroup.getSelectItemIndex() != 0) {
                    binding.llshrAdjustGroup.setSelectItemIndex(0);
                    cameraViewModel.setShutterMode(0);
                }
            }
        });
        cameraViewModel.getAwbLive().observe(this, awb -> {
            // Values 0 to 4 each select a white-balance icon; any other value leaves the current
            // icon unchanged.
            switch (awb) {
                case 0:
                    binding.ivAwbThumb.setImageResource(R.drawable.ic_wb_tungsten);
                    break;
                case 1:
                    binding.ivAwbThumb.setImageResource(R.drawable.ic_wb_fluorescent);
                    break;

                case 2:
                    binding.ivAwbThumb.setImageResource(R.drawable.ic_wb_daylight);
                    break;

                case 3:
                    binding.ivAwbThumb.setImageResource(R.drawable.ic_wb_cloudy);
                    break;

                case 4:
                    binding.ivAwbThumb.setImageResource(R.drawable.ic_awb);
                    break;
                default:
                    break;
            }
        });
        cameraViewModel.getAirLevelLive().observe(this, show -> binding.airLevelView.setVisibility(show ? View.VISIBLE : View.GONE));
        cameraViewModel.getGridLive().observe(this, show -> binding.imageGrid.setVisibility(show ? View.VISIBLE : View.GONE));
        cameraViewModel.getRatioLive().observe(this, ratio -> {
            binding.imageGrid.setPreviewRatio(ratio);
            // A ratio of 0 hides both covers; any other ratio shows both.
            if (ratio == 0) {
                binding.vBottomCover.setVisibility(View.GONE);
                binding.vTopCover.setVisibility(View.GONE);
            } else {
                binding.vBottomCover.setVisibility(View.VISIBLE);
                binding.vTopCover.setVisibility(View.VISIBLE);
            }
        });
        // The facing value is used directly as the EV group's selected index.
        cameraViewModel.getFacingLive().observe(this, facing -> binding.llEvAdjustGroup.setSelectIndex(facing));
        cameraViewModel.getIsoLive().observe(this, iso -> binding.llisoAdjustGroup.setSelectItemIndex(iso));
        cameraViewModel.getShutterLive().observe(this, shutter -> binding.llshrAdjustGroup.setSelectItemIndex(shutter));
        cameraViewModel.getFilterLive().observe(this, entity -> {
            boolean isLockPro;
            // Because && binds tighter than ||, the filter counts as locked when it is unlockable,
            // or when its group is visible and the subscription is not enabled. A visible group
            // with the subscription enabled that is not unlockable therefore stays unlocked.
            if (entity != null && (entity.isGroupVisible() && !SubscribePrefs.isEnabled() || entity.isUnlockable())) {
                isLockPro = true;
            } else {
                isLockPro = false;
            }
            if (isLockPro) {
                isProFilterLocked = true;
                binding.civTakePhoto.setClickable(false);
                binding.civTakePhoto.setAlpha(0.5f);
            } else {
                isProFilterLocked = false;
                binding.civTakePhoto.setClickable(true);
                binding.civTakePhoto.setAlpha(1f);
            }

            // The red marker shows whenever a non-null filter other than the original one is
            // selected.
            if (entity != null && !entity.equals(FilterManager.getOriginalFilter())) {
                binding.vFilterRed.setVisibility(View.VISIBLE);
            } else {
                binding.vFilterRed.setVisibility(View.GONE);
            }
        });
        // The sub bar opens the dialog in mode 2 and refreshes the bar for the current filter from
        // its callback. The unlock bar prepares the current filter and then refreshes the bar.
        proFilterHelper = new ProBarController(binding.frameSecond, new ProBarController.BarActionListener() {
            @Override
            public void onSubBarClick() {
                new ProDialogController(baseActivity).showWithCallback(2,
                        unlocked -> proFilterHelper.updateFromSubItem(cameraViewModel.getCurrentFilter()));
            }

            @Override
            public void onUnlockBarClick() {
                FilterManager.prepareFilter(baseActivity, cameraViewModel.getCurrentFilter());
                proFilterHelper.updateFromSubItem(cameraViewModel.getCurrentFilter());
            }
        });
        // A second observer on the same filter LiveData that only refreshes the pro bar;
        // onProFilterSelected guards against a null helper.
        cameraViewModel.getFilterLive().observe(this, entity -> onProFilterSelected(entity));
        // Each new AE range rebuilds the ISO values in CameraConfig before the slider labels are
        // read from it; the exposure range below does the same for the shutter slider.
        cameraViewModel.getController().getAeRangeData().observe(this, integerRange -> {
            CameraConfig.initIsoValues(integerRange);
            binding.llisoAdjustGroup.setItemStrings(CameraConfig.getIsoLabels());
        });
        cameraViewModel.getController().getExposureRangeData().observe(this, longRangeL -> {
            CameraConfig.initShutterValues(longRangeL);
            binding.llshrAdjustGroup.setItemStrings(CameraConfig.getShutterLabels());
        });
        cameraViewModel.getSavingLive().observe(this, isSaving -> {
            // The shutter stays disabled while a save is running or a locked filter is selected; a
            // null saving value is unboxed through MathUtils.
            if (MathUtils.unboxBoolean(isSaving) || isProFilterLocked) {
                binding.civTakePhoto.setClickable(false);
                binding.civTakePhoto.setAlpha(0.5f);
            } else {
                binding.civTakePhoto.setClickable(true);
                binding.civTakePhoto.setAlpha(1f);
            }
        });
        // The boolean only picks which thumbnail corner icon is shown.
        cameraViewModel.getAutoModeLive().observe(this, hasThumbnail -> {
            if (MathUtils.unboxBoolean(hasThumbnail)) {
                binding.ivThumbCorner.setImageResource(R.drawable.ic_camera_thumb_corner_active);
            } else {
                binding.ivThumbCorner.setImageResource(R.drawable.ic_camera_thumb_corner);
            }
        });
    }


    /**
     * 打开过滤器面板
     */
    void openFilterPanel() {
        // Used by the delayed post in onProtocolReady. Unlike the filter button, it neither checks
        // the slider backgrounds nor hides the other controls.
        filterPanel = CameraFilterFragment.show(this, binding);
    }

    /**
     * Static entry used by the focus-state observer to reach the instance method.
     */
    public static void applyCameraFeatures(CameraFragment fragment, SparseBooleanArray features) {
        fragment.updateFeatureViews(features);
    }

    private void updateFeatureViews(SparseBooleanArray features) {
        // A null map leaves every view in its previous state.
        if(features == null) {
            return;
        }
        // The manual sliders show only when keys 3 and 5 are both true. Here the EV group is
        // disabled only when both slider indices are non-zero: a shutter index of 2 with ISO at 0
        // leaves EV enabled.
        if (features.get(3) && features.get(5)) {
            binding.llshrAdjustGroup.setVisibility(View.VISIBLE);
            binding.llisoAdjustGroup.setVisibility(View.VISIBLE);
            binding.flSpd.setVisibility(View.VISIBLE);
            binding.flIso.setVisibility(View.VISIBLE);
            boolean isProAlpha = false;
            if (binding.llshrAdjustGroup.getSelectItemIndex() != 0 && binding.llisoAdjustGroup.getSelectItemIndex() != 0) {
                isProAlpha = true;
            }
            binding.llEvAdjustGroup.setEnabled(!isProAlpha);

        } else {
            binding.llshrAdjustGroup.setVisibility(View.GONE);
            binding.llisoAdjustGroup.setVisibility(View.GONE);
            binding.flSpd.setVisibility(View.GONE);
            binding.flIso.setVisibility(View.GONE);

            binding.llEvAdjustGroup.setEnabled(true);
        }

        // Key 4 picks the icon from the current flash value; without it the off icon is shown
        // whatever flash is set to.
        if (features.get(4)) {
            int flash = LiveDataUtils.getIntValue(cameraViewModel.getFlashLive());
            binding.ivFlashThumb.setImageResource(CameraConfig.getFlashIconRes(flash));
        } else {
            binding.ivFlashThumb.setImageResource(R.drawable.ic_flash_off);
        }
    }

    /**
     * Set as the slide controller's end action. With camera permission the fragment is only
     * hidden, keeping its view; without it the fragment is removed. An exception is logged so the
     * overlay reset and image clearing below still run.
     */
    void refreshCameraPage() {
        try {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            if (PermissionUtils.hasPermission(baseActivity, Manifest.permission.CAMERA)) {
                transaction.hide(this).commitAllowingStateLoss();
            } else {
                transaction.remove(this).commitAllowingStateLoss();
            }
        } catch (Exception e) {
            Debug.logException(e);
        }

        captureController.reset();
        cameraViewModel.clearImages();
    }

    /**
     * Runs as the permission callback. dispatchPending pairs with markPending from onCreate, and
     * the view model is then started.
     */
    void resumeCamera() {
        dispatchPending();
        cameraViewModel.onStart();
    }

    /**
     * These tags match the ones the panels are added under, for example "ImagePreviewFragment" in
     * openPreviewFragment.
     */
    public void removeOverlayFragments() {
        ViewUtils.removeFragmentByTag(baseActivity, "CameraSettingFragment");
        ViewUtils.removeFragmentByTag(baseActivity, "CameraFilterFragment");
        ViewUtils.removeFragmentByTag(baseActivity, "ImagePreviewFragment");
    }


    void onCaptureModeChanged(Integer captureMode, Boolean previewing) {
        // The index is applied as exposure only when the second flag is true; calls with false
        // leave the view model untouched.
        if (previewing) {
            cameraViewModel.setExposure(captureMode);
        }
    }

    void onBackTapped(View v) {
        handleBackPress();
    }

    /**
     * 点击返回键时的相应逻辑
     */
    public void handleBackPress() {
        // Only the first matching branch runs, so one back press cancels the countdown or closes
        // one layer.
        if (timerController.isRunning()) {
            timerController.cancel();
        } else if (ViewUtils.isFragmentVisible(filterPanel)) {
            filterPanel.hide(getFragmentManager());
            panelController.showControls(false);
        } else if (ViewUtils.isFragmentVisible(settingPanel)) {
            settingPanel.dismissWithAnimation(getFragmentManager());
            panelController.showControls(false);
        } else if (ViewUtils.isFragmentVisible(previewFragment)) {
            previewFragment.dismiss();
            // Clearing the reference lets the next back press fall through to the slide
            // controller.
            previewFragment = null;
        } else if (cameraFilterFragment != null) {
            cameraFilterFragment.show();
        }
    }

    /**
     * 拍照事件
     */
    public void onPreviewTapped() {
        // The clickable check reuses the saving and pro-lock gates, so a tap on the preview cannot
        // bypass them.
        if (binding != null && binding.civTakePhoto.isClickable() && !ViewUtils.isFragmentVisible(previewFragment)) {
            takePhoto();
        }
    }

    /**
     * 执行拍照
     */
    public void takePhoto() {

        // It returns before notifying mainViewModel, so a tap during a save has no effect at all.
        if (LiveDataUtils.getBooleanValue(cameraViewModel.getSavingLive())) {
            return;
        }

        // A timer of 0 captures at once; a value such as 3 starts the countdown with 3 and leaves
        // the capture to the countdown controller.
        int timerSeconds = LiveDataUtils.getIntValue(cameraViewModel.getTimerLive());
        if (timerSeconds == 0) {
            cameraViewModel.takePhoto();
        } else {
            timerController.start(timerSeconds);
        }

        // Runs on both paths, whether the capture is immediate or counted down.
        mainViewModel.notifyCompleted();
    }

    /**
     * 显示图片预览
     */
    public void showPreview() {
        openPreviewFragment();
    }

    /**
     * 打开大图预览界面
     */
    private void openPreviewFragment() {
        // A new fragment replaces whatever is in the preview container, so at most one preview is
        // attached there. Its source view is the thumbnail.
        previewFragment = new ImagePreviewFragment();
        previewFragment.setSourceView(binding.viewThumb);
        getFragmentManager().beginTransaction()
           .replace(R.id.fl_preview_fragment, previewFragment, "ImagePreviewFragment")
           .commitAllowingStateLoss();
    }

    public void initFilterFragment(ActivityMainBinding mainBinding) {
        // The controller is created only once; later calls with another binding are ignored.
        if (cameraFilterFragment == null) {
            cameraFilterFragment = new PanelSlideController(mainBinding);
        }
    }

    /**
     * Despite its name, it drives the shutter slider: it updates the shutter label and writes the
     * shutter mode.
     */
    class IsoSliderCallback implements TripleConsumer<Integer, String, Boolean> {
        private int selectedIndex = 0;
        /**
         * The runnable reads selectedIndex when it runs, not when it is posted.
         */
        private Runnable delayedUpdate = () -> applyDelayedValue();


        @Override
        public void accept(Integer pos, String item, Boolean animate) {
            onSelectChanged(pos, item, animate);
        }
        void applyDelayedValue() {
            cameraViewModel.setShutterMode(selectedIndex);
        }

        public void onSelectChanged(Integer index, String item, Boolean animate) {
            // A non-zero index highlights the label. Any non-zero index also disables EV, and
            // going back to 0 re-enables EV even if the ISO slider is still non-zero.
            if (index != 0) {
                binding.tvSpd.setBackgroundResource(R.drawable.rect_r7_f25c7f_soild);
            } else {
                binding.tvSpd.setBackgroundResource(R.drawable.rect_r7_222_soild);
            }

            binding.tvSpd.setText(item);
            if (animate) {
                selectedIndex = index;
                // Only animated selections reach the view model. If 2 and then 4 are picked within
                // 50 ms, both posts apply 4.
                MainThreadUtils.postDelayed(delayedUpdate, 50);
            }

            if (index != 0) {
                binding.llEvAdjustGroup.setEnabled(false);
            } else {
                binding.llEvAdjustGroup.setEnabled(true);
            }
        }
    }

    /**
     * Drives the ISO slider: it updates the ISO label and writes the ISO mode after the same 50 ms
     * delay used for the shutter.
     */
    class ExposureSliderCallback implements TripleConsumer<Integer, String, Boolean> {
        private int selectedIndex = 0;
        private Runnable delayedUpdate = () -> applyDelayedValue();


        @Override
        public void accept(Integer pos, String item, Boolean animate) {
            onSelectChanged(pos, item, animate);
        }

        void applyDelayedValue() {
            cameraViewModel.setIsoMode(selectedIndex);
        }

        public void onSelectChanged(Integer index, String item, Boolean animate) {
            if (index != 0) {
                binding.tvIso.setBackgroundResource(R.drawable.rect_r7_f25c7f_soild);
            } else {
                binding.tvIso.setBackgroundResource(R.drawable.rect_r7_222_soild);
            }

            binding.tvIso.setText(item);
            if (animate) {
                selectedIndex = index;
                MainThreadUtils.postDelayed(delayedUpdate, 50);
            }

            if (index != 0) {
                binding.llEvAdjustGroup.setEnabled(false);
            } else {
                binding.llEvAdjustGroup.setEnabled(true);
            }
        }
    }
    public static CameraFragment showCameraFragment(BaseActivity activity, View parenView, ActivityMainBinding mainBinding) {
        // initFilterFragment runs before the transaction is committed, so the controller already
        // exists when onViewCreated later binds it.
        CameraFragment fragment = activity.findOrCreateFragment(CameraFragment.class, TAG);
        fragment.initFilterFragment(mainBinding);
        if (fragment.isAdded()) {
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .show(fragment)
                    .commit();
        } else {
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .replace(parenView.getId(), fragment, TAG)
                    .commit();
        }

        // The status bar is reset only on screens that are not tall.
        if (!ImageStudioLayoutSizes.isTallScreen()) {
            activity.resetStatusBar();
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with dispatchPending in resumeCamera.
        markPending();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The view is not attached to the parent here; the fragment manager attaches it.
        binding = ActivityCamera2Binding.inflate(inflater, container,false);

        // 父布局尺寸变化时重新布局控件
        if (container != null) {
            // With no container, no layout listener is added and the controls are never relaid by
            // applyPreviewLayout.
            layoutContainer = container;
            containerLayoutListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                applyPreviewLayout(container, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
            };
            container.addOnLayoutChangeListener(containerLayoutListener);
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        if (layoutContainer != null) {
            // Detaching the listener stops the container from calling into this fragment after its
            // view is gone.
            layoutContainer.removeOnLayoutChangeListener(containerLayoutListener);
            layoutContainer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // On hiding, the analytics event depends on mainViewModel.isEnabled.
            if (mainViewModel.isEnabled()) {
                AnalyticsManager.logEvent("home_photos_imp");
            } else {
                AnalyticsManager.logEvent("market_appr");
            }
        }

        // The view model is told whenever the fragment becomes hidden or visible.
        cameraViewModel.setInBackground(hidden);
        // Becoming visible again collapses the slide controller.
        if (!hidden && cameraFilterFragment != null) {
            cameraFilterFragment.hide();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both view models are scoped to the activity, so other components of the same activity
        // share these instances.
        cameraViewModel = ViewModelProviders.of(baseActivity).get(CameraViewModel.class);
        mainViewModel = ViewModelProviders.of(baseActivity).get(MainViewModel.class);

        // The controllers are built before the bindings because the listeners set up in
        // bindListeners call captureController and panelController.
        captureController = new CameraPreviewOverlay(baseActivity, this, binding, cameraViewModel);
        timerController = new CountdownController(binding, cameraViewModel);
        panelController = new CameraZoomController(baseActivity, binding, cameraViewModel);
        bindViewModel();
        bindListeners();
        // The permission request comes after all bindings, since its callback, resumeCamera,
        // hands on the held link and starts the camera through cameraViewModel.
        permissionRequester = new PermissionHelper(this, () -> resumeCamera());
        permissionRequester.requestPermissions(new String[]{Manifest.permission.CAMERA});

        // This is non-null only if initFilterFragment ran before the view was created, as
        // showCameraFragment does.
        if (cameraFilterFragment != null) {
            cameraFilterFragment.bind(this, binding, cameraViewModel.getController().getPreviewView());
            cameraFilterFragment.setEndAction(() -> refreshCameraPage());
            cameraFilterFragment.hide();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded so the helper can run its callback, resumeCamera.
        permissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Stopping cancels a running countdown, so it cannot complete while the fragment is
        // stopped.
        if (timerController.isRunning()) {
            timerController.cancel();
        }
    }

    public void onProFilterSelected(FilterEntity entity) {
        // proFilterHelper stays null until bindViewModel constructs it.
        if (proFilterHelper != null) {
            proFilterHelper.updateFromSubItem(entity);
        }
    }

    @Override
    public void onProtocolReady(@NonNull ProtocolEntity protocolEntity) {
        super.onProtocolReady(protocolEntity);
        // For mode "filter", the integer item is looked up as a filter id. An unknown id or the
        // original filter leaves the current filter unchanged.
        if ("filter".equals(protocolEntity.getMode())) {
            int effectId = protocolEntity.getIntItem();
            FilterEntity entity = FilterRepository.getInstance().getFilterById(effectId);
            if (entity != null && !FilterManager.getOriginalFilter().equals(entity)) {
                cameraViewModel.setFilter(entity, false);
            }

            boolean isVisible = ViewUtils.isFragmentVisible(filterPanel);
            // The panel still opens after 100 ms even when no filter matched, unless it is already
            // visible.
            if (!isVisible) {
                MainThreadUtils.postDelayed(() -> openFilterPanel(), 100);
            }
        }
    }

    private void resetFilter(boolean toAnalyze) {
        // The effect tag is cleared before the original filter is applied; the analytics event is
        // logged only when toAnalyze is true.
        cameraViewModel.resetEffectTag();
        cameraViewModel.setFilter(FilterManager.getOriginalFilter(), false);
        if (toAnalyze) {
            AnalyticsManager.logEventWithParam("editphoto_reset_pro", "付费功能", "filter");
        }
    }
}
