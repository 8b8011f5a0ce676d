/*
 * Draws a horizontal exposure ruler of 13 ticks, indices -6 to 6, which the user drags sideways
 * under a fixed centre indicator. Dragging sets scrollOffset, and the selected index is
 * (int)(-scrollOffset)/tickSpacing. Each change of index vibrates, updates the optional tips view
 * and calls the select callback with true. On release the ruler animates so the selected tick sits
 * at the centre. setSelectIndex sets the same state directly and reports false. Labels on every
 * third tick counter-rotate to follow the metering level observed from CameraViewModel.
 */
package com.norsato.pomelo.filters.photo.camera2.view;

import android.animation.ValueAnimator;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.analysis.Analytics2;
import com.norsato.pomelo.filters.photo.base.BaseActivity;
import com.norsato.pomelo.filters.photo.base.BiCallback;
import com.norsato.pomelo.filters.photo.camera2.CameraViewModel;
import com.norsato.pomelo.filters.photo.camera2.constant.CameraConstants;
import com.norsato.pomelo.filters.photo.utils.BooleanUtils;
import com.norsato.pomelo.filters.photo.utils.DensityUtils;
import com.norsato.pomelo.filters.photo.utils.FontUtils;
import com.norsato.pomelo.filters.photo.utils.GestureHelper;
import com.norsato.pomelo.filters.photo.utils.VibrateUtils;
import com.norsato.pomelo.filters.photo.utils.opengl.LabelFormatter;

public class CameraExposeAdjustView extends View {

    private final int tickSpacing = DensityUtils.dp2px(15),
            majorTickLength = DensityUtils.dp2px(18),
            minorTickLength = DensityUtils.dp2px(12),
            indicatorLength = DensityUtils.dp2px(21),
            labelBaseline = DensityUtils.dp2px(40);
    private Drawable polygonDrawable;
    private TextView tipsView;
    private BiCallback<Integer, Boolean> selectCallback;
    /**
     * Index k is shown by scrollOffset -k*tickSpacing. rotation is the current animated label
     * angle, and targetRotation is the last value it was animated toward.
     */
    private int selectedIndex, rotation, targetRotation;
    private float scrollOffset;
    private int tickTop;
    private Paint tickPaint, minorTickPaint, indicatorPaint;
    private TextPaint labelPaint;
    private Paint.FontMetrics fontMetrics;
    private ValueAnimator rotationAnimator, snapAnimator;
    private GestureHelper gestureDispatcher;

    public CameraExposeAdjustView(Context context) {
        this(context, null);
    }

    public CameraExposeAdjustView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraExposeAdjustView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private int offsetToIndex(float offset) {
        // The cast binds to offset before the division, so the result truncates toward zero. With
        // tickSpacing 45px, offsets 100 and 130 both give 2, and -30 gives 0.
        return (int) offset / tickSpacing;
    }

    private void snapToNearest() {
        cancelSnap();
        // Tick i is drawn at i*tickSpacing+scrollOffset from the centre, so this offset puts the
        // selected tick under the indicator.
        float target = -selectedIndex * tickSpacing;
        if (target == scrollOffset) {
            return;
        }
        snapAnimator = ValueAnimator.ofFloat(this.scrollOffset, target);
        snapAnimator.addUpdateListener(this::onOffsetAnimated);
        snapAnimator.setDuration(70);
        snapAnimator.start();
    }

