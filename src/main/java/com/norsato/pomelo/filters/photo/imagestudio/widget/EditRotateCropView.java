/*
 * Adds quarter-turn rotation of the edited bitmap to the crop view. The angle in degrees sets how
 * the bitmap is scaled and moved into maxMaskRect for drawing, whether crop ratios and size labels
 * swap width and height, and how the view itself is scaled and rotated on screen.
 * rotateQuarterTurn animates the view's scale and rotation, while setRotate applies them at once.
 * A crop area given as fractions of the bitmap rectangle is stored. Once layout has produced a
 * non-empty targetRect, it is turned into the on-screen selection.
 */
package com.norsato.pomelo.filters.photo.imagestudio.widget;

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

public class EditRotateCropView extends EditCropView {

    /**
     * Angle in degrees. The modulo steps in rotateQuarterTurn and setRotate keep it between -360
     * and 360.
     */
    private float rotation = 0f;
    /**
     * Built by getRotateMatrix in setEffectBitmap and initCutViewLayout; drawTargetBitmap draws
     * the bitmap through it.
     */
    private Matrix rotateMatrix;
    private Matrix displayMatrix = new Matrix();
    private RectF mappedRect = new RectF();
    /**
     * Normalized crop rectangle stored by setCropArea and applied again on each layout.
     */
    private RectF cropArea;

    /**
     * Copy of targetRect taken at layout; it is mapped through displayMatrix into mappedRect.
     */
    protected RectF cropBounds;
    private PointF centerPoint = new PointF();

    public EditRotateCropView(Context context) {
        this(context, null);
    }

