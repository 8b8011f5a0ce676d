/*
 * Hosts the camera screen's filter picker inside the host CameraBinding's filterContainer: show()
 * attaches it and slides it up, and dismiss() slides it down and restores the host's bottom bar.
 * Scrolling or tapping in the filter strip goes through FilterSelectListener to FilterViewModel
 * and the activity-wide CameraViewModel. The chosen filter, its alpha and the category tag are
 * written to Preferences. The category row (isoAdapter) and the filter strip (filterAdapter) are
 * kept in step by observing FilterViewModel, and a selected category scrolls the strip to that
 * category's default filter. The seekbar sets filter intensity, and the adjust panel opens on a
 * filter click and closes on a press outside it.
 */
package com.norsato.pomelo.filters.photo.camera2.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.n;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.analysis.Analytics2;
import com.norsato.pomelo.filters.photo.base.BaseFragment;
import com.norsato.pomelo.filters.photo.binding.CameraBinding;
import com.norsato.pomelo.filters.photo.binding.CameraFilterBinding;
import com.norsato.pomelo.filters.photo.camera2.CameraViewModel;
import com.norsato.pomelo.filters.photo.imagestudio.subfragment.filter.FilterAdapter;
import com.norsato.pomelo.filters.photo.imagestudio.subfragment.filter.FilterCategory;
import com.norsato.pomelo.filters.photo.imagestudio.subfragment.filter.FilterGroupItem;
import com.norsato.pomelo.filters.photo.imagestudio.subfragment.filter.FilterHelper;
import com.norsato.pomelo.filters.photo.imagestudio.subfragment.filter.FilterItem;
import com.norsato.pomelo.filters.photo.imagestudio.subfragment.filter.FilterPanelController;
import com.norsato.pomelo.filters.photo.imagestudio.subfragment.filter.FilterViewModel;
import com.norsato.pomelo.filters.photo.preference.Preferences;
import com.norsato.pomelo.filters.photo.preference.PreferencesProvider;
import com.norsato.pomelo.filters.photo.utils.ClickThrottle;
import com.norsato.pomelo.filters.photo.utils.DensityUtils;
import com.norsato.pomelo.filters.photo.utils.FastLinearLayoutManager;
import com.norsato.pomelo.filters.photo.utils.ViewUtils;
import com.norsato.pomelo.filters.photo.utils.opengl.GlBitmapReader;
import com.norsato.pomelo.filters.photo.utils.opengl.GlRenderThread;
import com.norsato.pomelo.filters.photo.utils.widget.CustomSeekbar;
import com.norsato.pomelo.filters.photo.utils.widget.SpecFilterLayoutManager;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.IsoAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:
 *   渲染层 和 Filter的 Adapter数据 通知 都放在这里
 */
public class CameraFilterFragment extends BaseFragment {
    /**
     * Passed as the fragment tag to both ViewUtils.getOrCreateFragment and ViewUtils.addFragment
     * in show().
     */
    public static final String TAG = "CameraFilterFragment";
    /**
     * This fragment's own layout, inflated in onCreateView; parentBinding is the host camera
     * layout holding filterContainer, filterLayer, bottomBar and tvFilterName.
     */
    private CameraFilterBinding binding;
    /**
     * Stays null until setBinding runs, and while it is null showFilterName and dismiss return
     * without doing anything.
     */
    private CameraBinding parentBinding;
    private FilterViewModel filterViewModel;
    /**
     * Obtained from the activity in onCreate, so the filter set here reaches every other user of
     * the activity's CameraViewModel.
     */
    private CameraViewModel cameraViewModel;

    private IsoAdapter isoAdapter;
    private FilterAdapter filterAdapter;
    private FilterPanelController filterPanelController;

    /**
     * Created in onCreate and released in onDestroy; filterAdapter renders with it, and the
     * default texture is loaded on its thread.
     */
    private GlRenderThread glRenderer;

