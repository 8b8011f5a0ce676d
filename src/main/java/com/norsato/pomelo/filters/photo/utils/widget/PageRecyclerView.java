/*
 * Lays children out in one line and, on every draw, shrinks and fades each child by how far its
 * center sits from this view's center, reaching minScale and minAlpha one child length away. The
 * page centered at drag start is recorded. At idle, onScrollStateChanged picks the page to settle
 * on, sometimes pushing one or two pages for a fling, tells the listener, and smooth-scrolls with
 * PageSmoothScroller so that page's center meets the view's center. fling lets only fast flings
 * through when snapping is on, and onTouchEvent forces the idle pass for touches that never
 * scrolled. currentCenterIndex, settledPosition, isDragging and lastFlingVelocity carry state
 * between these callbacks, so they rely on RecyclerView's drag-then-idle order.
 */
package com.norsato.pomelo.filters.photo.utils.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.MainThreadUtils;
import com.renvozo.library.util.Debug.Debug;

/**
 * 自动吸附、分页，并按与中心的距离缩放和淡化子项的RecyclerView
 */
public class PageRecyclerView extends RecyclerView {
    /**
     * Read from page_orientation with default 0, which equals RecyclerView's HORIZONTAL; it also
     * sets the layout manager's direction.
     */
    private int orientation;
    // 上一次停在了哪个位置
    private int currentCenterIndex = 0;
    // 是否启用分页滑动
    private boolean snapEnabled = true;
    // 缩小的比例（等于1代表不缩小）
    private float minScale = 1F;
    // 透明度变化（等于1代表不变化）
    private float minAlpha = 1F;
    // 首尾项的填充，使首尾项也能居中
    private int edgePadding = 0;
    // 开始拖动时居中的元素的position
    private int settledPosition = 0;
    // 最小可达到滑动的速度
    private int minFlingVelocity;
    /**
     * Set when a drag begins and cleared at the next idle pass; drawChild reports page changes
     * only while it is true.
     */
    private boolean isDragging;
    private OnPagerChangedListener pagerChangedListener;
    /**
     * Signed axis velocity of the latest fling, recorded only with snapping on; the idle pass
     * reads it and resets it to 0.
     */
    private int lastFlingVelocity = 0;

    public PageRecyclerView(Context context) {
        this(context, null);
    }

