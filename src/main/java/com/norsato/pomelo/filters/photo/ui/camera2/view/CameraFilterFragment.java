/*
 * Runs the camera's filter panel: a horizontal strip of filter groups (tabs), a filter strip, and
 * a strength seek bar, all slid into the host activity's filter container by show() and slid away
 * by hide(). onCreate creates the GL task thread, the activity-scoped camera view model and the
 * fragment-scoped filter view model, and onViewCreated then builds the adapters, listeners and
 * LiveData observers that use them. Group data flows from FilterEffectViewModel into the tab and
 * filter adapters, and filter choices flow back into both view models and are stored in
 * CameraConfig. Small listener classes call the public on... methods, which forward to the private
 * handlers.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.base.BaseFragment;
import com.norsato.pomelo.filters.photo.binding.ActivityCamera2Binding;
import com.norsato.pomelo.filters.photo.binding.FragmentCameraFilterBinding;
import com.norsato.pomelo.filters.photo.analysis.AnalyticsManager;
import com.norsato.pomelo.filters.photo.store.CameraConfig;
import com.norsato.pomelo.filters.photo.store.ConfigManager;
import com.norsato.pomelo.filters.photo.ui.camera2.CameraViewModel;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterEffectViewModel;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterGuideView;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterManager;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterPanelController;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterTag;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterTagViewHolder;
import com.norsato.pomelo.filters.photo.utils.ClickThrottle;
import com.norsato.pomelo.filters.photo.utils.DeviceUtils;
import com.norsato.pomelo.filters.photo.utils.FastLinearLayoutManager;
import com.norsato.pomelo.filters.photo.utils.ViewUtils;
import com.norsato.pomelo.filters.photo.utils.opengl.BitmapReader;
import com.norsato.pomelo.filters.photo.utils.opengl.GlTaskThread;
import com.norsato.pomelo.filters.photo.utils.widget.CustomSeekbar;
import com.norsato.pomelo.filters.photo.utils.widget.SpecFilterLayoutManager;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemAdapter;
import com.renvozo.library.application.BaseApplication;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Camera filter panel: group tabs on the right list, a filter strip on the left, and a seek bar
 * for filter strength, shown by sliding into the parent's flFilterContainer.
 */
public class CameraFilterFragment extends BaseFragment {

