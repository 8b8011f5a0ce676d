/*
 * Keeps one settings-overlay fragment per fragment manager and runs the path from a tapped setting
 * button, through its selector panel, to the shared camera state and back to the button label.
 * Small callback objects that hold this fragment, such as IntegerEventDispatcher for the flash
 * panel, call its public on...Changed, on...Clicked and LiveData handler methods. lastClickedView
 * is the only click state: toggleSelectedView uses it to open, switch or close panels and to
 * collapse or restore the labels. Dismissal hides the fragment instead of removing it, so show can
 * find the same instance again under TAG.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.view;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.analysis.AnalyticsManager;
import com.norsato.pomelo.filters.photo.base.BaseFragment;
import com.norsato.pomelo.filters.photo.binding.ActivityCamera2Binding;
import com.norsato.pomelo.filters.photo.binding.LayoutCameraSettingBinding;
import com.norsato.pomelo.filters.photo.ui.camera2.CameraViewModel;
import com.norsato.pomelo.filters.photo.utils.DeviceUtils;
import com.norsato.pomelo.filters.photo.utils.LiveDataUtils;
import com.norsato.pomelo.filters.photo.utils.MathUtils;
import com.norsato.pomelo.filters.photo.utils.ViewAnimateUtils;
import com.norsato.pomelo.filters.photo.utils.ViewUtils;

/**
 * Settings overlay for the camera screen. Each of the six buttons opens a selector panel in
 * flAdjust. Panels are built on first use and cached. Choices are written to the activity's
 * CameraViewModel, and the button labels are redrawn from its LiveData.
 */
public class CameraSettingFragment extends BaseFragment {

    /**
     * Key under which show looks for an already attached instance; it is also the tag passed to
     * ViewUtils.toggleFragment.
     */
    public static final String TAG = "CameraSettingFragment";
    private LayoutCameraSettingBinding binding;
    /**
     * Created in onCreateView from cameraHost. Its hide() runs when the view is created and
     * whenever the fragment is unhidden, and its show(Runnable) drives dismissWithAnimation.
     */
    private CameraPanelAnimator panelController;
    /**
     * Host activity's binding, set only through setCameraHost; it stays null when the fragment was
     * created without show, and then dismissWithAnimation does nothing.
     */
    private ActivityCamera2Binding cameraHost;
    private CameraViewModel cameraViewModel;
    /**
     * Each panel field stays null until its create...Panel method first runs and is then reused on
     * every later click; all six are WhiteBalanceSelector, whether they show text labels or icons.
     */
    private WhiteBalanceSelector whiteBalancePanel;
    private WhiteBalanceSelector flashPanel;
    private WhiteBalanceSelector timerPanel;
    private WhiteBalanceSelector ratioPanel;
    private WhiteBalanceSelector levelPanel;
    private WhiteBalanceSelector gridPanel;
    /**
     * Button whose panel is currently in flAdjust, or null when none is open; toggleSelectedView
     * compares it by reference.
     */
    private View lastClickedView;

