/*
 * Draws a level guide: a rounded block with a frame, centred in the view, tilted by the metering
 * level angle and shifted up or down by the camera pitch, plus a horizon line rotated by the
 * animated roll. When the context is a BaseActivity, init observes three values from the shared
 * CameraViewModel: exposure drives animateRollTo, metering level sets targetAngle, and pitch
 * drives animateOffsetTo. Each animator writes roll or offset and invalidates. onDraw then reads
 * them, first updating the level state, which gives a short vibration when the view becomes level.
 */
package com.norsato.pomelo.filters.photo.camera2.view;

import android.animation.ValueAnimator;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.base.BaseActivity;
import com.norsato.pomelo.filters.photo.camera2.CameraViewModel;
import com.norsato.pomelo.filters.photo.utils.BooleanUtils;
import com.norsato.pomelo.filters.photo.utils.DensityUtils;
import com.norsato.pomelo.filters.photo.utils.FocusManager;
import com.norsato.pomelo.filters.photo.utils.VibrateUtils;

public class AirLevelView extends View {

    private Paint horizonPaint;
    private Paint outlinePaint;
    private Paint fillPaint;
    private Paint clearPaint;

    private Drawable blockDrawable;

    private RectF bounds = new RectF();
    private RectF tempRect = new RectF();
    private float roll = 0;
    private Matrix matrix = new Matrix();

    /**
     * The inset is negative, so the horizon line starts 300dp left of the view and ends 300dp past
     * its right edge, and it still crosses the whole view when rotated.
     */
    private int lineInset = -DensityUtils.dp2px(300);
    private int rectHeight = DensityUtils.dp2px(34),
            rectWidth = DensityUtils.dp2px(74),
            cornerRadius = DensityUtils.dp2px(5),
            thinStroke = DensityUtils.dp2px(1),
            thickStroke = DensityUtils.dp2px(2);
    /**
     * Roll and offset each have their own throttle. Each animate method drops updates until its
     * throttle's elapsed() exceeds 200, then resets it.
     */
    private FocusManager rollThrottle = FocusManager.create(),
            offsetThrottle = FocusManager.create();

    private int targetAngle = 0;
    /**
     * Starts true, so no vibration fires on the first level frame; only a change from false to
     * true in updateLevelState vibrates.
     */
    private boolean isLevel = true;
    private ValueAnimator tiltAnimator, offsetAnimator;
    private float offset;

    public AirLevelView(Context context) {
        this(context, null);
    }

    public AirLevelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AirLevelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    /**
     * 计算target和current的最小绝对相对值
     */
    private float angleDelta(float target, float current) {
        // Shifts target by one turn so that it lies within 180 of current. For example, target 350
        // and current 10 give -10. The result is the wrapped target, not a difference.
        float result = target;
        if (result - current < -180) {
            result += 360;
        }
        if (result - current > 180) {
            result -= 360;
        }
        return result;
    }

    private void updateLevelState() {
        // Level means roll has reached the wrapped target angle and the offset is zero, both as
        // judged by floatEquals.
        if (BooleanUtils.floatEquals(angleDelta(targetAngle, roll), roll) && BooleanUtils
                .floatEquals(offset, 0)) {
            if (!isLevel) {
                VibrateUtils.vibrate(15);
                isLevel = true;
            }
        } else {
            isLevel = false;
        }
    }

    private void onOffsetAnimated(ValueAnimator valueAnimator) {
        offset = (float) valueAnimator.getAnimatedValue();
        invalidate();
    }

    private void init(Context context) {
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            CameraViewModel model = ViewModelProviders.of(activity).get(CameraViewModel.class);
            // Exposure feeds the roll animation, the metering level is the tilt the view treats as
            // level, and pitch moves the block.
            model.getExposure()
                    .observe(activity, this::animateRollTo);
            model.getMeteringLevel().observe(activity, this::setTargetAngle);
            model.getCameraController().getPitchAngle().observe(activity, this::animateOffsetTo);
        }
        horizonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // level guide block
        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setColor(0xFF00FFF0);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(DensityUtils.dp2px(2));
        // level guide block
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(0xAA00FFF0);

        blockDrawable = context.getResources().getDrawable(R.drawable.ic_z_block);

