/*
 * Builds a banner pager from three layers added in onFinishInflate: a background RecyclerView
 * inside a RoundFrameLayout, a foreground FixTouchRecyclerView centred on top, and a
 * CirclePageIndicator at the bottom. Both lists use a LoopLayoutManager, and a LoopSnapHelper
 * wraps the foreground one. selectPage moves the indicator and background index, then scrolls the
 * background list with a ValueAnimator whose per-frame deltas draw down totalOffset.
 * bindPresetCategory and bindFeatureGroup reset every page index to 0 before giving the same
 * entries to both adapters, and setExpanded shrinks or restores the rounded background.
 */
package com.norsato.pomelo.filters.photo.utils.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.http.entity.preset.PresetCategoryEntity;
import com.norsato.pomelo.filters.photo.ui.market.BannerBackgroundViewHolder;
import com.norsato.pomelo.filters.photo.ui.market.BannerFrontViewHolder;
import com.norsato.pomelo.filters.photo.ui.market.netError.BannerBackgroundHolder;
import com.norsato.pomelo.filters.photo.ui.market.netError.FeatureGroup;
import com.norsato.pomelo.filters.photo.ui.market.netError.FrontBannerHolder;
import com.norsato.pomelo.filters.photo.utils.layoutManager.LoopLayoutManager;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemAdapter;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemListBuilder;
import com.norsato.pomelo.filters.photo.utils.widget.round.RoundFrameLayout;

public class AdvertisingViewPager extends FrameLayout {

    private RecyclerView recyclerView;
    private FixTouchRecyclerView frontRecyclerView;
    private CirclePageIndicator pageIndicator;
    private BackgroundAdapter backgroundAdapter;
    private ItemAdapter frontAdapter;
    private LoopLayoutManager backgroundLayoutManager;
    private LoopLayoutManager frontLayoutManager;
    private LoopLayoutManager.LoopSnapHelper snapHelper;
    private RoundFrameLayout roundContainer;
    /**
     * Built with one value; setIntValues in moveToPage sets the target before each start.
     */
    private ValueAnimator scrollAnimator = ValueAnimator.ofInt(0).setDuration(300);
    /**
     * True between animator start and cancel or end; frames outside that window are ignored.
     */
    private boolean scrolling = false;
    /**
     * Animated value already scrolled, reset to 0 at each start so the first delta is measured
     * from 0.
     */
    private int lastAnimatedValue = 0;
    /**
     * Scroll distance still owed to the background list: each page move adds or subtracts one
     * screen height, and each frame takes its delta off.
     */
    private int totalOffset = 0;
    /**
     * Starts true, matching the unscaled container; setExpanded compares against it.
     */
    boolean expanded = true;


    public AdvertisingViewPager(Context context) {
        this(context, null);
    }

