/*
 * Shows a four-page album pager (all photos, edits, screenshots, more) with a segmented control
 * kept in step with the current page, and runs a multi-select mode with animated top and bottom
 * bars, export, delete and a pro bar. Selection state lives in LiveData on AlbumViewModel and
 * MainViewModel, both taken from the host activity so every screen using them sees the same
 * values. Listener and observer objects built in initViews are handed this fragment and call back
 * through its public *Action methods. onCreateView must run first: it sets mBinding and both view
 * models, which initViews and almost every other method read.
 */
package com.norsato.pomelo.filters.photo.ui.album;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.SharedElementCallback;
import androidx.fragment.app.Fragment;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.analysis.AnalyticsManager;
import com.norsato.pomelo.filters.photo.base.BaseFragment;
import com.norsato.pomelo.filters.photo.binding.FragmentAlbumBinding;
import com.norsato.pomelo.filters.photo.ui.MainViewModel;
import com.norsato.pomelo.filters.photo.ui.album.morephoto.MorePhotoFragment;
import com.norsato.pomelo.filters.photo.ui.imagestudio.ImageStudioLayoutSizes;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterManager;
import com.norsato.pomelo.filters.photo.ui.pro.ProBarController;
import com.norsato.pomelo.filters.photo.ui.pro.ProDialogController;
import com.norsato.pomelo.filters.photo.ui.share.saveCopy.SaveCopyActivity;
import com.norsato.pomelo.filters.photo.utils.ActivityStackManager;
import com.norsato.pomelo.filters.photo.utils.DeviceUtils;
import com.norsato.pomelo.filters.photo.utils.StatusBarUtil;
import com.norsato.pomelo.filters.photo.utils.ViewUtils;
import com.norsato.pomelo.filters.photo.utils.widget.DialogBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Every per-page action reads the page at the pager's current index and acts only if that page
 * implements AlbumFragmentActions or ActivityResultHandler; other pages are skipped.
 */
public class AlbumFragment extends BaseFragment implements View.OnClickListener {
    // Height of the selection top bar, scaled from a 667px reference screen
    private static final int tabOffsetPx = 78 * DeviceUtils.getScreenLongSideDefault() / 667;
    /**
     * Null until onCreateView runs; animateBottomBar, animateTopBars and onActivityReenter return
     * early in that case.
     */
    private FragmentAlbumBinding mBinding;
    private AlbumViewModel albumViewModel;
    private MainViewModel mainViewModel;
    /**
     * The adapter keeps this same list, so its order sets pager positions 0 to 3, which
     * reportMediaType relies on.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private AlbumPagerAdapter pagerAdapter;
    /**
     * Assigned near the end of initViews; applySelectionMode and refreshSelection dereference it,
     * so they must not run before initViews.
     */
    private ProBarController proHelper;

    public void initViews() {
        // With four pages a limit of 3 keeps every page's view alive from any position; from page
        // 0, pages 1 to 3 are all within reach.
        mBinding.viewPager.setOffscreenPageLimit(3);
        fragments.add(new AllPhotosFragment());
        fragments.add(new EditedPhotosFragment());
        fragments.add(new ScreenshotAlbumFragment());
        fragments.add(new MorePhotoFragment());
        pagerAdapter = new AlbumPagerAdapter(getChildFragmentManager(), fragments);

        mBinding.viewPager.setAdapter(pagerAdapter);
        // Adds the status bar height to the existing top margin, so a 10px margin with a 24px
        // status bar becomes 34px.
        if (ImageStudioLayoutSizes.isTallScreen()) {
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) mBinding.segmentButtonGroup.getLayoutParams();
            layoutParams.setMargins(0, StatusBarUtil.getStatusBarHeight(getContext()) + layoutParams.topMargin, 0, 0);
            mBinding.segmentButtonGroup.setLayoutParams(layoutParams);
        }

        int statusBarHeight = StatusBarUtil.getStatusBarHeight(getContext());
        // tabOffsetPx is computed once at class load with the multiply before the integer divide,
        // so a 1334px long side gives 78 * 1334 / 667 = 156px.
        ViewUtils.setHeight(mBinding.rlMultiSelectHead, tabOffsetPx);
        ViewUtils.setTopMargin(mBinding.tvCancelMultiSelect, statusBarHeight);
        ViewUtils.setTopMargin(mBinding.tvMultiSelectTitle, statusBarHeight);
        // The selection top bar starts hidden above the screen
        mBinding.rlMultiSelectHead.setTranslationY(-tabOffsetPx);

        // The forwarder receives this fragment rather than the pager, so segment taps go through
        // the fragment's entry points.
        mBinding.segmentButtonGroup.setOnSelectListener(new AlbumSegmentForwarder(this));

