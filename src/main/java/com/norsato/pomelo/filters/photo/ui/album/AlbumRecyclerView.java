/*
 * A three-column album grid with long-press drag selection. Every touch event goes to a
 * GestureHelper that drives the inner DragSelectTouchListener. A long press on an item starts drag
 * selection when the adapter is in multi-select mode; otherwise it reports the position to the
 * long-click listener. While selecting, finger moves extend or shrink the selected range, which is
 * anchored at the pressed item. Holding the finger near the top or bottom edge starts a
 * self-reposting auto-scroll, and the scroll listener re-probes the last touch point so that items
 * scrolled under the finger join the selection. The adapter must be an AlbumPresenter.
 */
package com.norsato.pomelo.filters.photo.ui.album;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.utils.DeviceUtils;
import com.norsato.pomelo.filters.photo.utils.GestureHelper;
import com.norsato.pomelo.filters.photo.utils.ViewUtils;

public class AlbumRecyclerView extends RecyclerView {
    /**
     * Pixels scrolled on each animation frame while auto-scrolling.
     */
    private final int scrollStep = 20;

    /**
     * Height of the band at the top and bottom edges where a drag starts auto-scroll.
     */
    private final int edgeSize = DeviceUtils.dpToPx(60.0F);
    private final int dividerSize = DeviceUtils.dpToPx(1.0F);

    private Context context;

    private AlbumPresenter adapter;

    private GestureHelper gestureHelper;

    /**
     * Shared by the view and the listener: set by a long press in multi-select mode and cleared on
     * the next down or up; while it is true, the view consumes the touch stream.
     */
    private boolean isDragSelecting;

    private OnItemLongClickListener longClickListener;

    public AlbumRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public AlbumRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlbumRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Building the listener also registers its auto-scroll listener on this view.
        gestureHelper = new GestureHelper(context, new DragSelectTouchListener());
        gestureHelper.setIsLongpressEnabled(true);
        // A press must be held for 650 ms to count as a long press.
        gestureHelper.setLongPressTimeout(650);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        gestureHelper.onTouchEvent(e);
        // The helper also sees events here, so the down and moves reach it before children claim
        // them; once selection is under way, returning true routes the rest of the gesture to
        // onTouchEvent.
        return isDragSelecting || super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        gestureHelper.onTouchEvent(e);
        // Returning true keeps move events arriving while selecting; otherwise normal RecyclerView
        // handling applies.
        return isDragSelecting || super.onTouchEvent(e);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        super.setAdapter(adapter);
        // Any adapter that is not an AlbumPresenter fails this cast with ClassCastException.
        this.adapter = (AlbumPresenter) adapter;