  /**
   * Used as the fragment tag by both findOrCreateFragment and toggleFragment, so repeated show()
   * calls find and reuse the same instance.
   */
  public static final String TAG            = "CameraFilterFragment";
  private  FragmentCameraFilterBinding binding;
  private  CameraViewModel             viewModel;
  private  FilterEffectViewModel       filterViewModel;
  private  ItemAdapter                 tabAdapter;
  private  FilterPanelController       filterAdapter;
  /**
   * Host activity views, set through setParentBinding (which show() calls); until then it is null,
   * and updateFilterName and hide return early.
   */
  private  ActivityCamera2Binding      parentBinding;
  /**
   * Created in onCreate and ended in onDestroy, so it lives as long as the fragment instance
   * rather than its view; the filter adapter is given the same thread.
   */
  private  GlTaskThread                glTaskThread;
  private  FilterGuideView             panelController;
  /**
   * Loaded once per instance from the application context and placed to the right of the filter
   * name when the filter reports isGroupVisible.
   */
  private  Drawable                    proIcon = ContextCompat.getDrawable(BaseApplication.getApplication(), R.drawable.icon_pro_name);

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    glTaskThread = new GlTaskThread();
    // Scoped to the activity, so camera state is shared with the activity's other fragments; the
    // filter view model below belongs to this fragment alone.
    viewModel = ViewModelProviders.of(baseActivity).get(CameraViewModel.class);
    filterViewModel = ViewModelProviders.of(this).get(FilterEffectViewModel.class);
    filterViewModel.release();
  }

  @Nullable
  @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    binding = FragmentCameraFilterBinding.inflate(inflater, container, false);
    return binding.getRoot();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    glTaskThread.quit();
  }

  @Override public void onStart() {
    super.onStart();
    // Refreshes the filter items each time the fragment starts; the null check covers the case
    // where the view and its adapters have not been built.
    if (filterAdapter != null) {
      filterAdapter.notifyDataChanged();
    }
  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initViews();
    observeViewModel();
  }

  @Override protected void onVisibilityChanged(boolean isVisibleToUser) {
    // The group tag is logged only when visibility becomes false, not when it becomes true.
    if (!isVisibleToUser) {
      AnalyticsManager.logEventWithParam("selfie_filter_tab_show","filter_tag",filterViewModel.getCurrentGroupTag());
    }
  }

  private void initViews() {
    // Must run first: the following lines attach listeners to filterAdapter, which only exists
    // after setupAdapters.
    setupAdapters();
    binding.seekBar.setOnProgressChangeListener(new SeekbarListener());
    filterAdapter.setPositionListener(new FilterResultCallback(this));
    binding.ivScrollOriginFilter.setOnClickListener(new ResetClickListener(this));
    filterAdapter.setSelectionListener(new FilterChangedCallback(this));
    // Every touch the activity dispatches is routed here, through onActivityTouch, to
    // handleTouchOutside.
    baseActivity.setTouchListener(new MotionEventDispatcher(this));
    panelController = new FilterGuideView(binding.ivFilterGuide);
  }

  private void observeViewModel() {
    filterViewModel.observeCamera(this, viewModel);
    // Group list changes rebuild the tabs (showFilterList); selected-group changes switch tab and
    // filters (selectFilterTab).
    filterViewModel.getFilterGroups().observe(this, new FilterListObserver(this));
    filterViewModel.getSelectedGroup().observe(this, new ImageListObserver(this));
  }

  private void setupAdapters() {
    filterAdapter = new FilterPanelController(baseActivity, glTaskThread);

    filterAdapter.setScrollListener(new PanelFilterListener());
    binding.rvFilter.setAdapter(filterAdapter);

    tabAdapter = new ItemAdapter(baseActivity);
    tabAdapter.registerClickHandler(new ItemSelectListener(this), FilterTag.class);
    binding.rvFilterTag.setAdapter(tabAdapter);
    binding.rvFilterTag.setLayoutManager(new FastLinearLayoutManager(baseActivity, RecyclerView.HORIZONTAL, false));
    // Posted last, once the filter adapter exists, so the GL-thread task can work with it.
    glTaskThread.postTask(new ResetRunnable(this));
  }

  /**
   * Receives two kinds of event from the filter strip: focus while an item passes the selection
   * point, and a settled selection.
   */
  private class PanelFilterListener implements SpecFilterLayoutManager.SelectionListener {

    @Override public void onScrollDragging() {
    }

    /**
     * Unusable filters are ignored entirely. A usable filter that differs from the current one is
     * pushed to both view models; removeFromRecent and the saved FILTER_ALPHA and FILTER values
     * apply even when it is re-selected. Analytics are sent only for user actions, and the guide
     * is scheduled unless the filter is the original one or shouldShow is false.
     */
    @Override public void onItemSelected(int position, FilterEntity filterItem, boolean isFromUser) {
      if (!filterItem.isUsable()) return;
      if (filterItem != filterViewModel.getCurrentFilter()) {
        filterViewModel.selectFilter(filterItem);
        viewModel.setFilter(filterItem, true);
      }
      filterViewModel.removeFromRecent(filterItem);
      if (isFromUser) {
        Map<String, String> params = new HashMap<>();
        params.put("filter_id", "" + filterItem.getId());
        params.put("filter_tag", filterViewModel.getCurrentGroupTag());
        AnalyticsManager.logEventWithParams("selfie_filter_id_clk", params);
      }
      if (FilterManager.getOriginalFilter().equals(filterItem) || !panelController.shouldShow()) {
        panelController.cancel(false);
      } else {
        panelController.scheduleGuide();
      }
      ConfigManager.getConfig(CameraConfig.class).put("FILTER_ALPHA", filterItem.getAlpha() );
      ConfigManager.getConfig(CameraConfig.class).put("FILTER", filterItem.getId() );
    }

    /**
     * Seek bar and name label are updated before the guards, so they follow every focused item,
     * even an unusable or current one. Unlike onItemSelected, this always cancels the guide and
     * saves nothing to CameraConfig.
     */
    @Override public void onItemFocused(int position, FilterEntity filterItem) {
      updateProgress(filterItem);
      if (filterItem == filterViewModel.getCurrentFilter()) return;
      if (!filterItem.isUsable())return;
      filterViewModel.selectFilter(filterItem);
      viewModel.setFilter(filterItem, true);
      panelController.cancel(false);
    }
  }

  private boolean handleFilterItemClick(int position, FilterTag data) {
    // The group id is stored first; selectGroup then updates getSelectedGroup, whose observer
    // calls selectFilterTab.
    ConfigManager.getConfig(CameraConfig.class).putString("FILTER_TAG", data.getId());
    filterViewModel.selectGroup(data);
    return false;
  }

  private void loadDefaultBitmap() {
    Bitmap original = BitmapFactory.decodeResource(baseActivity.getResources(), R.drawable.ic_camera_filter_default);
    // Reached through onGlTaskReady; the decoded resource becomes the adapter's image source.
    filterAdapter.setImageSource(BitmapReader.load(original));
  }

  // Shows the reset icon once the filter list has scrolled far enough.
  private void updateCollapseVisibility(Integer offset) {
    // The offset becomes more negative as the strip scrolls. With a 1080 px wide list and 90 dp =
    // 270 px (density 3), the threshold is 540 + 270 = 810: an offset of -900 shows the icon, and
    // -500 hides it.
    if (-offset > binding.rvFilter.getWidth() / 2 + DeviceUtils.dpToPx(90)) {
      binding.ivScrollOriginFilter.setVisibility(View.VISIBLE);
    } else {
      binding.ivScrollOriginFilter.setVisibility(View.GONE);
    }
  }

  private void resetFilter(View v) {
    // Only scrolls the strip back to the original filter entry; any filter change then comes
    // through the strip's own callbacks.
    filterAdapter.scrollToItem(FilterManager.getOriginalFilter());
  }

  private void applySelectedFilter(FilterEntity filterEntity) {
    // Choosing the original filter opens nothing; any other filter cancels the guide and opens the
    // strength panel.
    if (FilterManager.getOriginalFilter().equals(filterEntity)) return;
    panelController.cancel(true);
    setPanelVisible(true);
  }

  // Hides the panel when a touch starts outside of it.
  private void handleTouchOutside(MotionEvent ev) {
    // ClickThrottle gates every event before its action is examined, so a down event that comes
    // too soon after the previous one is skipped.
    if (ClickThrottle.isFastClick(300)) return;
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      // Only a down event outside a visible seek bar panel closes it; touches inside it, and any
      // touch while it is hidden, are ignored.
      if (binding.rlSeekbar.getVisibility() == View.VISIBLE) {
        if (!ViewUtils.isEventInView(binding.rlSeekbar, ev)) {
          setPanelVisible(false);
        }
      }
    }
  }

  private void showFilterList(List<FilterTag> groups) {
    tabAdapter.select(null);
    tabAdapter.addItemsOfType(groups, FilterTagViewHolder.class, true);
  }

  private void selectFilterTab(FilterTag newGroup) {
    // The full tab switch (select, scroll, load filters, log) happens only for a different group.
    // Either way, the strip scrolls to the group's display item and the camera applies it.
    if (!newGroup.equals(tabAdapter.getSelectedData())) {
      tabAdapter.select(newGroup);
      tabAdapter.scrollToItem(newGroup);
      filterAdapter.setFilters(newGroup.getItems(), newGroup.isDefaultId());
      AnalyticsManager.logEventWithParam("selfie_filter_tab_show","filter_tag",filterViewModel.getCurrentGroupTag());
    }
    filterAdapter.scrollToItem(newGroup.getDisplayItem());
    viewModel.setFilter(newGroup.getDisplayItem(), true);
  }

  /**
   * While the user drags, each change updates the filter strength live; on release the value is
   * also saved as FILTER_ALPHA and logged with the current filter id.
   */
  private class SeekbarListener implements CustomSeekbar.OnProgressChangeListener {

    @Override public void onStartTracking(int progress) {
    }

    @SuppressLint("SetTextI18n") @Override public void onStopTracking(int progress) {
      filterViewModel.setAlphaValue(progress);
      ConfigManager.getConfig(CameraConfig.class).put("FILTER_ALPHA", progress );
      Map<String, String> params = new HashMap<>();
      params.put("filter_id", "" + filterViewModel.getCurrentFilterId());
      params.put("filter_value", "" + progress);
      AnalyticsManager.logEventWithParams("selfie_filter_slip", params);
    }

    @SuppressLint("SetTextI18n") @Override public void onProgressChanged(int progress, boolean fromUser) {
      // Progress that code sets through setProgress is not written back to the view model here, as
      // long as it arrives with fromUser false.
      if (fromUser) {
        filterViewModel.setAlphaValue(progress);
      }
    }
  }

  private void updateProgress(FilterEntity filterItem) {
    // Moves the slider to the focused filter's stored strength and shows its name.
    binding.seekBar.setProgress(filterItem.getAlpha());
    updateFilterName(filterItem);
  }

  /**
   * Reuses or creates the fragment, toggles it into the host container, shows the click cover,
   * hides the pull-down icon, then slides the container up from one height below. The name label
   * is shown only when the slide ends.
   */
  public static CameraFilterFragment show(BaseFragment fragment, ActivityCamera2Binding parentBinding) {
    CameraFilterFragment cameraFilterFragment = ViewUtils.findOrCreateFragment(fragment.getFragmentManager(), CameraFilterFragment.class, TAG);
    cameraFilterFragment.setParentBinding(parentBinding);
    ViewUtils.toggleFragment(cameraFilterFragment, parentBinding.flFilterContainer.getId(), TAG, fragment.getFragmentManager());
    parentBinding.vClickCover.setVisibility(View.VISIBLE);
    parentBinding.ivPullDown.setVisibility(View.INVISIBLE);
    // If the container has not been laid out yet, its height is 0 and the panel appears without a
    // slide.
    parentBinding.flFilterContainer.setTranslationY(parentBinding.flFilterContainer.getHeight());
    parentBinding.flFilterContainer.animate().cancel();
    parentBinding.flFilterContainer.animate().translationY(0).setListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        parentBinding.tvFilterName.setVisibility(View.VISIBLE);
        // Passing null keeps the current label text and only restarts its fade-out.
        cameraFilterFragment.updateFilterName(null);
      }
    }).start();
    return cameraFilterFragment;
  }

  /**
   * A non-null item sets the label text and toggles the pro icon. Then, if the fragment is visible
   * and the label is not empty, the label is reset to full opacity and faded out.
   */
  private void updateFilterName(FilterEntity filterItem) {
    if (parentBinding == null) return;
    if (filterItem != null) {
      parentBinding.tvFilterName.setText(FilterManager.getFilterDisplayName(filterItem));
      if (filterItem.isGroupVisible()){
        ViewUtils.setRightDrawable(parentBinding.tvFilterName, proIcon);
      }else{
        ViewUtils.setRightDrawable(parentBinding.tvFilterName, null);
      }
    }
    if (!ViewUtils.isFragmentVisible(this) || TextUtils.isEmpty(parentBinding.tvFilterName.getText())) {
      return;
    }
    parentBinding.tvFilterName.animate().cancel();
    parentBinding.tvFilterName.setAlpha(1f);
    // The label stays fully opaque for 2000 ms, then fades over 500 ms, so it is invisible 2500 ms
    // after this call.
    parentBinding.tvFilterName.animate().setStartDelay(2000).alpha(0).setDuration(500).start();
  }

  /**
   * The visibility checks make repeated calls no-ops. Showing raises the panel 50 dp and fades it
   * in over 150 ms; hiding does the reverse and sets GONE when the animation ends.
   */
  private void setPanelVisible(boolean visible) {
    if (visible) {
      if (binding.rlSeekbar.getVisibility() != View.VISIBLE){
        binding.rlSeekbar.setVisibility(View.VISIBLE);
        binding.rlSeekbar.setTranslationY(DeviceUtils.dpToPx(50));
        binding.rlSeekbar.setAlpha(0f);
        // A ViewPropertyAnimator keeps its listener across animations, so clearing it stops the
        // hide branch's GONE listener from firing at the end of this show animation.
        binding.rlSeekbar.animate().setDuration(150).alpha(1f).translationY(0).setListener(null).start();
      }
    } else {
      if (binding.rlSeekbar.getVisibility() == View.VISIBLE) {
        binding.rlSeekbar.animate().setDuration(150).alpha(0f).translationY(DeviceUtils.dpToPx(50)).setListener(new AnimatorListenerAdapter() {
          @Override public void onAnimationEnd(Animator animation) {
            binding.rlSeekbar.setVisibility(View.GONE);
          }
        }).start();
      }
    }
  }

  public void hide(FragmentManager fragmentManager) {
    // Without a parent binding, nothing was shown through show(), so there is nothing to animate.
    if (parentBinding == null) return;
    setPanelVisible(false);
    parentBinding.tvFilterName.setVisibility(View.GONE);
    parentBinding.tvFilterName.animate().cancel();
    parentBinding.flFilterContainer.animate().cancel();
    // The fragment transaction and the restored cover and pull-down icon wait until the container
    // has slid down by its full height.
    parentBinding.flFilterContainer.animate().translationY(parentBinding.flFilterContainer.getHeight()).setListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        fragmentManager.beginTransaction().hide(CameraFilterFragment.this).commit();
        parentBinding.vClickCover.setVisibility(View.GONE);
        parentBinding.ivPullDown.setVisibility(View.VISIBLE);
      }
    }).start();
  }

  public void setParentBinding(ActivityCamera2Binding parentBinding) {
    this.parentBinding = parentBinding;
  }

  // Entry points used by the listener classes registered in this fragment.
  public boolean onFilterTagClick(int position, FilterTag data) {
    return handleFilterItemClick(position, data);
  }

  public void onGlTaskReady() {
    loadDefaultBitmap();
  }

  public void onCollapseOffset(Integer offset) {
    updateCollapseVisibility(offset);
  }

  public void onResetClick(View v) {
    resetFilter(v);
  }

  public void onFilterApplied(FilterEntity filterEntity) {
    applySelectedFilter(filterEntity);
  }

  public void onActivityTouch(MotionEvent ev) {
    handleTouchOutside(ev);
  }

  public void onFilterGroupsChanged(List groups) {
    showFilterList(groups);
  }

  public void onSelectedGroupChanged(FilterTag newGroup) {
    selectFilterTab(newGroup);
  }

}
