/*
 * Shows album items in a three-column grid and lets a press-and-drag select a run of items. Touch
 * events go first to a GestureHelper that has a DragSelectHandler as its listener. In that
 * handler, onDown records the anchor item, and each onScroll maps the pointer to an item and calls
 * updateSelection to change the AlbumAdapter's selection relative to the anchor and the previous
 * item. Near the top or bottom edge, run() reposts itself each animation frame to scroll the list,
 * and the scroll listener looks up the saved event again so items passing under a still finger
 * join the selection. The dragging flag, shared by all of these, is set on down and cleared on up
 * or cancel.
 */
package com.norsato.pomelo.filters.photo.album;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.norsato.pomelo.filters.photo.utils.DensityUtils;
import com.norsato.pomelo.filters.photo.utils.GestureHelper;
import com.norsato.pomelo.filters.photo.utils.ViewUtils;

public class AlbumRecyclerView extends RecyclerView {

    /**
     * Kept from the constructor so setAdapter can build the GridLayoutManager.
     */
    private Context context;
    private GestureHelper touchHelper;
    /**
     * Computed once per view from DensityUtils.dpToPx(1.0f); the item decoration uses it as the
     * right and bottom gap.
     */
    private final int itemSpacing = DensityUtils.dpToPx(1.0f);

