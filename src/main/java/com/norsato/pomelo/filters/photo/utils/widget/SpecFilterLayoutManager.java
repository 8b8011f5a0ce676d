/*
 * Positions filter items in one horizontal strip in which scrollOffset is the negated content x
 * that sits under the middle of the view. computeLayout turns the item list into per-item widths,
 * starts, centers and vibration bounds, plus a list of spans. fillItems maps those content
 * coordinates to screen x whenever the offset or a width changes, reusing attached views and
 * recycling the rest. Drags arrive through scrollHorizontallyBy, while selection runs
 * ValueAnimators that move scrollOffset to -itemCenters[i] and grow or shrink item widths, calling
 * fillItems on each update. After every fill, updateSelection reports the item under the middle,
 * and an idle scroll selects it. setData must run before a layout with items, since fillItems
 * reads the spans it builds, and attachToRecyclerView installs the decoration that draws labels,
 * outlines and dots from the same state.
 */
package com.norsato.pomelo.filters.photo.utils.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.base.ValueConsumer;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterEntity;
import com.norsato.pomelo.filters.photo.utils.CollectionUtils;
import com.norsato.pomelo.filters.photo.utils.DeviceUtils;
import com.norsato.pomelo.filters.photo.utils.VibratorUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * Lays items out in one horizontal row and scrolls so that the item whose center equals
 * -scrollOffset sits on the getWidth() / 2 line. When spanEnabled, runs of adjacent items with the same
 * group id form spans, which get outlines and labels.
 */
public class SpecFilterLayoutManager extends RecyclerView.LayoutManager implements RecyclerView.SmoothScroller.ScrollVectorProvider {


    /**
     * Bit flags for an item's place in its run of equal group ids: START marks the first item, END
     * the last, NONE an item in the middle, and SINGLE (both bits) a run of one; with spanEnabled
     * off every item is SINGLE.
     */
    public @interface ItemType {
        int TYPE_NONE = 0;
        int TYPE_START = 0b0001;
        int TYPE_END = 0b0001_0000;
        int TYPE_SINGLE = TYPE_START | TYPE_END;
    }

    /**
     * 动画时长 200ms
     */
    private static final int ANIMATION_DURATION_MS = 200;

    /**
     * Item widths in px: normalWidth is the resting width, selectedWidth the expanded width of a
     * mid-run item, wideWidth the expanded width of a run's first or last item, and centerWidth
     * the fixed width of SINGLE items as well as every item's height.
     */
    private final int normalWidth = DeviceUtils.dpToPx(50);
    private final int selectedWidth = DeviceUtils.dpToPx(74);
    private final int wideWidth = DeviceUtils.dpToPx(72);
    public final int centerWidth = DeviceUtils.dpToPx(70);
    //分组间距
    private final int gap = DeviceUtils.dpToPx(10);
    //第一组分隔间距
    private final int firstGap = DeviceUtils.dpToPx(25);
    /**
     * Top of every laid-out item; labels are centered vertically in the band topMargin to
     * topMargin + centerWidth.
     */
    public final int topMargin = DeviceUtils.dpToPx(10);

    /**
     * Width of the window around an item's center in which updateSelection counts it as centered
     * and vibrates.
     */
    public final int indicatorSize = DeviceUtils.dpToPx(20);

    /**
     * Set by attachToRecyclerView; selectItem passes it to smoothScrollToPosition, and
     * scrollToPosition uses it to redraw decorations.
     */
    private RecyclerView recyclerView;


    private SelectionListener selectionListener;
    /**
     * Kept from the last onLayoutChildren so that scroll and width animations, which run outside a
     * layout pass, can call fillItems.
     */
    private RecyclerView.Recycler recycler;
    private List<SpanInfo> spans;
    private List<FilterEntity> items;

    /**
     * Parallel arrays over items, rebuilt by computeLayout: itemWidths changes while widths
     * animate, itemCenters gives the scrollOffset target for each item, and itemStarts is what
     * findCenterIndex compares against.
     */
    private int[] itemWidths, itemCenters, itemStarts;
    /**
     * Each Point holds a content-x range, x as its left bound and y as its right bound, around the
     * item's indicator position.
     */
    private Point[] itemBounds;

    private boolean firstLayout = true;
    /**
     * Scratch list for fillItems: children not laid out again during a pass stay in it and are
     * recycled.
     */
    private List<View> attachedViews = new LinkedList<>();
    /**
     * selectedIndex is the item that is or is becoming selected; previousIndex is the one before
     * it, which gets collapsed.
     */
    private int selectedIndex = -1;
    private int previousIndex = -1;
    /**
     * Last item reported through onItemFocused; an idle scroll selects it.
     */
    private int notifiedIndex = -1;
    /**
     * Span index from which onDrawOver draws labels, set by findCenterIndex to the span under the
     * center or the one before it.
     */
    private int focusIndex = -1;
    private int lastVibratedIndex = -1;
    private ValueAnimator scrollAnimator, expandAnimator, collapseAnimator;

