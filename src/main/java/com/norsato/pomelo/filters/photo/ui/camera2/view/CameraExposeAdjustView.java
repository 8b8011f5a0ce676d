/*
 * Draws a horizontal exposure ruler of thirteen ticks, indices -6 to 6 spaced tickSpacing apart,
 * which the user drags sideways to pick a step. A drag moves offsetX, which is clamped and turned
 * into selectIndex. Each change of index vibrates, updates the optional tip TextView and reports
 * (index, true) to the callback. Lifting the finger animates offsetX onto that exact tick, while
 * setSelectIndex sets the same state directly and reports (index, false). Tick labels
 * counter-rotate by an animated angle set through requestRotation, and when hosted in a
 * BaseActivity the view also observes the camera view model's exposure LiveData.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.analysis.AnalyticsManager;
import com.norsato.pomelo.filters.photo.base.BaseActivity;
import com.norsato.pomelo.filters.photo.base.PairConsumer;
import com.norsato.pomelo.filters.photo.ui.camera2.CameraViewModel;
import com.norsato.pomelo.filters.photo.ui.camera2.support.CameraConfig;
import com.norsato.pomelo.filters.photo.utils.DeviceUtils;
import com.norsato.pomelo.filters.photo.utils.GestureDetectorHelper;
import com.norsato.pomelo.filters.photo.utils.MathUtils;
import com.norsato.pomelo.filters.photo.utils.TypefaceLoader;
import com.norsato.pomelo.filters.photo.utils.VibratorUtils;
import com.norsato.pomelo.filters.photo.utils.opengl.SignedIntFormatter;

public class CameraExposeAdjustView extends View {
    /**
     * Receives the new index plus true when the change came from a drag, false when it came from
     * setSelectIndex; may be null.
     */
    private PairConsumer<Integer, Boolean> selectIndexCallback;
    private GestureDetectorHelper gestureDetector;
    /**
     * 旋转方向角度
     */
    private int targetRotation;
    /**
     * Angle the labels are drawn at right now; it moves toward targetRotation while
     * rotationAnimator runs.
     */
    private int currentRotation;
    /**
     * 滚动偏移
     */
    private float offsetX;
    /**
     * Distance in px between neighbouring ticks, and also the offset per index step, so index i
     * rests at offsetX = -i * tickSpacing.
     */
    private final int tickSpacing = DeviceUtils.dpToPx(15);
    private final int longTickLength = DeviceUtils.dpToPx(18);
    private final int shortTickLength = DeviceUtils.dpToPx(12);
    private final int centerLineLength = DeviceUtils.dpToPx(21);
    /**
     * Base for each label's vertical position; drawTickLabel subtracts its baseline shift from
     * this.
     */
    private final int textOffset = DeviceUtils.dpToPx(40);
    private ValueAnimator rotationAnimator;
    private ValueAnimator offsetAnimator;
    private Drawable indicatorDrawable;
    private Paint tickPaint;
    private Paint centerLinePaint;
    private Paint.FontMetrics fontMetrics;
    private Paint shortTickPaint;


    /**
     * Y where every tick and the centre line start; they extend downward from here.
     */
    private int tickTop;

    private TextPaint textPaint;

    /**
     * Drags keep it within -6..6; setSelectIndex stores whatever it is given.
     */
    private int selectIndex;

    /**
     * Optional bubble showing the label for selectIndex; drags show it on down and hide it on up.
     */
    private TextView tipView;

    public CameraExposeAdjustView(Context context) {
        this(context, null);
    }

    public CameraExposeAdjustView(Context context, @androidx.annotation.Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraExposeAdjustView(Context context, @androidx.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        gestureDetector = new GestureDetectorHelper(context, new ExposeGestureListener());
        indicatorDrawable = context.getResources().getDrawable(R.drawable.ic_camera_expose_polygon);
        tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickPaint.setStrokeWidth(DeviceUtils.dpToPx(3));
        tickPaint.setStrokeCap(Paint.Cap.ROUND);
        tickPaint.setColor(0xFFC1C1C1);

        // Copies tickPaint so short ticks and the centre line share its colour and round cap,
        // changing only the width.
        shortTickPaint = new Paint(tickPaint);
        shortTickPaint.setStrokeWidth(DeviceUtils.dpToPx(2));

        centerLinePaint = new Paint(tickPaint);
        centerLinePaint.setStrokeWidth(DeviceUtils.dpToPx(4));

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(DeviceUtils.dpToPx(13));
        textPaint.setColor(0xFF222222);
        textPaint.setTypeface(TypefaceLoader.getBoldTypeface(context));
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Cached once for drawTickLabel; it stays valid because textPaint's size and typeface are
        // not changed afterwards.
        fontMetrics = textPaint.getFontMetrics();

        tickTop = DeviceUtils.dpToPx(4);

        // The exposure observer is attached only in a BaseActivity, which serves as both ViewModel
        // scope and lifecycle owner; in any other context no LiveData updates reach this view.
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            CameraViewModel viewModel = ViewModelProviders.of(activity).get(CameraViewModel.class);
            viewModel.getExposureLive().observe(activity, new ExposeAdjustObserver(this));
        }
    }

    /**
     * 请求改变方向
     */
    public static void requestRotation(CameraExposeAdjustView obj, int val) {
        obj.animateRotation(val);
    }

    /**
     * Reads the animator's current Integer and redraws, so the labels turn frame by frame.
     */
    private void applyRotation(ValueAnimator valueAnimator) {
        currentRotation = (int) valueAnimator.getAnimatedValue();
        invalidate();
    }

    private void applyOffset(ValueAnimator valueAnimator) {
        offsetX = (float) valueAnimator.getAnimatedValue();
        invalidate();
    }

    private void animateRotation(int rotation) {
        boolean is180Rotation = rotation == 180;
        // Requests equal to the current target are dropped, and so is any 180, which leaves the
        // labels at their current angle.
        if (targetRotation == rotation) {
            return;
        }
        if (is180Rotation) {
            return;
        }
        // 270 is animated as -90 so the label turns the short way
        if (rotation == 270) {
            rotation -= 360;
        }

        // A running animation is cancelled and the new one starts from currentRotation, so a quick
        // second request continues from the mid-way angle instead of jumping.
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
        }
        rotationAnimator = ValueAnimator.ofInt(currentRotation, rotation);
        rotationAnimator.addUpdateListener(new ExposeAdjustAnimatorUpdater(this));
        rotationAnimator.start();
        // Stores the mapped value, so after a 270 request targetRotation holds -90.
        targetRotation = rotation;
    }


    /**
     * 绘制刻度
     */
    private void drawTick(Canvas canvas, int offset, int index) {
        // The centre line colour is chosen here although the line itself is drawn later in onDraw:
        // dark when offsetX is exactly 0, pink otherwise.
        if (index == 0) {
            if (offsetX == 0) {
                centerLinePaint.setColor(0xFF222222);
            } else {
                centerLinePaint.setColor(0xFFF25C7F);
            }
        }
        // Java's remainder keeps the sign, so -3 % 3 is 0 and negative multiples of three are long
        // ticks too, while -1 % 3 is -1 and gives a short tick.
        boolean isLongTick = index % 3 == 0;
        // offset is relative to the horizontal centre; the canvas has already been shifted by
        // offsetX.
        float start = getWidth() / 2f + offset;
        canvas.drawLine(start, tickTop, start, tickTop + (isLongTick ? longTickLength : shortTickLength), isLongTick ? tickPaint : shortTickPaint);
        if (isLongTick) {
            drawTickLabel(canvas, start, getTickLabel(index));
        }
    }

    private void drawTickLabel(Canvas canvas, float x, String tickLabel) {
        canvas.save();
        // Baseline shift that centres the text on the rotation pivot: with ascent -30 and descent
        // 8, y is -19 + 30 = 11, so the glyphs span -19 to 19 around the pivot.
        float y = -(fontMetrics.descent - fontMetrics.ascent) / 2f - fontMetrics.ascent;
        canvas.translate(x, textOffset - y);
        // Counter-rotates the label around its own centre, so it turns in place.
        canvas.rotate(-currentRotation);
        canvas.drawText(tickLabel, 0, y, textPaint);
        canvas.restore();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Ticks are drawn in a frame moved by offsetX; the shift is undone before the centre line
        // and indicator, so those stay fixed at the middle.
        canvas.translate(offsetX, 0);
        int offset = 0;
        // Draws index 0 once and then each pair -i and i for i from 1 to 6, giving 13 ticks with
        // labels at -6, -3, 0, 3 and 6.
        for (int i = 0; i < 7; i++) {
            if (i == 0) {
                drawTick(canvas, offset, i);
            } else {
                drawTick(canvas, -offset, -i);
                drawTick(canvas, offset, i);
            }
            offset += tickSpacing;
        }
        canvas.translate(-offsetX, 0);
        canvas.drawLine(getWidth() / 2f, tickTop, getWidth() / 2f, tickTop + centerLineLength, centerLinePaint);
        indicatorDrawable.draw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int bounds = DeviceUtils.dpToPx(43);
        // Centres the indicator horizontally at its intrinsic size, with its top 43dp below the
        // view top.
        indicatorDrawable.setBounds(w / 2 - indicatorDrawable.getIntrinsicWidth() / 2, bounds, w / 2 + indicatorDrawable.getIntrinsicWidth() / 2, bounds + indicatorDrawable.getIntrinsicHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view consumes no touches; returning false leaves the event to other handlers.
        if (!isEnabled()) {
            return false;
        }
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Public forwarder to applyRotation for code outside this class.
     */
    public void onRotationUpdate(ValueAnimator animation) {
        applyRotation(animation);
    }

    /**
     * Public forwarder to applyOffset for code outside this class.
     */
    public void onOffsetUpdate(ValueAnimator animation) {
        applyOffset(animation);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            setAlpha(1f);
        } else {
            setAlpha(0.3f); //设置透明度
        }
    }

    private class ExposeGestureListener extends GestureDetectorHelper.GestureListener {
        /**
         * Offset when the finger went down; scroll positions add the total movement since e1 to it
         * rather than the per-event distanceX.
         */
        float startOffse;

        @Override
        public boolean onDown(MotionEvent e) {
            startOffse = offsetX;
            // Stops an unfinished snap so the drag continues from the offset just recorded.
            cancelOffsetAnimation();
            if (tipView != null) {//显示气泡
                tipView.setVisibility(VISIBLE);
            }
            return super.onDown(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Limits the drag to six ticks either side, matching the drawn range.
            int clampRange = tickSpacing * 6;
            offsetX = startOffse + (e2.getX() - e1.getX());
            offsetX = MathUtils.clampFloat(offsetX, -clampRange, clampRange);
            // Negated because moving the ruler left raises the index: with tickSpacing 45 px,
            // offsetX -100 gives 100 / 45 = 2, and offsetX 100 gives -2, since integer division
            // truncates toward zero.
            updateSelectIndex(offsetToIndex(-offsetX));
            invalidate();
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onUp(MotionEvent e) {
            // Animates to the tick of the index already chosen during the drag, so that truncation
            // decides where the ruler lands.
            snapOffsetToIndex();

            AnalyticsManager.logEventWithParam("selfie_exposure_clk", "\u6ed1\u7aff\u503c", CameraConfig.getEvLabel(selectIndex));
            if (tipView != null) {
                tipView.setVisibility(GONE);
            }
            return super.onUp(e);
        }
    }



    private int offsetToIndex(float offset) {
        // The cast applies to offset before the division, so this is integer division truncating
        // toward zero, never rounding to the nearest tick.
        return (int) offset / tickSpacing;
    }

    private void updateSelectIndex(int index) {
        // Repeated indices are ignored, so the vibration and callback fire once per change of
        // index.
        if (index == selectIndex) {
            return;
        }
        VibratorUtils.vibrate(15);
        this.selectIndex = index;
        if (tipView != null) {
            tipView.setText(CameraConfig.getEvLabel(selectIndex));
        }
        if (selectIndexCallback != null) {
            selectIndexCallback.accept(selectIndex, true);
        }
    }

    private void snapOffsetToIndex() {
        cancelOffsetAnimation();
        float from = offsetX;
        // Exact offset of the selected tick: index 2 with spacing 45 gives -90.
        float target = -(selectIndex * tickSpacing);
        // Already on the tick, so no animation is started and offsetAnimator is left as it was.
        if (target == from) {
            return;
        }
        offsetAnimator = ValueAnimator.ofFloat(from, target);
        offsetAnimator.addUpdateListener(new ExposeAdjustAnimatorListener(this));
        offsetAnimator.setDuration(70);
        offsetAnimator.start();
    }

    private void cancelOffsetAnimation() {
        if (offsetAnimator != null && offsetAnimator.isRunning()) {
            offsetAnimator.cancel();
        }
    }

    private String getTickLabel(int tickIndex) {
        // Only multiples of three reach here, so indices -6..6 become -2..2 before signed
        // formatting.
        return SignedIntFormatter.formatSigned(tickIndex / 3);
    }

    public void setOnSelectIndexChangeCallback(PairConsumer<Integer, Boolean> consumer) {
        this.selectIndexCallback = consumer;
    }

    /**
     * 设置选择第几个刻度
     */
    public void setSelectIndex(int selectIndex) {
        // Jumps without animation or vibration, calls the callback with false even when the index
        // is unchanged, and does not clamp the offset.
        this.selectIndex = selectIndex;
        this.offsetX = -(selectIndex * tickSpacing);
        if (tipView != null) {
            tipView.setText(CameraConfig.getEvLabel(selectIndex));
        }
        if (selectIndexCallback != null) {
            selectIndexCallback.accept(selectIndex, false);
        }
        invalidate();
    }

    /**
     * 设置气泡
     */
    public void setTvTips(TextView layout) {
        // layout must not be null; the tip is filled at once with the label for the current index.
        tipView = layout;
        tipView.setText(CameraConfig.getEvLabel(selectIndex));
    }

}