    /**
     * An instance already registered under TAG is reused, so only one is ever attached. The host
     * binding is set only on a new instance, so a reused one keeps its original binding. vClickCover
     * shown here is hidden again in dismissWithAnimation.
     */
    public static CameraSettingFragment show(BaseFragment fragment, ActivityCamera2Binding binding) {
        // findFragmentByTag also returns a hidden fragment, and remove only hides, so after the
        // first dismissal this finds the same instance.
        CameraSettingFragment instance = (CameraSettingFragment) fragment.getFragmentManager().findFragmentByTag(TAG);
        if (instance == null) {
            instance = new CameraSettingFragment();
            instance.setCameraHost(binding);
        }
        ViewUtils.toggleFragment(instance,
                binding.flSettingContainer.getId(),
                TAG,
                fragment.getFragmentManager());
        binding.vClickCover.setVisibility(View.VISIBLE);
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so this is the same CameraViewModel instance that any other
        // caller gets from ViewModelProviders with that activity.
        cameraViewModel = ViewModelProviders.of(baseActivity).get(CameraViewModel.class);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the container attaches the returned root.
        binding = LayoutCameraSettingBinding.inflate(inflater);
        // Uses cameraHost as it stands at this moment, so setCameraHost must run before the view
        // is created, as show does for a new instance.
        panelController = new CameraPanelAnimator(baseActivity, cameraHost);
        panelController.bind((ViewGroup) binding.getRoot(), binding);
        return binding.getRoot();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // isHidden() reflects the new state, so this reacts only when the fragment becomes visible
        // again and resets panelController the same way onViewCreated does.
        if (!isHidden()) {
            panelController.hide();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // LiveData hands its current value to a newly active observer, so the button icons and
        // labels are drawn from the view model before any panel exists.
        observeViewModel();

        bindClickListeners();

        // Same reset that onHiddenChanged repeats each time the fragment is unhidden.
        panelController.hide();

    }

    private void bindClickListeners() {
        // Each listener object holds this fragment and forwards the click back into one of its
        // public click methods.
        binding.secondFrame.setOnClickListener(new CameraClickListener(this));
        binding.flAwb.setOnClickListener(new ClickDelegate(this));
        binding.flFlash.setOnClickListener(new FlashClickListener(this));
        binding.flGrid.setOnClickListener(new OnClickForwarder(this));
        binding.flLevel.setOnClickListener(new LevelPanelClickListener(this));
        binding.flRatio.setOnClickListener(new SecondaryClickListener(this));
        binding.flTime.setOnClickListener(new CameraModelClickListener(this));
    }

    private void observeViewModel() {
        // The fragment is the lifecycle owner and hiding only changes visibility, so while hidden
        // it stays started and these observers keep updating the labels.
        cameraViewModel.getFlashLive().observe(CameraSettingFragment.this, new ZoomIntObserver(this));
        cameraViewModel.getAirLevelLive().observe(CameraSettingFragment.this, new CameraModelBooleanObserver(this));
        cameraViewModel.getGridLive().observe(CameraSettingFragment.this, new BooleanObserver(this));
        cameraViewModel.getRatioLive().observe(CameraSettingFragment.this, new CameraModelTimerObserver(this));
        cameraViewModel.getTimerLive().observe(CameraSettingFragment.this, new CameraModelFlashObserver(this));
        cameraViewModel.getAwbLive().observe(CameraSettingFragment.this, new CameraModelZoomObserver(this));
        cameraViewModel.getFocusStates().observe(CameraSettingFragment.this, new SelectionObserver(this));
    }

    private void createGridPanel() {
        if (gridPanel == null) {
            gridPanel = new WhiteBalanceSelector(baseActivity);
            gridPanel.setLabels(new String[]{
                    "OFF", "ON"
            });
            // The stored boolean becomes an index: true selects 1 ("ON"), false selects 0 ("OFF"),
            // and onGridChanged reads it back as index != 0.
            gridPanel.select(LiveDataUtils.getBooleanValue(cameraViewModel.getGridLive()) ? 1 : 0);
            gridPanel.setListener(new CameraModelIsoCallback(this));

        }
    }

    private void createLevelPanel() {
        if (levelPanel == null) {
            levelPanel = new WhiteBalanceSelector(baseActivity);
            levelPanel.setLabels(new String[]{
                    "OFF", "ON"
            });
            // Same boolean-to-index mapping as the grid panel, read back by onLevelChanged.
            levelPanel.select(LiveDataUtils.getBooleanValue(cameraViewModel.getAirLevelLive()) ? 1 : 0);
            levelPanel.setListener(new IntegerObserver(this));
        }
    }

    private void createTimerPanel() {
        if (timerPanel == null) {
            timerPanel = new WhiteBalanceSelector(baseActivity);
            timerPanel.setLabels(new String[]{
                    "OFF", "3 Sec", "6 Sec"
            });
            // The timer value is used directly as an index into the three labels, so 0, 1 and 2
            // must keep this order to match onTimerChanged and onTimerUiChanged.
            timerPanel.select(LiveDataUtils.getIntValue(cameraViewModel.getTimerLive()));
            timerPanel.setListener(new CameraModelSizeCallback(this));
        }
    }

    private void createRatioPanel() {
        if (ratioPanel == null) {
            ratioPanel = new WhiteBalanceSelector(baseActivity);
            ratioPanel.setLabels(new String[]{
                    "3:4", "1:1"
            });
            // Index 0 is the first label and 1 the second, the same order onRatioChanged uses for
            // its analytics label.
            ratioPanel.select(LiveDataUtils.getIntValue(cameraViewModel.getRatioLive()));
            ratioPanel.setListener(new CameraModelExposureCallback(this));
        }
    }

    private void createFlashPanel() {
        if (flashPanel == null) {
            flashPanel = new WhiteBalanceSelector(baseActivity);
            flashPanel.setLabels(new String[]{
                    "OFF", "ON", "AUTO"
            });
            // Index order OFF, ON, AUTO matches updateFlashUi cases 0, 1 and 2.
            flashPanel.select(LiveDataUtils.getIntValue(cameraViewModel.getFlashLive()));
            flashPanel.setListener(new IntegerEventDispatcher(this));
        }
    }

    private void createWhiteBalancePanel() {
        if (whiteBalancePanel == null) {
            whiteBalancePanel = new WhiteBalanceSelector(baseActivity);
            // The icon order fixes the indices: 0 tungsten through 3 cloudy, 4 auto, which
            // onWhiteBalanceChanged and onWhiteBalanceUiChanged both rely on.
            whiteBalancePanel.setIcons(new int[]{
                    R.drawable.ic_wb_tungsten_sel,
                    R.drawable.ic_wb_fluorescent_sel,
                    R.drawable.ic_wb_daylight_sel,
                    R.drawable.ic_wb_cloudy_sel,
                    R.drawable.ic_awb_sel
            });
            // The selection is taken from the view model only here, when the panel is first built;
            // later opens reuse the cached panel without re-selecting it.
            whiteBalancePanel.select(LiveDataUtils.getIntValue(cameraViewModel.getAwbLive()));
            whiteBalancePanel.setListener(new CameraModelIntCallback(this));
        }
    }

    // Clicking the button of the open panel again closes it and returns false.
    private boolean toggleSelectedView(View view) {
        // Trace: tapping A with nothing open hides the labels and stores A; tapping B next keeps
        // them hidden and stores B; tapping B again clears the field and shows the labels.
        if (lastClickedView == view) {
            lastClickedView = null;
            showControls();
            return false;
        }
        // Only the first open collapses the labels; switching straight to another panel skips
        // this, so hideControls is not run twice.
        if (lastClickedView == null) {
            hideControls();
        }
        lastClickedView = view;
        return true;
    }

    private void hideControls() {
        binding.tvAirLevel.setVisibility(View.GONE);
        binding.tvAwb.setVisibility(View.GONE);
        binding.tvGrid.setVisibility(View.GONE);
        binding.tvFlash.setVisibility(View.GONE);
        binding.tvRatio.setVisibility(View.GONE);
        binding.tvTimer.setVisibility(View.GONE);
        // flAdjust slides down 50dp while both spacer margins grow by 50dp; showControls returns
        // all three to zero, so the two methods must stay symmetric.
        binding.flAdjust.animate().translationY(DeviceUtils.dpToPx(50.0F)).start();
        ViewUtils.setBottomMargin(binding.spTop, DeviceUtils.dpToPx(50.0F));
        ViewUtils.setTopMargin(binding.spBottom, DeviceUtils.dpToPx(50.0F));
    }

    private void showControls() {
        binding.tvAirLevel.setVisibility(View.VISIBLE);
        binding.tvAwb.setVisibility(View.VISIBLE);
        binding.tvGrid.setVisibility(View.VISIBLE);
        binding.tvFlash.setVisibility(View.VISIBLE);
        binding.tvRatio.setVisibility(View.VISIBLE);
        binding.tvTimer.setVisibility(View.VISIBLE);
        binding.flAdjust.animate().translationY(0).start();
        ViewUtils.setBottomMargin(binding.spTop, 0);
        ViewUtils.setTopMargin(binding.spBottom, 0);
    }

    public void remove(FragmentManager fm) {
        // Hides rather than removes, so the instance, its cached panels and its observers survive
        // for the next show.
        fm.beginTransaction().hide(this).commit();
    }

    //----------------------------------------------------------------
    //select callback
    //----------------------------------------------------------------
    public void onLevelChanged(Integer selectedState) {
        // Index 1 becomes true and 0 false; any other non-zero index would also be true.
        cameraViewModel.setAirLevel(selectedState != 0);
        AnalyticsManager.logEventWithParam("selfie_set_parame_level", "level", selectedState != 0 ? "开" : "关");
    }

    public void onWhiteBalanceChanged(Integer selectedIndex) {
        // The analytics label is chosen by index: 0 to 3 each get their own, and any other value,
        // including 4, logs "auto".
        AnalyticsManager.logEventWithParam("selfie_set_parame_awb", "awb",
                selectedIndex == 0 ? "钨丝灯" :
                        selectedIndex == 1 ? "日光灯" :
                                selectedIndex == 2 ? "晴天" :
                                        selectedIndex == 3 ? "阴天" : "auto");
        cameraViewModel.setWhiteBalance(selectedIndex);
    }

    public void onFlashChanged(Integer selectedIndex) {
        // The view model is updated before logging here; indices 0 and 1 get their own label and
        // any other value logs the third.
        cameraViewModel.setFlashMode(selectedIndex);
        AnalyticsManager.logEventWithParam("selfie_set_parame_flash",
                "flash", selectedIndex == 0 ? "关" : selectedIndex == 1 ? "开" : "自动");
    }

    public void onGridChanged(Integer selectedIndex) {
        cameraViewModel.setGrid(selectedIndex != 0);
        AnalyticsManager.logEventWithParam("selfie_set_parame_grid", "grid", selectedIndex != 0 ? "开" : "关");
    }

    public void onRatioChanged(Integer selectedIndex) {
        cameraViewModel.setRatio(selectedIndex);
        // Any non-zero index logs the "1:1" label, matching the two-entry ratio panel.
        AnalyticsManager.logEventWithParam("selfie_set_parame_ratio", "ratio", selectedIndex != 0 ? "1:1" : "3:4");
    }

    public void onTimerChanged(Integer selectedIndex) {
        cameraViewModel.setTimerMode(selectedIndex);
        // Indices 0 and 1 get their own label; any other value logs "6s".
        AnalyticsManager.logEventWithParam("selfie_set_parame_timer", "timer", selectedIndex == 0 ? "无" : selectedIndex == 1 ? "3s" : "6s");
    }

    //----------------------------------------------------------------
    //click callback
    //----------------------------------------------------------------
    public void onBackClicked(View v) {
        // Calling popBackStack after the state is saved throws IllegalStateException, so the tap
        // is ignored then.
        if (!baseActivity.getSupportFragmentManager().isStateSaved()) {
            baseActivity.getSupportFragmentManager().popBackStack();
        }
    }

    public void onLevelPanelClicked(View view) {
        // A false result means this tap closed the panel that was already open, so nothing is
        // attached.
        if (toggleSelectedView(view)) {
            AnalyticsManager.logEventWithParam("selfie_set_parame_clk", "设置点击", "水平仪");
            createLevelPanel();
            // Only one panel lives in flAdjust at a time. The previous one is detached before the
            // cached panel view is re-added, since Android rejects adding a view that still has a
            // parent.
            binding.flAdjust.removeAllViews();
            binding.flAdjust.addView(levelPanel.getView());
        }
    }

    public void onRatioPanelClicked(View view) {
        // Same open, switch or close steps as onLevelPanelClicked; only the panel and the
        // analytics label differ.
        if (toggleSelectedView(view)) {
            AnalyticsManager.logEventWithParam("selfie_set_parame_clk", "设置点击", "比例");
            createRatioPanel();
            binding.flAdjust.removeAllViews();
            binding.flAdjust.addView(ratioPanel.getView());
        }
    }

    public void onGridPanelClicked(View view) {
        if (toggleSelectedView(view)) {
            AnalyticsManager.logEventWithParam("selfie_set_parame_clk", "设置点击", "网格");
            createGridPanel();
            binding.flAdjust.removeAllViews();
            binding.flAdjust.addView(gridPanel.getView());
        }
    }

    public void onTimerPanelClicked(View view) {
        if (toggleSelectedView(view)) {
            AnalyticsManager.logEventWithParam("selfie_set_parame_clk", "设置点击", "计时器");
            createTimerPanel();
            binding.flAdjust.removeAllViews();
            binding.flAdjust.addView(timerPanel.getView());
        }
    }

    public void onFlashPanelClicked(View view) {
        if (toggleSelectedView(view)) {
            AnalyticsManager.logEventWithParam("selfie_set_parame_clk", "设置点击", "闪光灯");
            createFlashPanel();
            binding.flAdjust.removeAllViews();
            binding.flAdjust.addView(flashPanel.getView());
        }
    }

    public void onWhiteBalancePanelClicked(View view) {
        if (toggleSelectedView(view)) {
            AnalyticsManager.logEventWithParam("selfie_set_parame_clk", "设置点击", "白平衡");
            // The white balance panel is the only one built from icons instead of text labels.
            createWhiteBalancePanel();
            binding.flAdjust.removeAllViews();
            binding.flAdjust.addView(whiteBalancePanel.getView());
        }
    }

    //----------------------------------------------------------------
    //livedata callback
    //----------------------------------------------------------------
    public void onGridStateChanged(Boolean value) {
        // The off state uses half-transparent white (ARGB 0x80FFFFFF) and the on state the opaque
        // 0xFFF25C7F, the colour pair every button label follows.
        if (!MathUtils.unboxBoolean(value)) {
            binding.ivGrid.setImageResource(R.drawable.ic_grid);
            binding.tvGrid.setText("Grid OFF");
            binding.tvGrid.setTextColor(0x80FFFFFF);
        } else {
            binding.ivGrid.setImageResource(R.drawable.ic_grid_on);
            binding.tvGrid.setText("Grid ON");
            binding.tvGrid.setTextColor(0xFFF25C7F);
        }
    }

    public void onRatioUiChanged(Integer integer) {
        // The comparison unboxes the Integer, so a null value would throw NullPointerException;
        // any non-zero value shows the 1:1 state.
        if (integer == 0) {
            binding.ivRatio.setImageResource(R.drawable.ic_camera_ratio_43);
            binding.tvRatio.setText("4:3");
            binding.tvRatio.setTextColor(0x80FFFFFF);
        } else {
            binding.ivRatio.setImageResource(R.drawable.ic_ratio_11);
            binding.tvRatio.setText("1:1");
            binding.tvRatio.setTextColor(0xFFF25C7F);
        }
    }

    public void onTimerUiChanged(Integer integer) {
        // 0 is off, 1 is 3s, and every other value falls through to 6s.
        if (integer == 0) {
            binding.ivTimer.setImageResource(R.drawable.ic_timer_off);
            binding.tvTimer.setText("Timer OFF");
            binding.tvTimer.setTextColor(0x80FFFFFF);
        } else if (integer == 1) {
            binding.ivTimer.setImageResource(R.drawable.ic_timer_3);
            binding.tvTimer.setText("Timer 3s");
            binding.tvTimer.setTextColor(0xFFF25C7F);
        } else {
            binding.ivTimer.setImageResource(R.drawable.ic_timer_6);
            binding.tvTimer.setText("Timer 6s");
            binding.tvTimer.setTextColor(0xFFF25C7F);
        }
    }

    public void onWhiteBalanceUiChanged(Integer selected) {
        // Switching on an Integer unboxes it; values outside 0 to 4 leave the icon and label
        // unchanged. Case 4 uses the dimmed colour, drawing auto like an off state.
        switch (selected) {
            case 0:
                binding.ivAwb.setImageResource(R.drawable.ic_wb_tungsten);
                binding.tvAwb.setTextColor(0xFFF25C7F);
                binding.tvAwb.setText("Incandescent");
                break;
            case 1:
                binding.ivAwb.setImageResource(R.drawable.ic_wb_fluorescent);
                binding.tvAwb.setTextColor(0xFFF25C7F);
                binding.tvAwb.setText("Fluorescent");
                break;
            case 2:
                binding.ivAwb.setImageResource(R.drawable.ic_wb_daylight);
                binding.tvAwb.setTextColor(0xFFF25C7F);
                binding.tvAwb.setText("Sunny");
                break;
            case 3:
                binding.ivAwb.setImageResource(R.drawable.ic_wb_cloudy);
                binding.tvAwb.setTextColor(0xFFF25C7F);
                binding.tvAwb.setText("Cloudy");
                break;
            case 4:
                binding.ivAwb.setImageResource(R.drawable.ic_awb);
                binding.tvAwb.setTextColor(0x80FFFFFF);
                binding.tvAwb.setText("White Balance");
                break;
        }
    }

    public void onFlashAvailabilityUpdated(SparseBooleanArray states) {
        // SparseBooleanArray.get returns false for an absent key, so a missing key 4 counts the
        // same as false.
        if (states.get(4)) {
            updateFlashUi(LiveDataUtils.getIntValue(cameraViewModel.getFlashLive()));
            // Re-enabled at full opacity and redrawn from the stored flash mode.
            binding.flFlash.setClickable(true);
            binding.flFlash.setAlpha(1.0f);
        } else {
            // Only the button shows OFF; the view model's flash value is left as it is and is
            // drawn again once key 4 turns true.
            updateFlashUi(0);
            binding.flFlash.setClickable(false);
            binding.flFlash.setAlpha(0.5f);
        }
    }

    public void onFlashModeChanged(Integer mode) {
        // No availability check here; it draws the given mode over whatever
        // onFlashAvailabilityUpdated last drew.
        updateFlashUi(mode);
    }

    public void onLevelUiChanged(Boolean levelState) {
        if (!MathUtils.unboxBoolean(levelState)) {
            binding.ivAirLevel.setImageResource(R.drawable.ic_air_level);
            binding.tvAirLevel.setText("Level OFF");
            binding.tvAirLevel.setTextColor(0x80FFFFFF);
        } else {
            binding.ivAirLevel.setImageResource(R.drawable.ic_level_on);
            binding.tvAirLevel.setText("Level ON");
            binding.tvAirLevel.setTextColor(0xFFF25C7F);
        }
    }

    private void updateFlashUi(int flashMode) {
        // Values other than 0, 1 and 2 leave the icon and label unchanged.
        switch (flashMode) {
            case 0:
                binding.ivFlash.setImageResource(R.drawable.ic_flash_off);
                binding.tvFlash.setText("Flash OFF");
                binding.tvFlash.setTextColor(0x80FFFFFF);
                break;
            case 1:
                binding.ivFlash.setImageResource(R.drawable.ic_flash_on);
                binding.tvFlash.setText("Flash ON");
                binding.tvFlash.setTextColor(0xFFF25C7F);
                break;
            case 2:
                binding.ivFlash.setImageResource(R.drawable.ic_flash_auto);
                binding.tvFlash.setText("Auto Flash");
                binding.tvFlash.setTextColor(0xFFF25C7F);
                break;
        }
    }

    /**
     * Does nothing without a host binding or while panelController.isShown() is true. Otherwise it
     * closes any open panel, hides the host's vClickCover, and removes the fragment only from the
     * animation's completion callback.
     */
    public void dismissWithAnimation(FragmentManager fm) {
        if (cameraHost == null) {
            return;
        }
        if (panelController != null && panelController.isShown()) {
            return;
        }
        if (lastClickedView != null) {
            // With a panel open this closes it and restores the labels; the returned false is not
            // needed.
            toggleSelectedView(lastClickedView);
        }
        cameraHost.vClickCover.setVisibility(View.GONE);
        // fm is captured by the Runnable, so the hide transaction uses the manager passed in here
        // once the animation finishes.
        panelController.show(new Runnable() {

            @Override
            public void run() {
                remove(fm);
            }
        });
    }

    public void setCameraHost(ActivityCamera2Binding cameraHost) {
        // Must run before onCreateView, which reads this field to build panelController.
        this.cameraHost = cameraHost;
    }

}