    /**
     * True from setData until the next onLayoutChildren; while true, fillItems does nothing.
     */
    private boolean layoutPending = true;
    private boolean spanEnabled;
    private Context context;


    public SpecFilterLayoutManager(Context context) {
        this.context = context;
    }

    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    /**
     * Replaces the data and resets selection, scroll and animation state before recomputing the
     * geometry; selectedIndex becomes 0 while scrollOffset 0 is the content origin rather than
     * item 0's center.
     */
    public void setData(List<FilterEntity> items, boolean spanEnabled) {
        this.items = items;
        this.spanEnabled = spanEnabled;
        previousIndex = 0;
        selectedIndex = 0;
        if (collapseAnimator != null) {
            collapseAnimator.cancel();
        }
        if (expandAnimator != null) {
            expandAnimator.cancel();
        }
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        // Reset to 0 so the new content starts with x 0 under the middle.
        scrollOffset = 0;
        notifiedIndex = -1;
        focusIndex = -1;
        lastVibratedIndex = -1;
        // Keeps the animators cancelled above and any other fillItems caller from laying out with
        // the new data until RecyclerView runs a layout pass.
        layoutPending = true;
        computeLayout();
    }

    /**
     * onItemFocused fires as the item under the middle changes while scrolling, onItemSelected
     * when a selection is made (playSound is true only from an idle scroll), and onScrollDragging
     * when the user starts a drag.
     */
    public interface SelectionListener {
        void onScrollDragging();

        void onItemSelected(int index, FilterEntity item, boolean playSound);

        void onItemFocused(int index, FilterEntity item);
    }

    /**
     * Receives the new scrollOffset after every drag step, animated scroll frame and
     * scrollToPosition.
     */
    private ValueConsumer<Integer> scrollListener;