    public PageRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Attributes are read before setLayoutManager because PageLayoutManager's constructor reads
     * orientation. With no attrs, every field keeps its default: horizontal, snapping on, no
     * scaling or fading.
     */
    private void initAttributes(Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.H0, 0, 0);
            snapEnabled = typedArray.getBoolean(R.styleable.H0_page_snapEnabled, true);
            orientation = typedArray.getInt(R.styleable.H0_page_orientation, 0);
            minScale = typedArray.getFloat(R.styleable.H0_page_minScale, 1F);
            minAlpha = typedArray.getFloat(R.styleable.H0_page_minAlpha, 1F);
            typedArray.recycle();
        }
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        addItemDecoration(new PageItemDecoration());
        setLayoutManager(new PageLayoutManager(context));
    }

    /**
     * Distance from the child's center to this view's center along the axis, in child lengths,
     * capped at 1. Example: width 1080 and a 600 px child spanning 390..990 has center 690, so
     * ratio = 150 / 600 = 0.25.
     */
    private float computeScaleRatio(View child) {
        float ratio = 0;
        if (orientation == HORIZONTAL) {
            ratio = Math.abs((child.getLeft() + child.getRight()) / 2f - getWidth() / 2f) * 1.0f / child.getWidth();
        } else {
            ratio = Math.abs((child.getTop() + child.getBottom()) / 2f - getHeight() / 2f) * 1.0f / child.getHeight();
        }
        return Math.min(ratio, 1);
    }

    /**
     * Returns the adapter position of the first child, in child order, whose center lies within
     * half its own length of the view's center; with no such child, or a child without an adapter
     * position, it falls back to 0.
     */
    private int findCenterPosition(RecyclerView recyclerView) {
        int centerPosition = 0;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            float ratio = computeScaleRatio(child);
            if (ratio <= 0.5) {
                centerPosition = recyclerView.getChildAdapterPosition(child);
                break;
            }
        }
        return Math.max(centerPosition, 0);
    }

    /**
     * Signed offset of that page's center: positive when it is right of or below the view's
     * center, 0 when the page is not laid out.
     */
    private float getChildCenterOffset(int centerPosition) {
        View view = getLayoutManager().findViewByPosition(centerPosition);
        if (view == null) {
            return 0;
        }
        if (orientation != HORIZONTAL) {
            return (view.getTop() + view.getBottom()) * 1.0f / 2 - getHeight() * 1.0f / 2;
        } else {
            return (view.getLeft() + view.getRight()) * 1.0f / 2 - getWidth() * 1.0f / 2;
        }
    }

    public void setOnPagerChangedListener(OnPagerChangedListener pagerChangedListener) {
        this.pagerChangedListener = pagerChangedListener;
    }

    /**
     * Jumps without animation; RecyclerView forwards this to PageLayoutManager.scrollToPosition,
     * and no listener callback fires.
     */
    public void setCurrentCenterIndex(int index) {
        this.currentCenterIndex = index;
        scrollToPosition(index);
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (child == null) {
            return false;
        }

        // Runs for each child on every draw, so the transform and page tracking follow each scroll
        // frame.
        float ratio = computeScaleRatio(child);
        if (ratio < 0.5) {
            int position = getChildAdapterPosition(child);
            // A different child within half a length of the center counts as a page change only
            // between drag start and the next idle, so programmatic scrolls report nothing here.
            if (position != currentCenterIndex) {
                if (isDragging) {
                    currentCenterIndex = position;
                    if (pagerChangedListener != null) pagerChangedListener.onPageChanged(position, isDragging);
                }
            }
        }
        // Linear from full size at the center to minScale at one child length. Example: minScale
        // 0.8 and ratio 0.25 give 1 - 0.2 * 0.25 = 0.95; alpha follows the same rule with
        // minAlpha.
        float scale = 1 - (1 - minScale) * ratio;
        float alpha = 1 - (1 - minAlpha) * ratio;
        child.setScaleY(scale);
        child.setScaleX(scale);
        child.setAlpha(alpha);
        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        if (snapEnabled) {
            Debug.debug("pager", "fling：" + velocityX);
            if (orientation == HORIZONTAL) {
                lastFlingVelocity = velocityX;
            } else {
                lastFlingVelocity = velocityY;
            }
            // With snapping on, flings under 10000 px/s are refused so the view stops and the idle
            // pass snaps instead, using the velocity stored above; faster flings run normally.
            if (Math.abs(lastFlingVelocity) < 10000) {
                return false;
            }
        }
        return super.fling(velocityX, velocityY);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // A touch that ends without scrolling never changes the scroll state, so the idle logic is
        // run by hand here to recenter a page left off center.
        if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
            if (getScrollState() == SCROLL_STATE_IDLE) {
                onScrollStateChanged(SCROLL_STATE_IDLE);
            }
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        int centerPosition = findCenterPosition(this);
        if (state == SCROLL_STATE_IDLE) {
            float centerOffset = getChildCenterOffset(centerPosition);
            if (snapEnabled) {
                // A push applies only when the drag ends on the page held at drag start. Negative
                // velocity with that page right of or below center moves back, and positive
                // velocity with it left of or above center moves forward. The push is one page, or
                // two above 5000, clamped to 0..itemCount - 1. Example: settled 3, velocity -6000
                // and offset +40 give 1.
                if (settledPosition == centerPosition) {
                    if (lastFlingVelocity < 0 && centerOffset > 0) {
                        if (Math.abs(lastFlingVelocity) > 5000) {
                            centerPosition -= 2;
                        } else {
                            centerPosition -= 1;
                        }
                        if (centerPosition < 0) {
                            centerPosition = 0;
                        }
                    } else if (lastFlingVelocity > 0 && centerOffset < 0) {
                        if (Math.abs(lastFlingVelocity) > 5000) {
                            centerPosition += 2;
                        } else {
                            centerPosition += 1;
                        }
                        if (centerPosition > getAdapter().getItemCount() - 1) {
                            centerPosition = getAdapter().getItemCount() - 1;
                        }
                    }
                }
            }
            // The listener hears the settled page before currentCenterIndex is updated, and
            // isDragging still tells whether a drag led here.
            if (pagerChangedListener != null) pagerChangedListener.onPageSettled(centerPosition, isDragging);
            this.currentCenterIndex = centerPosition;
            // Finishing the smooth scroll fires another idle pass, which finds the page within 1
            // px of center and stops; the velocity cleared below keeps that pass from pushing
            // again.
            if (isPositionCentered(centerPosition)) {
                smoothScrollToPosition(centerPosition);
            }
            lastFlingVelocity = 0;
            isDragging = false;
        } else if (state == SCROLL_STATE_DRAGGING) {
            // This page is the reference the idle pass compares against.
            settledPosition = centerPosition;
            isDragging = true;
            if (pagerChangedListener != null) pagerChangedListener.onDragStarted();
        }
    }

    // 返回true表示该位置的元素不存在或尚未居中
    private boolean isPositionCentered(int position) {
        View view = getLayoutManager().findViewByPosition(position);
        if (view == null) return true;
        if (orientation == HORIZONTAL) {
            float viewCenterLoc = (view.getLeft() + view.getRight()) * 1.0f / 2;
            float rvCenterLoc = getWidth() * 1.0f / 2;
            return Math.abs(viewCenterLoc - rvCenterLoc) > 1;
        } else {
            float viewCenterLoc = (view.getTop() + view.getBottom()) * 1.0f / 2;
            float rvCenterLoc = getHeight() * 1.0f / 2;
            return Math.abs(viewCenterLoc - rvCenterLoc) > 1;
        }
    }

    private void smoothScrollToAdjacent(int direction) {
        int adjacent = currentCenterIndex + direction > 0 ? 1 : -1;
        int leftIndex = settledPosition - 1;
        leftIndex = Math.max(0, leftIndex);

        // The target is clamped to settledPosition - 1 .. settledPosition + 1 and to the item
        // range.
        adjacent = Math.max(adjacent, leftIndex);

        int rightIndex = settledPosition + 1;
        rightIndex = Math.min(rightIndex, getLayoutManager().getItemCount() - 1);

        adjacent = Math.min(adjacent, rightIndex);
        smoothScrollToPosition(adjacent);
    }

    class PageLayoutManager extends LinearLayoutManager {

        private boolean isFirstLayout = true;

        public PageLayoutManager(Context context) {
            // Reads the outer orientation, so that field must be set before this constructor runs.
            super(context, orientation, false);
        }

        /**
         * Position 0 already gets edgePadding from the decoration and is passed on unchanged.
         * Other positions hand edgePadding to scrollToPositionWithOffset.
         */
        @Override
        public void scrollToPosition(final int position) {

            if (position == 0) {
                super.scrollToPosition(position);
            } else {
                super.scrollToPositionWithOffset(position, edgePadding);
            }
        }

        @Override
        public void smoothScrollToPosition(final RecyclerView recyclerView, RecyclerView.State state, int position) {
            // NO_POSITION is ignored; any other target uses PageSmoothScroller, which centers the
            // target instead of just making it visible.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            PageSmoothScroller pageSmoothScroller = new PageSmoothScroller(recyclerView.getContext());
            pageSmoothScroller.setTargetPosition(position);
            startSmoothScroll(pageSmoothScroller);
        }

        @Override
        public void onLayoutCompleted(RecyclerView.State state) {
            super.onLayoutCompleted(state);
            // Only the first completed layout posts a PageRecyclerRunnable built with this
            // manager, 50 ms later through MainThreadUtils.
            if (isFirstLayout) {
                isFirstLayout = false;
                MainThreadUtils.postDelayed(new PageRecyclerRunnable(this), 50L);
            }
        }

        private void scrollToCurrentCenter() {
            // Goes through the outer view, which stops any running scroll before calling this
            // manager's scrollToPosition.
            PageRecyclerView.this.scrollToPosition(currentCenterIndex);
        }

        public void resetToCenter() {
            scrollToCurrentCenter();
        }

        private final class PageSmoothScroller extends androidx.recyclerview.widget.LinearSmoothScroller {

            public PageSmoothScroller(Context context) {
                super(context);
            }

            @Override
            public int calculateDxToMakeVisible(View targetView, int snapPreference) {
                final RecyclerView.LayoutManager layoutManager = getLayoutManager();
                if (orientation == HORIZONTAL) {
                    int leftMargin = layoutManager.getDecoratedLeft(targetView);
                    int rightMargin = layoutManager.getDecoratedRight(targetView);
                    final int leftWithMargin = leftMargin;
                    final int rightWithMargin = rightMargin;
                    // Half the gap between the padded viewport's start + end and the target's
                    // decorated start + end moves the decorated center to the padded center.
                    // Example: width 1080, no padding and decorated 900..1500 give (1080 - 2400) /
                    // 2 = -660.
                    final int offset = (layoutManager.getPaddingLeft() + (layoutManager.getWidth() - layoutManager.getPaddingRight())) - (leftWithMargin + rightWithMargin);
                    return offset / 2;
                }
                return 0;
            }

            @Override
            public int calculateDyToMakeVisible(View targetView, int snapPreference) {
                RecyclerView.LayoutManager layoutManager = getLayoutManager();
                if (orientation == VERTICAL) {
                    int topMargin = layoutManager.getDecoratedTop(targetView);
                    int bottomMargin = layoutManager.getDecoratedBottom(targetView);
                    final int topWithMargin = topMargin;
                    final int bottomWithMargin = bottomMargin;
                    // Same centering on the vertical axis; each method returns 0 off its own axis.
                    final int offset = (layoutManager.getPaddingTop() + (layoutManager.getHeight() - layoutManager.getPaddingBottom())) - (topWithMargin + bottomWithMargin);
                    return offset / 2;
                }
                return 0;
            }

            @Override
            protected int calculateTimeForScrolling(int distance) {
                // Reported as 120 ms for any distance, so short and long snaps run alike.
                return 120;
            }

            @Override
            protected int getHorizontalSnapPreference() {
                // The calculate methods above ignore the snap preference passed to them.
                return SNAP_TO_START;
            }

            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }

        }
    }

    /**
     * Pads the first and the getItemCount() - 1 item so even the end items can reach the center. With a
     * single item, only the leading side is padded.
     */
    class PageItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int adapterPosition = getChildAdapterPosition(view);
            int maxSpanIndex = getLayoutManager().getItemCount();
            if (orientation == HORIZONTAL) {
                // Recomputed from each item's layout-params width, so items need an exact size.
                // Example: width 1080 and item width 600 give 240, the value
                // PageLayoutManager.scrollToPosition also uses.
                edgePadding = (getWidth() - view.getLayoutParams().width) / 2;
                if (adapterPosition == 0) {
                    outRect.left = edgePadding;
                    outRect.right = 0;
                } else if (adapterPosition == maxSpanIndex - 1) {
                    outRect.right = edgePadding;
                    outRect.left = 0;
                } else {
                    outRect.left = 0;
                    outRect.right = 0;
                }
            } else {
                edgePadding = (getHeight() - view.getLayoutParams().height) / 2;
                if (adapterPosition == 0) {
                    outRect.top = edgePadding;
                    outRect.bottom = 0;
                } else if (adapterPosition == maxSpanIndex - 1) {
                    outRect.bottom = edgePadding;
                    outRect.top = 0;
                } else {
                    outRect.top = 0;
                    outRect.bottom = 0;
                }
            }
        }
    }

    /**
     * onPageChanged fires from drawChild during a drag, onPageSettled from each idle pass, and
     * onDragStarted when dragging begins.
     */
    public interface OnPagerChangedListener {
        void onPageChanged(int position, boolean isDragging);

        void onPageSettled(int position, boolean isDragging);

        void onDragStarted();
    }

}