    private void animateRotationTo(int target) {
        if (this.targetRotation == target) {
            return;
        }
        // A target of 180 is ignored, leaving the labels at their current angle. 270 becomes -90,
        // so the animation from 0 turns 90 degrees instead of 270. No duration is set, so
        // ValueAnimator's default applies.
        if (target == 180) {
            return;
        }
        if (target == 270) {
            target -= 360;
        }
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
        }
        rotationAnimator = ValueAnimator.ofInt(this.rotation, target);
        rotationAnimator.addUpdateListener(this::onRotationAnimated);
        rotationAnimator.start();
        this.targetRotation = target;
    }

    private void onOffsetAnimated(ValueAnimator valueAnimator) {
        this.scrollOffset = (float) valueAnimator.getAnimatedValue();
        invalidate();
    }

    private void init(Context context) {
        gestureDispatcher = new GestureHelper(context, new ExposeDragListener());

        polygonDrawable = context.getResources()
                .getDrawable(R.drawable.ic_camera_expose_polygon);
        tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickPaint.setStrokeWidth(DensityUtils.dp2px(3));
        tickPaint.setStrokeCap(Paint.Cap.ROUND);
        tickPaint.setColor(0xFFC1C1C1);
        // The copies share the light grey colour and round cap and differ only in width. drawTick
        // sets indicatorPaint's colour each frame.
        minorTickPaint = new Paint(tickPaint);
        minorTickPaint.setStrokeWidth(DensityUtils.dp2px(2));
        indicatorPaint = new Paint(tickPaint);
        indicatorPaint.setStrokeWidth(DensityUtils.dp2px(4));
        labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextSize(DensityUtils.dp2px(13));
        labelPaint.setColor(0xFF222222);
        labelPaint.setTypeface(FontUtils.getTypeface(context));
        labelPaint.setTextAlign(Paint.Align.CENTER);
        fontMetrics = labelPaint.getFontMetrics();
        tickTop = DensityUtils.dp2px(4);
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            CameraViewModel model = ViewModelProviders.of(activity).get(CameraViewModel.class);
            model.getMeteringLevel()
                    .observe(activity, v -> animateRotationTo(v.intValue()));
        }
    }

    private void drawLabel(Canvas canvas, float x, String value) {
        canvas.save();
        // With this baseline, the text's vertical centre falls on the local origin. The unrotated
        // baseline therefore lands at labelBaseline, and each label rotates about its own centre.
        float baseline =
                -(fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.ascent;
        canvas.translate(x, labelBaseline - baseline);
        canvas.rotate(-this.rotation);
        canvas.drawText(value, 0, baseline, labelPaint);
        canvas.restore();
    }

    private void drawTick(Canvas canvas, int offset, int index) {
        // Only the centre tick sets the indicator colour: dark when the ruler sits exactly at
        // zero, pink otherwise. onDraw draws tick 0 before the indicator, so the colour is up to
        // date when the indicator is drawn.
        if (index == 0) {
            if (scrollOffset == 0) {
                indicatorPaint.setColor(0xFF222222);
            } else {
                indicatorPaint.setColor(0xFFF25C7F);
            }
        }

        // Every third index is major and gets a label. Java's remainder gives 0 for negative
        // multiples too, so -3 and 6 are major and -4 is not.
        boolean major = index % 3 == 0;
        float x = offset + getWidth() / 2f;
        canvas.drawLine(x, tickTop, x, tickTop + (major ? majorTickLength : minorTickLength),
                major ?
                        tickPaint : minorTickPaint);
        if (major) {
            String value = formatLabel(index);
            drawLabel(canvas, x, value);
        }
    }

    private String formatLabel(int index) {
        // Integer division maps the major indices -6, -3, 0, 3, 6 to -2 through 2 before
        // formatting.
        return LabelFormatter.format(index / 3);
    }

    private void cancelSnap() {
        if (snapAnimator != null && snapAnimator.isRunning()) {
            snapAnimator.cancel();
        }
    }

    private void onRotationAnimated(ValueAnimator valueAnimator) {
        this.rotation = (int) valueAnimator.getAnimatedValue();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The ticks scroll with scrollOffset. The translation is undone before the indicator and
        // polygon are drawn, so those stay fixed at the centre.
        canvas.translate(scrollOffset, 0);
        int offset = 0;
        // ticks on both sides of the center one
        for (int i = 0; i < 7; i++) {
            if (i == 0) {
                drawTick(canvas, offset, i);
            } else {
                drawTick(canvas, -offset, -i);
                drawTick(canvas, offset, i);
            }
            offset += tickSpacing;
        }

        canvas.translate(-scrollOffset, 0);
        canvas.drawLine(getWidth() / 2f, tickTop, getWidth() / 2f,
                tickTop + indicatorLength, indicatorPaint);
        polygonDrawable.draw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The polygon is centred horizontally, 43dp from the top, at its intrinsic size; onDraw
        // draws it with these bounds.
        int offset = DensityUtils.dp2px(43);
        polygonDrawable.setBounds(w / 2 - polygonDrawable.getIntrinsicWidth() / 2, offset,
                w / 2 + polygonDrawable.getIntrinsicWidth() / 2, offset + polygonDrawable.getIntrinsicHeight());
    }

    private class ExposeDragListener extends GestureHelper.SimpleGestureListener {

        float startOffset;

        @Override
        public boolean onUp(MotionEvent e) {
            // Release snaps to the selected tick, logs the final exposure text and hides the tips.
            snapToNearest();
            Analytics2.logEvent("selfie_exposure_clk", "滑竿值",
                    CameraConstants.getExposureText(selectedIndex));
            if (tipsView != null) {
                tipsView.setVisibility(GONE);
            }
            return super.onUp(e);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // The drag is measured from the press point, so the offset at press time is kept.
            // Cancelling the snap stops it from overwriting the drag.
            startOffset = scrollOffset;
            cancelSnap();
            if (tipsView != null) {
                tipsView.setVisibility(VISIBLE);
            }
            return super.onDown(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            int maxOffset = tickSpacing * 6;
            // Uses the total movement since the press instead of distanceX, so the ruler follows
            // the finger. The clamp to ±6 ticks keeps the index within -6 to 6.
            scrollOffset = startOffset + (e2.getX() - e1.getX());
            scrollOffset = BooleanUtils.clamp(scrollOffset, -maxOffset, maxOffset);
            updateSelectedIndex(offsetToIndex(-scrollOffset));
            invalidate();
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    private void updateSelectedIndex(int selectedIndex) {
        // A repeated index during a drag is ignored, so vibration and callbacks fire once for each
        // tick crossed.
        if (selectedIndex == this.selectedIndex) {
            return;
        }
        VibrateUtils.vibrate(15);
        this.selectedIndex = selectedIndex;
        if (tipsView != null) {
            tipsView.setText(CameraConstants.getExposureText(this.selectedIndex));
        }
        if (selectCallback != null) {
            selectCallback.onCallback(this.selectedIndex, true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view consumes no touch, so no drag starts.
        if (!this.isEnabled()) {
            return false;
        }
        return gestureDispatcher.onTouchEvent(event);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            setAlpha(1f);
        } else {
            setAlpha(0.3f);
        }
    }

    public void setOnSelectIndexChangeCallback(BiCallback<Integer, Boolean> selectCallback) {
        this.selectCallback = selectCallback;
    }

    public void setSelectIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // Jumps without animation and reports false to the callback, unlike drags, which report
        // true.
        this.scrollOffset = -this.selectedIndex * tickSpacing;
        if (tipsView != null) {
            tipsView.setText(CameraConstants.getExposureText(this.selectedIndex));
        }
        if (selectCallback != null) {
            selectCallback.onCallback(this.selectedIndex, false);
        }
        invalidate();
    }

    public void setTvTips(TextView tvTips) {
        this.tipsView = tvTips;
        // Shows the current selection's text as soon as the tips view is attached.
        tvTips.setText(CameraConstants.getExposureText(selectedIndex));
    }
}
