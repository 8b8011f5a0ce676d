/*
 * Lets a photo crop be turned in quarter turns on top of EditCropView. rotate90 and setRotate keep
 * rotationDegrees and set the View's rotation and scale, with or without animation.
 * getRotateMatrix turns that angle into the matrix that draws targetBitmap inside maxMaskArea.
 * initCutViewLayout must run after the superclass layout: it copies the layout state, builds
 * rotateMatrix and re-applies the stored normalized crop area. Crop ratios have width and height
 * swapped at quarter turns.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.renvozo.library.util.Debug.Debug;

/**
 * Crop view that can also be turned in quarter turns. Rotation and fit scale go on the View's own
 * rotation and scale properties, while rotateMatrix places the bitmap inside maxMaskArea.
 */
public class EditRotateCropView extends EditCropView {

    /**
     * Copy of bitmapRect taken in initCutViewLayout; it is the source rect for rotatedBounds.
     */
    protected RectF baseRect;

    /**
     * Private copy of the superclass displayMatrix, refreshed on each initCutViewLayout;
     * setCropArea uses super.displayMatrix instead.
     */
    private Matrix displayMatrix = new Matrix();

    private RectF rotatedBounds = new RectF();

    private PointF rotatedCenter = new PointF();

    /**
     * Angle in degrees, a multiple of 90 in rotate90; wrapping only starts above 360 in magnitude,
     * so the value stays within -360..360 and ±360 counts as neither a quarter nor a half turn.
     */
    private float rotationDegrees = 0;

    /**
     * Null until initCutViewLayout or setEffectBitmap builds it; drawBitmap draws with it.
     */
    private Matrix rotateMatrix;

    //归一化裁剪区域
    private RectF normalizedCropArea;


    public EditRotateCropView(Context context) {
        this(context, null);
    }

