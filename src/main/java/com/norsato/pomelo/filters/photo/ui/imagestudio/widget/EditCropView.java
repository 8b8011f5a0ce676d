/*
 * Crop selector that shows a bitmap scaled to fit inside a padded view, tints everything outside a
 * movable selection rectangle and reports the selection as fractions of the image. displayMatrix
 * maps bitmap pixels to view coordinates; maxMaskArea is the bitmap's on-screen rectangle and
 * selectArea the selection in the same coordinates. Touches on the view body drag the selection or
 * pinch-scale it, and touches on the eight handle ImageViews resize it through moveCorner. Each of
 * these paths ends in clampToMaxArea, which trims the candidate rectangle to the image, lays out
 * the handles again and commits it to selectArea. A bitmap must be set with one of the
 * setTargetBitmap methods before switchCropRate, and the layout is rebuilt both then and on each
 * size change.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norsato.pomelo.filters.photo.R;
import com.renvozo.library.util.Debug.Debug;

/**
 * @note 裁减View
 * 截取焦点，允许操作的焦点不能超过主图像范围,图像不能超过最大拉伸选区。
 */
public class EditCropView extends ViewGroup implements View.OnTouchListener {
    /**
     * Preset aspect ratios that getRatioForMode turns into a width:height pair; MOED_FREE_CUT
     * gives (0,0) for an unconstrained selection and MODE_ORIGINAL the bitmap's own size.
     */
    public enum CutMode {
        MODE_ORIGINAL,
        MOED_FREE_CUT,
        MOED_1_1,
        MOED_2_3,
        MOED_3_2,
        MOED_3_4,
        MOED_4_3,
        MOED_9_16,
        MOED_16_9,
    }

    /**
     * Receives the selection as fractions of the image, as a fresh copy, after a gesture ends or
     * the ratio changes.
     */
    public interface OnCropRectListener {
        void onCropRectChanged(RectF rect);
    }

    /**
     * Called from initCutViewLayout when the bitmap is at most MIN_CROP_PX on both sides and the
     * view has locked itself.
     */
    public interface OnEditCropViewErrorListener {
        void onError();
    }

    private static final String TAG = "EditCropView";

    /**
     * Handles 0 to 3 are the corners clockwise from top-left, and 4 to 7 the midpoints of the top,
     * right, bottom and left edges, matching the point order in clampToMaxArea.
     */
    private static final int HANDLE_COUNT = 8;
    /**
     * A bitmap no larger than this on both sides is selected whole by initCutViewLayout, which
     * then locks touch.
     */
    private static final int MIN_CROP_PX = 8;
    private static final int CORNER_SIZE_PX = 8;
    private static final int NO_PADDING = 0;
    private static final int NO_OFFSET = 0;
    private static final int TEXT_SIZE_DP = 15;
    private static final int STROKE_WIDTH_DP = 1;
    /**
     * Handles grow to this scale while pressed and go back to 1 on release, both animated over
     * ANIMATION_DURATION_MS.
     */
    private static final float PRESSED_SCALE = 1.2f;
    private static final int ANIMATION_DURATION_MS = 150;

    protected Bitmap targetBitmap;
    /**
     * Bitmap bounds in its own pixels, at origin as (0,0,width,height); null until a bitmap is
     * set.
     */
    protected Rect bitmapRect;
    private ImageView[] cornerViews = new ImageView[HANDLE_COUNT];
    protected int viewWidth;
    protected int viewHeight;
    protected boolean sizeInitialized = false;
    protected Paint bitmapPaint;
    private Paint maskPaint;
    private Paint borderPaint;
    private Paint textPaint;
    /**
     * Read from the bottom padding but used as the inset on all four sides of the area the bitmap
     * is fitted into.
     */
    protected int bottomPadding;
    /**
     * Smallest selection size in view pixels, set by computeMinSize; shrinking by pinch or by a
     * handle stops here.
     */
    private float minWidth;
    private float minHeight;
    private boolean fixedToBounds = false;
    /**
     * The bitmap's rectangle in view coordinates; clampToMaxArea keeps the selection inside it.
     */
    protected RectF maxMaskArea = new RectF();
    protected RectF viewRect = new RectF();
    /**
     * Current selection in view coordinates, the rectangle that is drawn and reported.
     */
    protected RectF selectArea = new RectF();
    /**
     * Selection as it was when the pinch began; each scale step is computed from it, not from the
     * previous step.
     */
    private RectF scaleStartRect = new RectF();
    /**
     * Output buffer of getCropSelectedRectFRatio, overwritten on each call.
     */
    protected RectF ratioRect = new RectF();
    /**
     * Selection in pixels, from the fractional rectangle times the bitmap size times displayRatio.
     */
    private Rect cropRect = new Rect();
    private String sizeText = "";
    private Rect tempRect = new Rect();
    /**
     * Maps bitmap pixels to view coordinates with a CENTER fit; rebuilt in initCutViewLayout.
     */
    protected Matrix displayMatrix = new Matrix();
    Matrix inverseMatrix = new Matrix();
    /**
     * Required width:height of the selection; a zero in either part means a free ratio for
     * isFreeRatio.
     */
    private Point cropRatio = new Point(0, 0);
    /**
     * Factor applied to bitmap-pixel coordinates in updateCropRect; setDisplayRatio accepts only
     * positive values.
     */
    private float displayRatio = 1.0f;
    private Path maskPath = new Path();
    /**
     * Gesture state: DRAG and SCALE are set by onTouchEvent, and LOCK makes both touch handlers
     * ignore input until resetTouchMode.
     */
    private TouchMode touchMode = TouchMode.MODE_NONE;
    /**
     * Last pointer position applied to the drag, advanced only by the whole-pixel deltas actually
     * used.
     */
    private PointF lastTouch = new PointF();
    private PointF firstTouch = new PointF();
    private PointF secondTouch = new PointF();
    private boolean freeCutMode = false;
    private Drawable cornerDrawable;
    private Drawable horizontalDrawable;
    private Drawable verticalDrawable;
    private OnCropRectListener cropRectListener;
    private OnEditCropViewErrorListener errorListener;
    private boolean drawBitmapEnabled = true;

    //处理检测touch的点
    private PointF[] touchOffsets = new PointF[HANDLE_COUNT];
    /**
     * For each handle, whether the finger has passed the touch slop since the press; cleared on
     * release.
     */
    private boolean[] cornerDragged = new boolean[HANDLE_COUNT];

