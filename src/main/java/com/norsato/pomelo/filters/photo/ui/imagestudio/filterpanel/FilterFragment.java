/*
 * Drives the editor's filter panel. It shows a horizontal list of filter-group tags, a filter list
 * whose entries are picked by scrolling or tapping, a strength seek bar, and a sliding panel that
 * holds them. FilterEffectViewModel supplies the groups and the selected group through LiveData,
 * and picks made in the lists go back to it through selectGroup and selectFilter. The shared
 * editor view model from getViewModel receives view states and panel visibility. Thumbnail
 * refreshes are queued on the renderer. initViews must run before observeViewModel, because the
 * observers write into adapters that initViews creates.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.analysis.AnalyticsManager;
import com.norsato.pomelo.filters.photo.binding.FragmentFilterBinding;
import com.norsato.pomelo.filters.photo.ui.imagestudio.cropRotate.BaseBindingFragment;
import com.norsato.pomelo.filters.photo.utils.ClickThrottle;
import com.norsato.pomelo.filters.photo.utils.DeviceUtils;
import com.norsato.pomelo.filters.photo.utils.FastLinearLayoutManager;
import com.norsato.pomelo.filters.photo.utils.ViewUtils;
import com.norsato.pomelo.filters.photo.utils.widget.CustomSeekbar;
import com.norsato.pomelo.filters.photo.utils.widget.SpecFilterLayoutManager;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemAdapter;
import com.renvozo.library.application.BaseApplication;
import com.nordadex.apm.trace.BlockTrace;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterFragment extends BaseBindingFragment<FragmentFilterBinding> {
    private ItemAdapter groupAdapter;
    private FilterPanelController filterAdapter;

    /**
     * Loaded once per fragment instance from the application context, so it exists before any view
     * does. showFilterProgress puts it to the right of the filter name for entries whose
     * isGroupVisible is true.
     */
    private Drawable proIconDrawable = ContextCompat
            .getDrawable(BaseApplication.getApplication(), R.drawable.icon_pro_name);

    private FilterEffectViewModel viewModel2;
    private FilterGuideView panelController;

    /**
     * Set by handleHiddenUpdate when visible effects change while the fragment is hidden.
     * onHiddenChanged consumes and clears it on the next show, so several changes while hidden
     * cause a single reload.
     */
    private boolean pendingRefresh;

    private void initViews() {
        try {
            BlockTrace.exitMethod(2625);
            // The controller receives the renderer here. Its scroll, position and selection
            // listeners, set below, all call back into this fragment.
            filterAdapter = new FilterPanelController(baseActivity, getRenderer());
            filterAdapter.setScrollListener(new FilterItemListener());
            binding.filterList.setAdapter(filterAdapter);
            binding.seekBar.setOnProgressChangeListener(new FilterProgressListener());

            groupAdapter = new ItemAdapter(baseActivity);
            // Tag taps only forward to the view model. The highlighted tag changes later, when
            // bindSelectedGroup observes the new selected group.
            groupAdapter.registerClickHandler(this::onGroupItemSelected, FilterTag.class);
            binding.rvFilterTag.setAdapter(groupAdapter);
            binding.rvFilterTag.setLayoutManager(new FastLinearLayoutManager(baseActivity, 0, false));

            filterAdapter.setPositionListener(this::updateScrollButtonVisibility);
            binding.ivScrollOriginFilter.setOnClickListener(this::scrollToDefaultPosition);
            filterAdapter.setSelectionListener(this::handleFilterChange);
            // The activity forwards its touch events here so that a touch outside the panel can
            // hide it.
            baseActivity.setTouchListener(this::handlePanelTouch);
            panelController = new FilterGuideView(binding.ivFilterGuide);
        } finally {
            BlockTrace.enterMethod(2625);
        }
    }

    private void observeViewModel() {
        try {
            BlockTrace.exitMethod(2626);
            // Each observer writes into adapters or views created in initViews, so none of them
            // may be attached before that method has run.
            viewModel2.observeEffects(this, getViewModel());
            viewModel2.getFilterGroups().observe(this, this::submitGroups);
            viewModel2.getSelectedGroup().observe(this, this::bindSelectedGroup);
            // Render-state changes here and shown-again refreshes through onHiddenChanged both end
            // in the same thumbnail reload, queued on the renderer.
            getViewModel().getRenderStateLiveData().observe(this, this::postLayoutUpdate);
            getViewModel().getVisibleEffectLiveData().observe(this, this::handleHiddenUpdate);
        } finally {
            BlockTrace.enterMethod(2626);
        }
    }

    /**
     * Seek-bar listener. While the user drags, the panel is hidden and the strength is applied
     * live. On release the value is logged, applied again and the panel is shown.
     */
    class FilterProgressListener implements CustomSeekbar.OnProgressChangeListener {

        @Override
        public void onStartTracking(int progress) {
            try {
                BlockTrace.exitMethod(2762);
                // State 0 with a hidden panel is the same pair that onScrollDragging sets when the
                // filter list is dragged.
                getViewModel().setViewState(0);
                getViewModel().getPanelVisibleLive().setValue(false);
            } finally {
                BlockTrace.enterMethod(2762);
            }
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onStopTracking(int progress) {
            try {
                BlockTrace.exitMethod(2763);
                /**
                 * filter_id	滤镜id（对应当前强度调整的滤镜id）
                 * filter_value	滤镜强度
                 */
                Map<String, String> map = new HashMap<>(4);
                // Logged before setAlphaValue, using the filter currently selected and the
                // released progress. For example, a release at 75 sends filter_value "75".
                map.put("filter_id", FilterFragment.this.viewModel2.getCurrentFilterId() + "");
                map.put("filter_value", progress + "");
                AnalyticsManager.logEventWithParams("filter_slip", map);

                // Applies the released value, then sets state 2. This is the counterpart of the
                // state 1 that onProgressChanged sets during the drag.
                FilterFragment.this.viewModel2.setAlphaValue(progress);
                getViewModel().setViewState(2);
                getViewModel().getPanelVisibleLive().setValue(true);
            } finally {
                BlockTrace.enterMethod(2763);
            }
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onProgressChanged(int progress, boolean fromUser) {
            try {
                BlockTrace.exitMethod(2764);
                // Only changes flagged fromUser update the alpha and set state 1. Changes reported
                // with fromUser false, such as this class's own setProgress calls, leave the view
                // model alone.
                if (fromUser) {
                    FilterFragment.this.viewModel2.setAlphaValue(progress);
                    getViewModel().setViewState(1);
                }
            } finally {
                BlockTrace.enterMethod(2764);
            }
        }
    }

    /**
     * 列表滚动监听器
     */
    class FilterItemListener implements SpecFilterLayoutManager.SelectionListener {

        /**
         * 开始滚动
         */
        @Override
        public void onScrollDragging() {
            try {
                BlockTrace.exitMethod(2897);
                getViewModel().setViewState(0);
                getViewModel().getPanelVisibleLive().setValue(false);
            } finally {
                BlockTrace.enterMethod(2897);
            }
        }

        /**
         * 滚动选中
         */
        @Override
        public void onItemSelected(int position, FilterEntity data, boolean fromUser) {
            try {
                BlockTrace.exitMethod(2899);
                // Entries that are not usable are skipped entirely: no selection, no logging and
                // no guide change.
                if (!data.isUsable()) {
                    return;
                }

                // While isTouching reports true, the selection still happens but the panel is left
                // hidden.
                if (!getViewModel().isTouching()) {
                    getViewModel().getPanelVisibleLive().setValue(true);
                }

                FilterFragment.this.viewModel2.selectFilter(data);
                FilterFragment.this.viewModel2.removeFromRecent(data);

                //只有曝光且选中才算一次有效的选中埋点
                if (ViewUtils.isFragmentVisible(FilterFragment.this) && fromUser) {
                    Map<String, String> map = new HashMap<>();
                    map.put("filter_id", data.getId() + "");
                    map.put("filter_tag", FilterFragment.this.viewModel2.getCurrentGroupTag());
                    AnalyticsManager.logEventWithParams("filter_id_clk", map);
                }

                // State 2 is set for user picks and also for non-user picks while the fragment is
                // visible. A non-user pick on a hidden fragment leaves the state unchanged.
                if (fromUser || ViewUtils.isFragmentVisible(FilterFragment.this)) {
                    getViewModel().setViewState(2);
                }

                // The guide is scheduled for any filter other than the original one when
                // shouldShow agrees. Picking the original filter, or shouldShow returning false,
                // cancels a pending guide with false.
                if (!FilterManager.getOriginalFilter().equals(data) && panelController.shouldShow()) {
                    panelController.scheduleGuide();
                } else {
                    panelController.cancel(false);
                }
            } finally {
                BlockTrace.enterMethod(2899);
            }
        }

        /**
         * 单击事件
         */
        @Override
        public void onItemFocused(int position, FilterEntity data) {
            // Tap handling. Unlike onItemSelected, taps on a hidden fragment are dropped
            // completely. The name and strength are shown before any selection change.
            try {
                BlockTrace.exitMethod(2898);
                if (!data.isUsable()) {
                    return;
                }

                if (!ViewUtils.isFragmentVisible(FilterFragment.this)) {
                    return;
                }

                showFilterProgress(data);

                // An identity comparison. Re-tapping the current entry only refreshes the name and
                // seek bar, and leaves the selection, the state and the guide untouched.
                if (data != FilterFragment.this.viewModel2.getCurrentFilter()) {
                    FilterFragment.this.viewModel2.selectFilter(data);
                    getViewModel().setViewState(1);
                    panelController.cancel(false);
                }
            } finally {
                BlockTrace.enterMethod(2898);
            }
        }
    }

    /**
     * Only forwards the tag. The tag highlight, the tag scroll and the filter list contents change
     * when bindSelectedGroup observes the result.
     */
    boolean onGroupItemSelected(int position, FilterTag data) {
        try {
            BlockTrace.exitMethod(2643);
            viewModel2.selectGroup(data);
        } finally {
            BlockTrace.enterMethod(2643);
        }
        return false;
    }

    /**
     * The threshold is half the list width plus 90 dp for tag "0", or plus 175 dp for any other
     * tag, and the code compares it with -scrollX. For example, with a 1000 px list where 90 dp
     * converts to 270 px, the threshold is 770. A scrollX of -800 then shows the return button,
     * and -500 hides it.
     */
    void updateScrollButtonVisibility(Integer scrollX) {
        try {
            BlockTrace.exitMethod(2642);
            // update button visibility
            int middleX;
            if ("0".equals(viewModel2.getCurrentGroupTag())) {
                middleX = binding.filterList.getWidth() / 2 + DeviceUtils.dpToPx(90.0F);
            } else {
                middleX = binding.filterList.getWidth() / 2 + DeviceUtils.dpToPx(175.0F);
            }

            if (-scrollX > middleX) {
                binding.ivScrollOriginFilter.setVisibility(View.VISIBLE);
            } else {
                binding.ivScrollOriginFilter.setVisibility(View.GONE);
            }
        } finally {
            BlockTrace.enterMethod(2642);
        }
    }

    void scrollToDefaultPosition(View view) {
        try {
            BlockTrace.exitMethod(2641);
            // Uses the same tag "0" test as updateScrollButtonVisibility to choose the target:
            // position 0 for tag "0", position 1 for any other tag.
            if ("0".equals(viewModel2.getCurrentGroupTag())) {
                binding.filterList.scrollToPosition(0);
            } else {
                binding.filterList.scrollToPosition(1);
            }
            getViewModel().setViewState(2);
        } finally {
            BlockTrace.enterMethod(2641);
        }
    }

    /**
     * Called by the controller's selection listener. The original filter leaves the panel as it
     * is. Any other filter cancels the guide with true and slides the panel in.
     */
    void handleFilterChange(FilterEntity data) {
        try {
            BlockTrace.exitMethod(2640);
            if (FilterManager.getOriginalFilter().equals(data)) {
                return;
            }
            panelController.cancel(true);
            setPanelVisible(true);
        } finally {
            BlockTrace.enterMethod(2640);
        }
    }

    void handlePanelTouch(MotionEvent event) {
        try {
            BlockTrace.exitMethod(2639);
            // Only ACTION_DOWN counts. The panel is hidden only when it is visible, the touch is
            // not a fast click within 300 ms according to ClickThrottle, and the touch lands
            // outside contentLayout.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (binding.contentLayout.getVisibility() != View.VISIBLE) {
                    return;
                }
                if (ClickThrottle.isFastClick(300L)) {
                    return;
                }
                if (ViewUtils.isEventInView(binding.contentLayout, event)) {
                    return;
                }
                setPanelVisible(false);
            }
        } finally {
            BlockTrace.enterMethod(2639);
        }
    }

    void submitGroups(List<FilterTag> tags) {
        try {
            BlockTrace.exitMethod(2638);
            // Clearing the selection first means the next bindSelectedGroup call sees a change,
            // because data.equals(null) is false. The group's filters are therefore always
            // reloaded after a new tag list.
            groupAdapter.select(null);
            groupAdapter.addItemsOfType(tags, FilterTagViewHolder.class, true);
        } finally {
            BlockTrace.enterMethod(2638);
        }
    }

    void bindSelectedGroup(FilterTag data) {
        try {
            BlockTrace.exitMethod(2637);
            // Only a different group reloads the filter list and scrolls the tag list. The filter
            // list is scrolled to the group's display item in every case, so re-emitting the same
            // group only scrolls to that item again.
            if (!data.equals(groupAdapter.getSelectedData())) {
                groupAdapter.select(data);
                groupAdapter.scrollToItem(data);
                filterAdapter.setFilters(data.getItems(), data.isDefaultId());
            }
            filterAdapter.scrollToItem(data.getDisplayItem());
        } finally {
            BlockTrace.enterMethod(2637);
        }
    }

    void submitFilterList() {
        try {
            BlockTrace.exitMethod(2636);
            // Runs from the renderer queue, through postLayoutUpdate, so getThumbnail is called
            // there rather than on the observer's thread.
            filterAdapter.setImageSource(getGlRenderer().getThumbnail());
        } finally {
            BlockTrace.enterMethod(2636);
        }
    }

    void postLayoutUpdate(Boolean usePig) {
        try {
            BlockTrace.exitMethod(2635);
            // The Boolean value is unused: any render-state emission queues a thumbnail refresh.
            getRenderer().queueEvent(this::submitFilterList);
        } finally {
            BlockTrace.enterMethod(2635);
        }
    }

    // refresh once the fragment is shown again
    void handleHiddenUpdate(List<?> hidden) {
        try {
            BlockTrace.exitMethod(2634);
            // The list contents are ignored. Only whether the fragment is hidden at emission time
            // matters, and a change while visible sets nothing here.
            if (isHidden()) {
                pendingRefresh = true;
            }
        } finally {
            BlockTrace.enterMethod(2634);
        }
    }

    /**
     * Does the same work as submitFilterList. It is queued by onHiddenChanged only when
     * pendingRefresh was set.
     */
    void reloadFilterList() {
        try {
            BlockTrace.exitMethod(2633);
            filterAdapter.setImageSource(getGlRenderer().getThumbnail());
        } finally {
            BlockTrace.enterMethod(2633);
        }
    }


    private void showFilterProgress(FilterEntity data) {
        try {
            BlockTrace.exitMethod(2629);
            // The seek bar is updated even while input is locked. Only the name label and its fade
            // are skipped in that case.
            binding.seekBar.setProgress(data.getAlpha());
            if (isInputLocked()) {
                return;
            }
            // Cancelling the running fade and resetting alpha to 1 restarts the timing. The name
            // stays fully visible for 2000 ms after the last tap, then fades out over 500 ms.
            binding.tvFilterName.animate().cancel();
            binding.tvFilterName.setAlpha(1f);
            binding.tvFilterName.animate()
                    .setStartDelay(2000)
                    .alpha(0f)
                    .setDuration(500)
                    .start();
            binding.tvFilterName.setText(FilterManager.getFilterDisplayName(data));

            if (data.isGroupVisible()) {
                ViewUtils.setRightDrawable(binding.tvFilterName, proIconDrawable);
            } else {
                ViewUtils.setRightDrawable(binding.tvFilterName, null);
            }
        } finally {
            BlockTrace.enterMethod(2629);
        }
    }

    private void setPanelVisible(boolean visible) {
        try {
            BlockTrace.exitMethod(2632);
            if (visible) {
                // Syncs the seek bar with the current filter's strength. With no current filter,
                // the seek bar keeps its previous value.
                if (viewModel2.getCurrentFilter() != null) {
                    binding.seekBar.setProgress(viewModel2.getCurrentFilter().getAlpha());
                }
                // When showing, the panel starts 50 dp lower and transparent, then slides up over
                // 150 ms. setListener(null) drops the end listener left by a previous hide, which
                // would otherwise set the panel GONE at the end of this show.
                if (binding.contentLayout.getVisibility() != View.VISIBLE) {
                    binding.contentLayout.setVisibility(View.VISIBLE);
                    binding.contentLayout.setTranslationY(DeviceUtils.dpToPx(50.0F));
                    binding.contentLayout.setAlpha(0f);
                    binding.contentLayout.animate()
                            .setDuration(150)
                            .alpha(1f)
                            .translationY(0)
                            .setListener(null)
                            .start();
                }
            } else {
                // Hiding runs only from VISIBLE and reverses the show animation. Visibility
                // becomes GONE only when the animation ends, so during those 150 ms
                // handlePanelTouch still sees the panel as VISIBLE.
                if (binding.contentLayout.getVisibility() == View.VISIBLE) {
                    binding.contentLayout.animate()
                            .setDuration(150)
                            .alpha(0f)
                            .translationY(DeviceUtils.dpToPx(50.0F))
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    try {
                                        BlockTrace.exitMethod(2621);
                                        binding.contentLayout.setVisibility(View.GONE);
                                    } finally {
                                        BlockTrace.enterMethod(2621);
                                    }
                                }
                            })
                            .start();
                }
            }
        } finally {
            BlockTrace.enterMethod(2632);
        }
    }

    @Override
    public void setBlocking(boolean activated) {
        try {
            BlockTrace.exitMethod(2627);
            // super always runs first. Only the image-changed mark is skipped while the fragment
            // is hidden.
            super.setBlocking(activated);
            if (isHidden()) {
                return;
            }
            if (activated) {
                filterAdapter.markImageChanged();
            }
        } finally {
            BlockTrace.enterMethod(2627);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            BlockTrace.exitMethod(2622);
            super.onCreate(savedInstanceState);
            // The view model is scoped to this fragment, so it outlives view recreation. release
            // is called on it before any view or observer exists.
            viewModel2 = ViewModelProviders.of(this).get(FilterEffectViewModel.class);
            viewModel2.release();
        } finally {
            BlockTrace.enterMethod(2622);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            BlockTrace.exitMethod(2623);
            return inflater.inflate(R.layout.fragment_filter, container, false);
        } finally {
            BlockTrace.enterMethod(2623);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        try {
            BlockTrace.exitMethod(2628);
            // Only the change to shown matters. It queues one reload if changes were recorded
            // while hidden, then clears the flag.
            super.onHiddenChanged(hidden);
            if (hidden) {
                return;
            }
            if (pendingRefresh) {
                getRenderer().queueEvent(this::reloadFilterList);
                pendingRefresh = false;
            }
        } finally {
            BlockTrace.enterMethod(2628);
        }
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable final Bundle savedInstanceState) {
        try {
            BlockTrace.exitMethod(2624);
            super.onViewCreated(v, savedInstanceState);
            // initViews creates the adapters and FilterGuideView that the observers and listeners
            // use, so it must come before observeViewModel.
            initViews();
            observeViewModel();
        } finally {
            BlockTrace.enterMethod(2624);
        }
    }

    @Override
    public void onEditFinish() {
        try {
            BlockTrace.exitMethod(2630);
            super.onEditFinish();
            // binding can be null here once the view is gone, unlike in lockInput, which uses
            // binding directly.
            if (binding != null) {
                binding.tvFilterName.setVisibility(View.VISIBLE);
            }
        } finally {
            BlockTrace.enterMethod(2630);
        }
    }

    @Override
    public void lockInput() {
        try {
            BlockTrace.exitMethod(2631);
            // Hides the name label and slides the panel away through the same animated path used
            // for outside touches.
            super.lockInput();
            binding.tvFilterName.setVisibility(View.GONE);
            setPanelVisible(false);
        } finally {
            BlockTrace.enterMethod(2631);
        }
    }


}
