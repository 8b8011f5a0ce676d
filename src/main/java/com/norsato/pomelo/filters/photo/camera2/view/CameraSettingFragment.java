/*
 * Builds the camera settings sheet. It is a row of buttons for level, grid, ratio, timer, flash
 * and white balance, and each button opens an option list inside one shared container. The values
 * live in the activity-scoped CameraViewModel. Option lists write to it through the apply methods,
 * which also log an analytics event, and observeViewModel pairs each view-model value with the
 * update method that redraws that button's icon, label and color. toggleActivePanel tracks which
 * list is open, collapsing the labels when the first list opens and restoring them when it closes.
 * Hosts call attach to show the sheet and dismiss to close it; dismiss waits on
 * CameraSettingPanelController's hide animation before calling removeFragment.
 */
package com.norsato.pomelo.filters.photo.camera2.view;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.analysis.Analytics2;
import com.norsato.pomelo.filters.photo.base.BaseFragment;
import com.norsato.pomelo.filters.photo.camera2.CameraViewModel;
import com.norsato.pomelo.filters.photo.databinding.CameraBinding;
import com.norsato.pomelo.filters.photo.databinding.CameraSettingBinding;
import com.norsato.pomelo.filters.photo.utils.BooleanUtils;
import com.norsato.pomelo.filters.photo.utils.DensityUtils;
import com.norsato.pomelo.filters.photo.utils.IntValueUtils;
import com.norsato.pomelo.filters.photo.utils.ViewAnimateUtils;
import com.norsato.pomelo.filters.photo.utils.ViewUtils;

/**
 * @brief       自定义相机设置面板
 * @details     1.Level: 水平仪; 2.Grid: 显示参考线; 3.Ratio: 比例;
 *              4.Timer: 延时拍摄; 5.Flash: 闪光灯; 6.White Balance: 白平衡
 * @note        设备不支持闪光灯时闪光灯按钮不可点击。
 */
public class CameraSettingFragment extends BaseFragment {
    /**
     * Fragment-manager tag that attach uses to find an earlier instance, so it can reuse it
     * instead of adding a second one.
     */
    public static final String TAG              = "CameraSettingFragment";

    /**
     * Obtained through ViewModelProviders.of(activity), so it is the same instance the activity
     * and its other fragments get.
     */
    private CameraViewModel viewModel;
    /**
     * The button whose option list is currently shown in panelContainer, or null when no list is
     * open; toggleActivePanel is the only code that changes it.
     */
    private View            activeAnchorView;
    /**
     * The six option panels are built lazily by their ensure methods on first use and then kept
     * for the fragment's lifetime.
     */
    private OptionPanel     gridPanel;
    private OptionPanel     ratioPanel;
    private OptionPanel     timerPanel;
    private OptionPanel     flashPanel;
    private OptionPanel     levelPanel;
    private OptionPanel     whiteBalancePanel;
    /**
     * Binding for this fragment's own layout, inflated in onCreateView; update methods and click
     * handlers assume it is already set.
     */
    private CameraSettingBinding binding;
    /**
     * Binding of the hosting camera screen, set only through setHostBinding; it supplies
     * settingMask and is handed to the panel controller.
     */
    private CameraBinding hostBinding;
    /**
     * Created in onCreateView, so it stays null until the view exists; dismiss relies on that to
     * decide whether an animation is possible.
     */
    private CameraSettingPanelController panelController;

    /**
     * Returns the existing instance when one is registered under TAG. Only a newly created
     * fragment receives the given binding, so a reused one keeps the host binding it got earlier.
     */
    public static CameraSettingFragment attach(@NonNull BaseFragment host, @NonNull CameraBinding binding) {
        CameraSettingFragment fragment = (CameraSettingFragment) host.getFragmentManager().findFragmentByTag(TAG);
        if(fragment == null) {
            fragment = new CameraSettingFragment();
            fragment.setHostBinding(binding);
        }
        // The mask is shown here, and dismiss hides it again.
        ViewUtils.showFragment(fragment, binding.settingContainer.getId(), TAG, host.getFragmentManager());
        binding.settingMask.setVisibility(View.VISIBLE);

        return fragment;
    }