    /**
     * Distance between the two fingers when the pinch began; zero when no pinch is active.
     */
    private float initialSpan = NO_OFFSET;

    private enum TouchMode {
        MODE_NONE,
        MODE_DRAG,
        MODE_SCALE,
        MODE_LOCK,
    }

    public EditCropView(Context context) {
        this(context, null, 0);
    }

    public EditCropView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Reads up to three handle drawables from the styled attributes (corner, horizontal edge and
     * vertical edge at indices 0 to 2), falling back to built-in drawables, then inflates the
     * eight handle views and registers this view as their touch listener.
     */
    public EditCropView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // ViewGroup skips onDraw by default; without this the bitmap, mask and grid would not be
        // drawn.
        setWillNotDraw(false);

        if (null != attrs) {
            final TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.EditCropView);
            cornerDrawable = getResources().getDrawable(
                    typedArray.getResourceId(
                            0,
                            R.drawable.crop_button));
            horizontalDrawable = getResources().getDrawable(
                    typedArray.getResourceId(
                            1,
                            R.drawable.crop_button_h));
            verticalDrawable = getResources().getDrawable(
                    typedArray.getResourceId(
                            2,
                            R.drawable.crop_button_v));
            typedArray.recycle();
        } else {
            cornerDrawable = getResources().getDrawable(
                    R.drawable.crop_button);
            horizontalDrawable = getResources().getDrawable(
                    R.drawable.crop_button_h);
            verticalDrawable = getResources().getDrawable(
                    R.drawable.crop_button_v);
        }

        // 准备尺寸
        cornerDrawable.setBounds(0, 0, cornerDrawable.getIntrinsicWidth(),
                cornerDrawable.getIntrinsicHeight());
        horizontalDrawable.setBounds(0, 0,
                horizontalDrawable.getIntrinsicWidth(),
                horizontalDrawable.getIntrinsicHeight());
        verticalDrawable.setBounds(0, 0,
                verticalDrawable.getIntrinsicWidth(),
                verticalDrawable.getIntrinsicHeight());

        bottomPadding = getPaddingBottom();

        // attachToRoot true adds the inflated handles as children of this view, so findViewById
        // below can find them.
        LayoutInflater.from(context).inflate(R.layout.img_studio_edit_crop_view, this, true);
        cornerViews[0] = (ImageView) findViewById(R.id.img_edit_cut_view_corner_1);
        cornerViews[1] = (ImageView) findViewById(R.id.img_edit_cut_view_corner_2);
        cornerViews[2] = (ImageView) findViewById(R.id.img_edit_cut_view_corner_3);
        cornerViews[3] = (ImageView) findViewById(R.id.img_edit_cut_view_corner_4);
        cornerViews[4] = (ImageView) findViewById(R.id.img_edit_cut_view_corner_5);
        cornerViews[5] = (ImageView) findViewById(R.id.img_edit_cut_view_corner_6);
        cornerViews[6] = (ImageView) findViewById(R.id.img_edit_cut_view_corner_7);
        cornerViews[7] = (ImageView) findViewById(R.id.img_edit_cut_view_corner_8);

        // Corners 0 to 3 get the corner drawable, the top and bottom midpoints 4 and 6 the
        // horizontal one, and the left and right midpoints 5 and 7 the vertical one.
        for (int i = 0; i < cornerViews.length; i++) {
            if (i < 4) {
                cornerViews[i].setImageDrawable(cornerDrawable);
            } else if (i == 4 || i == 6) {
                cornerViews[i].setImageDrawable(horizontalDrawable);
            } else {
                cornerViews[i].setImageDrawable(verticalDrawable);
            }
            cornerViews[i].setOnTouchListener(this);
        }

        initPaints();
    }

    /**
     * Handles are positioned by clampToMaxArea, which calls layout() on each one directly, so the
     * layout pass does nothing here.
     */
    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r,
                            final int b) {
        // need nothing
    }

    /**
     * @note 最小的选区大小设置，由裁选空间决定。
     */
    private void computeMinSize(float ratioX, float ratioY) {
        // The base minimum per side is half a corner handle plus one edge handle, capped by the
        // mask size. The smaller limit is kept and the other side is derived from ratioX:ratioY;
        // for example, limits of 40 wide and 50 high with 16:9 give minWidth 40 and minHeight
        // 22.5. Callers pass 1,1 for a free ratio, so both sides then take the same value.
        final float minWidth = cornerDrawable.getIntrinsicWidth() / 2f + horizontalDrawable.getIntrinsicWidth();
        final float minHeight = cornerDrawable.getIntrinsicHeight() / 2f
                + verticalDrawable.getIntrinsicHeight();

        final float maxWidth = maxMaskArea.width();
        final float maxHeight = maxMaskArea.height();

        final float limitWidth = (minWidth > maxWidth) ? maxWidth : minWidth;
        final float limitHeight = (minHeight > maxHeight) ? maxHeight : minHeight;

        if (limitWidth <= limitHeight) {
            this.minWidth = limitWidth;
            this.minHeight = ratioY / ratioX * limitWidth;
        } else {
            this.minHeight = limitHeight;
            this.minWidth = ratioX / ratioY * limitHeight;
        }
    }

    /**
     * @note 裁选区域 ---> 移动
     */
    private void moveSelectArea(final MotionEvent event) {
        // The delta is truncated to whole pixels. lastTouch advances by the applied delta only, so
        // the dropped fraction counts towards the next event.
        final int deltaX = (int) (event.getX() - lastTouch.x);
        final int deltaY = (int) (event.getY() - lastTouch.y);
        selectArea.offset(deltaX, deltaY);
        float l = selectArea.left;
        float t = selectArea.top;
        float r = selectArea.right;
        float b = selectArea.bottom;

        // An edge pushed past the mask shifts the whole rectangle back by the overshoot and keeps
        // its size; for example, mask left 40 and new left 30 with width 100 give 40..140.
        // Trimming happens only when the selection is larger than the mask itself.
        if (l < maxMaskArea.left) {
            final float dis = maxMaskArea.left - l;
            l += dis;
            r += dis;
        } else if (r > maxMaskArea.right) {
            final float dis = r - maxMaskArea.right;
            l -= dis;
            r -= dis;
        }

        if (selectArea.top < maxMaskArea.top) {
            final float des = maxMaskArea.top - t;
            t += des;
            b += des;
        } else if (selectArea.bottom > maxMaskArea.bottom) {
            final float dis = b - maxMaskArea.bottom;
            t -= dis;
            b -= dis;
        }

        selectArea.set(l, t, r, b);
        // Commits the shifted rectangle to selectArea and lays out the handles again.
        clampToMaxArea(selectArea);
        lastTouch.offset(deltaX, deltaY);
    }

    /**
     * @note 裁选区域 --->  缩放
     */
    private void scaleSelectArea(final MotionEvent event) {
        // Each pixel of span change scales by 0.2 percent relative to scaleStartRect; for example,
        // a start span of 200 and a current span of 300 give a multiplier of 1.2.
        final RectF tempRect = new RectF();
        firstTouch.set(event.getX(0), event.getY(0));
        secondTouch.set(event.getX(1), event.getY(1));
        final float span = distance(firstTouch, secondTouch);
        final float delta = (span - initialSpan) * .002f;
        final float multiplier = 1.0f + delta;

        float scaleValue;
        //放大代码
        if (multiplier > 1) {
            // Growth is capped so the rectangle, scaled about its fixed centre, stays inside the
            // mask: the cap is twice the nearest mask-edge distance over the size. With the centre
            // 150 from the left edge and 200 from the right and a width of 100, aw is 3.
            float w = scaleStartRect.centerX() - maxMaskArea.left;
            float h = scaleStartRect.centerY() - maxMaskArea.top;
            float mw = maxMaskArea.right - scaleStartRect.centerX();
            float mh = maxMaskArea.bottom - scaleStartRect.centerY();
            float aw = 2 * Math.min(w, mw) / scaleStartRect.width();
            float ah = 2 * Math.min(h, mh) / scaleStartRect.height();
            final float maxScale = Math.min(aw, ah);
            scaleValue = multiplier;
            if (multiplier > maxScale) {
                scaleValue = maxScale;
            }

        } else {
            // A shrink below the minimum is replaced by the scale that brings the limiting side
            // exactly to its minimum. Which side limits depends on whether the start rectangle is
            // narrower than minWidth:minHeight.
            final float newWidth = scaleStartRect.width() * multiplier;
            final float newHeight = scaleStartRect.height() * multiplier;
            if (newWidth < minWidth || newHeight < minHeight) {
                if (scaleStartRect.width() / scaleStartRect.height() < minWidth / minHeight) {
                    scaleValue = minWidth / scaleStartRect.width();// 保证newWidth不小于minWidth
                } else {
                    scaleValue = minHeight / scaleStartRect.height();// 保证newHeight不小于minHeight
                }
            } else {
                scaleValue = multiplier;
            }
        }

        // Half-sizes are floored to whole pixels, and the rectangle is then rebuilt around the
        // start centre.
        final float ww = (float) Math.floor(scaleStartRect.width() * scaleValue / 2);
        final float hh = (float) Math.floor(scaleStartRect.height() * scaleValue / 2);

        tempRect.set(scaleStartRect.centerX(), scaleStartRect.centerY(),
                scaleStartRect.centerX(), scaleStartRect.centerY());

        tempRect.inset(-ww, -hh);
        // Flooring can leave a side just under its minimum, so that side is widened evenly on both
        // edges back to the minimum.
        final float wDif = minWidth - tempRect.width();
        final float hDif = minHeight - tempRect.height();
        if (wDif > 0 && hDif > 0) {
            tempRect.left -= (wDif / 2);
            tempRect.right += (wDif / 2);
            tempRect.top -= (hDif / 2);
            tempRect.bottom += (hDif / 2);
        } else if (wDif > 0) {
            tempRect.left -= (wDif / 2);
            tempRect.right += (wDif / 2);
        } else if (hDif > 0) {
            tempRect.top -= (hDif / 2);
            tempRect.bottom += (hDif / 2);
        }

        // Commits the result to selectArea and lays out the handles again; the caller then
        // refreshes cropRect.
        clampToMaxArea(tempRect);

    }

    /**
     * MODE_ORIGINAL yields the bitmap's width and height, or (0,0) before a bitmap is set, which
     * isFreeRatio treats as a free ratio.
     */
    private Point getRatioForMode(final CutMode mode) {
        Point selectRatio = new Point(0, 0);
        switch (mode) {
            case MODE_ORIGINAL:
                if (bitmapRect != null) {
                    selectRatio.set(bitmapRect.width(), bitmapRect.height());
                }
                break;
            case MOED_FREE_CUT:
                selectRatio.set(0, 0);
                break;
            case MOED_1_1:
                selectRatio.set(1, 1);
                break;
            case MOED_2_3:
                selectRatio.set(2, 3);
                break;
            case MOED_3_4:
                selectRatio.set(3, 4);
                break;
            case MOED_3_2:
                selectRatio.set(3, 2);
                break;
            case MOED_4_3:
                selectRatio.set(4, 3);
                break;
            case MOED_9_16:
                selectRatio.set(9, 16);
                break;
            case MOED_16_9:
                selectRatio.set(16, 9);
                break;
            default:
                break;
        }
        return selectRatio;
    }

    private float distance(final PointF p1, final PointF p2) {
        final float dx = p1.x - p2.x;
        final float dy = p1.y - p2.y;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * @param rationY 纵向比例
     * @param ration  横向比例
     * @note 按比例在原区域中居中取最大的矩形
     */
    private Rect fitRectToRatio(final Rect oriRect, final int ration,
                                final int rationY) {

        // Keeps the full side that limits the fit, derives the other side with rounding, then
        // centres the result. For example, 160x120 with 1:1 gives w=h=120 and (20,0,140,120), and
        // with 16:9 gives h=(int)(90+0.5)=90 and (0,15,160,105).
        final float expectRatio = ration * 1.0f / rationY;
        int w = oriRect.width();
        int h = oriRect.height();
        if (w * 1.0f / h < expectRatio) {
            h = (int) (w / expectRatio + 0.5f);
        } else {
            w = (int) (h * expectRatio + 0.5f);
        }

        // Stops a rounded side from exceeding the source.
        if (w > oriRect.width()) {
            w = oriRect.width();
        }
        if (h > oriRect.height()) {
            h = oriRect.height();
        }

        final RectF ratioF = new RectF();
        ratioF.left = oriRect.centerX();
        ratioF.top = oriRect.centerY();
        ratioF.right = ratioF.left;
        ratioF.bottom = ratioF.top;
        // Half-sizes can be fractional for odd sizes, so RectF.round puts the edges back on whole
        // pixels.
        ratioF.inset(-w / 2f, -h / 2f);
        final Rect finalRatio = new Rect();
        ratioF.round(finalRatio);

        return finalRatio;
    }

    private Rect fitRectToMode(final Rect oriRect, final CutMode mode) {
        final Point ratioPoint = getRatioForMode(mode);
        return fitRectToRatio(oriRect, ratioPoint.x, ratioPoint.y);
    }

    /**
     * @param v 控制点
     * @note 控制点 --> 记录控制点下按时的坐标位置
     */
    private PointF getTouchOffset(final View v) {
        // Offsets are created on first use for each handle and reused after that; a view that is
        // not a handle gets null.
        final int i = indexOfCorner(v);
        if (i != -1) {
            if (touchOffsets[i] == null) {
                touchOffsets[i] = new PointF();
            }
            return touchOffsets[i];
        }
        return null;
    }

    /**
     * @note 定位是哪一个控制点
     */
    private int indexOfCorner(final View v) {
        // Compares by identity against the handle views and returns -1 for any other view.
        if (v == cornerViews[0]) {
            return 0;
        } else if (v == cornerViews[1]) {
            return 1;
        } else if (v == cornerViews[2]) {
            return 2;
        } else if (v == cornerViews[3]) {
            return 3;
        } else if (v == cornerViews[4]) {
            return 4;
        } else if (v == cornerViews[5]) {
            return 5;
        } else if (v == cornerViews[6]) {
            return 6;
        } else if (v == cornerViews[7]) {
            return 7;
        }
        return -1;
    }

    /**
     * The mask is white at alpha 0xA5, so the area outside the selection is washed out but still
     * visible. The border and grid share an opaque white stroke of 1dp.
     */
    private void initPaints() {
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG);
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setColor(0xFFFFFFFF);
        maskPaint.setAlpha(0xA5);

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(0xFFFFFFFF);
        borderPaint.setAlpha(0xFF);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(dpToPx(STROKE_WIDTH_DP));

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(dpToPx(TEXT_SIZE_DP));
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setShadowLayer(2.0f, 1.0f, 1.0f, Color.GRAY);

    }

    /**
     * Either part being zero counts as free, so both (0,0) from MOED_FREE_CUT and a missing bitmap
     * for MODE_ORIGINAL qualify.
     */
    private boolean isFreeRatio() {
        return cropRatio.x == 0 || cropRatio.y == 0;
    }

    /**
     * @param v  需要处理的控制点
     * @param dx 移动的距离
     * @param dy 移动的距离
     */
    private void moveCorner(final View v, float dx, float dy) {
        // Deltas are rounded up to whole pixels before any rule below applies.
        dx = (float) Math.ceil(dx);
        dy = (float) Math.ceil(dy);
        final boolean isFreeRatio = isFreeRatio();
        final RectF movedRect = new RectF(selectArea);

        // With a fixed ratio, the top-left and bottom-right corners only follow a drag whose x and
        // y have the same sign, along their diagonal; the other two corners need opposite signs.
        // Other drags are dropped, and each delta is then cut so the moved edge stops at the mask.
        if (v == cornerViews[0]) {
            if (dx * dy < 0 && !isFreeRatio) {
                dx = dy = 0;
            }

            final float tempX = movedRect.left + dx;
            if (tempX < maxMaskArea.left) {
                dx = maxMaskArea.left - selectArea.left;
            }

            final float tempY = movedRect.top + dy;
            if (tempY < maxMaskArea.top) {
                dy = maxMaskArea.top - selectArea.top;
            }

        } else if (v == cornerViews[1]) {
            if (dx * dy > 0 && !isFreeRatio) {
                dx = dy = 0;
            }

            final float tempX = movedRect.right + dx;
            if (tempX > maxMaskArea.right) {
                dx = maxMaskArea.right - selectArea.right;
            }

            final float tempY = movedRect.top + dy;
            if (tempY < maxMaskArea.top) {
                dy = maxMaskArea.top - selectArea.top;
            }

        } else if (v == cornerViews[2]) {
            if (dx * dy < 0 && !isFreeRatio) {
                dx = dy = 0;
            }

            final float tempX = movedRect.right + dx;
            if (tempX > maxMaskArea.right) {
                dx = maxMaskArea.right - selectArea.right;
            }

            final float tempY = movedRect.bottom + dy;
            if (tempY > maxMaskArea.bottom) {
                dy = maxMaskArea.bottom - selectArea.bottom;
            }

        } else if (v == cornerViews[3]) {
            if (dx * dy > 0 && !isFreeRatio) {
                dx = dy = 0;
            }

            final float tempX = movedRect.left + dx;
            if (tempX < maxMaskArea.left) {
                dx = maxMaskArea.left - selectArea.left;
            }

            final float tempY = movedRect.bottom + dy;
            if (tempY > maxMaskArea.bottom) {
                dy = maxMaskArea.bottom - selectArea.bottom;
            }

        } else if (v == cornerViews[4]) {
            final float tempY = movedRect.top + dy;
            if (tempY < maxMaskArea.top) {
                dy = maxMaskArea.top - selectArea.top;
            }

        } else if (v == cornerViews[5]) {
            final float tempX = movedRect.right + dx;
            if (tempX > maxMaskArea.right) {
                dx = maxMaskArea.right - selectArea.right;
            }

        } else if (v == cornerViews[6]) {
            final float tempY = movedRect.bottom + dy;
            if (tempY > maxMaskArea.bottom) {
                dy = maxMaskArea.bottom - selectArea.bottom;
            }

        } else if (v == cornerViews[7]) {
            final float tempX = movedRect.left + dx;
            if (tempX < maxMaskArea.left) {
                dx = maxMaskArea.left - selectArea.left;
            }
        }

        // In free mode, edge handles move only along their own axis. With a fixed ratio, a delta
        // missing either axis is dropped, and the component too large for the ratio is shrunk to
        // match the other: with 4:3, dx=10 and dy=3 become dx=4 and dy=3, while dx=4 and dy=9
        // become dx=4 and dy=3.
        if (isFreeRatio) {
            if (v == cornerViews[4] || v == cornerViews[6]) {
                dx = 0;
            }
            if (v == cornerViews[5] || v == cornerViews[7]) {
                dy = 0;
            }
        } else {
            final float cuttingRatioX = cropRatio.x;
            final float cuttingRatioY = cropRatio.y;
            if (dx * dy == 0) {
                // dx乘dy为0代表着，dx和dy至少存在一个为0。
                dx = 0;
                dy = 0;
            } else {
                final float cuttingRatio = Math.abs(dx / dy);
                final float expectRatio = cuttingRatioX / cuttingRatioY;
                if (cuttingRatio > expectRatio) {
                    dx = (dx > 0 ? 1 : -1) * (expectRatio * Math.abs(dy));
                    if (dx == 0) {
                        dy = 0;
                    }
                } else {
                    dy = (dy > 0 ? 1 : -1)
                            * (cuttingRatioY / cuttingRatioX * Math.abs(dx));
                }
            }
        }

        // Free ratio: each side that falls below its minimum is pinned at the minimum from the
        // opposite edge. Fixed ratio: a move that would cross the mask is dropped entirely, and
        // any side under its minimum resets both sides to minWidth by minHeight, anchored at the
        // opposite corner.
        if (v == cornerViews[0]) {
            if (isFreeRatio) {
                movedRect.left += dx;
                movedRect.top += dy;
                if (movedRect.width() < minWidth) {
                    movedRect.left = movedRect.right - minWidth;
                }
                if (movedRect.height() < minHeight) {
                    movedRect.top = movedRect.bottom - minHeight;
                }
            } else {
                if (movedRect.left + dx < maxMaskArea.left
                        || movedRect.top + dy < maxMaskArea.top) {
                    dx = dy = 0;
                }
                movedRect.left += dx;
                movedRect.top += dy;
                if (movedRect.width() < minWidth
                        || movedRect.height() < minHeight) {
                    movedRect.left = movedRect.right - minWidth;
                    movedRect.top = movedRect.bottom - minHeight;
                }
            }

        } else if (v == cornerViews[1]) {
            if (isFreeRatio) {
                movedRect.right += dx;
                movedRect.top += dy;
                if (movedRect.width() < minWidth) {
                    movedRect.right = movedRect.left + minWidth;
                }
                if (movedRect.height() < minHeight) {
                    movedRect.top = movedRect.bottom - minHeight;
                }
            } else {
                if (movedRect.right + dx > maxMaskArea.right
                        || movedRect.top + dy < maxMaskArea.top) {
                    dx = dy = 0;
                }
                movedRect.right += dx;
                movedRect.top += dy;
                if (movedRect.width() < minWidth
                        || movedRect.height() < minHeight) {
                    movedRect.right = movedRect.left + minWidth;
                    movedRect.top = movedRect.bottom - minHeight;
                }
            }

        } else if (v == cornerViews[2]) {
            if (isFreeRatio) {
                movedRect.right += dx;
                movedRect.bottom += dy;
                if (movedRect.width() < minWidth) {
                    movedRect.right = movedRect.left + minWidth;
                }
                if (movedRect.height() < minHeight) {
                    movedRect.bottom = movedRect.top + minHeight;
                }
            } else {
                if (movedRect.right + dx > maxMaskArea.right
                        || movedRect.bottom + dy > maxMaskArea.bottom) {
                    dx = dy = 0;
                }
                movedRect.right += dx;
                movedRect.bottom += dy;
                if (movedRect.width() < minWidth
                        || movedRect.height() < minHeight) {
                    movedRect.right = movedRect.left + minWidth;
                    movedRect.bottom = movedRect.top + minHeight;
                }
            }

        } else if (v == cornerViews[3]) {
            if (isFreeRatio) {
                movedRect.left += dx;
                movedRect.bottom += dy;
                if (movedRect.width() < minWidth) {
                    movedRect.left = movedRect.right - minWidth;
                }
                if (movedRect.height() < minHeight) {
                    movedRect.bottom = movedRect.top + minHeight;
                }
            } else {
                if (movedRect.left + dx < maxMaskArea.left
                        || movedRect.bottom + dy > maxMaskArea.bottom) {
                    dx = dy = 0;
                }
                movedRect.left += dx;
                movedRect.bottom += dy;
                if (movedRect.width() < minWidth
                        || movedRect.height() < minHeight) {
                    movedRect.left = movedRect.right - minWidth;
                    movedRect.bottom = movedRect.top + minHeight;
                }
            }

        } else if (v == cornerViews[4]) {
            // Edge handles move a single edge and enforce only that side's minimum.
            movedRect.top += dy;
            if (movedRect.height() < minHeight) {
                movedRect.top = movedRect.bottom - minHeight;
            }

        } else if (v == cornerViews[5]) {
            movedRect.right += dx;
            if (movedRect.width() < minWidth) {
                movedRect.right = movedRect.left + minWidth;
            }

        } else if (v == cornerViews[6]) {
            movedRect.bottom += dy;
            if (movedRect.height() < minHeight) {
                movedRect.bottom = movedRect.top + minHeight;
            }

        } else if (v == cornerViews[7]) {
            movedRect.left += dx;
            if (movedRect.width() < minWidth) {
                movedRect.left = movedRect.right - minWidth;
            }
        }
        // Commits movedRect to selectArea and lays out the handles again.
        clampToMaxArea(movedRect);
    }

    /**
     * 主要用来计算cropRect的结果
     */
    protected void updateCropRect() {
        // Converts the fractional selection to pixels of the bitmap scaled by displayRatio,
        // rounding half up; for example, a right edge of 0.875 on a 160-wide bitmap with
        // displayRatio 2 gives (int)(280+0.5)=280. bitmapRect must already be set.
        final RectF cropRatioRect = getCropSelectedRectFRatio();
        cropRect.setEmpty();
        cropRect.left = (int) (cropRatioRect.left * bitmapRect.width() * displayRatio + 0.5f);
        cropRect.top = (int) (cropRatioRect.top * bitmapRect.height() * displayRatio + 0.5f);
        cropRect.right = (int) (cropRatioRect.right * bitmapRect.width() * displayRatio + 0.5f);
        cropRect.bottom = (int) (cropRatioRect.bottom * bitmapRect.height() * displayRatio + 0.5f);
    }

    /**
     * Rounds half up; for example, 15dp at density 2.0 gives 30px.
     */
    protected int dpToPx(final float dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Draw functions
     */

    protected void drawBitmap(final Canvas canvas) {
        // Scales the whole bitmap into maxMaskArea, the same rectangle that displayMatrix maps it
        // to.
        canvas.drawBitmap(targetBitmap, null, maxMaskArea, bitmapPaint);
    }

    protected void drawSizeText(final int selectWidth, final int selectHeight, final float centerX,
                                final float centerY, final Canvas canvas) {
        // Draws the string last built by updateSizeText; the size arguments are not read here.
        canvas.drawText(sizeText, centerX, centerY, textPaint);
    }

    /**
     * @note 裁选框的rect
     * @return 返回一个相对Rect的比例
     */
    public RectF getCropRotateRatio() {
        // Returns a copy, so the caller keeps a value that later calls do not overwrite.
        return new RectF(getCropSelectedRectFRatio());
    }

    /**
     * Maps the selection back through the inverse of displayMatrix, giving it in bitmap pixels
     * rather than as fractions.
     */
    public RectF getCropSelectedRectF() {
        RectF temp = new RectF();
        inverseMatrix.reset();
        displayMatrix.invert(inverseMatrix);
        inverseMatrix.mapRect(temp, selectArea);
        return temp;
    }

    /**
     * Returns the shared ratioRect field, which the next call overwrites. Callers that keep the
     * value must copy it, as getCropRotateRatio does. An empty mask gives the full image
     * (0,0,1,1). Each edge is rounded to a whole pixel of the bitmap, the grid setCropArea and
     * fitRectToRatio place it on, so an edge on a pixel comes out exact: through the inset view's
     * float mapping alone, the 1:1 square's right edge on a 160x120 photo is 0.87499994, not
     * 0.875, and CropRenderer's truncated output size loses a pixel.
     */
    public RectF getCropSelectedRectFRatio() {
        if (maxMaskArea == null || maxMaskArea.width() == 0
                || maxMaskArea.height() == 0) {
            return new RectF(0, 0, 1, 1);
        } else {
            final float w = bitmapRect.width();
            final float h = bitmapRect.height();
            ratioRect.setEmpty();
            // Each edge is its offset from the mask as a share of the mask size, scaled to bitmap
            // pixels, rounded, then divided back. For example, a mask starting at x=40 and 320
            // wide, with the selection left at 80 on a 160-wide bitmap, gives 40/320*160=20, so
            // left is 0.125.
            ratioRect.left = Math.round((selectArea.left - maxMaskArea.left) / maxMaskArea.width() * w) / w;
            ratioRect.top = Math.round((selectArea.top - maxMaskArea.top) / maxMaskArea.height() * h) / h;
            ratioRect.right = Math.round((selectArea.right - maxMaskArea.left) / maxMaskArea.width() * w) / w;
            ratioRect.bottom = Math.round((selectArea.bottom - maxMaskArea.top) / maxMaskArea.height() * h) / h;
            return ratioRect;
        }
    }

    /**
     * Returns the live rectangle, not a copy; onDraw reads the mask through it.
     */
    protected RectF getMaxMaskAreaRectF() {
        return maxMaskArea;
    }

    protected RectF getSelectAreaRectF() {
        return selectArea;
    }

    /**
     * @note 最大间距区域计算
     * 主要用来计算bitamp显示的最大矩形
     */
    protected void initCutViewLayout() {
        // The order keeps the selection across a size change. selectArea is first mapped back to
        // bitmap pixels with the inverse of the old matrix, then the matrix is rebuilt for the new
        // viewport, and the selection is mapped forward again. The matrix starts as identity, so
        // on the first call the inverse mapping changes nothing.
        if (null != bitmapRect && !bitmapRect.isEmpty()) {
            final RectF bitmapRectF = new RectF(bitmapRect);
            viewRect = new RectF(0, 0, viewWidth, viewHeight);
            RectF viewPortRect = new RectF(bottomPadding, bottomPadding, viewWidth - bottomPadding,
                    viewHeight - bottomPadding);
            inverseMatrix.reset();
            displayMatrix.invert(inverseMatrix);
            inverseMatrix.mapRect(selectArea);
            // A CENTER fit keeps the bitmap's aspect and centres it in the view, inset by
            // bottomPadding on every side.
            displayMatrix.setRectToRect(bitmapRectF, viewPortRect, Matrix.ScaleToFit.CENTER);
            displayMatrix.mapRect(maxMaskArea, bitmapRectF);
            // A selection that is empty or no longer inside the bitmap is replaced with the
            // largest centred rectangle of the required ratio, or 1:1 when both ratio parts are
            // zero. computeMinSize is refreshed only on this path.
            if (selectArea.isEmpty() || !bitmapRectF.contains(selectArea)) {
                Rect rect;
                if (cropRatio.x == 0 && cropRatio.y == 0) {
                    computeMinSize(1, 1);
                    rect = fitRectToMode(bitmapRect, CutMode.MOED_1_1);
                } else {
                    computeMinSize(cropRatio.x, cropRatio.y);
                    rect = fitRectToRatio(bitmapRect, cropRatio.x, cropRatio.y);
                }
                selectArea.set(rect);
            }
            displayMatrix.mapRect(selectArea);

            // A bitmap of at most MIN_CROP_PX on both sides is selected whole, touch is locked,
            // and the error listener is notified.
            if ((bitmapRectF.width() <= MIN_CROP_PX)
                    && (bitmapRectF.height() <= MIN_CROP_PX)) {
                fixedToBounds = true;
                selectArea.set(maxMaskArea);
                lockTouch();
                if (errorListener != null) {
                    errorListener.onError();
                }
            }
            updateCropRect();
            // Lays out the handles around the selection and writes it back to selectArea.
            clampToMaxArea(selectArea);

            Log.i("crop_debug", "initCutViewLayout: ");
        }
    }

    public boolean isLocked() {
        return touchMode == TouchMode.MODE_LOCK;
    }

    /**
     * @note 绘图
     */
    @Override
    protected void onDraw(final Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);

        // Nothing is drawn, not even the mask, without a usable bitmap.
        if (null == targetBitmap || targetBitmap.isRecycled()) {
            return;
        }

        if (drawBitmapEnabled) {
            drawBitmap(canvas);
        }

        canvas.save();
        maskPath.reset();
        // The outer rectangle is wound counter-clockwise and the selection clockwise, so under the
        // path's default non-zero fill the selection becomes a hole and only the surrounding image
        // is tinted.
        maskPath.addRect(getMaxMaskAreaRectF(), Path.Direction.CCW);
        maskPath.addRect(getSelectAreaRectF(), Path.Direction.CW);
        canvas.drawPath(maskPath, maskPaint);
        canvas.drawRect(selectArea, borderPaint);
        // Two horizontal and two vertical lines split the selection into a grid of thirds.
        final float selectWidth = selectArea.width();
        final float selectHeight = selectArea.height();
        final float selectWidthRatio = selectWidth / 3f;
        final float selectHeightRatio = selectHeight / 3f;
        final float lineLeft = selectArea.left;
        final float lineTop = selectArea.top;
        final float lineRight = selectArea.right;
        final float lineBottom = selectArea.bottom;
        canvas.drawLine(lineLeft, lineTop + selectHeightRatio, lineRight,
                lineTop + selectHeightRatio, borderPaint);
        canvas.drawLine(lineLeft, lineTop + 2 * selectHeightRatio,
                lineRight, lineTop + 2 * selectHeightRatio, borderPaint);
        canvas.drawLine(lineLeft + selectWidthRatio, lineTop,
                lineLeft + selectWidthRatio, lineBottom, borderPaint);
        canvas.drawLine(lineLeft + 2 * selectWidthRatio, lineTop,
                lineLeft + 2 * selectWidthRatio, lineBottom, borderPaint);

        canvas.restore();

        super.onDraw(canvas);
    }

    /**
     * @note 第一次布局刷新
     */
    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        // Each size change refits the bitmap and carries the selection over; sizeInitialized is
        // set only after that.
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        Debug.error("rotate", "initCutViewLayout");
        initCutViewLayout();
        sizeInitialized = true;
    }

    /**
     * @note 控制点相关操作按钮的touch事件
     */
    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        // A locked view consumes handle touches without acting on them.
        if (touchMode == TouchMode.MODE_LOCK) {
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.animate().scaleX(PRESSED_SCALE).scaleY(PRESSED_SCALE)
                        .setDuration(ANIMATION_DURATION_MS).setListener(null);
                // Records the press point in the handle's own coordinates.
                final PointF offset = getTouchOffset(v);
                if (offset != null) {
                    offset.set(event.getX(0), event.getY(0));
                }
                break;

            case MotionEvent.ACTION_MOVE:
                final int i = indexOfCorner(v);
                if (i != -1) {
                    // Coordinates are local to the handle, and clampToMaxArea lays out the handle
                    // again at its new point after each move. The distance from the press point is
                    // therefore the movement not yet applied, not the whole drag.
                    final float dx = event.getX(0) - touchOffsets[i].x;
                    final float dy = event.getY(0) - touchOffsets[i].y;
                    if (cornerDragged[i]) {
                        moveCorner(v, dx, dy);
                        // Keeps cropRect in step with the new selection.
                        updateCropRect();
                    } else {
                        // This value is the squared distance in px², compared with the square of
                        // the scaled touch slop. Until it passes, the handle does not move, which
                        // absorbs small jitter at press.
                        final float distance = dx * dx + dy * dy;
                        final int touchSlop = ViewConfiguration.get(getContext())
                                .getScaledTouchSlop();

                        if (distance > touchSlop * touchSlop) {
                            cornerDragged[i] = true;
                        }
                    }
                    invalidate();
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Release and cancel both shrink the handle back, clear its press state and report
                // the selection.
                v.animate().scaleX(1).scaleY(1)
                        .setDuration(ANIMATION_DURATION_MS).setListener(null);
                final int id = indexOfCorner(v);
                if (id != -1) {
                    touchOffsets[id].set(0, 0);
                    cornerDragged[id] = false;
                }
                if (cropRectListener != null) {
                    cropRectListener.onCropRectChanged(getCropRotateRatio());

                }
                invalidate();
                break;

            default:
                break;
        }
        return true;
    }

    /**
     * 手势事件
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // A locked view consumes body touches without acting on them.
        if (touchMode == TouchMode.MODE_LOCK) {
            return true;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A first finger inside the selection starts a drag; outside it, the gesture does
                // nothing.
                lastTouch.set(event.getX(), event.getY());
                if (selectArea.contains(lastTouch.x, lastTouch.y)) {
                    touchMode = TouchMode.MODE_DRAG;
                } else {
                    lastTouch.set(0, 0);
                    touchMode = TouchMode.MODE_NONE;
                }
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // A pinch starts only when the second finger lands and both fingers are inside the
                // selection; a third finger stops any gesture.
                if (event.getPointerCount() == 2) {
                    firstTouch.set(event.getX(0), event.getY(0));
                    secondTouch.set(event.getX(1), event.getY(1));
                    if (selectArea.contains(firstTouch.x, firstTouch.y)
                            && selectArea.contains(secondTouch.x, secondTouch.y)) {
                        scaleStartRect.set(selectArea);
                        initialSpan = distance(firstTouch, secondTouch);
                        touchMode = TouchMode.MODE_SCALE;
                    } else {
                        touchMode = TouchMode.MODE_NONE;
                    }
                } else {
                    initialSpan = 0;
                    touchMode = TouchMode.MODE_NONE;
                    lastTouch.set(0, 0);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (touchMode == TouchMode.MODE_DRAG) {
                    moveSelectArea(event);
                } else if (touchMode == TouchMode.MODE_SCALE) {
                    scaleSelectArea(event);
                    updateCropRect();
                }
                invalidate();
                break;

            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                // Lifting any finger ends the gesture and reports the selection; moves of the
                // remaining finger do nothing until another pointer goes down.
                lastTouch.set(0, 0);
                initialSpan = 0;
                touchMode = TouchMode.MODE_NONE;
                if (cropRectListener != null) {
                    cropRectListener.onCropRectChanged(getCropRotateRatio());
                }
                invalidate();
                break;

            default:
                break;
        }
        return true;
    }

    /**
     * True once a bitmap that was too small was selected whole in initCutViewLayout.
     */
    public boolean isFixedToBounds() {
        return fixedToBounds;
    }

    /**
     * Both touch handlers then return at once, and switchCropRate is ignored until resetTouchMode.
     */
    public void lockTouch() {
        touchMode = TouchMode.MODE_LOCK;
    }

    /**
     * True when the selection does not cover the whole image area.
     */
    public boolean isSelectAreaNotFull() {
        return !selectArea.contains(maxMaskArea);
    }

    /**
     * Sets selectArea in view coordinates as given, with no clamping, handle layout or cropRect
     * update; null is ignored.
     */
    public void setCropSelectedRectF(final RectF rectF) {
        if (rectF != null) {
            selectArea.set(rectF);
        }
    }

    /**
     * 设置展示Bitmap与原始Bitmap的比例
     */
    public void setDisplayRatio(final float displayRatio) {
        // Zero and negative values are ignored, and the previous factor is kept.
        if (displayRatio > 0) {
            this.displayRatio = displayRatio;
        }
    }

    /**
     * 设置是否绘制底图
     */
    public void setNeedDrawBitmap(final boolean needDraw) {
        drawBitmapEnabled = needDraw;
        invalidate();
    }

    public void setOnCropRectListener(final OnCropRectListener listener) {
        cropRectListener = listener;
    }

    public void setOnEditCropViewErrorListener(final OnEditCropViewErrorListener listener) {
        errorListener = listener;
    }

    /**
     * Uses a free ratio.
     */
    public void setTargetBitmap(final Bitmap targetBitmap) {
        setTargetBitmapWithMode(targetBitmap, CutMode.MOED_FREE_CUT);
    }

    public void setTargetBitmapWithRatio(final Bitmap targetBitmap, final int ration, final int rationY) {
        // Null or recycled bitmaps are ignored and change nothing. A previous selection that still
        // lies inside the new bitmap after inverse mapping is kept rather than refitted.
        if (targetBitmap != null && !targetBitmap.isRecycled()) {
            this.targetBitmap = targetBitmap;
            bitmapRect = new Rect(0, 0, this.targetBitmap.getWidth(), this.targetBitmap.getHeight());
            cropRatio.set(ration, rationY);
            Log.i("crop_debug", "setTargetBitmap: ");
            initCutViewLayout();
            invalidate();
        }
    }

    public void setTargetBitmapWithMode(final Bitmap targetBitmap, final CutMode cutMode) {
        final Point ratio = getRatioForMode(cutMode);
        // The bitmap size is read directly here because, when getRatioForMode runs, bitmapRect
        // still belongs to the previous bitmap or is null.
        if (cutMode == CutMode.MODE_ORIGINAL && targetBitmap != null && !targetBitmap.isRecycled()) {
            ratio.set(targetBitmap.getWidth(), targetBitmap.getHeight());
        }
        setTargetBitmapWithRatio(targetBitmap, ratio.x, ratio.y);
    }

    /**
     * @param ratio  ratio x
     * @param rationY  ratio y
     */
    public void switchCropRate(final int ratio, final int rationY) {
        // A bitmap must be set first; while locked, the call does nothing.
        if (null == bitmapRect || bitmapRect.isEmpty()) {
            throw new RuntimeException(
                    "Please call method setTargetBitmap before switchCropRate!");
        }
        if (touchMode == TouchMode.MODE_LOCK) {
            return;
        }
        cropRatio.x = ratio;
        cropRatio.y = rationY;
        if (!isFreeRatio()) {
            computeMinSize(ratio, rationY);
        } else {
            computeMinSize(1, 1);
        }
        // Before the view has a size, only the minimum is updated. A fixed ratio replaces the
        // selection with the largest centred fit, for example 160x107 for 3:2 on 160x120; a free
        // ratio keeps the current selection.
        if (0 != viewWidth && 0 != viewHeight) {
            if (ratio != 0 && rationY != 0) {
                final Rect rect = fitRectToRatio(bitmapRect, ratio, rationY);
                selectArea.set(rect);
                displayMatrix.mapRect(selectArea);
            }
            updateCropRect();
            clampToMaxArea(selectArea);
            if (cropRectListener != null) {
                cropRectListener.onCropRectChanged(getCropRotateRatio());
            }
        }
    }

    /**
     * @param mode cut mode
     */
    public void switchCropRate(final CutMode mode) {
        final Point ratio = getRatioForMode(mode);
        switchCropRate(ratio.x, ratio.y);
    }

    public void setCutMode(final CutMode mode) {
        switchCropRate(mode);
    }

    /**
     * Clears LOCK, whether set by lockTouch or by a bitmap that was too small; fixedToBounds is
     * left as it is.
     */
    public void resetTouchMode() {
        touchMode = TouchMode.MODE_NONE;
    }

    protected void updateSizeText(final int selectWidth, final int selectHeight) {
        // Builds a string such as "1200x800" for drawSizeText.
        final StringBuilder sb = new StringBuilder();
        sb.append(selectWidth).append("x").append(selectHeight);
        sizeText = sb.toString();
    }

    /**
     * 检测选框
     */
    protected void clampToMaxArea(final RectF clamped) {
        // Edges are trimmed to the mask, not shifted, so any part of the rectangle outside the
        // mask is cut off.
        if (clamped.left < maxMaskArea.left) {
            clamped.left = maxMaskArea.left;
        }
        if (clamped.top < maxMaskArea.top) {
            clamped.top = maxMaskArea.top;
        }
        if (clamped.right > maxMaskArea.right) {
            clamped.right = maxMaskArea.right;
        }
        if (clamped.bottom > maxMaskArea.bottom) {
            clamped.bottom = maxMaskArea.bottom;
        }
        // Anchor points in handle order: the four corners clockwise from top-left, then the
        // midpoints of the top, right, bottom and left edges.
        final float[] points = {clamped.left, clamped.top, clamped.right, clamped.top,
                clamped.right, clamped.bottom, clamped.left, clamped.bottom, clamped.centerX(),
                clamped.top, clamped.right, clamped.centerY(), clamped.centerX(), clamped.bottom,
                clamped.left, clamped.centerY()};

        final Rect touchRect = new Rect();
        for (int i = 0, j = 0; i < cornerViews.length; ++i, j += 2) {
            touchRect.left = (int) points[j];
            touchRect.top = (int) points[j + 1];
            touchRect.right = (int) points[j];
            touchRect.bottom = (int) points[j + 1];
            // Each handle is laid out at its drawable's intrinsic size, centred on its point; a
            // 40x40 drawable at (100,50) gets (80,30,120,70).
            touchRect.inset(-(cornerViews[i].getDrawable().getIntrinsicWidth() >> 1),
                    -(cornerViews[i].getDrawable().getIntrinsicHeight() >> 1));

            cornerViews[i].setVisibility(View.VISIBLE);
            cornerViews[i].setEnabled(true);
            cornerViews[i].layout(touchRect.left, touchRect.top, touchRect.right, touchRect.bottom);
            touchRect.setEmpty();
        }

        // 是否只显示四个方向角的方框
        if (((cropRatio.x != 0 || cropRatio.y != 0) && freeCutMode) || !freeCutMode) {
            for (int i = 4; i < cornerViews.length; i++) {
                cornerViews[i].setEnabled(false);
                cornerViews[i].setVisibility(View.GONE);
            }
        }
        // Whichever rectangle the caller passed becomes the selection here, including the
        // temporary rectangles from moveCorner and scaleSelectArea.
        selectArea.set(clamped);
    }
}
