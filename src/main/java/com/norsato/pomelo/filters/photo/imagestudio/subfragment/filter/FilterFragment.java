/*
 * Drives the image studio's filter panel: a horizontal category list, a filter list, an intensity
 * seek bar, a name label and a back button. onCreate gets the fragment-scoped FilterViewModel and
 * loads filters. onViewCreated wires adapters and listeners in bindBars, then resetProEdits binds
 * the view model to the studio view model and hands the category, selection and render callbacks
 * to their live values. Taps, drags and the back button go through FilterViewModel and then into
 * the shared requestRender with 0, 1 or 2. After a render, the renderer state is copied into the
 * filter adapter, and this is put off while the fragment is hidden.
 */
package com.norsato.pomelo.filters.photo.imagestudio.subfragment.filter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.analysis.Analytics2;
import com.norsato.pomelo.filters.photo.binding.FilterFragmentBinding;
import com.norsato.pomelo.filters.photo.imagestudio.subfragment.BaseStudioSubFragment;
import com.norsato.pomelo.filters.photo.utils.ClickThrottle;
import com.norsato.pomelo.filters.photo.utils.DensityUtils;
import com.norsato.pomelo.filters.photo.utils.FastLinearLayoutManager;
import com.norsato.pomelo.filters.photo.utils.ViewUtils;
import com.norsato.pomelo.filters.photo.utils.widget.CustomSeekbar;
import com.norsato.pomelo.filters.photo.utils.widget.SpecFilterLayoutManager;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.IsoAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterFragment extends BaseStudioSubFragment<FilterFragmentBinding> {
    private IsoAdapter itemAdapter;
    private FilterViewModel viewModel2;
    private boolean pendingRefresh;
    private FilterAdapter effectAdapter;
    private FilterPanelController panelHelper;

    /**
     * Syncs the seek bar to the item's intensity even while paused. Only when not paused does it
     * show the item's name at full alpha and fade it out over 500 ms after a 2 s delay. The
     * running animation is cancelled first, so repeated taps restart the fade rather than letting
     * an older fade hide the new name early.
     */
    private void setListener2(FilterItem bean) {
        binding.seekBar.setProgress(bean.getIntensity());
        if (isPaused()) {
            return;
        }
        binding.filterName.animate().cancel();
        binding.filterName.setAlpha(1f);
        binding.filterName.animate()
                .setStartDelay(2000L)
                .alpha(0f)
                .setDuration(500L)
                .start();
        binding.filterName.setText(FilterHelper.getDisplayName(bean));
    }

    // Hides the seek bar when a touch starts outside of it.
    private void handleOutsideTouch(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return;
        }
        if (binding.seekBarLayout.getVisibility() != View.VISIBLE) {
            return;
        }
        // Skipped when ClickThrottle reports a fast click within 300 ms, so a touch that follows
        // closely on another does not close the bar.
        if (ClickThrottle.isFastClick(300L)) {
            return;
        }
        if (!ViewUtils.isTouchInside(binding.seekBarLayout, event)) {
            toggleSeekBar(false);
        }
    }

    private void onResetEditsClick(View view) {
        // The same tag check as updateIndicator decides the target: tag "0" jumps to group 0, any
        // other tag to group 1. Render 2 is then requested.
        if ("0".equals(viewModel2.getSelectedFilterTag())) {
            binding.filterList.scrollToGroup(0);
        } else {
            binding.filterList.scrollToGroup(1);
        }
        getViewModel().requestRender(2);
    }

    private void onFilterSelected(FilterCategory item) {
        // The category list and filter items are rebuilt only when the delivered category differs
        // from the selected one, so a repeated delivery keeps the filter list's contents and
        // position. The category's remembered effect is re-marked in the filter adapter every
        // time.
        if (!item.equals(itemAdapter.getSelectedItem())) {
            itemAdapter.setSelectedItem(item);
            itemAdapter.scrollToItem(item);
            effectAdapter.setItems(item.getItems(), item.getStartPosition());
        }
        effectAdapter.selectItem(item.getSelectedEffect());
    }

    private void onPanelReady(Boolean ready) {
        // The delivered flag is ignored. Each delivery schedules resetEdits through
        // runAfterRender, so the preview state is read only after rendering.
        getPreviewView().runAfterRender(this::resetEdits);
    }

    // Shows the back button once the list has scrolled past the threshold.
    private void updateIndicator(Integer offset) {
        int threshold;
        // The threshold is half the list width plus 90 dp for tag "0", or plus 175 dp otherwise.
        // The offset is negated before comparing. Example: if dp2px(90) yields 270 px, a 1080 px
        // wide list gives 540 + 270 = 810, so an offset of -900 shows the button and -800 hides
        // it.
        if ("0".equals(viewModel2.getSelectedFilterTag())) {
            threshold = binding.filterList.getWidth() / 2 + DensityUtils.dp2px(90.0F);
        } else {
            threshold = binding.filterList.getWidth() / 2 + DensityUtils.dp2px(175.0F);
        }
        if (-offset > threshold) {
            binding.backButton.setVisibility(View.VISIBLE);
        } else {
            binding.backButton.setVisibility(View.GONE);
        }
    }

    private boolean onItemTouched(int index, FilterCategory item) {
        // Only forwards the tapped category. The category and filter lists update when the
        // published selection comes back through onFilterSelected, and returning false leaves the
        // click to the adapter's own handling.
        viewModel2.selectFilter(item);
        return false;
    }

    private void onEffectChanged(FilterItem bean) {
        // The default item never opens the panel or the seek bar. Any other changed effect
        // activates the panel helper and shows the bar.
        if (FilterHelper.getDefaultItem().equals(bean)) {
            return;
        }
        panelHelper.setActive(true);
        toggleSeekBar(true);
    }

    private void onPendingUpdate(List list) {
        // While hidden, only a flag is set, and onHiddenChanged performs the refresh once the
        // fragment is shown again. This way the renderer state is not copied into a list nobody
        // sees.
        if (this.isHidden()) {
            this.pendingRefresh = true;
        } else {
            getPreviewView().runAfterRender(this::showFilterInfo);
        }
    }

    private void submitFilterList(List list) {
        // Clearing the selection before swapping items means the next onFilterSelected sees a
        // change and rebuilds the filter items, even for a category equal to the old one.
        itemAdapter.setSelectedItem((Object) null);
        itemAdapter.setItems(list, FilterGroupItem.class, true);
    }

    private void toggleSeekBar(boolean visible) {
        // Showing always refreshes progress from the selected effect. The entry animation runs
        // only when the bar is not already visible: the bar starts 50 dp lower and transparent,
        // then slides up over 150 ms.
        if (visible) {
            if (viewModel2.getSelectedEffect() != null) {
                binding.seekBar.setProgress(viewModel2.getSelectedEffect().getIntensity());
            }
            if (binding.seekBarLayout.getVisibility() != View.VISIBLE) {
                binding.seekBarLayout.setVisibility(View.VISIBLE);
                binding.seekBarLayout.setTranslationY(DensityUtils.dp2px(50.0F));
                binding.seekBarLayout.setAlpha(0f);
                binding.seekBarLayout.animate()
                        .setDuration(150)
                        .alpha(1)
                        .translationY(0)
                        .setListener(null)
                        .start();
            }
        } else {
            // Hiding a bar that is not visible does nothing. Otherwise the bar fades and drops 50
            // dp over 150 ms, and becomes GONE only when that animation ends.
            if (binding.seekBarLayout.getVisibility() != View.VISIBLE) {
                return;
            }
            binding.seekBarLayout.animate()
                    .setDuration(150)
                    .alpha(0)
                    .translationY(DensityUtils.dp2px(50.0F))
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            binding.seekBarLayout.setVisibility(View.GONE);
                        }
                    })
                    .start();
        }
    }

    /**
     * Maps a drag onto render requests: 0 when the touch starts, 1 for each user-driven change
     * after the intensity is written, and 2 with an analytics event when the touch ends. Progress
     * changes flagged as not from the user are ignored.
     */
    class SeekBarListener implements CustomSeekbar.OnProgressChangeListener {

        @Override
        public void onStartTrackingTouch(int progress) {
            getViewModel().requestRender(0);
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onProgressChanged(int progress, boolean fromUser) {
            if (fromUser) {
                viewModel2.setIntensity(progress);
                getViewModel().requestRender(1);
            }
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onStopTrackingTouch(int progress) {
            Map<String, String> params = new HashMap<>(4);
            params.put("filter_id", "" + viewModel2.getSelectedEffectId());
            params.put("filter_value", "" + progress);
            Analytics2.logEventWithParams("filter_slip", params);
            // The final position is written again before render 2, so the released value is stored
            // even if no user progress callback carried it.
            viewModel2.setIntensity(progress);
            getViewModel().requestRender(2);
        }
    }

    /**
     * Handles click, selection and clear events from the filter list's layout manager. Unavailable
     * items are ignored in both click and selection.
     */
    class FilterLayoutListener implements SpecFilterLayoutManager.OnItemSelectListener {

        @Override
        public void onSelectionCleared() {
            getViewModel().requestRender(0);
        }

        @Override
        public void onItemClick(int index, FilterItem item) {
            if (!item.isAvailable()) {
                return;
            }
            if (ViewUtils.isFragmentActive(FilterFragment.this)) {
                // The name and seek bar update even when the already selected item is clicked
                // again, compared by identity. Only a different item is selected, rendered with 1
                // and deactivates the panel helper.
                setListener2(item);
                if (item == viewModel2.getSelectedEffect()) {
                    return;
                }
                viewModel2.selectEffect(item);
                getViewModel().requestRender(1);
                panelHelper.setActive(false);
            }
        }

        /**
         * Selects the item and saves it if it is new. A click event is logged only when the
         * fragment is active and noDelayed is true, while render 2 is always requested. The panel
         * opens only for a non-default item while the helper is active, which onEffectChanged
         * sets; otherwise the helper is deactivated.
         */
        @Override
        public void onItemSelected(int index, FilterItem item, boolean noDelayed) {
            if (!item.isAvailable()) {
                return;
            }
            viewModel2.selectEffect(item);
            viewModel2.persistEffect(item);
            if (ViewUtils.isFragmentActive(FilterFragment.this) && noDelayed) {
                Map<String, String> params = new HashMap<>();
                params.put("filter_id", "" + item.getId());
                params.put("filter_tag", viewModel2.getSelectedFilterTag());
                Analytics2.logEventWithParams("filter_id_clk", params);
            }
            getViewModel().requestRender(2);
            if (!FilterHelper.getDefaultItem().equals(item) && panelHelper.isActive()) {
                panelHelper.show();
            } else {
                panelHelper.setActive(false);
            }
        }
    }

    private void resetProEdits() {
        // Must follow bindBars, because every callback handed over here uses the adapters created
        // there. The view model is bound to the studio view model first, so effect lists and
        // resets reach it alongside the filter list.
        viewModel2.bindImageStudio(this, getViewModel());
        viewModel2.getFilterList().a(this, this::submitFilterList);
        viewModel2.getSelectedFilterLiveData().a(this, this::onFilterSelected);
        getViewModel().getEffectApplyingLive().a(this, this::onPanelReady);
        getViewModel().getRenderEffectListLive().a(this, this::onPendingUpdate);
    }

    private void showFilterInfo() {
        // Copies the renderer's current state into the filter adapter's preview. It is only
        // reached through runAfterRender.
        effectAdapter.setPreviewState(getRenderer().getCurrentState());
    }

    private void resetEdits() {
        effectAdapter.setPreviewState(getRenderer().getCurrentState());
    }

    @Override
    public void setOverlayVisible(boolean state) {
        // The filter adapter is refreshed only when the overlay turns on and the fragment is
        // visible. Turning the overlay off adds nothing beyond the base class.
        super.setOverlayVisible(state);
        if (isHidden()) {
            return;
        }
        if (state) {
            effectAdapter.refresh();
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        binding.filterName.setVisibility(View.VISIBLE);
    }

    @Override
    public void pause() {
        super.pause();
        // Hides the name label and the seek bar. While paused, setListener2 also skips the name
        // fade.
        binding.filterName.setVisibility(View.GONE);
        toggleSeekBar(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to this fragment, and init asks FilterManager to load before
        // any view subscribes to the filter list.
        viewModel2 = ViewModelProviders.of(this).get(FilterViewModel.class);
        viewModel2.init();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_filter, container, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Performs the refresh put off by onPendingUpdate and clears the flag, so it runs once per
        // hidden period.
        if (!hidden && pendingRefresh) {
            getPreviewView().runAfterRender(this::showFilterInfo);
            pendingRefresh = false;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindBars();
        resetProEdits();
    }

    private void bindBars() {
        // Creates both adapters and registers every listener. The touch listener is added on the
        // activity rather than on this fragment's views, so handleOutsideTouch can see touches
        // beyond the seek bar. panelHelper is created last but is used only from callbacks that
        // fire later.
        effectAdapter = new FilterAdapter(activity, getPreviewView());
        effectAdapter.setOnItemSelectListener(new FilterLayoutListener());
        binding.filterList.setAdapter(effectAdapter);
        binding.seekBar.setOnProgressChangeListener(new SeekBarListener());
        itemAdapter = new IsoAdapter(activity);
        itemAdapter.setOnItemClickListener(this::onItemTouched, FilterCategory.class);
        binding.categoryList.setAdapter(itemAdapter);
        binding.categoryList.setLayoutManager(new FastLinearLayoutManager(activity,
                0, false));
        effectAdapter.setOnScrollOffsetListener(this::updateIndicator);
        binding.backButton.setOnClickListener(this::onResetEditsClick);
        effectAdapter.setOnEffectChangeListener(this::onEffectChanged);
        activity.addTouchListener(this::handleOutsideTouch);
        panelHelper = new FilterPanelController(binding.panelContainer);
    }
}