    /**
     * Every setting button goes through toggleActivePanel, while the back button has its own
     * handler.
     */
    private void bindClicks() {
        binding.btnBack.setOnClickListener(view -> onBackClick(view)); // 返回
        binding.btnLevel.setOnClickListener(view -> onLevelClick(view)); // 水平仪
        binding.btnRatio.setOnClickListener(view -> onRatioClick(view)); // 比例
        binding.btnGrid.setOnClickListener(view -> onGridClick(view)); // 网格
        binding.btnTimer.setOnClickListener(view -> onTimerClick(view)); // 计时器
        binding.btnFlash.setOnClickListener(view -> onFlashClick(view)); // 闪光灯
        binding.btnWhiteBalance.setOnClickListener(view -> onWhiteBalanceClick(view));
    }

    /**
     * Mode 0 uses the dimmed label color, while modes 1 and 2 use the highlight color; any other
     * value leaves the flash row as it was.
     */
    private void updateFlashUi(int mode) {
        switch (mode) {
            case 0: {
                this.binding.ivFlash.setImageResource(R.drawable.ic_flash_off);
                this.binding.tvFlash.setText("Flash OFF");
                this.binding.tvFlash.setTextColor(0x80ffffff);
                break;
            }
            case 1: {
                this.binding.ivFlash.setImageResource(R.drawable.ic_flash_on);
                this.binding.tvFlash.setText("Flash ON");
                this.binding.tvFlash.setTextColor(0xfff25c7f);
                break;
            }
            case 2: {
                this.binding.ivFlash.setImageResource(R.drawable.ic_flash_auto);
                this.binding.tvFlash.setText("Auto Flash");
                this.binding.tvFlash.setTextColor(0xfff25c7f);
                break;
            }
        }
    }

    /**
     * Called from the face-data value. Without flash support the row shows the off state whatever
     * mode is stored, and the button is disabled and half transparent.
     */
    private void updateFlashAvailability(@NonNull SparseBooleanArray data) {
        // key 4: 是否支持闪光灯
        boolean supportFlash = data.get(4);
        if(supportFlash) {
            updateFlashUi(IntValueUtils.getInt(viewModel.getFlashMode()));
            this.binding.btnFlash.setClickable(true);
            this.binding.btnFlash.setAlpha(1.0f);
        } else {
            updateFlashUi(0);
            this.binding.btnFlash.setClickable(false);
            this.binding.btnFlash.setAlpha(0.5f);
        }
    }

    /**
     * A null value counts as off here, because only a true value selects the highlighted icon.
     */
    private void updateGridUi(Boolean enabled) {
        if (!BooleanUtils.isTrue(enabled)) {
            this.binding.ivGrid.setImageResource(R.drawable.ic_grid);
            this.binding.tvGrid.setText("Grid OFF");
            this.binding.tvGrid.setTextColor(0x80ffffff);
        } else {
            this.binding.ivGrid.setImageResource(R.drawable.ic_grid_on);
            this.binding.tvGrid.setText("Grid ON");
            this.binding.tvGrid.setTextColor(0xfff25c7f);
        }
    }

    /**
     * Maps the index to an analytics label only, then stores the raw index. Index 4, the last icon
     * in the white balance panel, matches no case and keeps the initial "auto" label.
     */
    private void applyWhiteBalance(Integer index) {
        String value = "auto";
        switch (index) {
            case 1: {
                value = "\u65e5\u5149\u706f";
                break;
            }
            case 2: {
                value = "\u6674\u5929";
                break;
            }
            case 3: {
                value = "\u9634\u5929";
                break;
            }
            case 0: {
                value = "\u94a8\u4e1d\u706f";
                break;
            }
        }
        Analytics2.logEvent("selfie_set_parame_awb", "awb", value);
        viewModel.setWhiteBalance(index);
    }

    /**
     * Returns true when the caller should fill panelContainer with a new list. For example, with
     * nothing open, tapping Grid hides the labels, records Grid and returns true. Tapping Timer
     * next skips hidePanels, because a list is already open, and returns true again. Tapping Timer
     * once more clears the record, calls showPanels and returns false.
     */
    private boolean toggleActivePanel(View view) {
        if(activeAnchorView == view) {
            activeAnchorView = null;
            showPanels();
            return false;
        } else {
            // The labels are collapsed only on the transition from no open list, so moving from
            // one list to another does not shift the layout twice.
            if(activeAnchorView == null) {
                hidePanels();
            }
            activeAnchorView = view;
            return true;
        }
    }

