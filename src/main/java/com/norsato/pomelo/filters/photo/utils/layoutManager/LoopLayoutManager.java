/*
 * Lays out adapter items in one horizontal row that wraps around, so scrolling never reaches an
 * end and the last item is followed by the first. onLayoutChildren fills the row once, starting
 * from currentIndex. Each horizontal scroll then recycles children leaving the screen, appends or
 * prepends wrapped neighbours, and shifts all children. The nested LoopSnapHelper centres an item
 * after a fling or drag and reports the wrapped adapter position of that item to a listener.
 */
package com.norsato.pomelo.filters.photo.utils.layoutManager;

import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

/**
 * Implements ScrollVectorProvider so that both LinearSnapHelper's fling prediction and the smooth
 * scrollers here can ask which way a position lies.
 */
public class LoopLayoutManager extends RecyclerView.LayoutManager implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    /**
     * Called from onLayoutChildren only when a layout pass gets past the layoutInProgress guard,
     * before existing children are scrapped.
     */
    public interface LayoutStartListener {
        void onLayoutStart();
    }

    public static class LoopSnapHelper extends LinearSnapHelper {
        /**
         * The last position reported to the listener; onFling compares new targets against it to
         * decide whether to report and scroll itself.
         */
        private int snapPosition = 0;
        private LoopLayoutManager layoutManager;
        private OnPositionSelectedListener positionSelectedListener;
        /**
         * Set in attachToRecyclerView and used by scrollToPosition, so that method needs the
         * helper to be attached first.
         */
        private RecyclerView recyclerView;
        public LoopSnapHelper(LoopLayoutManager lm) {
            layoutManager = lm;
        }

        /**
         * Changes only the stored value; it neither notifies the listener nor scrolls.
         */
        public void setSnapPosition(int snapPosition) {
            this.snapPosition = snapPosition;
        };

        public interface OnPositionSelectedListener {
            void onPositionSelected(int position);
        }

        @Override
        //inertial slide and stop
        //only needed to stop inertial, plus snapping
        public boolean onFling(int velocityX, int velocityY) {
            // Targets outside the adapter range wrap around. With 5 items, 5 becomes 0 and -2
            // becomes 4.
            int targetPos = findTargetSnapPosition(layoutManager, velocityX, velocityY);
            if(targetPos == RecyclerView.NO_POSITION) return false;
            //virtual boundary
            if(targetPos >= layoutManager.getItemCount()) {
                targetPos = 0;
            } else if(targetPos < 0) {
                targetPos = layoutManager.getItemCount() - 1;
            }
            // A target equal to the current snap position is not reported again, and the base
            // LinearSnapHelper handles the fling.
            if(targetPos == snapPosition) return super.onFling(velocityX, velocityY);
            //targetPos value is corrected, notify the listener
            if(positionSelectedListener != null) {
                positionSelectedListener.onPositionSelected(targetPos);
            }
            snapPosition = targetPos;
            if(targetPos == -1) return false;
            // The scroller from the base SnapHelper is aimed at the wrapped position, so it can
            // reach it from either side through this manager's scroll vector.
            RecyclerView.SmoothScroller smoothScroller = createScroller(layoutManager);
            smoothScroller.setTargetPosition(targetPos);
            layoutManager.startSmoothScroll(smoothScroller);
            return true;
        }

        @Override
        public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
            this.recyclerView = recyclerView;
            // Registered before super.attachToRecyclerView, so this listener runs alongside the
            // base helper's own snapping listener.
            if(recyclerView != null) recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                boolean scrolled = false;

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if(LoopSnapHelper.this.recyclerView == null) return;
                    //stop the scroll and make it stable
                    if(scrolled && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        scrolled = false;
                        RecyclerView.LayoutManager layoutManager = LoopSnapHelper.this.recyclerView.getLayoutManager();
                        if(layoutManager != null) {
                            View snapView = LoopSnapHelper.this.findSnapView(layoutManager);
                            if(snapView != null) {
                                int[] snapDistance = LoopSnapHelper.this.calculateDistanceToFinalSnap(layoutManager, snapView);
                                // An already aligned view reports nothing; otherwise the view that
                                // is about to be centred is reported before the snap finishes.
                                if(!(snapDistance[0] == 0 && snapDistance[1] == 0)) {
                                    int targetPosition = layoutManager.getPosition(snapView);
                                    if(targetPosition >= LoopSnapHelper.this.layoutManager.getItemCount()) {
                                        targetPosition = 0;
                                    } else if(targetPosition < 0) {
                                        targetPosition = LoopSnapHelper.this.layoutManager.getItemCount() - 1;
                                    }
                                    //targetPos value is corrected, notify the listener
                                    if(positionSelectedListener != null) {
                                        positionSelectedListener.onPositionSelected(targetPosition);
                                    }
                                    snapPosition = targetPosition;
                                }
                            }
                        }
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    scrolled = true;
                }
            });
            super.attachToRecyclerView(recyclerView);
        }

        public int getSnapPosition() { return snapPosition; };

        /**
         * Works only for a position whose view is currently laid out; for any other position it
         * does nothing. It scrolls by the distance that centres that view.
         */
        public void scrollToPosition(int position) {
            View targetView =  layoutManager.findViewByPosition(position);
            if(targetView != null) {
                int[] snapDis = calculateDistanceToFinalSnap(layoutManager, targetView);
                if(snapDis != null) {
                    if(!(snapDis[0] == 0 && snapDis[1] == 0)) {
                        recyclerView.smoothScrollBy(snapDis[0], snapDis[1]);
                    }
                }
            }
        }

        public void setOnPositionSelectedListener(OnPositionSelectedListener l) {
            this.positionSelectedListener = l;
        }
    }

    /**
     * Adapter position placed at the left padding edge by onLayoutChildren. In this class only the
     * setter changes it, so scrolling does not update it.
     */
    private int currentIndex = 0;
    private LayoutStartListener layoutListener;
    /**
     * Once set by onLayoutChildren, every later layout pass is skipped until a caller clears it
     * through setLayoutInProgress.
     */
    private boolean layoutInProgress;

    public void setLayoutListener(LayoutStartListener l) {
        this.layoutListener = l;
    }

    public void setCurrentIndex(int i) {
        currentIndex = i;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setLayoutInProgress(boolean inProgress) {
        this.layoutInProgress = inProgress;
    }


    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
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
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // A zero delta changes nothing, and returning it ends the scroll step at once.
        if(dx == 0) return dx;
        // Recycling before filling lets fillByScrollDelta read the outermost child that remains.
        // The offset comes last because both steps test positions shifted by dx before the
        // children move.
        recycleInvisibleViews(dx, recycler);
        fillByScrollDelta(dx, recycler);
        offsetChildrenHorizontal(dx * -1);
        // Returning the full dx means the list never reports reaching an edge, so flings and drags
        // go on indefinitely.
        return dx;
    }

    @Nullable
    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        if(getChildCount() == 0) return null;
        // Direction is judged from the leftmost child's adapter position. Because positions wrap,
        // the chosen way may be the longer one: with the first child at 3 and a target of 1 the
        // vector is (-1, 0).
        final int firstChildPos = getPosition(getChildAt(0));
        //when direction is negative 1, scroll left; otherwise direction is 1 , scroll right
        final int direction = targetPosition < firstChildPos ? -1 : 1;
        return new PointF(direction, 0);
    }

    /**
     * Manually scroll the list to a specified location, for example, the user clicks on the UI
     * to make the recyclerView scroll automatically. The Smoothscroller is a calling interface
     * for recyclerView to achieve automatic scrolling.
     */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       final int position) {
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView
                .getContext()) {
            @Nullable
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return LoopLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel: at density 2.0 this gives 0.25 ms, so a 1000 pixel
                // scroll takes about 250 ms.
                return  0.5f / displayMetrics.density;
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    /**
     * Layout pre item for the specified scroll interval
     */
    public void fillByScrollDelta(int dx, RecyclerView.Recycler recycler) {
        // Holds the outermost child on the side being filled, the rightmost when dx is positive
        // and the leftmost otherwise.
        View lastView;
        if(dx > 0) {
            // left
            while (true) {
                lastView = getChildAt(getChildCount() - 1);
                // Stops once the right edge, after the pending shift, is past the width. With a
                // width of 1080, a right edge of 1000 and a dx of 100, 900 is not past it, so
                // another item is added at 1000.
                if (lastView == null || lastView.getRight() - dx > getWidth()) return;
                int pos = getPosition(lastView);
                View nextView;
                // The last adapter item is followed by item 0, which gives the endless loop.
                if (pos == getItemCount() - 1) {
                    nextView = recycler.getViewForPosition(0);
                } else {
                    nextView = recycler.getViewForPosition(pos + 1);
                }
                addView(nextView);
                measureChildWithMargins(nextView, 0, 0);
                int width = getDecoratedMeasuredWidth(nextView);
                int height = getDecoratedMeasuredHeight(nextView);
                //layout the view after the last child
                layoutDecorated(nextView, lastView.getRight(), 0, lastView.getRight() + width,
                        height);
            }
        } else if(dx < 0) {
            // right
            while(true) {
                lastView = getChildAt(0);
                // Stops once the left edge, after the pending shift, would be at or below 0. With
                // a left edge of 20 and a dx of -50, 70 is still positive, so an item is
                // prepended.
                if (lastView == null || lastView.getLeft() - dx < 0) return;
                int pos = getPosition(lastView);
                View nextView;
                if (pos <= 0) {
                   nextView = recycler.getViewForPosition(getItemCount() - 1);
                } else {
                    nextView = recycler.getViewForPosition(pos - 1);
                }
                // Adding at index 0 keeps child order matching screen order, so getChildAt(0)
                // stays the leftmost view.
                addView(nextView, 0);
                measureChildWithMargins(nextView, 0, 0);
                int width = getDecoratedMeasuredWidth(nextView);
                int height = getDecoratedMeasuredHeight(nextView);
                layoutDecorated(nextView, lastView.getLeft() - width, 0,
                        lastView.getLeft(), height);
            }
        }
    }

    public int getFirstVisiblePosition(RecyclerView recyclerView) {
        // With no children this returns 0, which callers cannot tell apart from adapter position
        // 0.
        if(recyclerView.getChildCount() <= 0) return 0;
        return recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
    }

    public int getLastVisiblePosition(RecyclerView recyclerView) {
        if(recyclerView.getChildCount() <= 0) return 0;
        return recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        if(layoutInProgress) return;
        layoutInProgress = true;
        if(layoutListener != null) layoutListener.onLayoutStart();
        // All children are scrapped and rebuilt from currentIndex, so any scroll offset from
        // earlier scrolling is dropped.
        detachAndScrapAttachedViews(recycler);
        // With an empty adapter this returns with layoutInProgress still set, so later passes are
        // skipped until it is cleared.
        if(getItemCount() == 0) return;
        int childLeft = getPaddingLeft();
        int pos = currentIndex;
        while(true) {
            // wrap around to the first item
            if(pos >= getItemCount() || pos < 0) {
                pos = 0;
            }
            View view = recycler.getViewForPosition(pos++);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            final int viewWidth = getDecoratedMeasuredWidth(view);
            final int viewHeight = getDecoratedMeasuredHeight(view);
            int childRight = childLeft + viewWidth;
            layoutDecorated(view, childLeft, 0, childRight, viewHeight);
            // Views are placed until one crosses the right edge. With a width of 1000 and views
            // 300 wide starting at 0, views at 0, 300, 600 and 900 are placed and the fourth,
            // ending at 1200, stops the loop.
            if(childRight <= getWidth()) {
                childLeft = childRight;
            } else {
                break;
            }
        }
    }

    /**
     * remove invisible views
     */
    public void recycleInvisibleViews(int dx, RecyclerView.Recycler recycler) {
        if(dx == 0) return;
        View child;
        // Iterates from the end so that removing index i does not shift the indices still to be
        // checked.
        for(int i = getItemCount() - 1; i >= 0; i --) {
            child = getChildAt(i);
            if(child != null) {
                if(dx > 0) {
                    // With a positive dx, content moves left, so a child whose right edge would
                    // fall below 0 after the shift has left the screen on the left.
                    if(child.getRight() - dx < 0) {
                        removeAndRecycleViewAt(i, recycler);
                    }
                } else {
                    // With a negative dx, content moves right, so a child whose left edge would
                    // pass the width has left the screen on the right.
                    if(child.getLeft() - dx > getWidth()) {
                        removeAndRecycleViewAt(i, recycler);
                    }
                }
            }
        }
    }
}
