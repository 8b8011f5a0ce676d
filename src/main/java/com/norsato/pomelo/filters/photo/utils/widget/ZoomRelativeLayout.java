/*
 * A RelativeLayout that shrinks to 90% about its centre when pressed, then grows back, and fires
 * clicks itself instead of through View's click handling. ACTION_DOWN starts a 150 ms shrink, and
 * when that ends the grow-back runs automatically, whether or not the finger is still down. A
 * click fires on ACTION_UP if the grow-back has already finished. If the finger lifted earlier,
 * the click fires when the grow-back ends instead. Either way the click needs the touch to have
 * stayed within touch slop, so a gesture yields at most one click. Every write to state happens
 * under the instance lock.
 */
package com.norsato.pomelo.filters.photo.utils.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

public class ZoomRelativeLayout extends RelativeLayout {

    private static final int STATE_NORMAL = 0;
    private static final int STATE_PRESSED = 1; // 1到达缩放点
    /**
     * Set when the shrink ends and the grow-back begins.
     */
    private static final int STATE_ZOOMED_OUT = 2; // 将缩小返回

    private int state = STATE_NORMAL;
    /**
     * Cleared once movement passes touch slop; it stays false for the rest of that gesture.
     */
    private boolean tapPending; //是否仍视为点击
    /**
     * True from DOWN until UP; the grow-back end uses it to tell whether UP has already happened.
     */
    private boolean pressed;
    private float downX;
    private float downY;
    private float touchSlop = 0;
    private ScaleAnimation pressAnimation;
    private ScaleAnimation releaseAnimation;
    private OnClickListener clickListener;

    public ZoomRelativeLayout(Context context) {
        this(context, null);
    }

    public ZoomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        // Scaled touch slop in pixels for this display.
        touchSlop = configuration.getScaledTouchSlop();
        initAnimations();
    }

    private void initAnimations() {
        // Scales from 1 to 0.9 about the view's own centre; fillAfter keeps the shrunk scale until
        // the grow-back replaces it.
        pressAnimation = new ScaleAnimation(
                1, 0.9f,
                1, 0.9f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        pressAnimation.setFillAfter(true);
        pressAnimation.setDuration(150);
        releaseAnimation = new ScaleAnimation(
                0.9f, 1,
                0.9f, 1,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        releaseAnimation.setFillAfter(true);
        releaseAnimation.setDuration(150);
        pressAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                synchronized (ZoomRelativeLayout.this) {
                    state = STATE_ZOOMED_OUT;
                }
                invalidate();
                // Chained here, so every press runs a full shrink-and-restore cycle, even for a
                // very quick tap.
                startAnimation(releaseAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        releaseAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                synchronized (ZoomRelativeLayout.this) {
                    state = STATE_NORMAL;
                }
                // Covers a tap where UP arrived while the animations were still running, which is
                // the usual quick-tap case.
                if (!pressed && tapPending && clickListener != null) {
                    clickListener.onClick(ZoomRelativeLayout.this);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                tapPending = true;
                downX = event.getX();
                downY = event.getY();
                synchronized (ZoomRelativeLayout.this) {
                    state = STATE_PRESSED;
                }
                startAnimation(pressAnimation);
                // Returning true on DOWN claims the gesture, so the MOVE and UP events come here.
                return true;
            case MotionEvent.ACTION_UP:
                pressed = false;
                // state is NORMAL here only if the finger was held past both animations, about 300
                // ms.
                if (state == STATE_NORMAL && tapPending) {
                    if (clickListener != null) {
                        clickListener.onClick(ZoomRelativeLayout.this);
                    }
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                // Moving past slop on either axis cancels the click, even if the finger comes
                // back; for example, with 16 px slop, a 20 px horizontal drift clears tapPending.
                if (tapPending && (Math.abs(downX - event.getX()) > touchSlop
                        || Math.abs(downY - event.getY()) > touchSlop)) {
                    tapPending = false;
                }
                break;
        }
        return true;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // The listener is kept in this class's own field, and only the touch and animation code
        // above calls it.
        this.clickListener = l;
    }
}