    /**
     * Each button row is redrawn from its own view-model value, with this fragment passed along
     * with the handler.
     */
    private void observeViewModel() {
        this.viewModel.getFlashMode().a(this, integer -> onFlashModeChanged(integer));    // 闪光灯
        this.viewModel.getAirLevelEnabled().a(this, aBoolean -> updateLevelUi(aBoolean));  // 水平仪
        this.viewModel.getGridEnabled().a(this, aBoolean -> updateGridUi(aBoolean)); // 网格
        this.viewModel.getRatio().a(this, integer -> updateRatioUi(integer)); // 比例
        this.viewModel.getTimer().a(this, integer -> updateTimerUi(integer)); // 计时器
        this.viewModel.getExposureMode().a(this, integer -> updateWhiteBalanceUi(integer)); // 白平衡
        // Flash availability is driven by the face data value rather than by the flash mode.
        this.viewModel.getFaceData().a(this, data -> updateFlashAvailability(data));
    }

    /**
     * dismiss runs this either right away or as the hide animation's completion callback.
     */
    private void removeFragment(@NonNull FragmentManager fragmentManager) {
        fragmentManager.beginTransaction()
            .b(this)
            .j();
    }

    /**
     * Each setting click follows the same order: toggle, log the click, build the panel if needed,
     * then swap it into the container.
     */
    private void onWhiteBalanceClick(View view) {
        if(toggleActivePanel(view)) {
            Analytics2.logEvent("selfie_set_parame_clk", "\u8bbe\u7f6e\u70b9\u51fb",
                    "\u767d\u5e73\u8861");
            ensureWhiteBalancePanel();
            // The container holds only one list at a time, so the previous button's list is
            // cleared before the new view is added.
            binding.panelContainer.removeAllViews();
            binding.panelContainer.addView(whiteBalancePanel.createView());
        }
    }

    /**
     * As with the grid row, a null value counts as off.
     */
    private void updateLevelUi(Boolean enabled) {
        if(!BooleanUtils.isTrue(enabled)) {
            this.binding.ivLevel.setImageResource(R.drawable.ic_air_level);
            this.binding.tvLevel.setText("Level OFF");
            this.binding.tvLevel.setTextColor(0x80ffffff);
        } else {
            this.binding.ivLevel.setImageResource(R.drawable.ic_level_on);
            this.binding.tvLevel.setText("Level ON");
            this.binding.tvLevel.setTextColor(0xfff25c7f);
        }
    }

    /**
     * The timer is stored before logging. In the log, 0 gets its own label, 1 is logged as 3s and
     * any other value as 6s.
     */
    private void applyTimer(Integer value) {
        this.viewModel.setTimer(value);
        Analytics2.logEvent("selfie_set_parame_timer", "timer", value == 0 ? "\u65e0" :
                value == 1 ? "3s":"6s");
    }

    private void onFlashClick(View view) {
        if(toggleActivePanel(view)) {
            Analytics2.logEvent("selfie_set_parame_clk", "\u8bbe\u7f6e\u70b9\u51fb",
                    "\u95ea\u5149\u706f");
            ensureFlashPanel();
            binding.panelContainer.removeAllViews();
            binding.panelContainer.addView(flashPanel.createView());
        }
    }

    /**
     * In the log, index 0 is labelled 3:4 and any other index 1:1.
     */
    private void applyRatio(Integer value) {
        viewModel.setRatio(value);
        Analytics2.logEvent("selfie_set_parame_ratio", "ratio", value == 0 ?
                "3:4":"1:1");
    }

    private void onTimerClick(View view) {
        if(toggleActivePanel(view)) {
            Analytics2.logEvent("selfie_set_parame_clk", "\u8bbe\u7f6e\u70b9\u51fb",
                    "\u8ba1\u65f6\u5668");
            ensureTimerPanel();
            binding.panelContainer.removeAllViews();
            binding.panelContainer.addView(timerPanel.createView());
        }
    }

    /**
     * The grid panel reports an index, and any non-zero index turns the grid on.
     */
    private void applyGrid(Integer value) {
        viewModel.setGridEnabled(value != 0);
        Analytics2.logEvent("selfie_set_parame_grid", "grid", value == 0 ?
                "\u5173":"\u5f00");
    }