    public AlbumRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public AlbumRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlbumRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Events fed to touchHelper are interpreted with a DragSelectHandler as listener;
        // double-tap is turned off and the long-press timeout is passed as 650 in GestureHelper's
        // own units.
        touchHelper = new GestureHelper(context, new DragSelectHandler());
        touchHelper.setDoubleTapEnabled(false);
        touchHelper.setLongPressTimeout(650);
    }

    /**
     * Used as an annotation on scrollDirection; its constants are the states run() switches on:
     * NONE ends the auto-scroll loop, the other two scroll 10 pixels per step.
     */
    @interface ScrollDirection {
        int SCROLL_DOWN = 1;
        int SCROLL_UP = 2;
        int NONE = 0;
    }

    /**
     * Set in onDown and cleared in onUp or onCancel; while true both touch methods claim every
     * event and the scroll listener keeps updating the selection.
     */
    private boolean dragging;
    /**
     * Set by the cast in setAdapter; updateSelection calls it, so an AlbumAdapter must be set
     * before a drag.
     */
    private AlbumAdapter albumAdapter;


    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        touchHelper.onTouchEvent(e);
        // Because of short-circuit evaluation, super is reached only when not dragging, so during
        // a drag select the RecyclerView's own touch handling, including its scrolling, is skipped
        // and the event is claimed.
        return dragging || super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        touchHelper.onTouchEvent(e);
        // Same rule as onInterceptTouchEvent: touchHelper sees the event first, and super runs
        // only when no drag is active.
        return dragging || super.onTouchEvent(e);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        super.setAdapter(adapter);
        // The cast throws ClassCastException for any adapter that is not an AlbumAdapter, after
        // super.setAdapter has already taken it; a null adapter casts to null.
        albumAdapter = (AlbumAdapter) adapter;
        setLayoutManager(new GridLayoutManager(context, 3));
        a(new ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull State state) {
                //设置图片的间距
                if ((g(view) + 1) % 3 != 0) {
                    // Traced through the check above: a value of 0 from g(view) gives (0 + 1) % 3
                    // = 1, so the item gets a right and a bottom gap; a value of 2 gives 3 % 3 =
                    // 0, so only the bottom gap is set. The divisor 3 is the same number as the
                    // grid's span count.
                    outRect.set(0, 0, itemSpacing, itemSpacing);
                } else {
                    outRect.set(0, 0, 0, itemSpacing);
                }
            }
        });
    }

    /**
     * Holds the state of one drag: downPosition is the anchor item, lastPosition the item last
     * applied, lastEvent a copy of the last move that hit an item, and scrollDirection the
     * auto-scroll state; as a Runnable it is its own auto-scroll step.
     */
    class DragSelectHandler extends GestureHelper.SimpleGestureListener implements Runnable {

        @ScrollDirection
        private int scrollDirection;
        private MotionEvent lastEvent;
        private int downPosition;
        private int lastPosition;

        public DragSelectHandler() {
            // The scroll listener is an inner class of this handler, so it reads the same
            // lastEvent, downPosition and lastPosition fields.
            AlbumRecyclerView.this.a(new DragSelectScrollListener());
        }

        /**
         * Finds the item under the event point, keeping the point away from the top and bottom edges.
         *
         * @param e The motion event to look up.
         * @return The position of the item, -1 if there was none.
         */
        private int findPositionAt(MotionEvent e) {
            if (e == null) {
                return -1;
            }
            float offset;
            // Worked example with a height of 1000: y = 990 is looked up at 970, y = 10 at 30, and
            // y = 500 unchanged, so a pointer dragged past the edge during auto-scroll still
            // resolves to a point inside the view.
            if (e.getY() > getHeight() - 30) {
                offset = getHeight() - 30;
            } else if (e.getY() < 30) {
                offset = 30;
            } else {
                offset = e.getY();
            }
            // Only y is clamped; x is used as given.
            View view = ViewUtils.findChildViewUnder(AlbumRecyclerView.this, e.getX(), offset);
            if (view != null) {
                ViewHolder holder = AlbumRecyclerView.this.b(view);
                if (holder != null) {
                    return holder.f();
                }
            }
            // Also returned for a null event, which is what the scroll listener passes before any
            // move has hit an item.
            return -1;
        }

        private boolean isNearBottom(MotionEvent e) {
            // Same as y > height - 100: with a height of 1000, y = 950 counts as near the bottom
            // and y = 900 does not; a null event counts as neither.
            return e != null && e.getY() - getHeight() > -100;
        }

        private boolean isNearTop(MotionEvent e) {
            // In a view shorter than 200 a point can be near both edges; onScroll checks the
            // bottom first.
            return e != null && e.getY() < 100;
        }

        class DragSelectScrollListener extends RecyclerView.OnScrollListener {

            /**
             * Runs for any scroll of the list, including the auto-scroll in run(); while dragging,
             * items move under a still pointer, so the saved event is looked up again and the
             * selection follows whatever item now lies there.
             */
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dragging) {
                    int position = findPositionAt(lastEvent);
                    if (position != -1) {
                        updateSelection(downPosition, lastPosition, position);
                        lastPosition = position;
                    }
                }
            }
        }

        /**
         * Moves the selection from the span start..last to start..position, where start is the
         * anchor; setRangeSelected receives the ends in either order.
         */
        public void updateSelection(int start, int last, int position) {
            // A pointer still over the same item changes nothing.
            if (last == position) {
                return;
            }
            boolean withinMinRange = position > start;
            boolean withinLastRange = last > start;
            // The pointer and the previous item lie on opposite sides of the anchor. Example:
            // start 5, last 8, position 3 gives false and true, so start..3 is selected and
            // start..8 cleared; position equal to start counts as not past it.
            if (withinMinRange != withinLastRange) {
                albumAdapter.setRangeSelected(start, position, true);
                albumAdapter.setRangeSelected(start, last, false);
            } else if (start < position) {  // Going down
                // Example: start 2, last 6, position 4 clears 4..6; position 9 instead selects
                // 6..9.
                if (position < last) {      // Shrink bottom
                    albumAdapter.setRangeSelected(position, last, false);
                } else {                    // Grow bottom
                    albumAdapter.setRangeSelected(last, position, true);
                }
            } else {                        // Going up
                // Example: start 10, last 7, position 4 selects 7..4 with the ends reversed;
                // position 8 clears 8..7.
                if (position < last) {      // Grow top
                    albumAdapter.setRangeSelected(last, position, true);
                } else {                    // Shrink top
                    albumAdapter.setRangeSelected(position, last, false);
                }
            }
        }

        @Override
        public void onDown(MotionEvent e) {
            super.onDown(e);
            // Set even when no item is under the point, so the touch methods claim events until
            // onUp or onCancel.
            dragging = true;

            downPosition = findPositionAt(e);
            if (downPosition != -1) {
                lastPosition = downPosition;
                // The listener hears only downs that land on an item, and gets the anchor
                // position.
                if (null != AlbumRecyclerView.this.itemLongClickListener) {
                    AlbumRecyclerView.this.itemLongClickListener.onClick(downPosition);
                }
            }
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (dragging) {
                if (isNearBottom(e2)) {
                    // The loop starts only when the direction changes, so repeated moves near the
                    // edge don't start more loops; a run still pending from the last loop is
                    // dropped first, so one loop runs.
                    if (scrollDirection != ScrollDirection.SCROLL_DOWN) {
                        removeCallbacks(this);
                        scrollDirection = ScrollDirection.SCROLL_DOWN;
                        run();
                    }
                } else if (isNearTop(e2)) {
                    if (scrollDirection != ScrollDirection.SCROLL_UP) {
                        removeCallbacks(this);
                        scrollDirection = ScrollDirection.SCROLL_UP;
                        run();
                    }
                } else {
                    // Leaving both edge zones sets NONE, so the pending run() does nothing on its
                    // next call and the loop stops without removeCallbacks.
                    scrollDirection = ScrollDirection.NONE;
                }
                int position = findPositionAt(e2);
                if (position != -1) {
                    // A copy, kept only when an item was found; the scroll listener reuses it to
                    // look up again after the event itself has been recycled.
                    if (lastEvent != null) {
                        lastEvent.recycle();
                    }
                    lastEvent = MotionEvent.obtain(e2);
                    updateSelection(downPosition, lastPosition, position);
                    lastPosition = position;
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onUp(MotionEvent e) {
            // Clearing both ends the drag: the touch methods fall back to RecyclerView, the scroll
            // listener stops updating, and the next run() stops reposting.
            dragging = false;
            scrollDirection = ScrollDirection.NONE;
            return super.onUp(e);
        }

        @Override
        public boolean onCancel(MotionEvent e) {
            dragging = false;
            scrollDirection = ScrollDirection.NONE;
            return super.onCancel(e);
        }

        @Override
        public void run() {
            // One auto-scroll step of 10 pixels, reposted for the next animation frame while the
            // direction stays set; each scrollBy that moves the list fires the scroll listener,
            // which extends the selection.
            switch (scrollDirection) {
                case ScrollDirection.SCROLL_DOWN:
                    scrollBy(0, 10);
                    postOnAnimation(this);
                    break;
                case ScrollDirection.SCROLL_UP:
                    scrollBy(0, -10);
                    postOnAnimation(this);
                    break;
                case ScrollDirection.NONE:
                    break;
            }
        }
    }

    /**
     * Receives the position found under the pointer in onDown.
     */
    public interface ItemLongClickListener {
        public void onClick(int position);
    }

    private ItemLongClickListener itemLongClickListener;

    /**
     * Passing null removes the listener; onDown checks for null before calling.
     */
    public void setOnItemLongClickListener(ItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }
}