        // A transparent source with SRC_OUT clears whatever it is drawn over inside the saved
        // layer. drawFrame uses it to cut a 3dp gap along the midline through the block and the
        // frame.
        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint.setStrokeWidth(DensityUtils.dp2px(3));
        clearPaint.setColor(Color.TRANSPARENT);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
    }

    private void drawBlock(Canvas canvas) {
        tempRect.set(bounds);
        // Offset maps linearly onto view height: offset 45 on an 800px tall view moves the block
        // 200px down. The filled shape is used only at zero offset; otherwise the block drawable
        // is drawn.
        float screenRatio = offset / 180f;
        tempRect.offset(0, screenRatio * getHeight());
        if (BooleanUtils.floatEquals(offset, 0)) {
            canvas.drawRoundRect(tempRect, cornerRadius, cornerRadius, fillPaint);
        } else {
            blockDrawable.setBounds((int) tempRect.left, (int) tempRect.top, (int) tempRect.right,
                    (int) tempRect.bottom);
            blockDrawable.draw(canvas);
        }
    }

    private void animateOffsetTo(Float offset) {
        // Readings under 2 in magnitude snap to 0, so the level state can be reached. Other
        // readings within 2 of the current offset are dropped as jitter. A 0 target skips that
        // check and relies on the throttle alone.
        if (Math.abs(offset) < 2f) {
            offset = 0f;
        } else if (Math.abs(this.offset - offset) < 2f) {
            return;
        }
        if (offsetThrottle.elapsed() <= 200) {
            return;
        }
        offsetThrottle.reset();
        if (offsetAnimator != null) {
            offsetAnimator.cancel();
        }
        // Starts from the current offset, which may be mid-animation, so replacing a cancelled
        // animator does not make the block jump.
        offsetAnimator = ValueAnimator.ofFloat(this.offset, offset)
                .setDuration(200);
        offsetAnimator.addUpdateListener(this::onOffsetAnimated);
        offsetAnimator.start();
    }

    private void setTargetAngle(Integer angle) {
        this.targetAngle = angle;
    }

    private void onRollAnimated(ValueAnimator valueAnimator) {
        roll = (float) valueAnimator.getAnimatedValue();
        invalidate();
    }

    private void drawFrame(Canvas canvas) {
        if (BooleanUtils.floatEquals(offset, 0)) {
            outlinePaint.setStrokeWidth(DensityUtils.dp2px(2));
            outlinePaint.setColor(0xFF00FFF0);
        } else {
            outlinePaint.setStrokeWidth(DensityUtils.dp2px(1));
            outlinePaint.setColor(0xAAFFFFFF);
        }
        float radius = cornerRadius;
        canvas.drawRoundRect(bounds, radius, radius, outlinePaint);
        // draw guide inner horizon
        canvas.drawLine(0, getHeight() / 2f, getWidth(), getHeight() / 2f, clearPaint);
    }

    private void animateRollTo(Float angle) {
        // Wraps the new angle near roll so the animation takes the short way; for example, roll 0
        // and angle 359 give -1. If that is within 2 of the target angle it snaps to the target,
        // so -1 becomes 0 when the target is 0. Otherwise, changes under 2 from roll are ignored.
        Float shortestPath = angleDelta(angle, roll);
        if (Math.abs(shortestPath - angleDelta(targetAngle, shortestPath)) < 2) {
            shortestPath = angleDelta(targetAngle, shortestPath);
        } else if (Math.abs(roll - shortestPath) < 2f) {
            return;
        }
        if (rollThrottle.elapsed() <= 200) {
            return;
        }
        rollThrottle.reset();
        if (tiltAnimator != null) {
            tiltAnimator.cancel();
        }
        tiltAnimator = ValueAnimator.ofFloat(roll, shortestPath)
                .setDuration(200);
        tiltAnimator.addUpdateListener(this::onRollAnimated);
        tiltAnimator.start();
    }

    private void drawHorizon(Canvas canvas) {
        // setMatrix replaces the canvas matrix instead of adding to it, so the earlier rotations
        // in onDraw do not apply here and the line turns only by -roll about the centre.
        matrix.reset();
        matrix.postRotate(-roll, getWidth() / 2f, getHeight() / 2f);
        canvas.setMatrix(matrix);
        // The line is thick cyan when roll equals the wrapped target and thin translucent white
        // otherwise.
        if (BooleanUtils.floatEquals(roll, angleDelta(targetAngle, roll))) {
            horizonPaint.setColor(0xFF00FFF0);
            horizonPaint.setStrokeWidth(thickStroke);
        } else {
            horizonPaint.setColor(0xAAFFFFFF);
            horizonPaint.setStrokeWidth(thinStroke);
        }
        canvas.drawLine(lineInset, getHeight() / 2f,
                getWidth() - lineInset, getHeight() / 2f, horizonPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Beyond 75 in either direction nothing is drawn, not even the horizon.
        if (Math.abs(offset) > 75) {
            return;
        }
        // update degree state
        updateLevelState();

        // angle
        canvas.rotate(-targetAngle, getWidth() / 2f, getHeight() / 2f);
        // offset
        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        bounds.set(getWidth() / 2f - rectWidth / 2f, getHeight() / 2f - rectHeight / 2f,
                getWidth() / 2f + rectWidth / 2f,
                getHeight() / 2f + rectHeight / 2f);
        drawBlock(canvas);
        drawFrame(canvas);
        canvas.restoreToCount(saveCount);

        // rotate back
        canvas.rotate(targetAngle, getWidth() / 2f, getHeight() / 2f);
        drawHorizon(canvas);
    }


}