    private void onGridClick(View view) {
        if(toggleActivePanel(view)) {
            Analytics2.logEvent("selfie_set_parame_clk", "\u8bbe\u7f6e\u70b9\u51fb",
                    "\u7f51\u683c");
            ensureGridPanel();
            binding.panelContainer.removeAllViews();
            binding.panelContainer.addView(gridPanel.createView());
        }
    }

    /**
     * The level panel reports an index, and any non-zero index turns the level on.
     */
    private void applyLevel(Integer value) {
        viewModel.setAirLevelEnabled(value != 0);
        Analytics2.logEvent("selfie_set_parame_level", "level", value == 0 ?
                "\u5173":"\u5f00");
    }

    private void onRatioClick(View view) {
        if(toggleActivePanel(view)) {
            Analytics2.logEvent("selfie_set_parame_clk", "\u8bbe\u7f6e\u70b9\u51fb",
                    "\u6bd4\u4f8b");
            ensureRatioPanel();
            binding.panelContainer.removeAllViews();
            binding.panelContainer.addView(ratioPanel.createView());
        }
    }

    /**
     * The log label has three branches: 0, 1, and everything else, which covers the AUTO item at
     * index 2.
     */
    private void applyFlash(Integer mode) {
        viewModel.setFlashMode(mode);
        Analytics2.logEvent("selfie_set_parame_flash", "flash", mode == 0 ?
                "\u5173":mode == 1 ?
                "\u5f00":"\u81ea\u52a8");
    }

    /**
     * The item order OFF, ON, AUTO matches the flash modes 0, 1, 2 that updateFlashUi draws.
     */
    private void ensureFlashPanel() {
        if(this.flashPanel == null) {
            this.flashPanel = new OptionPanel(activity);
            this.flashPanel.setItems(new String[]{"OFF", "ON", "AUTO"});
            // The selection is seeded only when the panel is first built; later view-model changes
            // do not move it.
            this.flashPanel.setSelectedIndex(IntValueUtils.getInt(viewModel.getFlashMode()));
            this.flashPanel.setOnSelectListener(index -> applyFlash(index));
        }
    }

    private void onLevelClick(View view) {
        if(toggleActivePanel(view)) {
            Analytics2.logEvent("selfie_set_parame_clk", "\u8bbe\u7f6e\u70b9\u51fb",
                    "\u6c34\u5e73\u4eea");
            ensureLevelPanel();
            binding.panelContainer.removeAllViews();
            binding.panelContainer.addView(levelPanel.createView());
        }
    }

    /**
     * Index 4 is the unselected state with the dimmed color. Indices 0 to 3 follow the icon order
     * in ensureWhiteBalancePanel; any other value leaves the row unchanged.
     */
    private void updateWhiteBalanceUi(Integer index) {
        switch (index) {
            case 4: {
                this.binding.ivWhiteBalance.setImageResource(R.drawable.ic_awb);
                this.binding.tvWhiteBalance.setTextColor(0x80ffffff);
                this.binding.tvWhiteBalance.setText("White Balance");
                break;
            }
            case 2: {
                this.binding.ivWhiteBalance.setImageResource(R.drawable.ic_wb_daylight);
                this.binding.tvWhiteBalance.setTextColor(0xfff25c7f);
                this.binding.tvWhiteBalance.setText("Sunny");
                break;
            }
            case 0: {
                this.binding.ivWhiteBalance.setImageResource(R.drawable.ic_wb_tungsten);
                this.binding.tvWhiteBalance.setTextColor(0xfff25c7f);
                this.binding.tvWhiteBalance.setText("Incandescent");
                break;
            }
            case 1: {
                this.binding.ivWhiteBalance.setImageResource(R.drawable.ic_wb_fluorescent);
                this.binding.tvWhiteBalance.setTextColor(0xfff25c7f);
                this.binding.tvWhiteBalance.setText("Fluorescent");
                break;
            }
            case 3: {
                this.binding.ivWhiteBalance.setImageResource(R.drawable.ic_wb_cloudy);
                this.binding.tvWhiteBalance.setTextColor(0xfff25c7f);
                this.binding.tvWhiteBalance.setText("Cloudy");
                break;
            }
        }
    }