    public EditRotateCropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditRotateCropView(Context context, AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Animates the view's scaleX, scaleY and rotation together to the given values over 300 ms.
     */
    private void computeMinSize(float scale, float rotation) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this,
                View.SCALE_X, scale);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this,
                View.SCALE_Y, scale);
        ObjectAnimator rotationAni = ObjectAnimator.ofFloat(this,
                View.ROTATION, rotation);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleX, scaleY, rotationAni);
        set.setDuration(300);
        set.start();
    }

    /**
     * Rotates the label by -rotation about the point (x + w/2, y - h/2), which undoes the view's
     * own rotation. At angle 0 the label lands at (x, y), just as the parent would draw it. w/2
     * and h/2 are integer divisions.
     */
    private void drawRotated(int w, int h, float x, float y, Canvas canvas) {
        int restoreCount = canvas.save();
        canvas.translate(x + w / 2, y - h / 2);
        canvas.rotate(-rotation, 0f, 0f);
        super.drawSizeLabel(w, h, -w / 2, h / 2, canvas);
        canvas.restoreToCount(restoreCount);
    }

    // 根据旋转角度，将特效图缩放、旋转后平移到最大遮罩区域
    private Matrix getRotateMatrix() {
        // Scales the bitmap to fit the mask width, or the mask height on quarter turns, then
        // rotates it about the origin and moves it back onto the mask. Example: mask 400x600 and
        // bitmap width 1200 give scale 0.5 on a quarter turn and about 0.333 otherwise.
        Matrix rotateMatrix = new Matrix();
        float scale;
        // Quarter turns fit the bitmap width to the mask height.
        if (rotation == -90 || rotation == -270 || rotation == 90 || rotation == 270) {
            scale = maxMaskRect.height() / targetBitmap.getWidth();
        } else {
            scale = maxMaskRect.width() / targetBitmap.getWidth();
        }
        rotateMatrix.postScale(scale, scale);
        rotateMatrix.postRotate(-rotation);
        // Rotating about the origin pushes the image to negative coordinates. The matrix turns by
        // -rotation: for +90 it is shifted right by the mask width, for -90 down by the mask
        // height, and for 180 by both.
        if (rotation == -90 || rotation == 270) {
            rotateMatrix.postTranslate(maxMaskRect.width(), 0);
        } else if (rotation == -270 || rotation == 90) {
            rotateMatrix.postTranslate(0, maxMaskRect.height());
        } else if (rotation == -180 || rotation == 180) {
            rotateMatrix.postTranslate(maxMaskRect.width(), maxMaskRect.height());
        }
        rotateMatrix.postTranslate(maxMaskRect.left, maxMaskRect.top);
        return rotateMatrix;
    }

    /**
     * True for a half turn; drawSizeLabel then also draws the label counter-rotated.
     */
    private boolean initPaints() {
        return rotation == 180 || rotation == -180;
    }

    /**
     * True on quarter turns, where the image's width and height trade places on screen.
     */
    private boolean isFreeRatio() {
        return rotation == 90 || rotation == -90 || rotation == 270 || rotation == -270;
    }

    @Override
    public void setCropRatio(int setX, int setY) {
        // On quarter turns the ratio is passed swapped, so 4:3 reaches the parent as 3:4.
        if (isFreeRatio()) {
            super.setCropRatio(setY, setX);
        } else {
            super.setCropRatio(setX, setY);
        }
    }

    @Override
    protected void drawSizeLabel(int w, int h, float x, float y, Canvas canvas) {
        if (isFreeRatio() || initPaints()) {
            drawRotated(w, h, x, y, canvas);
        } else {
            super.drawSizeLabel(w, h, x, y, canvas);
        }
    }

    @Override
    protected void drawTargetBitmap(Canvas canvas) {
        // rotateMatrix stays null until setEffectBitmap or initCutViewLayout has built it.
        canvas.drawBitmap(targetBitmap, rotateMatrix, bitmapPaint);
    }

    public void rotateQuarterTurn(boolean isClockWise) {
        if (this.isLocked()) {
            return;
        }
        // Adds or subtracts 90, so the value can pass ±360 before the wrap below.
        if (isClockWise) {
            rotation = (rotation + 90f);
        } else {
            rotation = (rotation - 90f);
        }
        // 解决 缩放问题 ，防止溢出 旋转缩放 溢出数值
        if (Math.abs(rotation) > 360) {
            // Java's % keeps the sign, so 450 becomes 90 and -450 becomes -90. The view's rotation
            // is reset to 0 at the same time, so the next animation starts from 0.
            rotation %= 360;
            setRotation(0);
        }
        Debug.debug("getRotation last == " + getRotation());
        // getRotation is the view's current angle. A full turn there is reset to 0 before the next
        // animation begins.
        if(Math.abs(getRotation()) >= 360){
            setRotation(0);
        }

        // On quarter turns the view is scaled by how the mask fits with its sides swapped, divided
        // by how it fits now. Example: content 1000x800 and mask 500x400 give minScale min(0.5,
        // 0.5) = 0.5 and a swapped fit of min(0.4, 0.625) = 0.4, so scale is 0.8.
        float scale = 1.f;
        if (isFreeRatio()) {
            int realViewWidth = viewWidth - paddingBottom * 2;
            int realViewHeight = viewHeight - paddingBottom * 2;
            float minScale = Math.min(maxMaskRect.width() / realViewWidth, maxMaskRect.height() / realViewHeight);
            scale = Math.min(maxMaskRect.height() / realViewWidth, maxMaskRect.width() / realViewHeight) / minScale;
        }
        computeMinSize(scale, rotation);
        invalidate();
    }

    @Override
    protected void setSizeLabel(int setX, int setY) {
        // On quarter turns the label's width and height arguments are passed swapped.
        if (isFreeRatio()) {
            super.setSizeLabel(setY, setX);
        } else {
            super.setSizeLabel(setX, setY);
        }
    }

    @Override
    protected void initCutViewLayout() {
        // Layout goes ahead only if the library check on targetBitmap passes.
        if (!com.renvozo.library.util.b.a_2.e(targetBitmap)) {
            return;
        }
        super.initCutViewLayout();
        // Caches the parent's imageMatrix and the bitmap rectangle mapped through it, and keeps
        // that rectangle's on-screen centre in centerPoint.
        displayMatrix.set(imageMatrix);
        cropBounds = new RectF(targetRect);
        displayMatrix.mapRect(mappedRect, cropBounds);
        centerPoint.set(mappedRect.centerX(), mappedRect.centerY());
        // Rebuilt after the parent layout so it uses the mask rectangle as that layout left it.
        rotateMatrix = getRotateMatrix();

        // Applies any stored crop area now that targetRect is set; a null area does nothing.
        setCropArea(cropArea);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setCropArea(RectF cropArea) {
        // Before the bitmap is laid out the area is only stored, to be applied after layout.
        if (cropArea == null) {
            return;
        }
        // Stored as a copy, so later changes to the caller's rectangle do not affect it.
        this.cropArea = new RectF(cropArea);
        if (targetRect == null || targetRect.isEmpty()) {
            return;
        }

        Rect result = new Rect();
        // Fractions are scaled to targetRect, rounded to whole pixels, then mapped to the screen
        // by imageMatrix. Example: targetRect 1000 wide starting at 100 and cropArea.left 0.25
        // give left 350.
        result.left = Math.round(targetRect.width() * cropArea.left + targetRect.left);
        result.right = Math.round(targetRect.width() * cropArea.right + targetRect.left);
        result.top = Math.round(targetRect.height() * cropArea.top + targetRect.top);
        result.bottom = Math.round(targetRect.height() * cropArea.bottom + targetRect.top);

        selectRect.set(result);
        imageMatrix.mapRect(selectRect);

        // The crop pixel rectangle and the corner handles are both worked out from the new
        // selectRect.
        updateCropPixelRect();
        layoutCorners(selectRect);
        invalidate();
    }

    public void setEffectBitmap(Bitmap bitmap) {
        this.targetBitmap = bitmap;
        // The matrix scale depends on the bitmap width, so it is rebuilt here; maxMaskRect must
        // already be set.
        rotateMatrix = getRotateMatrix();
    }

    public void setRotate(int rotate) {
        if (this.isLocked()) {
            return;
        }
        // Applies the angle directly without animation and scales the view the same way
        // rotateQuarterTurn does. A zero minScale or a zero scale is skipped rather than applied.
        this.rotation = rotate;
        // 解决 缩放问题 ，防止溢出 旋转缩放 溢出数值
        if (Math.abs(rotation) > 360) {
            rotation %= 360;
            setRotation(0);
        }
        float scale = 1.f;
        if (isFreeRatio()) {
            int realViewWidth = viewWidth - paddingBottom * 2;
            int realViewHeight = viewHeight - paddingBottom * 2;
            float minScale = Math.min(maxMaskRect.width() / realViewWidth, maxMaskRect.height() / realViewHeight);
            float rotatedScale = Math.min(maxMaskRect.height() / realViewWidth, maxMaskRect.width() / realViewHeight);
            if (minScale != 0) {
                scale = rotatedScale / minScale;
            }
        }

        if (scale != 0) {
            setScaleX(scale);
            setScaleY(scale);
        }
        // The view takes the argument as given, while the field holds the wrapped value; for 450
        // they are 450 and 90.
        setRotation(rotate);
    }
}