    public void setScrollListener(ValueConsumer<Integer> scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Walks the items left to right, accumulating content x and opening a new SpanInfo at each
     * START item, so every later item writes into the last span opened; an empty or null list
     * leaves the previous arrays and spans in place.
     */
    private void computeLayout() {
        if (CollectionUtils.isEmpty(items)) {
            return;
        }
        spans = new LinkedList<>();
        itemWidths = new int[items.size()];
        itemCenters = new int[items.size()];
        itemStarts = new int[items.size()];
        itemBounds = new Point[items.size()];
        int x = 0;
        for (int index = 0; index < items.size(); index++) {
            itemStarts[index] = x;
            @ItemType int type = getItemType(index);
            if ((type & ItemType.TYPE_START) == ItemType.TYPE_START) {
                SpanInfo span = new SpanInfo();
                span.startIndex = index;
                span.startX = x;
                // An item with no group counts as a group of one; otherwise the size is taken from
                // countReadyFilters.
                if (items.get(index).getGroup() == null) {
                    span.groupSize = 1;
                } else {
                    span.groupSize = items.get(index).countReadyFilters();
                }
                // The span's outline flag is fixed here from isGroupVisible and is read by the
                // outline drawing.
                span.selected = items.get(index).isGroupVisible();
                spans.add(span);
            }
            SpanInfo span = spans.get(spans.size() - 1);
            // Example for SINGLE items at 70/10/25 dp: item 0 spans 0..70 with center 35 and x
            // moves to 95; item 1 spans 95..165 with center 130 and x moves to 175, so firstGap
            // follows only the first item.
            if (type == ItemType.TYPE_SINGLE) {
                span.endIndex = index;
                span.endX = x + (index == 0 ? centerWidth : centerWidth);
                itemCenters[index] = x + (index == 0 ? centerWidth / 2 : centerWidth / 2);
                itemBounds[index] = new Point(itemCenters[index] - indicatorSize / 2, itemCenters[index] + indicatorSize / 2);
                x += (index == 0 ? centerWidth + firstGap : centerWidth + gap);
            } else {
                // Multi-item runs use the resting normalWidth for the vibration window, centered
                // on the item's slot.
                itemBounds[index] = new Point(x + normalWidth / 2 - indicatorSize / 2, x + normalWidth / 2 + indicatorSize / 2);
                if (type == ItemType.TYPE_END) {
                    span.endIndex = index;
                    span.endX = x + normalWidth;
                    // A run's center points are one normalWidth apart, chained from the previous
                    // item's center, and the run end adds a gap before the next span.
                    itemCenters[index] = itemCenters[index - 1] + normalWidth;
                    x += normalWidth + gap;
                } else if (type != ItemType.TYPE_START) {
                    itemCenters[index] = itemCenters[index - 1] + normalWidth;
                    x += normalWidth;
                } else {
                    // The first item of a run centers on half of wideWidth, its expanded width,
                    // while it still advances x by only normalWidth.
                    itemCenters[index] = x + wideWidth / 2;
                    x += normalWidth;
                }
            }
            // Resting widths; setItemWidthForState and the animators change them later without
            // touching starts or centers.
            itemWidths[index] = type == ItemType.TYPE_SINGLE ? centerWidth : normalWidth;
        }
    }

    /**
     * 判断当前item是否正好在中央
     */
    private boolean isItemCentered(int index) {
        // Strictly inside the item's window; for item 1 in the example above the window is
        // 120..140 dp, so a scrollOffset of -125 counts and -140 does not.
        if (CollectionUtils.isValidIntArrayIndex(itemCenters, index) && -scrollOffset > itemBounds[index].x && -scrollOffset < itemBounds[index].y) {
            return true;
        }
        return false;
    }

    /**
     * Draws over the children using this manager's state: group labels, outlines, the center tick,
     * the dot before item 1 and red-point dots.
     */
    class SpecFilterDecoration extends RecyclerView.ItemDecoration {
        private int labelPaddingStart = DeviceUtils.dpToPx(20);
        private int maxLabelShift = DeviceUtils.dpToPx(40);
        private int labelHeight = DeviceUtils.dpToPx(32);
        private TextPaint labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        private Paint pillPaint, tickPaint, dotPaint, centerLinePaint, outlinePaint;
        private int labelPadding = DeviceUtils.dpToPx(10);
        private RectF outlineRect = new RectF();
        private int outlineGap = DeviceUtils.dpToPx(2);
        /**
         * Half the height of the outline shape: half of centerWidth plus outlineGap, giving the
         * outline a 2 dp margin around the items.
         */
        private int outlineRadius = DeviceUtils.dpToPx(35) + outlineGap;

        SpecFilterDecoration() {
            labelPaint.setColor(0xFF000000);
            labelPaint.setTypeface(Typeface.DEFAULT_BOLD);
            labelPaint.setTextSize(DeviceUtils.dpToPx(12));

            pillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            pillPaint.setColor(0xfff8f8f8);

            tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            tickPaint.setStrokeCap(Paint.Cap.ROUND);
            tickPaint.setStrokeWidth(DeviceUtils.dpToPx(3));
            tickPaint.setColor(0xfff25c7f);

            centerLinePaint = new Paint(tickPaint);
            centerLinePaint.setColor(0xffc4c4c4);
            centerLinePaint.setStrokeWidth(DeviceUtils.dpToPx(1));

            dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            dotPaint.setColor(0xfff25c7f);

            outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            outlinePaint.setColor(0xfff25c7f);
            outlinePaint.setStyle(Paint.Style.STROKE);
            outlinePaint.setStrokeWidth(DeviceUtils.dpToPx(2));
        }

        @Override
        public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.onDrawOver(c, parent, state);
            if (spanEnabled) {
                // Labels are drawn for the span at focusIndex and every later span; while
                // focusIndex is -1 the loop does not run.
                for (int i = focusIndex; CollectionUtils.isValidListIndex(getSpans(), i); i++) {
                    drawSpanLabel(c, getSpans().get(i), parent);
                }
            }
            drawSpanOutlines(c, parent);
            drawCenterDot(c);
            // Vertical tick marking the selection line at half the canvas width.
            c.drawLine(c.getWidth() / 2f, DeviceUtils.dpToPx(2), c.getWidth() / 2f, c.getHeight() - DeviceUtils.dpToPx(3), tickPaint);
            drawItemIndicators(c, parent);
        }

        private void drawItemIndicators(Canvas c, RecyclerView parent) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                int index = parent.getChildAdapterPosition(child);
                if (CollectionUtils.isValidListIndex(items, index)) {
                    FilterEntity item = items.get(index);
                    if (item.isRedPoint() && item.isUsable()) {
                        int minDistance = DeviceUtils.dpToPx(5);
                        int maxDistance = normalWidth / 2;
                        int centerX = parent.getWidth() / 2;
                        int childCenterX = (child.getLeft() + child.getRight()) / 2;
                        // 越靠近中央越透明
                        int distance = Math.max(minDistance, Math.min(maxDistance, Math.abs(childCenterX - centerX)));
                        float scale = (float) (distance - minDistance) / (maxDistance - minDistance);
                        dotPaint.setAlpha(Math.round(scale * 255));
                        c.drawCircle((child.getRight() + child.getLeft()) / 2f, DeviceUtils.dpToPx(7), DeviceUtils.dpToPx(2), dotPaint);
                    }
                }
            }
        }

        /**
         * Draws a pill holding text at x with opacity scale (0..1); selected spans get a pink pill
         * with white text, the others a light pill with black text, and a scale of 0 draws
         * nothing.
         */
        private void drawLabel(Canvas c, int x, float scale, String text, boolean selected) {
            if (scale == 0) {
                return;
            }
            // Pill width is the text width plus labelPadding on both sides; a corner radius of
            // labelHeight makes the ends fully round.
            float textWidth = labelPaint.measureText(text) + labelPadding * 2;
            float y = topMargin + (centerWidth - labelHeight) / 2f;
            if (selected) {
                pillPaint.setColor(0xfff25c7f);
            } else {
                pillPaint.setColor(0xfff8f8f8);
            }
            pillPaint.setAlpha(Math.round(scale * 255));
            c.drawRoundRect(x, y, x + textWidth, y + labelHeight, labelHeight, labelHeight, pillPaint);
            if (selected) {
                labelPaint.setColor(0xffffffff);
            } else {
                labelPaint.setColor(0xFF000000);
            }
            labelPaint.setAlpha(Math.round(scale * 255));
            // Puts the baseline so that the glyphs from ascent to descent are centered on the
            // middle of the item band.
            float textY = topMargin + centerWidth / 2f + (-labelPaint.ascent() - labelPaint.descent()) / 2f;
            c.drawText(text, x + labelPadding, textY, labelPaint);
        }

        /**
         * Uses the grey center-line paint; nothing is drawn while item 1 has no attached view.
         */
        private void drawCenterDot(Canvas c) {
            View child = findViewByPosition(1);
            if (child != null) {
                // The dot sits halfway into firstGap, left of the view findViewByPosition(1) returns.
                float x = child.getLeft() - firstGap / 2f;
                float y = getHeight() / 2f;
                c.drawCircle(x, y, DeviceUtils.dpToPx(2), centerLinePaint);
            }
        }

        private void drawSpanOutlines(Canvas c, RecyclerView recyclerView) {
            if (spans == null) {
                return;
            }
            if (spanEnabled) {
                for (SpanInfo span : spans) {
                    if (span != null && span.selected) {
                        View start = findViewByPosition(span.startIndex);
                        View end = findViewByPosition(span.endIndex);
                        if (start == null && end == null) {
                            continue;
                        }
                        // Outline width is the sum of the current item widths and grows while an
                        // item is animating; gaps are not part of it because a span's items sit
                        // side by side.
                        int spanWidth = 0;
                        for (int i = span.startIndex; i <= span.endIndex; i++) {
                            spanWidth += itemWidths[i];
                        }

                        // Full alpha only while the span reaches across the getWidth() / 2 line, with an
                        // end that has no view counted as beyond it. Otherwise alpha is 100. When
                        // only one end has a view, the rectangle is extended from that end by
                        // spanWidth.
                        boolean visible;
                        // Height is 2 * outlineRadius centered on the view; drawing with
                        // outlineRadius as corner radius rounds the ends into half circles.
                        outlineRect.top = getHeight() / 2 - outlineRadius;
                        outlineRect.bottom = getHeight() / 2 + outlineRadius;
                        if (start != null) {
                            outlineRect.left = start.getLeft() - outlineGap;
                            outlineRect.right = outlineRect.left + spanWidth + outlineGap * 2;
                            if (end == null) {
                                visible = outlineRect.left < getWidth() / 2;
                            } else {
                                visible = outlineRect.left < getWidth() / 2 && end.getRight() + outlineGap > getWidth() / 2;
                            }
                        } else {
                            outlineRect.right = end.getRight() + outlineGap;
                            outlineRect.left = outlineRect.right - spanWidth - outlineGap * 2;
                            visible = outlineRect.right > getWidth() / 2;
                        }

                        outlinePaint.setAlpha(visible ? 0xFF : 100);
                        c.drawRoundRect(outlineRect, outlineRadius, outlineRadius, outlinePaint);
                    }
                }
            } else {
                //绘制单个item的边框
                for (SpanInfo span : spans) {
                    if (span != null && span.selected) {
                        // Maps the span's content midpoint to the screen with the same
                        // scrollOffset and getWidth() / 2 shift that fillItems uses. The circle is drawn
                        // only if it overlaps 0..z0().
                        int x = (span.startX + span.endX + getWidth()) / 2 + scrollOffset;
                        if (x - outlineRadius <= getWidth() && x + outlineRadius >= 0) {
                            int y = getHeight() / 2;
                            boolean visible = x > getWidth() / 2 - outlineRadius && x < getWidth() / 2 + outlineRadius;
                            outlinePaint.setAlpha(visible ? 0xFF : 100);
                            c.drawCircle(x, y, outlineRadius, outlinePaint);
                        }
                    }
                }
            }
        }

        /**
         * Anchors the label 20 dp inside the left edge of the span's first view; nothing is drawn
         * if that view is not attached, if its left is past the parent's width, or if the first
         * item has no group.
         */
        private void drawSpanLabel(Canvas c, SpanInfo span, RecyclerView parent) {
            View child = findViewByPosition(span.startIndex);
            if (child == null) {
                return;
            }
            if (child.getLeft() > parent.getWidth()) {
                return;
            }
            FilterEntity item = getItem(span.startIndex);
            if (item == null || item.getGroup() == null) {
                return;
            }
            // Opacity is the distance of the span's left edge right of the middle, clamped to
            // 0..40 dp and divided by 40 dp: 20 dp right gives 0.5, and at or left of the middle
            // the label vanishes.
            float scale = Math.max(0, Math.min(maxLabelShift, child.getLeft() - parent.getWidth() / 2)) * 1f / maxLabelShift;
            int x = child.getLeft() + labelPaddingStart;
            drawLabel(c, x, scale, item.getGroup().getName(), span.selected);
        }
    }

    //------------------------------------ RecyclerView.LayoutManager Methods --------------------------------------------------------

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Must be called for the decoration to draw and for selectItem to scroll with a RecyclerView.
     */
    public void attachToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addItemDecoration(new SpecFilterDecoration());
    }

    /**
     * Returns the first span whose successor starts at or right of -scrollOffset - getWidth() / 2. That
     * is the content position fillItems places at screen x 0, so the returned span may be only
     * partly on screen. With one span the loop never runs and 0 is returned.
     */
    public int findFirstVisibleSpan() {
        for (int i = 0; i < spans.size() - 1; i++) {
            int spanCenterX = -scrollOffset - getWidth() / 2;
            if (spanCenterX - spans.get(i + 1).startX <= 0) {
                return i;
            }
            if (i + 1 == spans.size() - 1) {
                return i + 1;
            }
        }
        return 0;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        firstLayout = true;
    }

    @Override
    public boolean canScrollHorizontally() {
        // A single item or an empty list has nothing to scroll to, so drags are refused.
        return getItemCount() > 1;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Clearing layoutPending here is what lets fillItems and the animations lay out again
        // after setData.
        layoutPending = false;
        this.recycler = recycler;
        if (getItemCount() == 0) {
            detachAndScrapAttachedViews(recycler);
            return;
        }
        // All children go to scrap first; fillItems then picks them back up by position through
        // findViewByPosition or the recycler.
        detachAndScrapAttachedViews(recycler);
        if (firstLayout) {
            firstLayout = false;
        }
        fillItems(recycler);
    }

    /**
     * 布局可见区域的 item
     */
    private void fillItems(RecyclerView.Recycler recycler) {
        // Does nothing before onLayoutChildren has run since the last setData, or without a recycler.
        if (recycler == null || layoutPending) {
            return;
        }
        // Children present before this pass are collected. Any not laid out again below are passed
        // to removeAndRecycleView afterwards.
        attachedViews.clear();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            attachedViews.add(getChildAt(i));
        }

        // Content x maps to screen x + scrollOffset + getWidth() / 2.
        float x = spans.get(findFirstVisibleSpan()).startX - -scrollOffset + getWidth() / 2F;
        // Spans are laid out left to right from the first one reaching the screen until the next x
        // passes the right edge.
        for (int index = findFirstVisibleSpan(); index < spans.size(); index++) {
            x = layoutSpan(index, x, recycler);
            if (x >= getWidth()) {
                break;
            }
        }

        // Whatever was attached before this pass but not placed again is now off screen.
        for (View view : attachedViews) {
            removeAndRecycleView(view, recycler);
        }
        // Selection is rechecked after every fill, so drags, animations and layouts all report
        // focus changes.
        updateSelection();
    }

    /**
     * 布局一个分组的 item，返回下一个 item 的起始位置
     */
    private float layoutSpan(int spanIndex, float startX, RecyclerView.Recycler recycler) {
        // Items are placed back to back at their current widths, and the span's trailing gap is
        // added once at the end; layoutItemAt is skipped for items that end at or left of screen x
        // 0.
        SpanInfo span = spans.get(spanIndex);
        for (int i = span.startIndex; i <= span.endIndex; i++) {
            if (startX > getWidth()) {
                return startX;
            }
            float w = itemWidths[i];
            float nextX = startX + w;
            // Only items with some part right of screen x 0 get a view; those fully left are
            // skipped but still advance startX.
            if (nextX > 0) {
                layoutItemAt(i, startX, w, recycler);
            }
            startX = nextX;
        }
        // The first span is followed by firstGap and all later ones by gap, matching the SINGLE
        // spacing of computeLayout.
        startX += (spanIndex == 0 ? firstGap : gap);
        return startX;
    }

    /**
     * Removing the view from attachedViews keeps fillItems from recycling it after this pass.
     */
    private void layoutItemAt(int position, float left, float width, RecyclerView.Recycler recycler) {
        View view = getOrCreateView(position, recycler);
        attachedViews.remove(view);

        // A new view or a width change during an animation needs a full measure and layout;
        // otherwise sliding the view to its new left is enough.
        boolean remeasureAndLayout = view.getWidth() != Math.round(width);
        if (view.getParent() == null) {
            addView(view);
            remeasureAndLayout = true;
        }
        if (remeasureAndLayout) {
            // Views are forced to exactly the rounded width and centerWidth high, ignoring their
            // own layout params.
            view.measure(View.MeasureSpec.makeMeasureSpec(Math.round(width), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(centerWidth, View.MeasureSpec.EXACTLY));
            view.layout(Math.round(left), topMargin, Math.round(left + width), topMargin + centerWidth);
        } else {
            // The shift is the rounded difference between the wanted left and the current left.
            int offset = Math.round(left - view.getLeft());
            view.offsetLeftAndRight(offset);
        }
    }

    private View getOrCreateView(int position, RecyclerView.Recycler recycler) {
        // An attached child for the position is reused first, so a view laid out earlier is moved
        // rather than rebound.
        View child = findViewByPosition(position);
        return child != null ? child : recycler.getViewForPosition(position);
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        // Every target reports a positive x direction, whatever its position relative to the
        // current offset.
        return new PointF(1, 0);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // When scrolling stops, the last focused item is selected with sound, which animates it
        // onto the middle.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            selectItem(notifiedIndex, true);
        } else if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
            previousIndex = selectedIndex;
            animateItemWidth(previousIndex, false);
            if (selectionListener != null) {
                selectionListener.onScrollDragging();
            }
        }
    }


    //------------------------------------ Scrolling Methods --------------------------------------------------------

    private int scrollOffset;

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // A user drag stops any selection scroll that is still running.
        cancelScrollAnimation();
        // The offset may go from 0 down to minus the last span's endX; for the three SINGLE items
        // above that is -245 dp.
        int maxOffset = spans.get(spans.size() - 1).endX;
        scrollOffset -= dx;
        if (scrollOffset > 0) {
            dx += scrollOffset;
            scrollOffset = 0;
        } else if (-scrollOffset > maxOffset) {
            dx += scrollOffset + maxOffset;
            scrollOffset = -maxOffset;
        }
        fillItems(recycler);
        if (scrollListener != null) {
            scrollListener.accept(scrollOffset);
        }
        // Returns the amount actually consumed; e.g. at scrollOffset -10 a dx of -30 would give
        // +20, which is clamped to 0, so -10 is returned.
        return dx;
    }

    @Override
    public void scrollToPosition(int position) {
        // Jumps to position without animation; positions outside itemCenters are ignored.
        if (!CollectionUtils.isValidIntArrayIndex(itemCenters, position)) {
            return;
        }
        cancelScrollAnimation();
        if (collapseAnimator != null) {
            collapseAnimator.cancel();
        }
        if (expandAnimator != null) {
            expandAnimator.cancel();
        }
        // Any width animations are cut off and the old selection and previous item are set back to
        // normalWidth before the new one is widened.
        setItemWidthForState(previousIndex, false);
        setItemWidthForState(selectedIndex, false);

        previousIndex = selectedIndex;
        selectedIndex = position;
        setItemWidthForState(position, true);
        // Puts the item's center point on the middle line at once.
        scrollOffset = -itemCenters[position];
        fillItems(recycler);
        if (recyclerView != null) {
            recyclerView.invalidateItemDecorations();
        }
        if (selectionListener != null) {
            selectionListener.onItemSelected(position, items.get(position), false);
        }
        if (scrollListener != null) {
            scrollListener.accept(scrollOffset);
        }
    }

    //------------------------------------ Selection Methods --------------------------------------------------------

    private void updateSelection() {
        // Reports focus only when the item under the middle changes, so a scroll within one item
        // fires onItemFocused once.
        int index = findCenterIndex();
        if (notifiedIndex != index && CollectionUtils.isValidListIndex(items, index)) {
            notifiedIndex = index;
            if (selectionListener != null) {
                selectionListener.onItemFocused(index, items.get(index));
            }
        }
        // Vibrates once per item, the first time it enters its centered window, and not again
        // until another item has vibrated.
        if (lastVibratedIndex != notifiedIndex && isItemCentered(notifiedIndex)) {
            lastVibratedIndex = notifiedIndex;
            VibratorUtils.vibrate(15);
        }
    }

    /**
     * Finds the item whose start-to-next-start range holds the middle, checking from the start of
     * the previous span through the end of the nearest span; for SINGLE items at scrollOffset
     * -150, span 2 is nearest but 95 <= 150 < 175, so item 1 is returned.
     */
    private int findCenterIndex() {
        int spanIndex = findSpanIndex();
        SpanInfo span = spans.get(spanIndex);
        SpanInfo prevSpan = spanIndex == 0 ? span : spans.get(spanIndex - 1);
        int centerIndex = prevSpan.startIndex;
        for (int expectedCenterIndex = prevSpan.startIndex; expectedCenterIndex < span.endIndex; expectedCenterIndex++) {
            int distanceToExpectedCenter = -scrollOffset - itemStarts[expectedCenterIndex];
            int nextCenterDistance = -scrollOffset - itemStarts[expectedCenterIndex + 1];
            if (distanceToExpectedCenter > 0) {
                if (expectedCenterIndex + 1 == span.endIndex && nextCenterDistance >= 0) {
                    centerIndex = expectedCenterIndex + 1;
                } else if (nextCenterDistance >= 0) {
                    centerIndex = expectedCenterIndex + 1;
                    continue;
                } else {
                    centerIndex = expectedCenterIndex;
                }
            } else {
                centerIndex = expectedCenterIndex;
            }
            break;
        }
        // If the found item lies past the previous span, labels start from the nearest span;
        // otherwise from the previous one.
        focusIndex = centerIndex > prevSpan.endIndex ? spanIndex - 1 : spanIndex;
        return centerIndex;
    }

    /**
     * Returns the span whose startX lies nearest the middle, ties going to the later span; with
     * one span it is 0, and from 150 the starts 95 and 175 give span 2 as 25 < 55.
     */
    private int findSpanIndex() {
        int spanIndex = 0;
        for (int i = 0; i < spans.size() - 1; i++) {
            spanIndex = i;
            int distanceToCurrentSpanCenter = -scrollOffset - spans.get(i).startX;
            int distanceToNextSpanCenter = -scrollOffset - spans.get(i + 1).startX;
            if (distanceToCurrentSpanCenter > 0) {
                if (i + 1 == spans.size() - 1 && distanceToNextSpanCenter >= 0) {
                    spanIndex = i + 1;
                } else if (distanceToNextSpanCenter > 0) {
                    continue;
                }
            }
            // Compares how far the next span starts right of the middle with how far the current
            // one starts left of it.
            if (-distanceToNextSpanCenter <= distanceToCurrentSpanCenter) {
                spanIndex = i + 1;
            }
            break;
        }
        return spanIndex;
    }

    /**
     * Notifies onItemSelected first and then animates the item to the middle; indices outside
     * items are ignored.
     */
    public void selectItem(int index, boolean playSound) {
        if (!CollectionUtils.isValidListIndex(items, index)) {
            return;
        }
        if (selectionListener != null) {
            selectionListener.onItemSelected(index, items.get(index), playSound);
        }
        // Uses the RecyclerView from attachToRecyclerView for decoration redraws during the
        // animation.
        smoothScrollToPosition(recyclerView, null, index);
    }

    /**
     * Overrides the platform smooth scroller with a 200 ms ValueAnimator on scrollOffset, and
     * leaves out the state argument.
     */
    @Override
    public void smoothScrollToPosition(RecyclerView rv, RecyclerView.State state, int targetPosition) {
        if (!CollectionUtils.isValidListIndex(items, targetPosition)) {
            return;
        }
        cancelScrollAnimation();
        previousIndex = selectedIndex;
        selectedIndex = targetPosition;
        // Width animations start even when no scroll is needed, so re-selecting the item under the
        // middle still expands it.
        animateItemWidth(previousIndex, false);
        animateItemWidth(targetPosition, true);

        float targetOffset = -itemCenters[targetPosition];
        // Already at the target, so no scroll animator is started and the scroll listener is not
        // notified.
        if (targetOffset == scrollOffset) {
            return;
        }
        scrollAnimator = ValueAnimator.ofFloat(scrollOffset, targetOffset);
        scrollAnimator.addUpdateListener(animation -> onScrollUpdate(rv, animation));
        scrollAnimator.setDuration(ANIMATION_DURATION_MS);
        scrollAnimator.start();
    }

    /**
     * Sets the selected or resting width at once; SINGLE items keep centerWidth and invalid
     * indices are ignored.
     */
    private void setItemWidthForState(int index, boolean selected) {
        if (!CollectionUtils.isValidListIndex(items, index)) {
            return;
        }
        @ItemType int type = getItemType(index);
        if (type == ItemType.TYPE_NONE) {
            itemWidths[index] = selected ? selectedWidth : normalWidth;
        } else if (type != ItemType.TYPE_SINGLE) {
            itemWidths[index] = selected ? wideWidth : normalWidth;
        }
    }

    /**
     * Animates one item's width to its expanded or resting value over 200 ms, re-laying out on
     * each update; SINGLE items and invalid indices are skipped.
     */
    private void animateItemWidth(int index, boolean selected) {
        if (!CollectionUtils.isValidListIndex(items, index)) {
            return;
        }
        if (getItemType(index) == ItemType.TYPE_SINGLE) {
            return;
        }
        if (selected) {//展开
            // When the target equals previousIndex, the collapse just started for that item is
            // cancelled so the expansion wins.
            if (index == previousIndex && collapseAnimator != null) {
                collapseAnimator.cancel();
            }
            @ItemType final int itemType = getItemType(index);
            // The end items of a run grow to wideWidth, middle items to selectedWidth.
            int targetWidth = itemType == ItemType.TYPE_START || itemType == ItemType.TYPE_END ? wideWidth : selectedWidth;
            expandAnimator = ValueAnimator.ofInt(itemWidths[index], targetWidth);
            expandAnimator.addUpdateListener(animation -> onItemWidthAnimUpdate(index, animation));
            expandAnimator.setDuration(ANIMATION_DURATION_MS);
            expandAnimator.start();
        } else {//收起
            // Stops a running expansion of the item being collapsed so the two animators don't
            // fight over its width.
            if (previousIndex == index && expandAnimator != null) {
                expandAnimator.cancel();
            }
            collapseAnimator = ValueAnimator.ofInt(itemWidths[index], normalWidth);
            collapseAnimator.addUpdateListener(animation -> onItemWidthAnimUpdateSafe(index, animation));
            collapseAnimator.setDuration(ANIMATION_DURATION_MS);
            collapseAnimator.start();
        }
    }

    /**
     * Only a running scroll animator is cancelled; width animators are left alone.
     */
    private void cancelScrollAnimation() {
        if (scrollAnimator != null && scrollAnimator.isRunning()) {
            scrollAnimator.cancel();
        }
    }

    /**
     * Each frame rounds the animated offset, re-lays out the children and redraws decorations so
     * labels and outlines follow.
     */
    void onScrollUpdate(RecyclerView recyclerView, ValueAnimator animation) {
        scrollOffset = Math.round(((float) animation.getAnimatedValue()));
        fillItems(recycler);
        recyclerView.invalidateItemDecorations();
        if (scrollListener != null) {
            scrollListener.accept(scrollOffset);
        }
    }

    /**
     * Each update writes the new width and re-lays out, which shifts later items in the span by
     * the same amount.
     */
    void onItemWidthAnimUpdate(int index, ValueAnimator animator) {
        itemWidths[index] = (int) animator.getAnimatedValue();
        fillItems(recycler);
    }

    /**
     * Same as onItemWidthAnimUpdate but skips indices outside the current itemWidths array.
     */
    void onItemWidthAnimUpdateSafe(int index, ValueAnimator animator) {
        if (!CollectionUtils.isValidIntArrayIndex(itemWidths, index)) {
            return;
        }
        itemWidths[index] = (int) animator.getAnimatedValue();
        fillItems(recycler);
    }

    //------------------------------------ Data Access Methods --------------------------------------------------------

    public int getSelectedPosition() {
        return selectedIndex;
    }

    /**
     * Returns null for indices outside items.
     */
    public FilterEntity getItem(int position) {
        if (!CollectionUtils.isValidListIndex(items, position)) {
            return null;
        }
        return items.get(position);
    }

    public List<SpanInfo> getSpans() {
        return spans;
    }

    /**
     * A run of items with one group id; startX and endX are content x values, the same system
     * scrollOffset is measured in.
     */
    public static class SpanInfo {
        public int startIndex;
        public int groupSize;
        public int endIndex;
        public int startX;
        public int endX;
        public boolean selected;
    }

    @ItemType
    public int getItemType(int index) {
        if (!spanEnabled) {
            return ItemType.TYPE_SINGLE;
        }
        @ItemType int type = ItemType.TYPE_NONE;
        // An item starts a run when it is first or its group id differs from the previous one, and
        // ends it when it is last or differs from the next.
        if (index == 0 || items.get(index - 1).getGroupId() != items.get(index).getGroupId()) {
            type |= ItemType.TYPE_START;
        }
        if (index == items.size() - 1 || items.get(index + 1).getGroupId() != items.get(index).getGroupId()) {
            type |= ItemType.TYPE_END;
        }
        return type;
    }
}