        setLayoutManager(new GridLayoutManager(context, 3));
        addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent, @NonNull State state) {
                int position = AlbumRecyclerView.this.getChildAdapterPosition(view);
                // (position + 1) % 3 == 0 marks the last column: for positions 2, 5 and 8 only a
                // bottom divider is added, while positions 0, 1, 3 and the others also get a right
                // divider.
                if ((position + 1) % 3 != 0) {
                    outRect.set(0, 0, dividerSize, dividerSize);
                } else {
                    outRect.set(0, 0, 0, dividerSize);
                }
            }
        });
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.longClickListener = onItemLongClickListener;
    }

    /**
     * Int constants used as the annotation type for scrollDirection.
     */
    @interface ScrollDirection {
        int SCROLL_NONE = 0;
        int SCROLL_DOWN = 1;
        int SCROLL_UP = 2;
    }

    class DragSelectTouchListener extends GestureHelper.GestureListener implements Runnable {
        /**
         * Adapter position of the long-pressed item, which anchors the selection range.
         */
        private int longPressPosition;
        /**
         * Position the selection end reached on the previous update.
         */
        private int lastPosition;
        /**
         * Own copy of the last move event that hit an item; it is recycled before being replaced.
         */
        private MotionEvent lastEvent;

        @ScrollDirection
        private int scrollDirection;

        public DragSelectTouchListener() {
            AlbumRecyclerView.this.addOnScrollListener(new AutoScrollListener());
        }

        class AutoScrollListener extends RecyclerView.OnScrollListener {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Content moving under a still finger is picked up by probing the last touch point
                // again after each scroll step.
                if (isDragSelecting) {
                    int position = getItemPositionAt(lastEvent);
                    if (position != -1) {
                        updateSelection(longPressPosition, lastPosition, position);
                        lastPosition = position;
                    }
                }
            }
        }

        private int getItemPositionAt(MotionEvent e) {
            if (e == null) {
                return -1;
            }
            // keep the probe point at least 30px inside the top and bottom edges
            float height = getHeight();
            // Clamping the probe point keeps it within 30 px of the edges: with height 1000, y 990
            // probes at 970, y 10 probes at 30, and y 500 stays at 500.
            if (e.getY() > height - 30) {
                height = height - 30f;
            } else if (e.getY() < 30) {
                height = 30f;
            } else {
                height = e.getY();
            }
            // Returns the adapter position of the child under the point, or -1 when there is no
            // event or no child there.
            View view= ViewUtils.findChildAt(AlbumRecyclerView.this, e.getX(), height);
            if (view != null) {
                ViewHolder viewHolder = AlbumRecyclerView.this.getChildViewHolder(view);
                if (viewHolder != null) {
                    return viewHolder.getAdapterPosition();
                }
            }
            return -1;
        }

        private boolean isNearBottomEdge(MotionEvent e) {
            // True when y > height - edgeSize; for example, with height 1000 and edgeSize 180, any
            // y above 820.
            return e != null && e.getY() - getHeight() > -edgeSize;
        }

        private boolean isNearTopEdge(MotionEvent e) {
            return e != null && e.getY() < edgeSize;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (isDragSelecting) {
                if (isNearBottomEdge(e2)) {
                    // The chain is started only when the direction changes, so repeated moves
                    // inside the same band do not post more runs; a run still pending from the
                    // last chain is dropped first, so one chain runs.
                    if (scrollDirection != ScrollDirection.SCROLL_DOWN) {
                        removeCallbacks(this);
                        scrollDirection = ScrollDirection.SCROLL_DOWN;
                        run();
                    }
                } else if (isNearTopEdge(e2)) {
                    if (scrollDirection != ScrollDirection.SCROLL_UP) {
                        removeCallbacks(this);
                        scrollDirection = ScrollDirection.SCROLL_UP;
                        run();
                    }
                } else {
                    // Leaving both bands sets NONE, so the next pending run() returns without
                    // reposting, which ends the scroll chain.
                    scrollDirection = ScrollDirection.SCROLL_NONE;
                }

                int position = getItemPositionAt(e2);
                if (position != -1) {
                    // A copy of the last point that hit an item is kept for the scroll listener to
                    // probe; the event itself is recycled once it has been dispatched.
                    if (lastEvent != null) {
                        lastEvent.recycle();
                    }
                    lastEvent = MotionEvent.obtain(e2);
                    updateSelection(longPressPosition, lastPosition, position);
                    lastPosition = position;
                }
            }
            // The base class result is returned whether or not selection is under way.
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onUp(MotionEvent e) {
            // The finger is lifted or the gesture cancelled: drag selection and auto-scroll end.
            isDragSelecting = false;
            scrollDirection = ScrollDirection.SCROLL_NONE;
            return super.onUp(e);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Every new gesture begins outside selection mode until a long press sets it again.
            isDragSelecting = false;
            scrollDirection = ScrollDirection.SCROLL_NONE;
            return super.onDown(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            // A press that lands on no item does nothing.
            longPressPosition = getItemPositionAt(e);
            if (longPressPosition != -1) {
                if (adapter.isMultiSelectMode()) {
                    isDragSelecting = true;
                    lastPosition = longPressPosition;
                    // The anchor item is selected at once, before any move.
                    adapter.setItemSelected(longPressPosition, true);
                } else if (longClickListener != null) {
                    longClickListener.onItemLongClick(longPressPosition);
                }

            }
        }

        @Override
        public void run() {
            // Each call scrolls one step and reposts itself for the next frame while the direction
            // is down or up; when the direction is NONE, it stops without reposting.
            switch (scrollDirection) {
                case ScrollDirection.SCROLL_NONE:
                    // do nothing
                    break;
                case ScrollDirection.SCROLL_DOWN:
                    scrollBy(0, scrollStep);
                    postOnAnimation(this);
                    break;
                case ScrollDirection.SCROLL_UP:
                    scrollBy(0, -scrollStep);
                    postOnAnimation(this);
                    break;
            }

        }

        /**
         * from is the anchor, last is the previous end and to is the new end; no change in the end
         * means no work. Example with anchor 10: a move from 12 to 15 selects the range between 12
         * and 15, a move back from 15 to 13 deselects the range between 13 and 15, and a move from
         * 12 to 8 crosses the anchor, so 10 through 8 is selected and 10 through 12 is deselected.
         */
        public void updateSelection(int from, int last, int to) {
            if (last == to) {
                return;
            }
            if ((to > from) != (last > from)) {
                // crossed the initial selected position, need to update selection state in entire
                // range
                adapter.setRangeSelected(from, to, true);
                adapter.setRangeSelected(from, last, false);
            } else {
                if (from < to) {
                    if (to < last) {
                        adapter.setRangeSelected(to, last, false);
                    } else {
                        adapter.setRangeSelected(last, to, true);
                    }
                } else {
                    if (to < last) {
                        adapter.setRangeSelected(last, to, true);
                    } else {
                        adapter.setRangeSelected(to, last, false);
                    }
                }
            }
        }
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }
}
