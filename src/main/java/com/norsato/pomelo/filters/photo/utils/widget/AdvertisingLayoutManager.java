/*
 * Lays out every adapter item at once in a horizontal row, each centred vertically, and turns
 * swipes into a stacked-card pager: items scrolled past the left pile up at the centre, shrinking
 * and shifting left by their depth. Finger movement reaches applyScroll through
 * scrollHorizontallyBy only while dragging. On release, fling or stop, onScrollStateChanged starts
 * a 200 ms ValueAnimator whose listener picks a distance that lands scrollOffset on a multiple of
 * itemStep, then feeds it to applyScroll in per-frame deltas. applyScroll needs onLayoutChildren
 * to have run first, so that itemStep and center are set and child indexes match adapter
 * positions.
 */
package com.norsato.pomelo.filters.photo.utils.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Point;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class AdvertisingLayoutManager extends RecyclerView.LayoutManager {
    /**
     * Default scale lost per unit of stacking depth: at depth 2 a card is drawn at 1 - 0.008 * 2 =
     * 0.984.
     */
    private static final float DEFAULT_SCALE = 0.008f;
    /**
     * Default pixels a stacked card's centre sits left of the view centre per unit of depth.
     */
    private static final float DEFAULT_SPACING = 15f;
    private RecyclerView recyclerView;
    private float scaleStep = DEFAULT_SCALE;
    private float spacing = DEFAULT_SPACING;
    // 当前viewpager第一个item的偏移量
    private int scrollOffset;
    /**
     * Distance between neighbouring item stops; -1 until the first child is measured in
     * onLayoutChildren, and assigned only that once.
     */
    private int itemStep = -1;
    // 偏移量的分率
    private float fraction = 0;
    // 当前第一个滑动出去的item
    private int centerIndex = 0;
    /**
     * Previous scroll state, so onScrollStateChanged acts on the transition rather than on the new
     * state alone.
     */
    private int lastState = RecyclerView.SCROLL_STATE_IDLE;
    /**
     * Total pixels the snap animation scrolls, fixed in onAnimationStart; positive moves toward
     * later items.
     */
    private int animationDistance;
    private ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
    private boolean animating = false;
    /**
     * True only in the dragging state; otherwise scrollHorizontallyBy ignores dx, so fling offsets
     * don't move items and only the snap animation does.
     */
    private boolean dragging;
    /**
     * Sign of the last applyScroll dx; decides which way a partial swipe snaps.
     */
    private boolean scrollingForward;
    /**
     * Middle of the RecyclerView, the x that stacked cards are placed relative to.
     */
    private Point center;
    private Point[] centers;
    /**
     * Part of animationDistance already applied, so each frame passes only the new delta.
     */
    private int lastOffset;
    private ValueAnimator.AnimatorUpdateListener animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Frames after cancel or end are dropped, so a late update can't move items.
            if (!animating) {
                return;
            }
            float value = animation.getAnimatedFraction();
            // Example: animationDistance 440 at fraction 0.5 gives offset 220; if lastOffset was
            // 150 this frame scrolls 70, and at fraction 1 the deltas add up to exactly 440.
            int offset = (int) (animationDistance * value);
            AdvertisingLayoutManager.this.applyScroll(null, offset - lastOffset);
            lastOffset = offset;
        }
    };
    private Animator.AnimatorListener animatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationCancel(Animator animation) {
            super.onAnimationCancel(animation);
            animating = false;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            animating = false;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
            lastOffset = 0;
            animating = true;
            // The distance is fixed once, at start, from the state at that moment. applyScroll
            // subtracts it from scrollOffset, so the offset lands on a stop: 0 for the first item,
            // -itemStep * (getItemCount() - 1) for the last.
            if (scrollOffset > 0) {
                // 在最左边，往右边滚动，恢复左边的位置
                animationDistance = scrollOffset;
            } else if (scrollOffset < -itemStep * (getItemCount() - 1)) {
                // 在最右边，往左边滚动，恢复右边的位置
                animationDistance = scrollOffset + itemStep * (getItemCount() - 1);
            } else if (scrollingForward) {
                // 需要稍微向前滚动一点
                if (fraction >= 0.2f) {
                    // Example: itemStep 720 and scrollOffset -1000 give fraction about 0.389; a
                    // forward snap scrolls (int) (720 * 0.611) = 440 more, landing on -1440, the
                    // third stop.
                    animationDistance = (int) (itemStep * (1f - fraction));
                } else {
                    // 需要稍微向后滚动一点
                    animationDistance = (int) -(itemStep * (fraction));
                }
            } else {
                // 需要稍微向后滚动一点
                if (fraction <= 0.8f) {
                    // With the same numbers a backward snap gives -280, returning scrollOffset to
                    // -720.
                    animationDistance = (int) -(itemStep * (fraction));
                } else {
                    // 需要稍微向前滚动一点
                    animationDistance = (int) (itemStep * (1f - fraction));
                }
            }
        }
    };

    /**
     * 使用默认的缩放与间距
     */
    public AdvertisingLayoutManager(RecyclerView mRecyclerView) {
        this(mRecyclerView, DEFAULT_SCALE, DEFAULT_SPACING);
    }

    public AdvertisingLayoutManager(RecyclerView mRecyclerView, float scaleStep, float spacing) {
        // applyScroll reads children from this RecyclerView, so it is required up front.
        if (mRecyclerView == null) {
            throw new NullPointerException("can't be null");
        }
        recyclerView = mRecyclerView;
        this.scaleStep = scaleStep;
        this.spacing = spacing;
        this.animator.setDuration(200);
        this.animator.addUpdateListener(this.animatorUpdateListener);
        this.animator.addListener(this.animatorListener);
    }

    /**
     * 默认包裹子view
     */
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 跟随手指滚动
     */
    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView
            .State state) {
        // Returning the full dx even when it is ignored tells RecyclerView that every pixel was
        // consumed.
        if (dragging) {
            this.applyScroll(recycler, dx);
        }
        return dx;
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // 从缓冲中移除所有已有的view
        detachAndScrapAttachedViews(recycler);
        // 当前viewpager有多少item
        int itemCount = getItemCount();
        // With no items nothing is added, and itemStep, center and centers keep their earlier
        // values.
        if (itemCount < 1) return;
        // 初始化item的位置
        center = new Point(getWidth() / 2, getHeight() / 2);
        centers = new Point[itemCount];
        for (int i = 0; i < itemCount; i++) {
            View v = recycler.getViewForPosition(i);
            // 将该view添加到父view中
            addView(v);
            // 对布局预估大小
            measureChildWithMargins(v, 0, 0);
            // 获取child的宽高
            int width = getDecoratedMeasuredWidth(v);
            int height = getDecoratedMeasuredHeight(v);
            // 计算该view中的四个位置
            int left = (getWidth() - width) / 2 + i * this.itemStep + this.scrollOffset;
            int top = (getHeight() - getDecoratedMeasuredHeight(v)) / 2;
            int right = left + width;
            int bottom = top + height;
            if (this.itemStep == -1) {
                // Example: 1080 from getWidth() and a child width of 600 give 720 between item stops.
                this.itemStep = (getWidth() - width) / 4 + width;
            }
            this.centers[i] = new Point(left + width / 2, top + height / 2);
            // 将计算的位置布置到父view中
            layoutDecoratedWithMargins(v, left, top, right, bottom);

        }
        // Re-apply the current offset so stacked items keep their place and scale.
        boolean forward = this.scrollingForward;
        // applyScroll sets scrollingForward to false for dx 0; saving and restoring it keeps the
        // snap direction from the last drag.
        this.applyScroll(recycler, 0);
        this.scrollingForward = forward;
    }

    public void cancelAnimation() {
        if (animator != null) {
            // Cancelling fires onAnimationCancel, which clears animating so no further frames
            // scroll.
            animator.cancel();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        // 是否正在拖动
        dragging = state == RecyclerView.SCROLL_STATE_DRAGGING;
        // 首先Touch事件执行， 其次惯性事件执行
        if (lastState == RecyclerView.SCROLL_STATE_IDLE && state == RecyclerView.SCROLL_STATE_DRAGGING) {
            // 开始滚动
            this.cancelAnimation();
        } else if (lastState == RecyclerView.SCROLL_STATE_DRAGGING && state == RecyclerView.SCROLL_STATE_SETTLING) {
            // 开始滚动，开启惯性动画
            this.startAnimation();
        } else if (lastState == RecyclerView.SCROLL_STATE_SETTLING && state == RecyclerView.SCROLL_STATE_IDLE) {
            // 惯性动画停止，调整位置到适宜的位移
            this.startAnimation();
        } else if (lastState == RecyclerView.SCROLL_STATE_DRAGGING && state == RecyclerView.SCROLL_STATE_IDLE) {
            // 松开事件，调整到稳定的位置
            this.startAnimation();
        }
        // Stored after the checks so the next call compares against this state.
        lastState = state;
        super.onScrollStateChanged(state);
    }

    /**
     * 启动位置校正动画
     */
    public void startAnimation() {
        // Clearing dragging makes scrollHorizontallyBy drop fling offsets while the snap runs.
        this.dragging = false;
        // A running snap keeps its distance; a second start request is ignored rather than
        // restarting it.
        if (!animator.isRunning()) {
            this.animator.start();
        }
    }

    /**
     * 获取滑动偏离初始位置的大小 计算各item的位置与缩放
     */
    public void applyScroll(RecyclerView.Recycler recycler, int dx) {
        // Positive dx moves content toward later items and makes scrollOffset more negative.
        this.scrollOffset -= dx;
        this.scrollingForward = dx > 0;
        //offset the scroll position
        if (this.scrollOffset < 0) {
            // Integer division truncates toward zero: with itemStep 720, scrollOffset -1000 gives
            // centerIndex 1, the last stacked item.
            this.centerIndex = Math.abs(this.scrollOffset / itemStep);
        } else {
            // At or right of the first stop no item is stacked.
            this.centerIndex = -1;
        }
        // 当前滑动偏离中心的偏移量
        this.fraction = -(float) (this.scrollOffset + this.centerIndex * itemStep) / (float) itemStep;
        for (int i = 0; i < getItemCount(); i++) {
            // Child index i is taken as adapter position i, which holds because onLayoutChildren
            // attaches every item in order.
            View v = recyclerView.getChildAt(i);
            if (i <= centerIndex) {
                // Stacking depth: the item at centerIndex sits at depth fraction, and each earlier
                // one a full unit deeper.
                float j = (float) (centerIndex - i) + fraction;//the distance of the views is greater than the index
                int vCurrentCenterX = (v.getLeft() + v.getRight()) / 2;
                // 获取缩放大小
                float scale = 1.0f - this.scaleStep * j;
                // Example: depth 1.389 with the default step gives scale 1 - 0.008 * 1.389 ≈
                // 0.989, and the offset below moves its centre to about center.x - 21.
                v.setScaleX(scale);
                v.setScaleY(scale);
                // 获取左右偏移大小
                v.offsetLeftAndRight((int) -(vCurrentCenterX - (center.x - this.spacing * j)));
            } else {
                v.setScaleX(1.0f);
                v.setScaleY(1.0f);
                // Unstacked items follow the finger by dx at full size.
                v.offsetLeftAndRight(-dx);
            }
        }
    }
}