    public AdvertisingViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdvertisingViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Frame updates go through PagerAnimatorUpdater, which is given this view; the listener
        // below brackets the scrolling flag and resets lastAnimatedValue.
        scrollAnimator.addUpdateListener(new PagerAnimatorUpdater(this));
        scrollAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                scrolling = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                scrolling = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                scrolling = true;
                lastAnimatedValue = 0;
            }
        });

    }

    private void onScrollAnimationUpdate(ValueAnimator animation) {
        if (scrolling) {
            int animatedValue = (int) animation.getAnimatedValue();
            int offset = animatedValue - lastAnimatedValue;
            // Example: values 0, 120, 300 scroll by 120 then 180, and totalOffset drops by the
            // same amounts.
            recyclerView.scrollBy(offset, 0);
            totalOffset -= offset;
            lastAnimatedValue += offset;
        }
    }

    //重置偏移量
    private void resetOffset() {
        totalOffset = 0;
    }

    //切换指示器
    private void moveToPage(int page) {
        // Background index and indicator jump to the page at once; only the list scroll is
        // animated.
        backgroundLayoutManager.setCurrentIndex(page);
        pageIndicator.setPosition(page);
        //重置算定位目标点
        int yStat = snapHelper.getSnapPosition();
        // Wrap cases come first: with 5 items, going from snap position 4 to page 0 adds one
        // screen height as a forward move instead of four back, and from 0 to 4 subtracts one.
        if (page == 0 && yStat == frontLayoutManager.getItemCount() - 1) {
            totalOffset = totalOffset + com.renvozo.library.util.display.DisplayUtils.getScreenHeight();
        } else if (page == frontLayoutManager.getItemCount() - 1 && yStat == 0) {
            totalOffset = totalOffset - com.renvozo.library.util.display.DisplayUtils.getScreenHeight();
        } else if (page > yStat) {
            totalOffset = totalOffset + com.renvozo.library.util.display.DisplayUtils.getScreenHeight();

        } else {
            totalOffset = totalOffset - com.renvozo.library.util.display.DisplayUtils.getScreenHeight();
        }
        // Cancelling leaves any unscrolled part in totalOffset, so the new animation covers that
        // remainder plus this page's move.
        scrollAnimator.cancel();
        scrollAnimator.setIntValues(totalOffset);
        scrollAnimator.start();
    }

    private void setAdapters(RecyclerView.Adapter background, RecyclerView.Adapter front) {
        // Before onFinishInflate has created the lists this does nothing.
        if (recyclerView == null || frontRecyclerView == null) {
            return;
        }
        recyclerView.setAdapter(background);
        frontRecyclerView.setAdapter(front);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        //背景
        roundContainer = new RoundFrameLayout(getContext());
        // Views, adapters and layout managers are created only here, so the public methods that
        // use them need inflation to have finished first.
        recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        roundContainer.addView(recyclerView);
        addView(roundContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        //前景
        frontRecyclerView = new FixTouchRecyclerView(getContext());
        FrameLayout.LayoutParams recyclerLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        recyclerLayoutParams.gravity = Gravity.CENTER;
        frontRecyclerView.setLayoutParams(recyclerLayoutParams);
        addView(frontRecyclerView);

        //圆点指示器
        pageIndicator = new CirclePageIndicator(getContext());
        pageIndicator.setRadius(10);
        pageIndicator.setRatio(2);
        pageIndicator.setUnSelectColor(0xAABCBCBC);
        // Indicator is 150 by 35 dp, pinned to the bottom centre.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(com.renvozo.library.util.display.DisplayUtils.dpToPx(150),
                com.renvozo.library.util.display.DisplayUtils.dpToPx(35), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        pageIndicator.setLayoutParams(layoutParams);
        addView(pageIndicator);

        backgroundAdapter = new BackgroundAdapter(recyclerView, getContext());
        frontAdapter = new ItemAdapter(getContext());

        backgroundLayoutManager = new LoopLayoutManager();
        backgroundLayoutManager.setLayoutListener(new AdvertisingPagerTick(this));
        frontLayoutManager = new LoopLayoutManager();
        // Only the foreground list snaps; the background list is moved by selectPage.
        snapHelper = new LoopLayoutManager.LoopSnapHelper(frontLayoutManager);
        snapHelper.setOnPositionSelectedListener(new AdvertisingPageListener(this));
        recyclerView.setLayoutManager(backgroundLayoutManager);
        frontRecyclerView.setLayoutManager(frontLayoutManager);
        snapHelper.attachToRecyclerView(frontRecyclerView);
        setAdapters(backgroundAdapter, frontAdapter);
    }

    /**
     * ItemAdapter for the background list that also keeps the show-preview flag and its own
     * reference to that list, passed in by the outer view.
     */
    public class BackgroundAdapter extends ItemAdapter {
        boolean showPreview = true;
        private RecyclerView recyclerView2;

        public BackgroundAdapter(RecyclerView recyclerView, Context context) {
            super(context);
            this.recyclerView2 = recyclerView;
        }

        public boolean getShowPreview() {
            return showPreview;
        }

        public void setShowPreview(boolean showPreview) {
            this.showPreview = showPreview;
            // Only visible holders are updated in place; a null list, a non-loop manager,
            // positions without a holder and other holder types are skipped.
            if (recyclerView2 != null) {
                RecyclerView.LayoutManager rm = recyclerView2.getLayoutManager();
                if (rm instanceof LoopLayoutManager) {
                    // Both bounds are inclusive adapter positions.
                    int firstPosition = ((LoopLayoutManager) rm).getFirstVisiblePosition(recyclerView2);
                    int lastPosition = ((LoopLayoutManager) rm).getLastVisiblePosition(recyclerView2);
                    for (int i = firstPosition; i <= lastPosition; i++) {
                        RecyclerView.ViewHolder holder = recyclerView2.findViewHolderForAdapterPosition(i);
                        if (holder instanceof BannerBackgroundViewHolder) {
                            ((BannerBackgroundViewHolder) holder).setRoundCorners(this.showPreview);
                        }
                    }
                }
            }
        }
    }

    /**
     * Public entry to the per-frame scroll step.
     */
    public void handleAnimationUpdate(ValueAnimator animation) {
        onScrollAnimationUpdate(animation);
    }

    /**
     * Clears only totalOffset; the animator, indicator and layout indexes are left as they are.
     */
    public void reset() {
        resetOffset();
    }

    public BackgroundAdapter getmBackgroundAdapter() {
        return backgroundAdapter;
    }

    public ItemAdapter getmFrontAdapter() {
        return frontAdapter;
    }

    public void selectPage(int page) {
        moveToPage(page);
    }

    public void setExpanded(boolean expanded, boolean animation) {
        // Repeating the current state returns early and leaves any running animation alone.
        if (this.expanded == expanded) return;
        this.expanded = expanded;
        // Stops a running scale animation so the new target starts from the current scale.
        roundContainer.animate().cancel();
        float screenH = com.renvozo.library.util.display.DisplayUtils.getScreenHeight();
        // Example: screen height 1920 gives screenW 2461 (the cast truncates 2461.5), scaleHeight
        // 400 * 2461 / 480 - 1 ≈ 2049.8 and scaleWidth ≈ 1598.9, so the collapsed scales are about
        // 0.833 in x (1598.9 / 1920) and 0.833 in y (2049.8 / 2461).
        float screenW = (int) (screenH / 0.78f);
        float scaleHeight = (400 * screenW / 480) - 1;
        float scaleWidth = (0.78f * scaleHeight);
        // Pivot at (screenH / 2, screenW / 2), which is 960 by 1230.5 in the example.
        roundContainer.setPivotX(screenH / 2f);
        roundContainer.setPivotY(screenW / 2f);
        // Round corners on visible background holders follow the new state before any scaling
        // starts.
        backgroundAdapter.setShowPreview(expanded);
        if (animation) {
            // The animated path runs 200 ms with deceleration; the other branch sets the scales at
            // once.
            this.roundContainer.animate().
                    scaleX(expanded ? 1 : scaleWidth / screenH).
                    scaleY(expanded ? 1 : (scaleHeight / screenW)).
                    setDuration(200).setInterpolator(new DecelerateInterpolator()).start();
        } else {
            roundContainer.setScaleX(expanded ? 1 : scaleWidth / screenH);
            roundContainer.setScaleY(expanded ? 1 : (scaleHeight / screenW));
        }
    }

    /**
     * 更新Category
     */
    public void bindPresetCategory(PresetCategoryEntity entity) {
        // The list size sets the number of indicator dots.
        resetToFirstPage(entity.getPresetEntities().size());
        // Both adapters get the same entries, wrapped in different holder classes, so background
        // and foreground positions match one to one.
        backgroundAdapter.registerItems(ItemListBuilder.create()
                .addItems(entity.getPresetEntities(), BannerBackgroundViewHolder.class)
                .getItems(), false);
        frontAdapter.registerItems(ItemListBuilder.create()
                .addItems(entity.getPresetEntities(), BannerFrontViewHolder.class)
                .getItems(), false);
    }

    private void resetToFirstPage(int size) {
        // Any owed scroll is dropped, so the next selectPage starts from zero.
        totalOffset = 0;
        pageIndicator.setSize(size);
        pageIndicator.setPosition(0);
        // Both managers and the snap helper are pointed at index 0, matching the indicator, so the
        // new lists start on the first page.
        backgroundLayoutManager.setLayoutInProgress(false);
        frontLayoutManager.setLayoutInProgress(false);
        backgroundLayoutManager.setCurrentIndex(0);
        frontLayoutManager.setCurrentIndex(0);
        snapHelper.setSnapPosition(0);
    }

    public void bindFeatureGroup(FeatureGroup featureGroup) {
        // Same reset as bindPresetCategory; the lists go in through replaceItems instead of
        // registerItems.
        resetToFirstPage(featureGroup.getFeatures().size());
        backgroundAdapter.replaceItems(ItemListBuilder.create().
                addItems(featureGroup.getFeatures(), BannerBackgroundHolder.class).getItems());
        frontAdapter.replaceItems(ItemListBuilder.create().
                addItems(featureGroup.getFeatures(), FrontBannerHolder.class).getItems());
    }
}