    /**
     * The binding is stored before the fragment is added, so parentBinding is set by the time its
     * views exist. The container starts one full height below its place and slides to translationY
     * 0, and only then does the filter name become visible and replay its fade.
     */
    public static CameraFilterFragment show(BaseFragment fragment, CameraBinding binding) {
        CameraFilterFragment filterFragment = ViewUtils.getOrCreateFragment(fragment.getFragmentManager(), CameraFilterFragment.class, TAG);
        filterFragment.setBinding(binding);
        ViewUtils.addFragment(filterFragment, binding.filterContainer.getId(), TAG, fragment.getFragmentManager());

        binding.filterLayer.setVisibility(View.VISIBLE);
        binding.bottomBar.setVisibility(View.INVISIBLE);

        binding.filterContainer.setTranslationY(binding.filterContainer.getHeight());
        // Stops any slide still running on the container, such as one started by dismiss, before
        // the new one starts.
        binding.filterContainer.animate().cancel();
        binding.filterContainer.animate()
            .translationY(0)
            .setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    binding.tvFilterName.setVisibility(View.VISIBLE);
                    // Null keeps the current name text and only restarts its fade-out.
                    filterFragment.showFilterName(null);
                }
            }).start();

        return filterFragment;
    }

    /**
     * Runs from onViewCreated, after onCreate has created glRenderer, which initAdapters passes to
     * the FilterAdapter.
     */
    private void initViews() {
        initAdapters();

        binding.seekbar.setOnProgressChangeListener(new ProgressListener());

        // Show the original-filter button once the filter list has scrolled far enough
        filterAdapter.setOnScrollOffsetListener(offset -> {
            updateEraserVisibility(offset);
        });

        binding.ivOriginal.setOnClickListener(v -> onFilterClick(v));

        filterAdapter.setOnFilterClickListener(item -> onFilterChanged(item));
        // The activity's dispatch-touch listener is set to handleTouch here and cleared in
        // onDestroy.
        activity.setOnDispatchTouchListener(event -> handleTouch(event));

        filterPanelController = new FilterPanelController(binding.filterPanel);
    }

    /**
     * Closes the adjust panel when a press starts outside it while it is shown. Events for which
     * ClickThrottle.isFastClick(300) returns true are ignored, including a down that would
     * otherwise close the panel.
     */
    private void handleTouch(MotionEvent event) {
        if (ClickThrottle.isFastClick(300)) {
            return;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN &&
                binding.adjustLayout.getVisibility() == View.VISIBLE &&
                !ViewUtils.isTouchInView(binding.adjustLayout, event)) {
            setFilterPanelVisible(false);
        }
    }

    /**
     * Only scrolls the strip to the original filter; nothing is selected or applied here directly.
     */
    private void onFilterClick(View v) {
        filterAdapter.scrollToFilter(FilterHelper.getOriginalFilter());
    }

    /**
     * Called for every item scrolled past, available or not: moves the seekbar to that item's
     * stored alpha and flashes its name.
     */
    private void onFilterProgress(FilterItem item) {
        binding.seekbar.setProgress(item.getAlpha());
        showFilterName(item);
    }

    /**
     * Receives FilterCategory values from filterViewModel.getSelectedFilterLiveData(). The
     * category row and the strip's range change, and the tab event is logged, only when the
     * category differs from the row's current one. Scrolling to the category's default filter and
     * setting it on the camera happen every time.
     */
    private void onFilterSelected(FilterCategory item) {
        if (!item.equals(isoAdapter.getSelectedItem())) {
            isoAdapter.setSelectedItem(item);
            isoAdapter.scrollToItem(item);
            filterAdapter.setCategoryRange(item.getStartIndex(), item.getEndIndex());
            Analytics2.logEvent("selfie_filter_tab_show", "filter_tag", filterViewModel.getSelectedFilterTag());
        }
        filterAdapter.scrollToFilter(item.getDefaultFilter());
        // 更新map 以及 选择的FilterId
        cameraViewModel.setFilter(item.getDefaultFilter(), true);
    }

    /**
     * Shows ivOriginal once the strip has scrolled past half its width plus 90dp. For example,
     * with rvFilter 1080 px wide and dp2px(90) returning 270, the threshold is 810, so an offset
     * of -900 shows the button and -800 hides it. The offset is negated, so only negative offsets
     * can pass.
     */
    private void updateEraserVisibility(Integer offset) {
        int eraserThreshold = DensityUtils.dp2px(90);
        int thresholdLeft = binding.rvFilter.getWidth() / 2 + eraserThreshold;
        if (-offset > thresholdLeft) {
            binding.ivOriginal.setVisibility(View.VISIBLE);
        } else {
            binding.ivOriginal.setVisibility(View.GONE);
        }
    }

    /**
     * The row's selection is cleared first, so the next category that arrives differs from it and
     * onFilterSelected re-scrolls the row and resets the strip range.
     */
    private void updateFilterList(List items) {
        isoAdapter.setSelectedItem(null);
        isoAdapter.setDataList(items, FilterGroupItem.class, true);
    }

    /**
     * Wired as the category row's item click listener: stores the category tag under FILTER_TAG
     * and passes the category to filterViewModel.selectCategory. Returns false for every click.
     */
    private boolean onFilterLongClick(int position, FilterCategory item) {
        Preferences pref = PreferencesProvider.get(Preferences.class);
        pref.put("FILTER_TAG", item.getTag());
        filterViewModel.selectCategory(item);
        return false;
    }

    /**
     * Requires glRenderer from onCreate. The strip reports scroll selections to
     * FilterSelectListener, and the category row gets a horizontal layout manager.
     */
    private void initAdapters() {
        filterAdapter = new FilterAdapter(activity, glRenderer);
        filterAdapter.setOnFilterSelectListener(new FilterSelectListener());
        binding.rvFilter.setAdapter(filterAdapter);

        isoAdapter = new IsoAdapter(activity);
        isoAdapter.setOnItemClickListener((position, item) -> onFilterLongClick(position, item), FilterCategory.class);
        binding.rvCategory.setAdapter(isoAdapter);
        // 0: horizontal
        binding.rvCategory.setLayoutManager(new FastLinearLayoutManager(activity, 0, false));

        // The default thumbnail is decoded and turned into a texture on glRenderer's thread rather
        // than the main thread, then handed to filterAdapter.
        glRenderer.runOnGlThread(() -> loadDefaultBitmap());
    }

    /**
     * A null item reuses the text already in tvFilterName. Nothing animates if the host binding is
     * missing, the fragment is not alive or the text is empty. Otherwise any earlier fade is
     * cancelled, and the name is shown at full alpha, held 2000 ms, then faded out over 500 ms.
     */
    private void showFilterName(FilterItem item) {
        if (parentBinding == null) return;
        if (item != null) {
            parentBinding.tvFilterName.setText(FilterHelper.getFilterName(item));
        }
        if (!ViewUtils.isFragmentAlive(this) || TextUtils.isEmpty(parentBinding.tvFilterName.getText())) {
            return;
        }

        parentBinding.tvFilterName.animate().cancel();
        parentBinding.tvFilterName.setAlpha(1);
        parentBinding.tvFilterName.animate()
                .setStartDelay(2000)
                .alpha(0)
                .setDuration(500)
                .start();
    }

    /**
     * Slides the adjust panel up from 50dp below while fading it in over 150 ms, or does the
     * reverse. Showing also restarts when the panel is visible but below full alpha, so a
     * half-finished hide is reversed. Hiding is skipped unless the panel is VISIBLE, and it sets
     * GONE only after the fade ends.
     */
    private void setFilterPanelVisible(boolean visible) {
        if (visible) {
            // 向上出现的动画
            if (binding.adjustLayout.getVisibility() != View.VISIBLE || binding.adjustLayout.getAlpha() < 1f) {
                binding.adjustLayout.setVisibility(View.VISIBLE);
                binding.adjustLayout.setTranslationY(DensityUtils.dp2px(50));
                binding.adjustLayout.setAlpha(0f);
                // setListener(null) drops the GONE listener that a previous hide left on this
                // view's animator, before alpha and translationY cancel a hide still fading.
                binding.adjustLayout.animate()
                    .setListener(null)
                    .setDuration(150)
                    .alpha(1f)
                    .translationY(0)
                    .start();
            }
        } else {
            if (binding.adjustLayout.getVisibility() == View.VISIBLE) {
                binding.adjustLayout.animate()
                    .setDuration(150)
                    .alpha(0f)
                    .translationY(DensityUtils.dp2px(50))
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            binding.adjustLayout.setVisibility(View.GONE);
                        }
                    })
                    .start();
            }
        }
    }

    /**
     * Called on a strip item click. The original filter has no adjust panel; any other filter
     * marks the panel controller as showing and slides the panel in.
     */
    private void onFilterChanged(FilterItem item) {
        if (FilterHelper.getOriginalFilter().equals(item)) {
            return;
        }
        filterPanelController.setShowing(true);
        setFilterPanelVisible(true);
    }

    /**
     * bindCamera runs before the observers are registered. Filter list values go to
     * updateFilterList, and selected categories go to onFilterSelected.
     */
    private void observeViewModels() {
        filterViewModel.bindCamera(this, cameraViewModel);
        filterViewModel.getFilterList().a(this, items -> updateFilterList(items));
        filterViewModel.getSelectedFilterLiveData().a(this, item -> onFilterSelected(item));
    }

    /**
     * Runs on glRenderer's thread, posted from initAdapters.
     */
    private void loadDefaultBitmap() {
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_camera_filter_default);
        filterAdapter.setDefaultTexture(GlBitmapReader.loadTexture(bitmap));
    }

    /**
     * Does nothing unless a host binding was supplied. Hides the adjust panel and the name at
     * once, then slides the container down by its height. When the slide ends, this fragment is
     * passed to the manager calls, and filterLayer and bottomBar get back the visibility that
     * show() changed.
     */
    public void dismiss(n manager) {
        if (parentBinding == null) return;
        setFilterPanelVisible(false);
        parentBinding.tvFilterName.setVisibility(View.GONE);
        parentBinding.tvFilterName.animate().cancel();
        parentBinding.filterContainer.animate().cancel();
        parentBinding.filterContainer.animate()
            .translationY(parentBinding.filterContainer.getHeight())
            .setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    manager.a()
                        .b(CameraFilterFragment.this)
                        .j();
                    parentBinding.filterLayer.setVisibility(View.GONE);
                    parentBinding.bottomBar.setVisibility(View.VISIBLE);
                }
            }).start();
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        if (!visible) {
            Analytics2.logEvent("selfie_filter_tab_show", "filter_tag", filterViewModel.getSelectedFilterTag());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // glRenderer is created here, before onViewCreated hands it to FilterAdapter.
        // filterViewModel is scoped to this fragment, and its init() runs on every onCreate.
        super.onCreate(savedInstanceState);
        glRenderer = new GlRenderThread();
        cameraViewModel = ViewModelProviders.of(activity).get(CameraViewModel.class);
        filterViewModel = ViewModelProviders.of(this).get(FilterViewModel.class);
        filterViewModel.init();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = CameraFilterBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches handleTouch from the activity and releases the GL thread that filterAdapter
        // rendered with.
        activity.setOnDispatchTouchListener(null);
        glRenderer.release();
    }

    @Override
    public void onStart() {
        super.onStart();
        // filterAdapter exists only after initViews has run in onViewCreated; once it exists, the
        // adapter is refreshed each time the fragment starts.
        if (filterAdapter != null) {
            filterAdapter.refresh();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        observeViewModels();
    }

    /**
     * show() calls this right after obtaining the fragment, before adding it.
     */
    public void setBinding(CameraBinding binding) {
        parentBinding = binding;
    }

    /**
     * Maps seekbar moves to filter intensity: live updates come only from user drags, and the
     * final value is persisted and logged when tracking stops.
     */
    class ProgressListener implements CustomSeekbar.OnProgressChangeListener {

        @Override
        public void onStartTracking(int progress) {
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onProgressChanged(int progress, boolean fromUser) {
            if(fromUser) {
                // 更新滤镜的透明度
                filterViewModel.setIntensity(progress);
            }
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onStopTracking(int progress) {
            // 更新滤镜的透明度
            filterViewModel.setIntensity(progress);
            // The final intensity is saved under FILTER_ALPHA, the same key onItemSelected writes
            // with the item's alpha.
            Preferences pref = PreferencesProvider.get(Preferences.class);
            pref.put("FILTER_ALPHA", progress);

            Map<String, String> params = new HashMap<>();
            params.put("filter_id", filterViewModel.getSelectedEffectId() + "");
            params.put("filter_value", progress + "");
            Analytics2.logEventWithParams("selfie_filter_slip", params);
        }
    }

    /**
     * Receives selections from the filter strip's layout manager. Scrolling past an item applies
     * it live without persisting it, while onItemSelected applies it, persists it through
     * FilterViewModel and Preferences, and updates the adjust panel state.
     */
    class FilterSelectListener implements SpecFilterLayoutManager.OnItemSelectListener {

        @Override
        public void onScrollStart() {
            // Do nothing
        }

        @Override
        public void onItemScrolled(int position, FilterItem item) {
            // 滑动
            onFilterProgress(item);
            // 不处理相同的效果
            if (item == filterViewModel.getSelectedEffect()) return;

            // Unavailable items still update the seekbar and name above but are neither selected
            // nor applied. Applying a new item also marks the adjust panel as not showing.
            if (item.isAvailable()) {
                filterViewModel.selectEffect(item);
                cameraViewModel.setFilter(item, true);
                filterPanelController.setShowing(false);
            }
        }

        @Override
        public void onItemSelected(int position, FilterItem item, boolean isClick) {
            // 选中
            if (!item.isAvailable()) return;
            // 不处理相同的效果
            if (item != filterViewModel.getSelectedEffect()) {
                filterViewModel.selectEffect(item);
                cameraViewModel.setFilter(item, true);
            }

            // Persisted even when the item was already the selected effect.
            filterViewModel.persistEffect(item);

            if(isClick){
                // 点击item的时候才做统计 滑动item不做统计
                Map<String, String> params = new HashMap<>();
                params.put("filter_id", item.getId() + "");
                params.put("filter_tag", filterViewModel.getSelectedFilterTag());
                Analytics2.logEventWithParams("selfie_filter_id_clk", params);
            }

            // Refresh keeps an open panel in step with the new filter. Selecting the original
            // filter, or any filter while the panel is closed, marks the panel not showing.
            if (!FilterHelper.getOriginalFilter().equals(item) && filterPanelController.isShowing()) {
                filterPanelController.refresh();
            } else {
                filterPanelController.setShowing(false);
            }
            // 记录滤镜
            Preferences pref = PreferencesProvider.get(Preferences.class);
            // Stores the item's own alpha, not the seekbar value, and its id under FILTER.
            pref.put("FILTER_ALPHA", item.getAlpha());
            PreferencesProvider.get(Preferences.class).put("FILTER", item.getId());
        }
    }
}