    public EditRotateCropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditRotateCropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Animates to absolute targets over 300 ms, starting from the current property values, so a
     * rotation reset just before this makes the turn start from 0.
     */
    private void animateScaleAndRotate(float scale, float rotate) {
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(this, View.SCALE_X, scale);
        ObjectAnimator scalYAnim = ObjectAnimator.ofFloat(this, View.SCALE_Y, scale);
        ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(this, View.ROTATION, rotate);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleXAnim, scalYAnim, rotateAnim);
        animatorSet.setDuration(300);
        animatorSet.start();
    }

    /**
     * The offsets cancel out: text drawn at (-width/2, height/2) after translating by (tx +
     * width/2, ty - height/2) lands on (tx, ty), so the -rotationDegrees turn pivots there. For
     * example w=200, h=40, x=10, y=50 gives the pivot (110, 30).
     */
    private void drawRotatedContent(int width, int height, float tx, float ty, Canvas canvas) {
        int saveCount = canvas.save();
        canvas.translate(tx + width / 2, ty - height / 2);
        canvas.rotate(-rotationDegrees, 0, 0);
        super.drawSizeText(width, height, -width / 2, height / 2, canvas);
        canvas.restoreToCount(saveCount);

    }

    /**
     * Exact float comparison works because the angle only ever holds whole multiples of 90 in
     * rotate90, or the int passed to setRotate.
     */
    private boolean isQuarterTurn() {
        return rotationDegrees == 90.f
                || rotationDegrees == -90.f
                || rotationDegrees == 270
                || rotationDegrees == -270;
    }

    private boolean isHalfTurn() {
        return rotationDegrees == 180
                || rotationDegrees == -180;
    }

    private Matrix getRotateMatrix() {
        Matrix matrix = new Matrix();

        // Bitmap 1000 px wide in an maxMaskArea 500 wide gives scale 0.5; at quarter turns the
        // maxMaskArea height is used instead.
        float scale = isQuarterTurn() ?
                maxMaskArea.height() / targetBitmap.getWidth() :
                maxMaskArea.width() / targetBitmap.getWidth();
        // Scaling comes before the rotation so it applies along the bitmap's own axes; the final
        // translate then moves the result to maxMaskArea's corner.
        matrix.postScale(scale, scale);
        matrix.postRotate(-rotationDegrees);
        // move the rotated bitmap back into the positive quadrant
        if (rotationDegrees == -90 || rotationDegrees == 270) {
            matrix.postTranslate(maxMaskArea.width(), 0);
        } else if (rotationDegrees == -270 || rotationDegrees == 90) {
            matrix.postTranslate(0, maxMaskArea.height());
        } else if (rotationDegrees == -180 || rotationDegrees == 180) {
            matrix.postTranslate(maxMaskArea.width(), maxMaskArea.height());
        }
        matrix.postTranslate(maxMaskArea.left, maxMaskArea.top);

        return matrix;
    }

    public void rotate90(boolean clockwise) {
        // While locked, both rotation calls leave the angle and the view untouched.
        if(isLocked()){
            return;
        }
        if (clockwise) {
            rotationDegrees += 90;
        } else {
            rotationDegrees -= 90;
        }
        // For example 360 + 90 = 450 wraps to 90, and the View rotation is reset so the animation
        // runs 0→90.
        if (Math.abs(rotationDegrees) > 360) {
            rotationDegrees %= 360;
            setRotation(0);
        }
        Debug.debug("getRotation last == " + getRotation());
        // Also covers a counterclockwise step from 360: the view still shows 360, so it is reset
        // to 0 before animating to 270.
        if (Math.abs(getRotation()) >= 360) {
            setRotation(0);
        }
        float rotateScale = 1;
        int size = viewWidth;
        // Only ±90 and ±270 refit the view. Example: view 1000x1400 with padding 50 leaves
        // 900x1300; maxMaskArea 900x600 gives scaleA 0.4615, scaleB 0.6667, rotateScale 1.444.
        if (isQuarterTurn()) {

            // bottomPadding is subtracted twice from both the view width and height, as if it
            // padded all four sides.
            int sizeTmp = bottomPadding;
            int imageSize = viewHeight - sizeTmp * 2;
            sizeTmp = size - sizeTmp * 2;

            float scaleA = Math.min(maxMaskArea.width() / (float) sizeTmp, maxMaskArea.height() / (float) imageSize);

            float scaleB = Math.min(maxMaskArea.height() / (float) sizeTmp, maxMaskArea.width() / (float) imageSize);

            rotateScale = scaleB / scaleA;

        }

        animateScaleAndRotate(rotateScale, rotationDegrees);
        invalidate();
    }


    @Override
    protected void drawBitmap(Canvas canvas) {
        canvas.drawBitmap(targetBitmap, rotateMatrix, bitmapPaint);
    }

    @Override
    protected void drawSizeText(int w, int h, float x, float y, Canvas canvas) {
        // At 0 and ±360 the text needs no counter-rotation.
        if (isQuarterTurn() || isHalfTurn()) {
            drawRotatedContent(w, h, x, y, canvas);
        } else {
            super.drawSizeText(w, h, x, y, canvas);
        }
    }


    @Override
    protected void initCutViewLayout() {
        // Without a usable bitmap nothing is laid out, so rotateMatrix and the crop area keep
        // their previous state.
        if (!com.renvozo.library.util.bitmap.BitmapUtils.isAvailable(targetBitmap)) {
            return;
        }
        super.initCutViewLayout();

        // super.initCutViewLayout must run first: the matrices and rects copied here, and maxMaskArea used
        // by getRotateMatrix, come from it.
        displayMatrix.set(super.displayMatrix);

        baseRect = new RectF(bitmapRect);
        displayMatrix.mapRect(rotatedBounds, baseRect);

        rotatedCenter.set(rotatedBounds.centerX(), rotatedBounds.centerY());

        rotateMatrix = getRotateMatrix();

        // Re-applies an area stored before layout; when none was stored, setCropArea returns at
        // once.
        setCropArea(normalizedCropArea);

    }


    @Override
    protected void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);
    }

    /**
     * 设置裁剪框位置
     */
    public void setCropArea(RectF normalizedCropArea) {
        // Before the bitmap is laid out the area is only stored, to be applied after layout.
        if (normalizedCropArea == null) {
            return;
        }
        // Copied so that later changes to the caller's RectF don't alter the stored area.
        this.normalizedCropArea = new RectF(normalizedCropArea);
        if (bitmapRect == null || bitmapRect.isEmpty()) {
            return;
        }
        Rect rect = new Rect();
        // Normalized 0..1 values scale into bitmapRect. For bitmapRect (100,200,500,500) and area
        // (0.25,0,0.75,1) this gives (200,200,400,500) before mapping into view space.
        rect.left = Math.round((bitmapRect.width() * normalizedCropArea.left + bitmapRect.left));
        rect.right = Math.round((bitmapRect.width() * normalizedCropArea.right + bitmapRect.left));
        rect.top = Math.round((bitmapRect.height() * normalizedCropArea.top + bitmapRect.top));
        rect.bottom = Math.round((bitmapRect.height() * normalizedCropArea.bottom + bitmapRect.top));

        selectArea.set(rect);
        super.displayMatrix.mapRect(selectArea);

        updateCropRect();
        clampToMaxArea(selectArea);

        invalidate();
    }

    public void setEffectBitmap(Bitmap bitmap) {
        targetBitmap = bitmap;
        // The scale depends on the bitmap width, so the matrix is rebuilt for the new bitmap.
        // maxMaskArea must already be set by layout.
        rotateMatrix = getRotateMatrix();
    }

    /**
     * Applies an absolute angle at once, with no animation. setRotation receives the raw angle, so
     * 450 stores 90 but sets the View rotation to 450, which looks the same.
     */
    public void setRotate(int angle) {
        if(isLocked()){
            return;
        }
        rotationDegrees = angle;


        if (Math.abs(rotationDegrees) > 360) {
            rotationDegrees %= 360;
            setRotation(0);
        }

        float rotateScaleX = 1;
        int size = viewWidth;
        if (isQuarterTurn()) {
            int sizeTmp = bottomPadding;
            int imageSize = viewHeight - sizeTmp * 2;
            sizeTmp = size - sizeTmp * 2;

            float scaleA = Math.min(maxMaskArea.width() / (float) sizeTmp, maxMaskArea.height() / (float) imageSize);

            float scaleB = Math.min(maxMaskArea.height() / (float) sizeTmp, maxMaskArea.width() / (float) imageSize);

            if (scaleA != 0) {
                rotateScaleX = scaleB / scaleA;
            }
        }

        // If scaleB is 0 the scale stays as it was. If scaleA is 0 it resets to 1.
        if (rotateScaleX != 0) {
            setScaleX(rotateScaleX);
            setScaleY(rotateScaleX);
        }

        setRotation(angle);// 通过设置 Rotation 属性来调整旋转图片

    }

    @Override
    public void switchCropRate(int w, int h) {
        // The frame is drawn in the rotated View, so at quarter turns a 16:9 request is passed on
        // as 9:16 to look 16:9 on screen. Half turns keep the order.
        if (isQuarterTurn()) {
            super.switchCropRate(h, w);
        } else {
            super.switchCropRate(w, h);
        }
    }

    /**
     * Same swap, but it calls the superclass method directly and skips the override above.
     */
    protected void updateCropRatio(int w, int h) {
        if (isQuarterTurn()) {
            super.switchCropRate(h, w);
        } else {
            super.switchCropRate(w, h);
        }
    }
}