    /**
     * The selection is 1 when the level is enabled and 0 otherwise, matching the OFF, ON item
     * order.
     */
    private void ensureLevelPanel() {
        if(this.levelPanel == null) {
            this.levelPanel = new OptionPanel(activity);
            this.levelPanel.setItems(new String[]{"OFF", "ON"});
            this.levelPanel.setSelectedIndex(IntValueUtils.getBoolean(viewModel.getAirLevelEnabled()) ? 1 : 0);
            this.levelPanel.setOnSelectListener(index -> applyLevel(index));
        }
    }

    /**
     * Back goes through the activity's fragment manager rather than dismiss.
     */
    private void onBackClick(View view) {

        if(!activity.getSupportFragmentManager().j()) {
            activity.getSupportFragmentManager().d();
        }
    }

    /**
     * Any index other than 0 or 1 shows the 6 second state.
     */
    private void updateTimerUi(Integer index) {
        if(index == 0) {
            this.binding.ivTimer.setImageResource(R.drawable.ic_timer_off);
            this.binding.tvTimer.setText("Timer OFF");
            this.binding.tvTimer.setTextColor(0x80ffffff);
        } else if(index == 1) {
            this.binding.ivTimer.setImageResource(R.drawable.ic_timer_3);
            this.binding.tvTimer.setText("Timer 3s");
            this.binding.tvTimer.setTextColor(0xfff25c7f);
        } else {
            this.binding.ivTimer.setImageResource(R.drawable.ic_timer_6);
            this.binding.tvTimer.setText("Timer 6s");
            this.binding.tvTimer.setTextColor(0xfff25c7f);
        }
    }

    /**
     * The selection is derived from the boolean grid value, as in the level panel.
     */
    private void ensureGridPanel() {
        if(this.gridPanel == null) {
            this.gridPanel = new OptionPanel(activity);
            this.gridPanel.setItems(new String[]{"OFF", "ON"});
            this.gridPanel.setSelectedIndex(IntValueUtils.getBoolean(viewModel.getGridEnabled()) ? 1 : 0);
            this.gridPanel.setOnSelectListener(index -> applyGrid(index));
        }
    }

    /**
     * Index 0 shows the dimmed state, and any other index shows the square ratio highlighted.
     */
    private void updateRatioUi(Integer index) {
        if (index == 0) {
            this.binding.ivRatio.setImageResource(R.drawable.ic_ratio_43);
            this.binding.tvRatio.setText("4:3");
            this.binding.tvRatio.setTextColor(0x80ffffff);
        } else {
            this.binding.ivRatio.setImageResource(R.drawable.ic_ratio_11);
            this.binding.tvRatio.setText("1:1");
            this.binding.tvRatio.setTextColor(0xfff25c7f);
        }
    }

    /**
     * The item order puts the 3:4 entry at index 0, which applyRatio logs under the same label.
     */
    private void ensureRatioPanel() {
        if(this.ratioPanel == null) {
            this.ratioPanel = new OptionPanel(activity);
            this.ratioPanel.setItems(new String[]{"3:4", "1:1"});
            this.ratioPanel.setSelectedIndex(IntValueUtils.getInt(viewModel.getRatio()));
            this.ratioPanel.setOnSelectListener(index -> applyRatio(index));
        }
    }

    /**
     * Redraws the flash row from the stored mode.
     */
    private void onFlashModeChanged(Integer index) {
        updateFlashUi(index);
    }

    /**
     * Items OFF, 3 Sec and 6 Sec match indices 0, 1 and 2 as read by updateTimerUi and applyTimer.
     */
    private void ensureTimerPanel() {
        if(this.timerPanel == null) {
            this.timerPanel = new OptionPanel(activity);
            this.timerPanel.setItems(new String[]{"OFF", "3 Sec", "6 Sec"});
            this.timerPanel.setSelectedIndex(IntValueUtils.getInt(viewModel.getTimer()));
            this.timerPanel.setOnSelectListener(index -> applyTimer(index));
        }
    }

