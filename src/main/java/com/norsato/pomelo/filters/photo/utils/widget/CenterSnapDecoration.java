/*
 * Draws a rounded highlight box at the center of a horizontal RecyclerView and, once scrolling
 * stops, animates the nearest item into the center. A scroll listener drives the cycle. Leaving
 * idle reports the previous snap as settled and fades the box outline in. Returning to idle picks
 * a target in snapToNearestChild and starts scrollAnimator, whose end fades the outline out and
 * reports the new snap as changed. Both animators call back into this class through
 * ScrollAlphaUpdater and ScrollOffsetUpdater, and onDrawOver reads the shared alphaFraction and
 * fadingIn fields on each frame.
 */
package com.norsato.pomelo.filters.photo.utils.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.utils.DeviceUtils;
import com.nordadex.apm.trace.BlockTrace;

public class CenterSnapDecoration extends RecyclerView.ItemDecoration {
    /**
     * The constructor replaces these defaults; they size only the drawn box and do not affect the
     * snap math.
     */
    private int itemWidth = DeviceUtils.dpToPx(50), itemHeight = DeviceUtils.dpToPx(50);
    private int scrollState = RecyclerView.SCROLL_STATE_IDLE;
    private int cornerRadius = DeviceUtils.dpToPx(8);
    /**
     * Snap target x in pixels, set to half the screen's short side, so snapping assumes the list
     * is centered on that x; a 1080px short side gives 540.
     */
    private int centerX = DeviceUtils.getScreenShortSideDefault() / 2;
    private int lastScrollX;
    private boolean scrolling;
    private RecyclerView recyclerView;
    private ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0, 1f).setDuration(200);
    /**
     * Placeholder values; before each start, smoothSnapTo sets the range 0..offset and a duration
     * based on distance.
     */
    private ValueAnimator scrollAnimator = ValueAnimator.ofInt(0).setDuration(200);
    /**
     * Fraction of the current alphaAnimator run; onDrawOver turns it into opacity in a way that
     * depends on fadingIn.
     */
    private float alphaFraction = 1f;
    /**
     * Bias per position in snapToNearestChild, given as a share of centerX.
     */
    private float scaleFactor = 0.2f;
    private boolean fadingIn = false;
    /**
     * Target of the latest snap; it is reset to 0 whenever a new drag reports the previous snap as
     * settled.
     */
    private int snapPosition = 0;
    private Paint paint;
    private int paintColor = 0xFFF25C7F;
    /**
     * Set to true after a rightward dx; it decides which way snapToNearestChild biases its choice.
     */
    private boolean reversed = true;
    private SnapListener snapListener;

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            try {
                BlockTrace.begin(5715);
                super.onScrollStateChanged(recyclerView, newState);
                // Only two transitions act: idle to moving ends the previous snap, and moving to
                // idle starts a new one. Changes between moving states, such as dragging to
                // settling, do nothing.
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE && newState != RecyclerView.SCROLL_STATE_IDLE) {
                    dispatchSnapSettled();
                    startFadeIn();
                } else if (scrollState != RecyclerView.SCROLL_STATE_IDLE && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    snapToNearestChild();
                }
                scrollState = newState;
            } finally {
                BlockTrace.end(5715);
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            try {
                BlockTrace.begin(5716);
                super.onScrolled(recyclerView, dx, dy);
                if (dx != 0) {
                    reversed = dx > 0;
                    // Horizontal movement switches onDrawOver to the fade-in mapping and stops
                    // onAlphaAnimationUpdate from invalidating.
                    fadingIn = true;
                }
            } finally {
                BlockTrace.end(5716);
            }
        }
    };

    public CenterSnapDecoration(RecyclerView listView, int itemWidth, int itemHeight) {
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        recyclerView = listView;
        listView.addOnScrollListener(scrollListener);
        // On each frame, these updaters call back into onAlphaUpdate and onScrollUpdate with this
        // list.
        alphaAnimator.addUpdateListener(new ScrollAlphaUpdater(this, listView));
        scrollAnimator.addUpdateListener(new ScrollOffsetUpdater(this, listView));
        scrollAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                try {
                    BlockTrace.begin(6135);
                    super.onAnimationCancel(animation);
                    // Clearing scrolling makes onScrollAnimationUpdate ignore any later frames of
                    // the cancelled run.
                    scrolling = false;
                } finally {
                    BlockTrace.end(6135);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                try {
                    BlockTrace.begin(6136);
                    super.onAnimationEnd(animation);
                    // The fade-out also reports the reached snapPosition through
                    // dispatchSnapChanged.
                    startFadeOut();
                    scrolling = false;
                } finally {
                    BlockTrace.end(6136);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                try {
                    BlockTrace.begin(6137);
                    super.onAnimationStart(animation);
                    scrolling = true;
                    // lastScrollX restarts at 0 because every snap animates from 0 to its offset.
                    lastScrollX = 0;
                } finally {
                    BlockTrace.end(6137);
                }
            }
        });
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(5f);
        paint.setColor(paintColor);
        paint.setStyle(Paint.Style.STROKE);
    }

    private void onAlphaAnimationUpdate(RecyclerView recyclerView, ValueAnimator animation) {
        try {
            BlockTrace.begin(5824);
            alphaFraction = animation.getAnimatedFraction();
            // No invalidate is issued while fading in, so the new fraction appears on the next
            // redraw the list makes by itself, such as during scrolling.
            if (!fadingIn) {
                recyclerView.invalidate();
            }
        } finally {
            BlockTrace.end(5824);
        }
    }

    private void onScrollAnimationUpdate(RecyclerView recyclerView, ValueAnimator animation) {
        try {
            BlockTrace.begin(5823);
            if (scrolling) {
                Object animatedValue = animation.getAnimatedValue();
                if (animatedValue instanceof Integer) {
                    int animatedX = (int) animatedValue;
                    // Scrolls by the change since the previous frame so that all frames together
                    // add up to the full offset; animated values 0, 40, 100 scroll by 40 and then
                    // by 60.
                    recyclerView.scrollBy(animatedX - lastScrollX, 0);
                    lastScrollX = animatedX;
                }
            }
        } finally {
            BlockTrace.end(5823);
        }
    }

    private void dispatchSnapChanged(int position) {
        try {
            BlockTrace.begin(5818);
            this.snapPosition = position;
            if (null != snapListener) {
                snapListener.onSnapChanged(position);
            }
        } finally {
            BlockTrace.end(5818);
        }
    }

    private void dispatchSnapSettled() {
        try {
            BlockTrace.begin(5819);
            if (null != snapListener) {
                snapListener.onSnapSettled(snapPosition);
            }
            // Reset to 0 after reporting, which is why the early return in smoothSnapTo excludes
            // position 0.
            snapPosition = 0;
        } finally {
            BlockTrace.end(5819);
        }
    }

    public void onAlphaUpdate(RecyclerView recyclerView, ValueAnimator animator) {
        onAlphaAnimationUpdate(recyclerView, animator);
    }

    public void onScrollUpdate(RecyclerView recyclerView, ValueAnimator animator) {
        onScrollAnimationUpdate(recyclerView, animator);
    }

    /**
     * Snaps without reporting a settle and without fading in; those steps happen only through
     * smoothSnapTo with notify set to true, or through the scroll listener.
     */
    public void snapToPosition(int i) {
        try {
            BlockTrace.begin(5816);
            smoothSnapTo(i, false);
        } finally {
            BlockTrace.end(5816);
        }
    }

    public void smoothSnapTo(int i, boolean notify) {
        try {
            BlockTrace.begin(5817);
            // Skips a repeated request for the current target; position 0 is never skipped because
            // 0 is also the value left after a settle.
            if (snapPosition == i && i != 0) {
                return;
            }
            // notify imitates the start of a drag: it first reports the old snap as settled, then
            // fades the outline in.
            if (notify) {
                dispatchSnapSettled();
                startFadeIn();
            }
            // The target is recorded even if the child is not laid out; in that case nothing
            // scrolls, and no fade-out or change report follows.
            snapPosition = i;
            View child = recyclerView.getLayoutManager().findViewByPosition(i);
            if (null != child) {
                // The offset is the child's center minus centerX; halving each edge separately can
                // round one pixel lower than (left + right) / 2.
                int offset = (child.getLeft() / 2) + (child.getRight() / 2) - centerX;
                scrollAnimator.setIntValues(0, offset);
                // Allows 200 ms per 53dp of distance, capped at 300 ms. At a density where 53dp is
                // 106px, an offset of 106px gives 200 ms, and 265px would give 500 ms but is
                // capped to 300 ms.
                scrollAnimator.setDuration(Math.min((long) ((float) (Math.abs(offset) * 200) / DeviceUtils.dpToPx(53)), 300));
                scrollAnimator.start();
            }
        } finally {
            BlockTrace.end(5817);
        }
    }

    public void setSnapListener(SnapListener snapListener) {
        try {
            BlockTrace.begin(5822);
            this.snapListener = snapListener;
        } finally {
            BlockTrace.end(5822);
        }
    }

    public interface SnapListener {
        void onSnapChanged(int position);

        void onSnapSettled(int position);
    }

    /**
     * The drawRoundRect overload that takes float coordinates exists only from API 21.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.State state) {
        try {
            BlockTrace.begin(5813);
            super.onDrawOver(c, recyclerView, state);
            int viewWidth = c.getWidth();
            int viewHeight = c.getHeight();
            float percent;
            // percent is how visible the outline is: it rises with the fraction during a fade-in
            // and falls during a fade-out.
            if (fadingIn) {
                percent = alphaFraction;
            } else {
                percent = 1 - alphaFraction;
            }
            paint.setStyle(Paint.Style.STROKE);
            // The outline's opacity is percent times 0.7 of full opacity, giving alpha 178 at
            // percent 1 and alpha 0 at percent 0.
            paint.setAlpha((int) (percent * 0.7f * 255));
            c.drawRoundRect(viewWidth / 2 - itemWidth / 2, viewHeight / 2 - itemHeight / 2, viewWidth / 2 + itemWidth / 2, viewHeight / 2 + itemHeight / 2, cornerRadius, cornerRadius, paint);
            paint.setStyle(Paint.Style.FILL);
            // The fill is the inverse, up to 0.1 of full opacity: alpha 25 at percent 0, so a
            // settled box keeps a faint fill instead of an outline.
            paint.setAlpha((int) ((1 - percent) * 0.1f * 255));
            c.drawRoundRect(viewWidth / 2 - itemWidth / 2, viewHeight / 2 - itemHeight / 2, viewWidth / 2 + itemWidth / 2, viewHeight / 2 + itemHeight / 2, cornerRadius, cornerRadius, paint);
        } finally {
            BlockTrace.end(5813);
        }
    }

    public void snapToEdge() {
        try {
            BlockTrace.begin(5815);
            // Fallback for when no item is visible: snap to the first item if it is laid out,
            // otherwise to the last; if neither is laid out, nothing happens.
            View leftView = recyclerView.getLayoutManager().findViewByPosition(0);
            View rightView = recyclerView.getLayoutManager().findViewByPosition(recyclerView.getLayoutManager().getItemCount() - 1);
            if (null != leftView) {
                snapToPosition(0);
            } else if (null != rightView) {
                snapToPosition(recyclerView.getLayoutManager().getItemCount() - 1);
            }
        } finally {
            BlockTrace.end(5815);
        }
    }

    public int getSnapPosition() {
        try {
            BlockTrace.begin(5812);
            return snapPosition;
        } finally {
            BlockTrace.end(5812);
        }
    }

    private void snapToNearestChild() {
        try {
            BlockTrace.begin(5814);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // Finding the visible positions needs a LinearLayoutManager, so lists using other
            // managers are never snapped.
            if (!(layoutManager instanceof LinearLayoutManager)) {
                return;
            }
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
            int lastPosition = linearLayoutManager.findLastVisibleItemPosition();
            if (firstPosition == -1 || lastPosition == -1) {
                snapToEdge();
                return;
            }
            // Because val starts at centerX, a child is chosen only if its biased score is below
            // that value; if no child qualifies, the first visible item wins.
            int val = centerX, position = firstPosition;
            for (int j = firstPosition; j <= lastPosition; j++) {
                View child = linearLayoutManager.findViewByPosition(j);
                // Biases the distance to the center by position, favouring the last scroll direction
                int offset = (int) (reversed ? -(j - firstPosition) * scaleFactor * centerX : (j - firstPosition) * scaleFactor * centerX);
                int i = Math.abs((child.getLeft() + child.getRight()) / 2 - centerX);
                // Example with centerX 540 and scaleFactor 0.2: the first child, centered at 500,
                // scores 40. The next child, centered at 650, scores 110 + 108 = 218 normally but
                // 110 - 108 = 2 when reversed, so it wins when reversed.
                int multiple = i + offset;
                if (val > multiple) {
                    val = multiple;
                    position = j;
                }
            }
            snapToPosition(position);
        } finally {
            BlockTrace.end(5814);
        }
    }

    private void startFadeIn() {
        try {
            BlockTrace.begin(5820);
            // Cancelling scrollAnimator also ends it, and its end callback starts a fade-out;
            // cancelling it before resetting alphaAnimator and fadingIn lets the fade-in take
            // over.
            if (scrollAnimator.isRunning()) {
                scrollAnimator.cancel();
            }
            if (alphaAnimator.isRunning()) {
                alphaAnimator.cancel();
            }
            fadingIn = true;
            alphaAnimator.start();
        } finally {
            BlockTrace.end(5820);
        }
    }

    private void startFadeOut() {
        try {
            BlockTrace.begin(5821);
            fadingIn = false;
            // Restarting the animator from fraction 0 with fadingIn false drives percent down from
            // 1 to 0.
            if (alphaAnimator.isRunning()) {
                alphaAnimator.cancel();
            }
            dispatchSnapChanged(snapPosition);
            alphaAnimator.start();
        } finally {
            BlockTrace.end(5821);
        }
    }
}
