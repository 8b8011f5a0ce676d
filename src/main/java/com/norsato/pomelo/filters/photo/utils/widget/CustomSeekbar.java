/*
 * A horizontal slider view that maps an integer progress in [min, max] onto a bar between barStart
 * and barEnd. It draws a background, a fill running from the mark position to the thumb, the mark
 * and a thumb. onSizeChanged computes the bar ends and lays out the drawables. Progress changes go
 * through setProgressInternal, which clamps the value, lays out the thumb and fill again, redraws
 * and notifies the listener. Touch turns a horizontal drag past the touch slop into progress
 * updates, a release into a stop-tracking callback, and a double tap into a reset to 0, and
 * drawing uses an alpha that animateAlpha fades.
 */
package com.norsato.pomelo.filters.photo.utils.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.Nullable;
import androidx.annotation.MainThread;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.GestureDetectorHelper;

public class CustomSeekbar extends View {
    private Drawable thumbDrawable;
    private Drawable secondaryThumbDrawable;
    private Drawable progressFillDrawable;
    private Drawable backgroundDrawable;
    private Drawable markDrawable;
    private int thumbSpacing;
    private int markHeight;
    private int barHeight;
    private int markWidth;
    private int thumbWidth;
    private int thumbHeight;

    /**
     * Pixel x of the bar's two ends, set in onSizeChanged; every position is interpolated linearly
     * between them.
     */
    private int barStart;
    private int barEnd;

    private int progress;
    private int min;
    private int max;
    /**
     * Value where the mark sits and where the fill starts; the fill spans from it to progress in
     * either direction.
     */
    private int minAttr;

    private OnProgressChangeListener progressListener;

    private GestureDetectorHelper gestureDetector;
    /**
     * The thumb's bounds grown by rectInset on every side, recomputed each time layoutThumb runs.
     */
    private Rect thumbBounds = new Rect();
    private static final int rectInset = com.renvozo.library.util.display.DisplayUtils.dpToPx(2.0F);

    private float downX;
    /**
     * Set by a double tap so that the following ACTION_UP does not overwrite the reset progress;
     * cleared again on UP and CANCEL.
     */
    private boolean ignoreTouchUp;
    private int touchSlop;
    private boolean isDragging;

    private Paint clearPaint;
    private ValueAnimator alphaAnimator;
    private boolean parentDelaysPress;

    /**
     * Multiplier applied to the drawables in onDraw as alpha * 255; each frame of animateAlpha
     * updates it.
     */
    public float alpha = 1f;

    public CustomSeekbar(Context context) {
        this(context, null);
    }

    public CustomSeekbar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSeekbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void layoutMark() {
        if (markDrawable == null)
            return;
        // Same linear map as the thumb uses: with barStart 20, barEnd 220, min -100, max 100 and
        // minAttr 0, x = 200 * 100 / 200 + 20 = 120, the bar's middle.
        int x =
                (int) ((float) ((barEnd - barStart) * (minAttr - min)) / (max - min) + barStart);
        // Centred vertically, then shifted by getVerticalTranslate so that unequal top and bottom
        // padding moves it toward the larger padding's opposite side.
        markDrawable.setBounds(x - markWidth / 2,
                (getHeight() - markHeight) / 2 + getVerticalTranslate(),
                x + markWidth / 2,
                (getHeight() + markHeight) / 2 + getVerticalTranslate());
    }

    private void layoutBackground() {
        if (backgroundDrawable != null)
            backgroundDrawable.setBounds(barStart,
                    (getHeight() - barHeight) / 2 + getVerticalTranslate(),
                    barEnd,
                    (getHeight() + barHeight) / 2 + getVerticalTranslate());
    }

    private void layoutFill() {
        if (progressFillDrawable == null)
            return;
        float fromX =
                (float) ((barEnd - barStart) * (minAttr - min)) / (max - min) + barStart;
        float toX =
                (float) ((barEnd - barStart) * (progress - min)) / (max - min) + barStart;
        // Bounds need left <= right, so the ends are ordered; when progress is below minAttr the
        // fill grows leftward from the mark.
        if (fromX < toX)
            progressFillDrawable.setBounds(
                    (int) fromX,
                    (getHeight() - barHeight) / 2 + getVerticalTranslate(),
                    (int) toX,
                    (getHeight() + barHeight) / 2 + getVerticalTranslate());
        else
            progressFillDrawable.setBounds(
                    (int) toX,
                    (getHeight() - barHeight) / 2 + getVerticalTranslate(),
                    (int) fromX,
                    (getHeight() + barHeight) / 2 + getVerticalTranslate());
    }