    /**
     * Unlike the other panels, this one is given icons instead of text items.
     */
    private void ensureWhiteBalancePanel() {
        if(this.whiteBalancePanel == null) {
            this.whiteBalancePanel = new OptionPanel(activity);
            // The icon order fixes the meaning of each index: 0 tungsten, 1 fluorescent, 2
            // daylight, 3 cloudy, 4 auto.
            this.whiteBalancePanel.setIconResources(new int[]{
                    R.drawable.ic_wb_tungsten_sel,
                    R.drawable.ic_wb_fluorescent_sel,
                    R.drawable.ic_wb_daylight_sel,
                    R.drawable.ic_wb_cloudy_sel,
                    R.drawable.ic_awb_sel
            });
            // The initial selection comes from getExposureMode, the same value that drives
            // updateWhiteBalanceUi.
            this.whiteBalancePanel.setSelectedIndex(IntValueUtils.getInt(viewModel.getExposureMode()));
            this.whiteBalancePanel.setOnSelectListener(index -> applyWhiteBalance(index));
        }
    }

    /**
     * 隐藏扩展UI部分
     */
    private void hidePanels() {
        // Labels are hidden so the button row shrinks while an option list is shown.
        this.binding.tvLevel.setVisibility(View.GONE);
        this.binding.tvWhiteBalance.setVisibility(View.GONE);
        this.binding.tvGrid.setVisibility(View.GONE);
        this.binding.tvFlash.setVisibility(View.GONE);
        this.binding.tvRatio.setVisibility(View.GONE);
        this.binding.tvTimer.setVisibility(View.GONE);
        // The container slides by 50dp with animation, while the menu bar and content are shifted
        // by the same amount at once; showPanels resets all three to 0.
        ViewAnimateUtils.animate(this.binding.panelContainer).offset(DensityUtils.dp2px(50.0F)).start();
        ViewUtils.offsetView(this.binding.menuBar, DensityUtils.dp2px(50.0F));
        ViewUtils.insetView(this.binding.menuContent, DensityUtils.dp2px(50.0F));
    }

    /**
     * 显示扩展UI部分
     */
    private void showPanels() {
        this.binding.tvLevel.setVisibility(View.VISIBLE);
        this.binding.tvWhiteBalance.setVisibility(View.VISIBLE);
        this.binding.tvGrid.setVisibility(View.VISIBLE);
        this.binding.tvFlash.setVisibility(View.VISIBLE);
        this.binding.tvRatio.setVisibility(View.VISIBLE);
        this.binding.tvTimer.setVisibility(View.VISIBLE);
        // Reverses every step of hidePanels, with the same animated container and immediate menu
        // moves.
        ViewAnimateUtils.animate(this.binding.panelContainer).offset(0).start();
        ViewUtils.offsetView(this.binding.menuBar, 0);
        ViewUtils.insetView(this.binding.menuContent, 0);
    }

    /**
     * 关闭面板
     */
    public void dismiss(@NonNull FragmentManager fragmentManager) {
        // A fragment that never received a host binding has no mask to hide, so dismiss does
        // nothing.
        if(hostBinding == null) {
            return;
        }

        // Calls made while the controller is still animating are ignored, so repeated taps cannot
        // start a second hide.
        if(panelController != null && panelController.isAnimating()) {
            return;
        }

        // Closes an open option list first so the labels and layout offsets are restored before
        // the sheet hides.
        if(this.activeAnchorView != null) {
            toggleActivePanel(this.activeAnchorView);
        }

        // The mask goes away at once. Once the view exists, the fragment itself is removed only
        // after the hide animation completes.
        hostBinding.settingMask.setVisibility(View.GONE);

        // No controller means the view was never created, so there is nothing to animate.
        if(panelController == null) {
            removeFragment(fragmentManager);
            return;
        }
        panelController.hide(() -> removeFragment(fragmentManager));
    }

    /**
     * Must be called before onCreateView, because that method passes hostBinding to the panel
     * controller.
     */
    public void setHostBinding(CameraBinding binding) {
        this.hostBinding = binding;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so settings made here are seen by other users of the same view
        // model.
        this.viewModel = ViewModelProviders.of(activity).get(CameraViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = CameraSettingBinding.inflate(inflater);
        // A new controller is created for each view, bound to both this layout and the host
        // binding.
        panelController = new CameraSettingPanelController(activity, hostBinding);
        panelController.bind((ViewGroup) binding.getRoot(), binding);
        return binding.getRoot();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Replays the show animation when a reused fragment becomes visible again; the first show
        // happens in onViewCreated.
        if(isHidden() == false) {
            panelController.show();
        }
    }

    /**
     * 控制面板出现
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The values are wired to the views before clicks are enabled and before the show
        // animation starts.
        observeViewModel();
        bindClicks();
        panelController.show();
    }
}
