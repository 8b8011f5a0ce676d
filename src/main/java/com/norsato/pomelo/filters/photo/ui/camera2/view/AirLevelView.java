/*
 * Draws a camera level indicator that turns with the device and shows its tilt. It animates
 * between a wide frame, used when the phone is held upright, and a square with a bubble, used when
 * the phone lies flat. Orientation vectors, device rotation and target rotation arrive through the
 * static bind methods, and each value is smoothed by its own LevelAnimator. onDraw reads the
 * stored angles, vibrates once when the device becomes level, draws the rotated frame in an
 * offscreen layer, then draws the bubble and the center line on top. While the view is not
 * visible, incoming values are stored or dropped without animating.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.base.BaseActivity;
import com.norsato.pomelo.filters.photo.base.ValueConsumer;
import com.norsato.pomelo.filters.photo.ui.camera2.CameraViewModel;
import com.norsato.pomelo.filters.photo.ui.camera2.support.Vector3;
import com.norsato.pomelo.filters.photo.utils.DeviceUtils;
import com.norsato.pomelo.filters.photo.utils.MathUtils;
import com.norsato.pomelo.filters.photo.utils.VibratorUtils;

public class AirLevelView extends View {

    private static final int ANIMATION_DURATION = 160;
    /**
     * Flat mode is entered once the new Z angle reaches this many degrees, and updateTiltState
     * always decides the mode against this value.
     */
    private static final int TILT_THRESHOLD = 80;
    /**
     * While flat, crossings are checked against 60 instead, so the view leaves flat mode only
     * below 60 degrees: a change from 85 to 70 stays flat, while 85 to 55 leaves.
     */
    private static final int TILT_THRESHOLD_LARGE = 60;

    private final int wideWidth = DeviceUtils.dpToPx(72);
    private final int narrowHeight = DeviceUtils.dpToPx(32);
    private final int collapsedSize = DeviceUtils.dpToPx(44);
    private final int thinStroke = DeviceUtils.dpToPx(1);
    private final int thickStroke = DeviceUtils.dpToPx(2);
    private RectF bounds = new RectF();
    private RectF drawRect = new RectF();
    private Paint linePaint;
    private Matrix rotationMatrix = new Matrix();
    /**
     * The inset is negative, so the center line starts 300dp left of the view and ends 300dp right
     * of it, and it still spans the view after being rotated.
     */
    private int lineInset = -DeviceUtils.dpToPx(300);
    private int currentHeight = narrowHeight;
    private int currentWidth = wideWidth;
    private int cornerRadius = DeviceUtils.dpToPx(5);
    private Paint borderPaint;
    private Paint cutoutPaint;
    private float centerLineWidth = thickStroke;
    private Paint fillPaint;

    // 是否倾斜
    private boolean isTilted;
    private float rollAngle;
    private float pitchAngle;
    private float yawAngle;
    private float targetRotation = 0F;
    private int rotation = 0;
    private Drawable ringDrawable;
    private Drawable horizonDrawable;
    private boolean wasLevel = true;
    private float alpha = 1.0F;

    private LevelAnimator rollAnimator;
    private LevelAnimator pitchAnimator;
    private LevelAnimator yawAnimator;
    private LevelAnimator rotationAnimator;
    private LevelAnimator targetRotationAnimator;

    public AirLevelView(Context context) {
        this(context, null);
    }

    public AirLevelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AirLevelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    public static void bindRotation(AirLevelView view, int rotation) {
        view.animateRotation(rotation);
    }

    public static void bindTargetRotation(AirLevelView view, float targetRotation) {
        view.animateTargetRotation(targetRotation);
    }

    public static void bindOrientation(AirLevelView view, Vector3 vector3) {
        view.onOrientationChanged(vector3);
    }

    /**
     * 初始化画笔
     *
     * @param context context
     */
    private void initPaints(Context context) {
        // Observers are registered only when the context is a BaseActivity; in any other context
        // the paints are still set up, but nothing is observed.
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            CameraViewModel viewModel = ViewModelProviders.of(activity).get(CameraViewModel.class);
            viewModel.getExposureCompLive().observe(activity, new AirLevelStaticObserver(this));
            viewModel.getExposureLive().observe(activity, new AirLevelIntObserver(this));
            viewModel.getController().getFocusPointData().observe(activity, new AirLevelStateObserver(this));
        }

        // 中间横线线条
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // 外围矩形线条
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(0xff00fff0);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(DeviceUtils.dpToPx(2));

        // 背景填充
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(0xaa00fff0);

        ringDrawable = context.getResources().getDrawable(R.drawable.ic_z_block);

        horizonDrawable = context.getResources().getDrawable(R.drawable.ic_horizon_z_block);

        // 用于擦除边框中间的横线
        cutoutPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cutoutPaint.setStrokeWidth(DeviceUtils.dpToPx(3));
        cutoutPaint.setColor(Color.TRANSPARENT);
        // With a transparent source, SRC_OUT writes zero alpha wherever this paint strokes, so
        // drawing with it clears pixels in the current layer instead of painting them.
        cutoutPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
    }

    private void applyRotation(Float rotation) {
        // The rotation is kept as whole degrees, so animated fractional values are rounded.
        this.rotation = Math.round(rotation);
        invalidate();
    }

    private void applyRoll(Float roll) {
        rollAngle = roll;
        invalidate();
    }

    private void applyPitch(Float pitch) {
        pitchAngle = pitch;
        invalidate();
    }

    private void applyYaw(Float yaw) {
        yawAngle = yaw;
        invalidate();
    }

    private void applyTargetRotation(Float rotation) {
        targetRotation = rotation;
        invalidate();
    }

    public void setRotationValue(Float rotation) {
        this.applyRotation(rotation);
    }

    public void setRollValue(Float roll) {
        this.applyRoll(roll);
    }

    public void setPitchValue(Float pitch) {
        this.applyPitch(pitch);
    }

    public void setYawValue(Float yaw) {
        this.applyYaw(yaw);
    }

    public void setTargetRotationValue(Float rotation) {
        this.applyTargetRotation(rotation);
    }

    public void onLevelAnimation(ValueAnimator valueAnimator) {
        applyLevelAnimation(valueAnimator);
    }

    private void applyLevelAnimation(ValueAnimator valueAnimator) {
        float fraction = (float) valueAnimator.getAnimatedValue();
        // At fraction 0 the frame is 72 by 32 dp with a 2 dp center gap and full alpha; at
        // fraction 1 it is a 44 dp square with no gap and alpha 0. Halfway gives 58 by 38 dp.
        currentWidth = Math.round(wideWidth - (wideWidth - collapsedSize) * fraction);
        currentHeight = Math.round(narrowHeight - (narrowHeight - collapsedSize) * fraction);
        centerLineWidth = thickStroke * (1.0F - fraction);
        alpha = 1.0F - fraction;
        invalidate();
    }

    private void animateRotation(int rotation) {
        // A hidden view jumps straight to the new value, so no animation runs while it is off
        // screen.
        if (getVisibility() != View.VISIBLE) {
            this.rotation = rotation;
            return;
        }

        // Wrapping picks the equivalent angle nearest the current one: current 350 and new 0 gives
        // 360, so the frame turns 10 degrees instead of 350. The forced start always replaces a
        // running rotation animation.
        int end = (int) wrapAngle(rotation, this.rotation);
        if (rotationAnimator == null) {
            rotationAnimator = new LevelAnimator(new AirLevelTiltCallback(this), ANIMATION_DURATION);
        }
        rotationAnimator.startAnimation(this.rotation, end, false, true);
    }

    private void animateTargetRotation(float targetRotation) {
        if (getVisibility() != View.VISIBLE) {
            this.targetRotation = targetRotation;
            return;
        }

        float to = wrapAngle(targetRotation, this.targetRotation);
        float wrapRotation = wrapAngle(rotation, to);

        // A target within 2 degrees of the device rotation snaps onto it (target 88 with rotation
        // 90 becomes 90), so the exact match tested in updateLevelState can be reached.
        if (Math.abs(to - wrapRotation) < 2) {
            to = wrapRotation;
        }
        if (targetRotationAnimator == null) {
            targetRotationAnimator = new LevelAnimator(new AirLevelValueCallback(this), ANIMATION_DURATION);
        }
        // Sampling is on here, so targets that arrive while an animation runs are averaged into
        // the next animation's end value.
        targetRotationAnimator.animateTo(this.targetRotation, to, true);

    }

    private void onOrientationChanged(Vector3 vector3) {
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        // 俯仰角
        float pitch = vector3.getZ();
        // 偏航角
        float yaw = vector3.getX();
        float p = vector3.getY();
        // Angles under 2 degrees become zero, so the exact-zero checks used for level detection
        // and drawing can succeed despite sensor noise.
        if (Math.abs(pitch) < 2) {
            pitch = 0;
        }
        if (Math.abs(yaw) < 2) {
            yaw = 0;
        }
        if (Math.abs(p) < 2) {
            p = 0;
        }

        if (rollAnimator == null) {
            rollAnimator = new LevelAnimator(new AirLevelRollCallback(this), ANIMATION_DURATION);
        }
        // The Z value is animated into rollAngle. The mode check runs only when a new animation
        // actually started, and it compares the current, possibly mid-animation, rollAngle with
        // the new value; the mode changes only when the two lie on opposite sides of the
        // threshold.
        if (rollAnimator.animateTo(rollAngle, pitch, false)) {
            int threshold = isTilted ? TILT_THRESHOLD_LARGE : TILT_THRESHOLD;
            if ((Math.abs(rollAngle) >= threshold) != (Math.abs(pitch) >= threshold)) {
                updateTiltState(pitch);
            }
        }

        if (isTilted) {
            if (pitchAnimator == null) {
                pitchAnimator = new LevelAnimator(new AirLevelPitchCallback(this), ANIMATION_DURATION);
            }
            if (yawAnimator == null) {
                yawAnimator = new LevelAnimator(new AirLevelYawCallback(this), ANIMATION_DURATION);
            }
            pitchAnimator.animateTo(pitchAngle, yaw, true);
            yawAnimator.animateTo(yawAngle, p, true);
        } else {
            // Outside flat mode the other two angles are copied directly, without animation or
            // averaging.
            pitchAngle = yaw;
            yawAngle = p;
            invalidate();
        }
    }

    private void updateTiltState(float pitch) {
        isTilted = Math.abs(pitch) >= TILT_THRESHOLD;
        float from = isTilted ? 0F : 1F;
        float to = 1 - from;
        // Entering flat mode animates a fraction from 0 to 1, and leaving it animates the fraction
        // from 1 to 0, over ANIMATION_DURATION.
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.addUpdateListener(new AirLevelAnimatorListener(this));
        animator.setDuration(ANIMATION_DURATION);
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This runs on every frame; wasLevel makes the vibration fire only on the change into
        // level, not on every redraw while level.
        updateLevelState();

        // The frame and the roll indicator are drawn turned against the device rotation.
        canvas.rotate(-rotation, getWidth() / 2F, getHeight() / 2F);
        // The layer makes the erasing stroke in drawBorder clear only pixels drawn into this
        // layer, and not what is already on the canvas below.
        int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        bounds.set(
                getWidth() / 2F - currentWidth / 2F,
                getHeight() / 2F - currentHeight / 2F,
                getWidth() / 2F + currentWidth / 2F,
                getHeight() / 2F + currentHeight / 2F
        );
        drawPitchIndicator(canvas);
        drawBorder(canvas);

        canvas.restoreToCount(saved);

        // restoreToCount keeps the earlier rotate because that rotate came before the save; this
        // call cancels it, so the bubble is drawn unrotated.
        canvas.rotate(rotation, getWidth() / 2F, getHeight() / 2F);
        drawBubble(canvas);
        drawCenterLine(canvas);
    }

    private void updateLevelState() {
        // The device counts as level when, in flat mode, both bubble angles are zero; when
        // upright, the rotation must match targetRotation after wrapping and the roll angle must
        // be zero.
        if (isTilted) {
            if (MathUtils.floatEquals(pitchAngle, 0F) && MathUtils.floatEquals(yawAngle, 0F)) {
                if (!wasLevel) {
                    VibratorUtils.vibrate(15);
                    wasLevel = true;
                }
            } else {
                wasLevel = false;
            }
        } else {
            if (MathUtils.floatEquals(wrapAngle(rotation, targetRotation), targetRotation) && MathUtils.floatEquals(rollAngle, 0F)) {
                if (!wasLevel) {
                    VibratorUtils.vibrate(15);
                    wasLevel = true;
                }
            } else {
                wasLevel = false;
            }
        }
    }

    private void drawCenterLine(Canvas canvas) {
        // Once the view is fully collapsed the line is invisible, so drawing is skipped.
        if (alpha == 0F) {
            return;
        }
        rotationMatrix.reset();
        rotationMatrix.postRotate(-targetRotation, getWidth() / 2F, getHeight() / 2F);
        // setMatrix replaces the whole canvas matrix, so the earlier rotations do not apply here;
        // the line turns only by the target rotation about the center.
        canvas.setMatrix(rotationMatrix);
        // Draw center line.
        if (MathUtils.floatEquals(targetRotation, wrapAngle(rotation, targetRotation))) {
            linePaint.setColor(0xff00fff0);
            linePaint.setStrokeWidth(thickStroke);
            linePaint.setAlpha(Math.round(alpha * 255F));
        } else {
            linePaint.setColor(0xaaffffff);
            linePaint.setStrokeWidth(thinStroke);
            linePaint.setAlpha(Math.round(alpha * 170F));
        }
        canvas.drawLine(
            lineInset,
            getHeight() / 2F,
            getWidth() - lineInset,
            getHeight() / 2F,
            linePaint
        );
    }

    private void drawBubble(Canvas canvas) {
        int bubbleSize = DeviceUtils.dpToPx(69);
        drawRect.set(
            getWidth() / 2F - bubbleSize / 2F,
            getHeight() / 2F - bubbleSize / 2F,
            getWidth() / 2F + bubbleSize / 2F,
            getHeight() / 2F + bubbleSize / 2F
        );
        // Offsets are proportional to the angles: a pitchAngle of 90 moves the bubble half the
        // view width to the right, and a yawAngle of 90 moves it half the view height up.
        drawRect.offset(pitchAngle / 180F * getWidth(), -(yawAngle / 180F * getHeight()));
        // When both angles are zero, the frame rectangle is filled instead of a bubble being
        // drawn; the horizon drawable fades in only as alpha drops below 1.
        if (MathUtils.floatEquals(pitchAngle, 0) && MathUtils.floatEquals(yawAngle, 0)) {
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, fillPaint);
        } else {
            if (alpha < 1F) {
                horizonDrawable.setAlpha(Math.round(255F * (1F - alpha)));
                horizonDrawable.setBounds((int) drawRect.left, (int) drawRect.top, (int) drawRect.right, (int) drawRect.bottom);
                horizonDrawable.draw(canvas);
            }
        }
    }

    private void drawBorder(Canvas canvas) {

        // The outline is thin and white when the roll and at least one other angle are non-zero at
        // the same time; otherwise it is thick and cyan.
        boolean isTied = !MathUtils.floatEquals(rollAngle, 0F) && (!MathUtils.floatEquals(pitchAngle, 0F) ||
            !MathUtils.floatEquals(yawAngle, 0F));

        if (isTied) {
            borderPaint.setStrokeWidth(DeviceUtils.dpToPx(1));
            borderPaint.setColor(0xaaffffff);
        } else {
            borderPaint.setStrokeWidth(DeviceUtils.dpToPx(2));
            borderPaint.setColor(0xff00fff0);
        }
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, borderPaint);

        // 擦除边框中间的横线
        cutoutPaint.setStrokeWidth(centerLineWidth);
        // The erasing stroke cuts a gap of centerLineWidth through the outline along the
        // horizontal center, and the gap shrinks to nothing as the view collapses.
        if (centerLineWidth > 0) {
            canvas.drawLine(0, getHeight() / 2F, getWidth(), getHeight() / 2F, cutoutPaint);
        }
    }

    private void drawPitchIndicator(Canvas canvas) {
        drawRect.set(bounds);
        // A roll of 90 shifts the indicator down by half the view height, and a negative roll
        // shifts it up.
        drawRect.offset(0, rollAngle / 180F * getHeight());
        // At zero roll the indicator is a filled rectangle; otherwise it is the ring drawable,
        // inset by 1 dp and fading out with alpha.
        if (MathUtils.floatEquals(rollAngle, 0)) {
            canvas.drawRoundRect(drawRect, cornerRadius, cornerRadius, fillPaint);
        } else {
            if (alpha > 0F) {
                drawRect.inset(DeviceUtils.dpToPx(1), DeviceUtils.dpToPx(1));
                ringDrawable.setAlpha(Math.round(255F * alpha));
                ringDrawable.setBounds((int) drawRect.left, (int) drawRect.top, (int) drawRect.right, (int) drawRect.bottom);
                ringDrawable.draw(canvas);
            }
        }
    }

    // 将角度换算到参考角 ±180° 范围内
    private float wrapAngle(float angle, float rotation) {
        // Each side is corrected by one step only, so the result lies within 180 degrees of the
        // reference only for input differences within 540; for example, angle 10 with reference
        // 350 gives 370.
        if (angle - rotation < -180F) {
            angle += 360F;
        }

        if (angle - rotation > 180F) {
            angle -= 360F;
        }

        return angle;
    }

    /**
     * Smooths one value by running a ValueAnimator between the old and new values; each new start
     * cancels the previous animator, and each animated float is handed to the callback.
     */
    class LevelAnimator {
        private ValueConsumer<Float> callback;
        private int duration;
        private ValueAnimator animator;
        /**
         * The running total and count of the targets received while an animation is busy.
         */
        private float sampleSum;
        private int sampleCount;

        public LevelAnimator(ValueConsumer<Float> callback, int duration) {

            this.callback = callback;
            this.duration = duration;
        }

        public boolean animateTo(float from, float to, boolean useSamples) {
            return startAnimation(from, to, useSamples, false);
        }

        /**
         * Without force, the target is first recorded as a sample, and the call returns false
         * while an animation is busy. Otherwise the target becomes the mean of the pending samples
         * (10, 20 and 30 give 20), and equal endpoints return false. With force, sampling and both
         * checks are skipped. A true result means a new animation has started.
         */
        public boolean startAnimation(float from, float to, boolean useSamples, boolean force) {
            if (!force) {
                if (useSamples) {
                    sampleSum += to;
                    sampleCount++;
                }
                if (animator != null && animator.isRunning()) {
                    return false;
                }
                if (useSamples) {
                    to = sampleSum / sampleCount;
                    sampleSum = 0F;
                    sampleCount = 0;
                }
                if (from == to) {
                    return false;
                }
            }

            if (animator != null) {
                animator.cancel();
            }

            animator = ValueAnimator.ofFloat(from, to);
            animator.addUpdateListener(new AirLevelAnimationListener(this));
            animator.setDuration(duration);
            animator.start();

            return true;
        }

        private void dispatchAnimationValue(ValueAnimator animation) {
            this.callback.accept((Float) animation.getAnimatedValue());
        }

        public void onAnimationUpdate(ValueAnimator animation) {
            this.dispatchAnimationValue(animation);
        }
    }
}