    private void layoutThumb() {
        float thumbX =
                (float) ((barEnd - barStart) * (progress - min)) / (max - min) + barStart;
        int x = (int) thumbX;
        // The thumb is centred on x; an odd thumbWidth loses one pixel to integer halving.
        thumbDrawable.setBounds(x - thumbWidth / 2,
                (getHeight() - thumbHeight) / 2 + getVerticalTranslate(),
                x + thumbWidth / 2,
                (getHeight() + thumbHeight) / 2 + getVerticalTranslate());
        // The secondary thumb shares the same bounds, so drawThumb can swap between the two
        // without another layout.
        if (secondaryThumbDrawable != null)
            secondaryThumbDrawable.setBounds(thumbDrawable.getBounds());
        thumbBounds.set(thumbDrawable.getBounds());
        thumbBounds.inset(-rectInset, -rectInset);
    }

    private void setProgressInternal(int progress, boolean fromUser, boolean finish) {
        // Out-of-range input is clamped, so a finger beyond either end of the bar pins progress at
        // min or max.
        if (progress < min)
            progress = min;
        if (progress > max)
            progress = max;
        // An unchanged value triggers no layout or redraw, but a finishing call still reports
        // onStopTracking so tracking is closed even when the release did not move the value.
        if (progress != this.progress) {
            this.progress = progress;
            layoutThumb();
            layoutFill();
            invalidate();
            if (progressListener != null) {
                // A finishing change reports only onStopTracking with the final value, not
                // onProgressChanged.
                if (finish)
                    progressListener.onStopTracking(this.progress);
                else
                    progressListener.onProgressChanged(this.progress, fromUser);
            }
        } else if (finish) {
            if (progressListener != null) {
                progressListener.onStopTracking(this.progress);
            }
        }
    }

    private int getVerticalTranslate() {
        // Half the difference of the paddings: paddingTop 10 and paddingBottom 4 move everything 3
        // px down.
        return (getPaddingTop() - getPaddingBottom()) / 2;
    }

    private void drawMark(Canvas canvas) {
        if (markDrawable != null)
            markDrawable.draw(canvas);
    }

    private void drawThumb(Canvas canvas) {
        // The secondary thumb replaces the normal one only while progress is exactly 0, the value
        // a double tap resets to.
        if (progress == 0 && secondaryThumbDrawable != null)
            secondaryThumbDrawable.draw(canvas);
        else
            thumbDrawable.draw(canvas);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        // Attributes are read by index; the defaults are range 0..100, bar height and mark size 10
        // px, and thumb sizes and spacing 0.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.S);
        thumbDrawable = typedArray.getDrawable(9);
        secondaryThumbDrawable = typedArray.getDrawable(12);
        progressFillDrawable = typedArray.getDrawable(5);
        backgroundDrawable = typedArray.getDrawable(4);
        markDrawable = typedArray.getDrawable(0);
        thumbHeight = typedArray.getDimensionPixelSize(10, 0);
        thumbWidth = typedArray.getDimensionPixelSize(13, 0);
        thumbSpacing = typedArray.getDimensionPixelSize(11, 0);
        min = typedArray.getInt(8, 0);
        max = typedArray.getInt(6, 100);
        barHeight = typedArray.getDimensionPixelSize(7, 10);
        markWidth = typedArray.getDimensionPixelSize(3, 10);
        markHeight = typedArray.getDimensionPixelSize(1, 10);
        minAttr = typedArray.getInt(2, 0);
        // Recycled only after every value has been read from the array.
        typedArray.recycle();
        clearPaint = new Paint();
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        ViewConfiguration vc = ViewConfiguration.get(context);
        // Horizontal movement must exceed this distance before a touch counts as a drag.
        touchSlop = vc.getScaledTouchSlop();
        gestureDetector = new GestureDetectorHelper(context, new DoubleTapListener());
    }

    void updateAlpha(ValueAnimator animation) {
        alpha = (float) animation.getAnimatedValue();
        invalidate();
    }

    public boolean hasParentDelayingPress() {
        ViewParent parent = getParent();
        while (parent instanceof ViewGroup) {
            if (((ViewGroup) parent).shouldDelayChildPressedState())
                return true;
            parent = parent.getParent();
        }
        return false;
    }

    @MainThread
    public void setRange(int min, int max) {
        this.min = min;
        this.max = max;
        // The current progress is clamped into the new range first; the layouts then run
        // unconditionally because positions depend on min and max even when progress stays the
        // same.
        setProgressInternal(progress, false, false);
        layoutMark();
        layoutThumb();
        layoutFill();
        invalidate();
    }