        mBinding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the segmented control in step when the page changes by swipe as well as by
                // tap.
                mBinding.segmentButtonGroup.selectPosition(position);
                reportMediaType(position);
                Fragment fragment = pagerAdapter.getItem(position);
                if (fragment instanceof AlbumFragmentActions) {
                    // Publishes the new page's isScrolled() result into getSelectMode(), whose
                    // observer is registered just below.
                    albumViewModel.getSelectMode().setValue(((AlbumFragmentActions) fragment).isScrolled());
                }
            }
        });

        // All five observers are bound to the fragment's lifecycle, not the view's, and each
        // receives the fragment itself.
        albumViewModel.getSelectMode().observe(this, new SelectModeObserver(this));
        mainViewModel.getCompletedData().observe(this, new BooleanLiveDataObserver(this));
        mainViewModel.getFlagData().observe(this, new AlbumBooleanObserver(this));
        albumViewModel.getEditMode().observe(this, new EditModeObserver(this));
        albumViewModel.getSelectedImages().observe(this, new ListLiveDataObserver(this));
        mBinding.ivMore.setOnClickListener(this);
        mBinding.ivDelete.setOnClickListener(this);
        mBinding.tvCancelMultiSelect.setOnClickListener(this);
        mBinding.ivMultiSelect.setOnClickListener(this);
        mBinding.zoomLayout.setOnClickListener(this);
        proHelper = new ProBarController(mBinding.frameLayout, new ProBarController.BarActionListener() {
            private void onPurchaseFinished(boolean unlocked) {
                // Runs whatever the unlocked value is: it re-reads the current page's image list,
                // refreshes the pro bar and export button, then tells the page its data changed.
                int order = mBinding.viewPager.getCurrentItem();
                Fragment fragment = pagerAdapter.getItem(order);
                if (fragment instanceof AlbumFragmentActions) {
                    refreshSelection(((AlbumFragmentActions) fragment).getImageEntities());
                    ((AlbumFragmentActions) fragment).notifyDataChanged();
                }
            }

            @Override
            public void onSubBarClick() {
                // Unlock preset
                AnalyticsManager.logEvent("pro_unlock_preset_create_buy");
                // The method reference is wrapped in ProCallbackAdapter so the dialog's result
                // reaches onPurchaseFinished above.
                new ProDialogController(baseActivity).showWithCallback(
                        5, new ProCallbackAdapter(this::onPurchaseFinished));
            }

            @Override
            public void onUnlockBarClick() {
                // The filter to unlock is read from the unlock bar's root view tag; the page is
                // refreshed only when prepareFilter returns true.
                FilterEntity filterEntity = (FilterEntity) proHelper.getUnlockBarBinding().getRoot().getTag();
                if (FilterManager.prepareFilter(baseActivity, filterEntity)) {
                    int order = mBinding.viewPager.getCurrentItem();
                    Fragment fragment = pagerAdapter.getItem(order);
                    if (fragment instanceof AlbumFragmentActions) {
                        refreshSelection(((AlbumFragmentActions) fragment).getImageEntities());
                        ((AlbumFragmentActions) fragment).notifyDataChanged();
                    }
                }
            }
        });
        // Registered on the activity, so the activity's exit transition asks this fragment which
        // views to share.
        setExitSharedElementCallback();
    }

    // Entry points for the listener classes created in initViews()
    public void scrollPagerToAction(int position) {
        scrollPagerTo(position);
    }

    public void setControlsVisibleAction(Boolean controlsVisible) {
        setControlsVisible(controlsVisible);
    }

    public void scrollPagerToStartAction(Boolean trigger) {
        scrollPagerToStart(trigger);
    }

    public void applySelectionModeAction(Boolean value) {
        applySelectionMode(value);
    }

    public void onBottomBarToggledAction(Boolean value) {
        onBottomBarToggled(value);
    }

    public void refreshSelectionListAction(List list) {
        refreshSelectionList(list);
    }

    public void publishSelectionAction() {
        publishSelection();
    }

    private void setExitSharedElementCallback() {
        baseActivity.setExitSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                // Hands the mapping to the current page with its index so that page can supply the
                // views matching the names.
                int order = mBinding.viewPager.getCurrentItem();
                Fragment fragment = pagerAdapter.getItem(order);
                if (fragment instanceof ActivityResultHandler) {
                    ((ActivityResultHandler) fragment).onMapSharedElements(order, names, sharedElements);
                }
            }
        });
    }

    private void scrollPagerTo(int position) {
        // Animated move, used when the user picks a segment.
        mBinding.viewPager.setCurrentItem(position, true);
    }

    private void setControlsVisible(Boolean controlsVisible) {
        // A null value leaves both views unchanged; zoomLayout and rlMask are always shown or
        // hidden together.
        if (controlsVisible != null) {
            mBinding.zoomLayout.setVisibility(controlsVisible ? View.VISIBLE : View.GONE);
            mBinding.rlMask.setVisibility(controlsVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The trigger value is ignored; any emission jumps to the first page without animation.
     */
    private void scrollPagerToStart(Boolean trigger) {
        mBinding.viewPager.setCurrentItem(0, false);
    }

    /**
     * value must not be null, since it is unboxed for setCanScroll and the if test.
     */
    private void applySelectionMode(Boolean value) {
        int order = mBinding.viewPager.getCurrentItem();
        Fragment fragment = pagerAdapter.getItem(order);
        if (fragment instanceof AlbumFragmentActions) {
            ((AlbumFragmentActions) fragment).onEditingChanged(value);
        }
        // Swiping between pages is blocked while selection mode is on, so the selection stays on
        // one page.
        mBinding.viewPager.setCanScroll(!value);
        animateTopBars(value);
        // On leaving, the pro bar goes to state -1, the bottom bar slides away and ivMore is
        // restored to full alpha and clickable.
        if (!value) {
            // Leaving selection mode: hide the pro bar and re-enable export
            proHelper.setBarState(-1);
            animateBottomBar(false);
            mBinding.ivMore.setAlpha(1F);
            mBinding.ivMore.setClickable(true);
        }
    }

    private void onBottomBarToggled(Boolean value) {
        // A null value counts as false and hides the bottom bar.
        animateBottomBar(value != null && value);
    }

    private void refreshSelectionList(List list) {
        refreshSelection(list);
    }

    private void publishSelection() {
        // Removes the current page's selection from the repository, then leaves selection mode
        // through the shared flag.
        ImageRepository.getInstance().removeImages(getSelectedImages());
        clearSelectionMode();
    }

    public void clearSelectionMode() {
        // Returns without effect if called before onCreateView has fetched the view model.
        if (mainViewModel == null) {
            return;
        }
        // This writes the same flag that ivMultiSelect sets to true when entering selection.
        mainViewModel.getFlagData().setValue(false);
    }

    public ArrayList<ImageEntity> getSelectedImages() {
        int order = mBinding.viewPager.getCurrentItem();
        Fragment fragment = pagerAdapter.getItem(order);
        // Returns null when the current page does not implement AlbumFragmentActions.
        if (!(fragment instanceof AlbumFragmentActions)) {
            return null;
        }
        return ((AlbumFragmentActions) fragment).getImageEntities();
    }

    private void refreshSelection(List<ImageEntity> images) {
        // Export is enabled only while the pro bar is hidden; otherwise ivMore is dimmed to half
        // alpha and stops taking clicks.
        proHelper.updateFromImages(images);
        if (proHelper.isHidden()) {
            mBinding.ivMore.setAlpha(1F);
            mBinding.ivMore.setClickable(true);
        } else {
            mBinding.ivMore.setAlpha(0.5F);
            mBinding.ivMore.setClickable(false);
        }
    }

    private void confirmDelete() {
        List<ImageEntity> selectedImages = getSelectedImages();
        // An empty selection shows no dialog.
        if (selectedImages.isEmpty()) {
            return;
        }

        // OK runs AlbumRefreshRunnable, which reaches publishSelection to delete and exit
        // selection; Cancel passes null and only dismisses.
        DialogBuilder.create(ActivityStackManager.getCurrentActivity(),
                "Allow Pomelo to delete this photo?")
                .setTitle("This photo will be deleted from your devices")
                .setNegativeButton("Cancel", null)
                .setPositiveButton("OK", new AlbumRefreshRunnable(this))
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 200 ends selection mode; requestCode, data and every other code are
        // ignored.
        if (resultCode == 200) {
            clearSelectionMode();
        }
    }

    public void onActivityReenter(int requestCode, Intent data) {
        if (mBinding == null) {
            return;
        }
        // Forwards the reentry result to the current page when it implements
        // ActivityResultHandler.
        int order = mBinding.viewPager.getCurrentItem();
        Fragment fragment = pagerAdapter.getItem(order);
        if (fragment instanceof ActivityResultHandler) {
            ((ActivityResultHandler) fragment).onActivityResult(requestCode, data);
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatch compares view identity against each bound view.
        if (view == mBinding.ivMore) {
            SaveCopyActivity.start(baseActivity, getSelectedImages());
            AnalyticsManager.logEventWithParam("albums_select_photos_clk", "clk", "export");
        } else if (view == mBinding.ivDelete) {
            confirmDelete();
            AnalyticsManager.logEventWithParam("albums_select_photos_clk", "clk", "delete");
        } else if (view == mBinding.ivMultiSelect) {
            // Setting the shared flag to true is how selection mode is entered; clearSelectionMode
            // writes false to leave it.
            mainViewModel.getFlagData().setValue(true);
            AnalyticsManager.logEventWithParam("albums_media_types_clk", "media_type", "select");
        } else if (view == mBinding.zoomLayout) {
            // Tapping zoomLayout scrolls the current page back to its top.
            int order = mBinding.viewPager.getCurrentItem();
            Fragment fragment = pagerAdapter.getItem(order);
            if (fragment instanceof AlbumFragmentActions) {
                ((AlbumFragmentActions) fragment).scrollToTop();
            }
        } else if (view == mBinding.tvCancelMultiSelect) {
            clearSelectionMode();
        }
    }

    private void reportMediaType(int position) {
        String mediaType = null;
        // Cases follow the fragments list order; any other position leaves mediaType null and
        // still logs the event.
        switch (position) {
            case 0:
                mediaType = "all_photos";
                break;
            case 1:
                mediaType = "edits";
                break;
            case 2:
                mediaType = "screen_shots";
                break;
            case 3:
                mediaType = "more";
                break;
            default:
                break;
        }
        AnalyticsManager.logEventWithParam("albums_media_types_clk", "media_type", mediaType);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        // Inflated without a parent and then bound, so the binding wraps this exact view.
        View view = inflater.inflate(R.layout.fragment_album, null, false);
        mBinding = DataBindingUtil.bind(view);

        // Scoped to the activity, so these instances are shared with other fragments of the same
        // activity.
        albumViewModel = androidx.lifecycle.ViewModelProviders.of(baseActivity).get(AlbumViewModel.class);
        mainViewModel = androidx.lifecycle.ViewModelProviders.of(baseActivity).get(MainViewModel.class);
        // Must come after the binding and both view models are set, since initViews reads all
        // three.
        initViews();
        return view;
    }

    // Logs the impression when the fragment becomes visible
    @Override
    protected void onVisibilityChanged(boolean hidden) {
        super.onVisibilityChanged(hidden);
        // Logs only when the fragment is not hidden and its user visible hint is true;
        // setUserVisibleHint and onHiddenChanged log the same event on their own paths.
        if (!hidden && getUserVisibleHint()) {
            AnalyticsManager.logEvent("home_photos_imp");
        }
    }

    public void animateBottomBar(boolean show) {
        if (mBinding == null) {
            return;
        }
        // Cancelling first makes a quick toggle start from the bar's current position; hiding
        // moves it 59dp down.
        mBinding.rlMultiSelectBottom.animate().cancel();
        mBinding.rlMultiSelectBottom
                .animate()
                .translationY(show ? 0 : DeviceUtils.dpToPx(59.0F))
                .setDuration(300)
                .start();
    }

    /**
     * The selection bar slides between -tabOffsetPx and 0, while the segment group and ivMultiSelect
     * move up by their own bottom. getBottom is read at call time and is 0 before layout.
     */
    public void animateTopBars(boolean show) {
        if (mBinding == null) {
            return;
        }
        // Each running animation is cancelled so a new toggle starts from where the view is now.
        mBinding.rlMultiSelectHead.animate().cancel();
        mBinding.segmentButtonGroup.animate().cancel();
        mBinding.ivMultiSelect.animate().cancel();
        mBinding.rlMultiSelectHead
                .animate()
                .translationY(show ? 0 : -tabOffsetPx)
                .setDuration(300)
                .start();
        // Translating up by its own bottom puts the view just above its parent's top, so a bottom
        // of 120px gives -120px.
        mBinding.segmentButtonGroup
                .animate()
                .translationY(show ? -mBinding.segmentButtonGroup.getBottom() : 0)
                .setDuration(300)
                .start();
        mBinding.ivMultiSelect
                .animate()
                .translationY(show ? -mBinding.ivMultiSelect.getBottom() : 0)
                .setDuration(300)
                .start();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            AnalyticsManager.logEvent("home_photos_imp");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            AnalyticsManager.logEvent("home_photos_imp");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sets the selection LiveData to its own value so observers get it again, because setValue
        // notifies active observers even when the value is unchanged.
        albumViewModel.getSelectedImages().setValue(albumViewModel.getSelectedImages().getValue());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The album is reloaded on every resume, catching changes made while the fragment was in
        // the background.
        ImageRepository.getInstance().reloadAlbum();
    }

    // Receives the result of the pro purchase dialog
    public interface ProBarCallback {
        /**
         * Implemented by the pro bar listener's onPurchaseFinished through a method reference.
         */
        void onPurchaseFinished(boolean unlocked);
    }
}
