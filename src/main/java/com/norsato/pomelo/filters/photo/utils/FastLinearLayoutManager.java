/*
 * Linear layout manager whose smooth scrolls use a scroller with a base speed of 300 ms per inch.
 * That scroller shortens seeks toward targets off screen, based on how many items lie past the
 * visible range, and caps the time of ordinary scroll steps.
 */
package com.norsato.pomelo.filters.photo.utils;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FastLinearLayoutManager extends LinearLayoutManager {

    private static final String TAG = FastLinearLayoutManager.class.getSimpleName();

    private Context context;

    private final float MILLISECONDS_PER_INCH = 300f;
    private float millisecondsPerInch = MILLISECONDS_PER_INCH;
    private int scrollSpeed = 100;

    public FastLinearLayoutManager(Context context, int orientation) {
        this(context, orientation, false);
    }

    public FastLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.context = context;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new ScaledSmoothScroller(context);
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }


    private class ScaledSmoothScroller extends androidx.recyclerview.widget.LinearSmoothScroller {

        public ScaledSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            return FastLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // E.g. at 480 dpi, 300 / 480 = 0.625 ms per pixel.
            return millisecondsPerInch / displayMetrics.densityDpi;
        }

        @Override
        protected int calculateTimeForScrolling(int dx) {
            // 10000 px is the seek distance LinearSmoothScroller passes while the target view is
            // not laid out. E.g. target 30 with items 0 to 9 visible: distance 30 - 9 = 21, delta
            // 21 * 100 = 2100, and 3000000 / 2100 = 1428 px are timed, so farther targets get
            // shorter seek steps.
            if (dx == 10000) {
                int currentPosition = getTargetPosition();
                int firstVisiblePosition = FastLinearLayoutManager.this.findFirstVisibleItemPosition();
                int lastVisiblePosition = FastLinearLayoutManager.this.findLastVisibleItemPosition();
                int distance = currentPosition <= firstVisiblePosition ? firstVisiblePosition - currentPosition : currentPosition - lastVisiblePosition;
                int delta = distance * scrollSpeed;
                // A target within the visible range gives a distance of zero or less, so it is
                // timed as zero pixels.
                if (delta < 1) {
                    delta = 0;
                } else {
                    delta = 3000000 / delta;
                }
                return super.calculateTimeForScrolling(delta);
            } else {
                // Other distances are capped at 300 px, reusing the per-inch constant, so at 0.625
                // ms per pixel a step takes about 188 ms at most.
                if (dx > MILLISECONDS_PER_INCH) {
                    dx = (int) MILLISECONDS_PER_INCH;
                }
                return super.calculateTimeForScrolling(dx);
            }
        }
    }
}