    public void animateAlpha(float alpha) {
        if (alphaAnimator == null) {
            // Created lazily with a 200 ms duration; a running animation is cancelled so the new
            // one starts from the alpha reached so far.
            alphaAnimator = ValueAnimator.ofFloat(1f).setDuration(200);
            alphaAnimator.addUpdateListener(this::updateAlpha);
        } else if (alphaAnimator.isRunning())
            alphaAnimator.cancel();
        alphaAnimator.setFloatValues(this.alpha, alpha);
        alphaAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Everything is drawn into an offscreen layer that restoreToCount composites at the end.
        int layer = canvas.saveLayer(0f, 0f, getWidth(),
                getHeight(), null, Canvas.ALL_SAVE_FLAG);
        clearPaint.setAlpha(255);
        // The background is drawn before the alpha is applied, so it keeps its own alpha.
        if (backgroundDrawable != null)
            backgroundDrawable.draw(canvas);

        // For example alpha 0.5 gives 127.
        int intAlpha = (int) (alpha * 255);
        if (progressFillDrawable != null)
            progressFillDrawable.setAlpha(intAlpha);
        if (markDrawable != null)
            markDrawable.setAlpha(intAlpha);
        if (secondaryThumbDrawable != null)
            secondaryThumbDrawable.setAlpha(intAlpha);
        if (thumbDrawable != null)
            thumbDrawable.setAlpha(intAlpha);
        clearPaint.setAlpha(intAlpha);

        // Paint order puts the fill under the mark and the thumb on top.
        if (progressFillDrawable != null)
            progressFillDrawable.draw(canvas);
        drawMark(canvas);
        drawThumb(canvas);

        canvas.restoreToCount(layer);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Half the wider of thumb and mark is reserved at each end so neither is cut off at min or
        // max: width 300, thumbWidth 40, markWidth 10 and no padding give a bar from 20 to 280.
        int startOffset = Math.max(thumbWidth / 2, markWidth / 2);
        barStart = startOffset + getPaddingLeft();
        barEnd = w - startOffset - getPaddingRight();
        layoutBackground();
        layoutMark();
        layoutThumb();
        layoutFill();
        parentDelaysPress = hasParentDelayingPress();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Multi-touch and disabled state return false, so this view does not consume those events.
        if (event.getPointerCount() > 1 || !isEnabled())
            return false;
        // The helper is fed each event before the switch, so if its tap callback sets
        // ignoreTouchUp during an ACTION_UP, that same UP is skipped below.
        gestureDetector.onTouchEvent(event);
        float xOnBar = event.getX();
        // With barStart 20, barEnd 280 and range 0..100, a touch at x 150 gives factor 0.5 and
        // progressD 50; a touch outside the bar gives a factor outside 0..1.
        float factor = (xOnBar - barStart) / (barEnd - barStart);
        float progressD = factor * (max - min) + min;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                break;
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                ignoreTouchUp = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isDragging) {
                    // Once movement passes the slop, the parent is told not to intercept and
                    // onStartTracking fires once per drag.
                    isDragging = Math.abs(event.getX() - downX) > touchSlop;
                    if (isDragging) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                        if (progressListener != null)
                            progressListener.onStartTracking(progress);
                    } else {
                        // Below the slop, movement changes nothing.
                        break;
                    }
                }
                // The cast truncates toward zero: 49.9 becomes 49 and -0.5 becomes 0.
                int progressInt = (int) progressD;
                setProgressInternal(progressInt, true, false);
                break;
            case MotionEvent.ACTION_UP:
                if (!ignoreTouchUp) {
                    // A release without a drag still jumps to the touched position and reports
                    // onStopTracking.
                    setProgressInternal((int) progressD, true, true);
                }
                isDragging = false;
                ignoreTouchUp = false;
                break;
        }
        return true;
    }

    public void setOnProgressChangeListener(OnProgressChangeListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * @param progress value within [min, max]
     */
    @MainThread
    public void setProgress(int progress) {
        setProgressInternal(progress, false, false);
    }

    @MainThread
    public void setProgressBarDrawable(Drawable drawable) {
        this.backgroundDrawable = drawable;
        layoutBackground();
        invalidate();
    }

    public interface OnProgressChangeListener {
        void onStartTracking(int progress);

        void onStopTracking(int progress);

        void onProgressChanged(int progress, boolean fromUser);
    }

    /**
     * Counts taps that each come within 350 ms of the previous one; the second tap resets progress
     * to 0 as a finished user change and marks the next ACTION_UP to be ignored.
     */
    class DoubleTapListener extends GestureDetectorHelper.GestureListener {
        private int tapCount = 0;
        private long lastTapTime;

        @Override
        public boolean onTap(MotionEvent e, MotionEvent firstDown) {
            long now = System.currentTimeMillis();
            if (now - lastTapTime > 350L) {
                tapCount = 0;
            }
            tapCount++;
            if (tapCount >= 2) {
                setProgressInternal(0, true, true);
                ignoreTouchUp = true;
                tapCount = 0;
            }
            lastTapTime = now;

            // The tap is still passed on to the base listener, and its return value is used.
            return super.onTap(e, firstDown);
        }
    }
}
