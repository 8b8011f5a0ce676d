/*
 * Lets the user paint or erase a mask over a zoomable image and shows the result as a tinted
 * overlay. Three layers are stacked: ImageMatrixLayer handles zoom and pan, the inner
 * GestureHandler turns touches into brush strokes, and MirrorWindowLayer shows a magnifier in
 * erase mode. A stroke is built as a view-space Path and mapped through the image's inverse matrix
 * into image pixels. On release it is written into maskBitmap, and composeMask then cuts
 * overlayBitmap by that mask into eraseBitmap, which drawLayer paints back through the image
 * matrix. All the buffers are sized to the image, and the drawing helpers share one Paint, so each
 * helper sets the paint properties it relies on.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.eraser;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;

import com.norsato.pomelo.filters.photo.R;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.widget.layeredimageview.AbsLayerContainer;
import com.renvozo.widget.layeredimageview.LayerGroup;
import com.renvozo.widget.layeredimageview.layer.ImageMatrixLayer;
import com.renvozo.widget.layeredimageview.layer.ImageMatrixLayer.DoubleTapAction;
import com.renvozo.widget.layeredimageview.layer.ImageMatrixLayer.LongPressAction;
import com.renvozo.widget.layeredimageview.layer.ImageMatrixLayer.PinchAction;
import com.renvozo.widget.layeredimageview.layer.ImageMatrixLayer.ScrollAction;
import com.renvozo.widget.layeredimageview.layer.ImageMatrixLayer.SingleTapAction;
import com.renvozo.widget.layeredimageview.layer.MirrorWindowLayer;

import java.util.ArrayList;

/**
 * Registers itself as the matrix listener of ImageMatrixLayer and the mirror listener of
 * MirrorWindowLayer. The matrix callbacks are empty, and the mirror callbacks supply eraseBitmap
 * to the magnifier.
 */
public class DefocusImageView extends AbsLayerContainer implements ImageMatrixLayer.MatrixChangeListener, MirrorWindowLayer.MirrorListener {

    /**
     * Keys under which init registers the layers with the LayerGroup, added in the order image,
     * brush, mirror.
     */
    private static final String imageMatrixLayerTag = "TAG_IMAGE_MATRIX_LAYER";
    private static final String defocusLayerTag = "TAG_DEFOCUS_LAYER";
    private static final String mirrorWindowLayerTag = "TAG_MIRROR_WINDOW_LAYER";

    private ImageMatrixLayer imageMatrixLayer;
    /**
     * Brush layer; setMode leaves it enabled in every mode except NONE.
     */
    private GestureHandler defocusLayer;
    private MirrorWindowLayer mirrorWindowLayer;

    private static final String TAG = DefocusImageView.class.getSimpleName();
    /**
     * Vertically centred square of buffer width, set by resizeBuffers; updateFinalMask scales a
     * differently sized bitmap into it.
     */
    private Rect clipRect = new Rect();
    private DefocusListener listener;
    private Mode mode;

    //颜色相关
    private int maskColor;
    /**
     * Overlay opacity as 0–255, derived from the 0–1 fraction given to setMaskAlpha.
     */
    private int maskAlphaValue;
    private int pathColor;
    /**
     * 0–255 opacity of the live DRAW-mode path preview only.
     */
    private int pathAlphaValue;
    /**
     * Radius in screen pixels; it is divided by getCurrentScale whenever it is drawn into the
     * image-pixel buffers.
     */
    private float brushRadius;//画笔尺寸

    //记录当前路径
    private Path path = new Path();
    /**
     * The same stroke expressed in image pixels, rebuilt from path on every start and extend.
     */
    private Path invertedPath = new Path();

    //存储涂抹的归一化坐标点
    private ArrayList<PointF> points;

    //绘制形状时使用的画笔
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    //bitmap混合模型
    private Xfermode clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);//清除模式
    /**
     * Not used by the methods shown here.
     */
    private Xfermode addMode = new PorterDuffXfermode(PorterDuff.Mode.ADD);//叠加模式
    /**
     * In composeMask, keeps the overlay only where the mask is transparent.
     */
    private Xfermode srcOutMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);
    /**
     * In updateFinalMask, subtracts the incoming mask's alpha from maskBitmap.
     */
    private Xfermode dstOutMode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
    /**
     * Used with a transparent colour, so pixels under the path become transparent.
     */
    private Xfermode srcInMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    /**
     * Replaces mask pixels including their alpha, so a transparent or an opaque colour is written
     * exactly.
     */
    private Xfermode srcMode = new PorterDuffXfermode(PorterDuff.Mode.SRC);

    //用于记录最后一次的触摸点位置
    private float lastX, lastY;

    //蒙层相关
    private Bitmap maskBitmap;
    /**
     * Flat fill of maskColor at maskAlphaValue.
     */
    private Bitmap overlayBitmap;
    /**
     * Composite shown on screen and in the magnifier.
     */
    private Bitmap eraseBitmap;
    /**
     * Immutable snapshot taken by updateFinalMask when isBackup is true; it stays null until then.
     */
    private Bitmap maskBackupBitmap;
    /**
     * Holds only the last moved stroke, in white.
     */
    private Bitmap pathBitmap;
    /**
     * Cleared on every release and then handed to the listener.
     */
    private Bitmap tempBitmap;

    private Canvas maskCanvas;
    private Canvas overlayCanvas;
    private Canvas eraseCanvas;
    private Canvas pathCanvas;
    private Canvas tempCanvas;

    /**
     * Size of the current buffers; they stay 0 until the first valid size, which forces the first
     * allocation.
     */
    private float lastWidth, lastHeight;
    /**
     * True from an accepted touch down until release or finishStroke; while it is false, moves are
     * ignored.
     */
    private boolean drawing;
    /**
     * Set on release so drawLayer stops drawing the preview path.
     */
    private boolean touchReleased;
    /**
     * Decides on release between committing a stroke and committing a single dot.
     */
    private boolean moved;
    /**
     * Only controls whether drawLayer shows eraseBitmap; editing the mask continues regardless.
     */
    private boolean showMask;

    //坐标转换数组
    private float[] touchDot = new float[2];

    public DefocusImageView(Context context) {
        this(context, null);
    }

    public DefocusImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefocusImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Creates and registers the layers, applies the styled attributes, then sets DRAW mode with
     * the mask shown.
     */
    private void init(Context context, AttributeSet attrs) {
        imageMatrixLayer = new ImageMatrixLayer(this, context, this);
        defocusLayer = new GestureHandler(this);//画笔事件处理层
        mirrorWindowLayer = new MirrorWindowLayer(this, context, this);

        // The order of addLayer sets the order of the layer stack, with the brush layer placed
        // between image and magnifier.
        final LayerGroup layerManager = getLayerManager();
        layerManager.addLayer(imageMatrixLayerTag, imageMatrixLayer);
        layerManager.addLayer(defocusLayerTag, defocusLayer);
        layerManager.addLayer(mirrorWindowLayerTag, mirrorWindowLayer);

        // Attributes are read by index with fallbacks; without attrs, the setters are skipped and
        // the fields keep their Java defaults.
        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.S);

            setMaxScale(a.getFraction(7, 1, 1, 3.0f));
            setMinScale(a.getFraction(8, 1, 1, 0.5f));
            setZoomInStepSize(a.getFraction(17, 1, 1, 1.1f));
            setZoomOutStepSize(a.getFraction(18, 1, 1, 0.9f));
            setAnimationDuration(a.getInt(0, 250));
            final int animInterpolatorId = a.getResourceId(1, android.R.anim.decelerate_interpolator);
            // The interpolator is loaded only for a positive resource id.
            if (animInterpolatorId > 0) {
                setAnimationInterpolatorRes(context, animInterpolatorId);
            }
            setSingleTapAction(SingleTapAction.valueOf(a.getInt(16,
                            SingleTapAction.NONE.value())));
            setDoubleTapAction(DoubleTapAction.valueOf(a.getInt(3,
                            DoubleTapAction.NONE.value())));
            setLongPressAction(LongPressAction.valueOf(a.getInt(4,
                            LongPressAction.NONE.value())));
            setScrollAction(ScrollAction.valueOf(a.getInt(15,
                            ScrollAction.NONE.value())));
            setPinchAction(PinchAction.valueOf(a.getInt(14,
                            PinchAction.NONE.value())));
            setMaskColor(a.getColor(6, Color.WHITE));
            // A default fraction of 1 becomes a mask alpha of 255.
            setMaskAlpha(a.getFraction(5, 1, 1, 1));
            setPathColor(a.getColor(13, Color.WHITE));
            setPathAlpha(a.getFraction(12, 1, 1, 1));
            setBrushRadius(a.getDimension(10, dpToPx(10)), false);
            setPaintStrokeWidth(a.getDimension(11, dpToPx(1.5f)));
            setPaintColor(a.getColor(9, Color.WHITE));
            setDampingLevel(a.getInt(2, 3));
            a.recycle();
        }

        // DRAW mode also disables the magnifier and enables the brush layer.
        setMode(Mode.DRAW);
        setShowMask(true);
        // Before layout, getWidth and getHeight return 0, so resizeBuffers returns early and
        // overlayCanvas stays null here. fillCanvas then does nothing, and the buffers are first
        // created by setImageBitmap or setImageDrawable.
        resizeBuffers(getWidth(), getHeight());
        fillCanvas(overlayCanvas, maskColor, maskAlphaValue);
    }

    //开始新的路径
    private void startPath(float x, float y) {
        // Both paths are reset, so no part of the previous stroke carries over into the new one.
        path.reset();
        invertedPath.reset();
        //移动并记录起点位置
        path.moveTo(x, y);
        path.transform(getImageInvertMatrix(), invertedPath);
        lastX = x;
        lastY = y;
    }

    //继续绘制路径
    private void extendPath(float x, float y) {
        //曲线延长
        path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
        // The quadTo above uses the previous point as control and the midpoint as end; for
        // example, last (10,10) and new (20,30) ends the curve at (15,20), which smooths the
        // stroke. The whole path is re-transformed each time, so invertedPath follows the current
        // inverse matrix.
        path.transform(getImageInvertMatrix(), invertedPath);
        //更新lastX，Y
        lastX = x;
        lastY = y;

    }

    /**
     * Maps a view point into image pixels, normalises it by the image size and clamps it to 0–1.
     * For example, with an image 800 wide, x 400 gives 0.5 and x −40 gives 0. The point is
     * appended to the list created on touch down.
     */
    private void addPoint(float x, float y) {
        Matrix matrix = getImageInvertMatrix();
        float pointArray[] = new float[2];
        pointArray[0] = x;
        pointArray[1] = y;
        matrix.mapPoints(pointArray);
        float pointX = pointArray[0] / getImageWidth();
        if (pointX < 0) {
            pointX = 0;
        } else if (pointX > 1) {
            pointX = 1;
        }
        float pointY = pointArray[1] / getImageHeight();
        if (pointY < 0) {
            pointY = 0;
        } else if (pointY > 1) {
            pointY = 1;
        }


        points.add(new PointF(pointX, pointY));
    }

    //结束涂抹并重新合成蒙层
    private void finishStroke() {
        // Ends the stroke without writing to the mask. Recomposing from the unchanged mask also
        // discards any erase preview cut into eraseBitmap by clearPathStroke.
        drawing = false;
        composeMask(eraseCanvas, maskBitmap, overlayBitmap);
        if (listener != null) {
            listener.onStrokeCancel();
        }
    }

    /**
     * Clears the target, draws the mask, then draws the overlay with SRC_OUT, so the overlay
     * survives scaled by one minus the mask alpha. A mask alpha of 0 shows the full overlay, 255
     * shows none, and 128 shows about half. The shared paint is left in SRC_OUT afterwards.
     */
    private void composeMask(Canvas canvas, Bitmap background, Bitmap foreground) {
        if (canvas == null) {
            return;
        }
        if (background == null) {
            return;
        }
        if (foreground == null) {
            return;
        }
        if (paint == null) {
            return;
        }
        paint.setXfermode(clearMode);
        canvas.drawPaint(paint);

        paint.setXfermode(srcOutMode);
        paint.setAlpha(255);

        canvas.drawBitmap(background, 0, 0, null);
        canvas.drawBitmap(foreground, 0, 0, paint);
    }

    /**
     * Same as composeMask, but draws the overlay at the given 0–255 alpha; for example, 127 gives
     * a half-strength tint where the mask is empty.
     */
    private void composeMaskWithAlpha(Canvas canvas, Bitmap background, Bitmap foreground, int alpha) {
        if (canvas == null) {
            return;
        }
        if (background == null) {
            return;
        }
        if (foreground == null) {
            return;
        }
        if (paint == null) {
            return;
        }
        paint.setXfermode(clearMode);
        canvas.drawPaint(paint);

        paint.setXfermode(srcOutMode);
        paint.setAlpha(alpha);

        canvas.drawBitmap(background, 0, 0, null);
        canvas.drawBitmap(foreground, 0, 0, paint);
    }

    //清除画板
    private void clearCanvas(Canvas canvas) {
        // CLEAR wipes every pixel whatever the colour is, and it leaves the paint in CLEAR mode,
        // so callers must set their own xfermode after this.
        if (canvas == null) {
            return;
        }

        if (paint == null) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setXfermode(clearMode);
        canvas.drawPaint(paint);
    }

    //填充画布
    private void fillCanvas(Canvas canvas, int color, int alpha) {
        // Clearing first makes the result exactly colour at alpha, instead of blending over the
        // previous fill. Calling setAlpha after setColor overrides the colour's own alpha.
        if (canvas == null) {
            return;
        }
        if (paint == null) {
            return;
        }
        clearCanvas(canvas);
        paint.setStyle(Paint.Style.FILL);
        paint.setXfermode(null);
        paint.setColor(color);
        paint.setAlpha(alpha);
        canvas.drawPaint(paint);
    }

    /**
     * Filled circle at the given radius; a null mode draws with normal source-over blending.
     */
    private void drawDot(Canvas canvas, float x, float y, Xfermode mode, int color, int alpha, float radius, boolean clearFirst) {
        if (canvas == null || paint == null) {
            return;
        }

        if (clearFirst) {
            clearCanvas(canvas);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0.0f);
        paint.setXfermode(mode);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(color);
        paint.setAlpha(alpha);
        canvas.drawCircle(x, y, radius, paint);
    }

    /**
     * The width is treated as a radius and doubled, so a radius of 15 gives a 30 px line. The
     * round cap keeps the ends round.
     */
    private void strokePath(Canvas canvas, Path path, Xfermode mode, int color, int alpha, float strokeWidth, boolean clearFirst) {
        if (canvas == null || paint == null) {
            return;
        }
        if (clearFirst) {
            clearCanvas(canvas);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth * 2.0f);
        paint.setXfermode(mode);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(color);
        paint.setAlpha(alpha);
        canvas.drawPath(path, paint);
    }

    /**
     * Recreates every buffer only when the size changes. When a new image has the same size, the
     * existing mask, path and composite contents are kept.
     */
    private void resizeBuffers(int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        if (lastWidth != width || lastHeight != height) {
            lastWidth = width;
            lastHeight = height;
            try {
                // Each old bitmap is recycled before it is replaced, so its contents are lost on a
                // size change.
                recycleBitmap(maskBitmap);
                maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                maskCanvas = new Canvas(maskBitmap);
                // For example, 1000×1400 gives clipY 200 and a rect of (0,200,1000,1200). When
                // width exceeds height, clipY is negative and the rect reaches beyond the buffer.
                int clipY = (maskCanvas.getHeight() - maskCanvas.getWidth()) / 2;
                clipRect.set(0, clipY, maskCanvas.getWidth(), maskCanvas.getHeight() - clipY);


                recycleBitmap(pathBitmap);
                pathBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                pathCanvas = new Canvas(pathBitmap);
                recycleBitmap(tempBitmap);
                tempBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                tempCanvas = new Canvas(tempBitmap);
                recycleBitmap(overlayBitmap);
                overlayBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                overlayCanvas = new Canvas(overlayBitmap);
                // Only the overlay is filled straight away; mask, path, temp and erase start fully
                // transparent.
                fillCanvas(overlayCanvas, maskColor, maskAlphaValue);
                recycleBitmap(eraseBitmap);
                eraseBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                eraseCanvas = new Canvas(eraseBitmap);
            } catch (NullPointerException e) {
                Debug.logException(e);
            }
        }
    }

    /**
     * Skips null and already-recycled bitmaps.
     */
    private void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public Mode getMode() {
        return mode;
    }

    //获取蒙层Bitmap
    public Bitmap getMaskBitmap(boolean isBackup) {
        if (isBackup) {
            return maskBackupBitmap;
        } else {
            return maskBitmap;
        }
    }

    public void resetImageLayer() {
        imageMatrixLayer.restoreScale();
    }

    public void setAnimationInterpolatorRes(Context context, int interpolatorRes) {
        final Interpolator interpolator = AnimationUtils.loadInterpolator(context, interpolatorRes);
        setAnimationInterpolator(interpolator);
    }

    //设置是否显示蒙层并设置图片
    public void setMaskImage(Bitmap bitmap, boolean defocus) {
        setShowMask(defocus);
        setImageBitmap(bitmap);
    }

    /**
     * The radius is in screen pixels; the drawIndicator flag is passed on so the magnifier layer
     * can show a preview of the radius.
     */
    public void setBrushRadius(float radius, boolean drawIndicator) {
        mirrorWindowLayer.setRadius(radius);
        brushRadius = radius;
        mirrorWindowLayer.setRadiusWithCenterPreview(radius, drawIndicator);
    }

    /**
     * Copies lastBitmap into the mask at the origin and recomposes. The same-instance check
     * matters because clearCanvas would wipe the source before it is drawn. This needs maskCanvas
     * to exist.
     */
    public void restoreMask(Bitmap lastBitmap) {
        if (lastBitmap == null) {
            return;
        }
        if (maskBitmap == lastBitmap) {
            return;
        }
        Debug.error(TAG, "Restore last mask.");
        clearCanvas(maskCanvas);
        maskCanvas.drawBitmap(lastBitmap, 0, 0, null);
        composeMask(eraseCanvas, maskBitmap, overlayBitmap);
        invalidate();
    }

    //Listener
    public void setOnDefocusListener(DefocusListener defocusListener) {
        listener = defocusListener;
    }

    //涂抹痕迹删除
    private void clearPathStroke(Canvas canvas) {
        if (canvas == null || paint == null) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(brushRadius / getCurrentScale() * 2.0f);
        paint.setXfermode(srcInMode);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.TRANSPARENT);
        canvas.drawPath(invertedPath, paint);
    }

    //蒙层删除（擦除）
    private void drawEraseStroke(Canvas canvas) {
        if (canvas == null || paint == null) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(brushRadius / getCurrentScale() * 2.0f);
        paint.setXfermode(srcMode);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.WHITE);
        canvas.drawPath(invertedPath, paint);
    }

    //蒙层删除（点击）
    private void eraseDot(Canvas canvas, float x, float y) {
        if (canvas == null || paint == null) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0.0f);
        paint.setXfermode(srcMode);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.WHITE);
        paint.setAlpha(255);
        canvas.drawCircle(x, y, brushRadius / getCurrentScale(), paint);
    }

    /**
     * Acts only in DRAW mode, or whenever isBackup is set. In backup mode the new bitmap is
     * layered over the mask; otherwise DST_OUT lowers the mask alpha where the new bitmap is
     * opaque, which exposes the overlay there.
     */
    public void updateFinalMask(Bitmap newGreyMaskBitmap, boolean isBackup, boolean isFill) {
        if (maskCanvas == null) {
            return;
        }

        if (newGreyMaskBitmap == null) {
            return;
        }

        Debug.error(TAG, "Update final mask and dye show mask.");
        if (mode == Mode.DRAW || isBackup) {
            paint.setXfermode(null);
            paint.setXfermode(isBackup ? null : dstOutMode);
            paint.setAlpha(255);
            // Same-size bitmaps are drawn 1:1; any other size is scaled into clipRect.
            if (newGreyMaskBitmap.getWidth() == maskCanvas.getWidth() && newGreyMaskBitmap.getHeight() == maskCanvas.getHeight()) {
                maskCanvas.drawBitmap(newGreyMaskBitmap, 0, 0, paint);
            } else {
                maskCanvas.drawBitmap(newGreyMaskBitmap, null, clipRect, paint);
            }
            //合成蒙层
            if (!isBackup) {
                composeMask(eraseCanvas, maskBitmap, overlayBitmap);
            }
            if (isBackup && com.renvozo.library.util.bitmap.BitmapUtils.isAvailable(maskBitmap)) {
                // The snapshot is taken before the optional fill, so it does not include that
                // fill.
                maskBackupBitmap = maskBitmap.copy(Bitmap.Config.ARGB_8888, false);
            }
            // The opaque white fill makes the whole mask opaque, but it runs after composing, so
            // eraseBitmap reflects it only after the next composeMask.
            if (isFill) {
                int color = Color.WHITE;
                maskCanvas.drawColor(color);
            }
        }

        // postInvalidate can also be called off the UI thread.
        postInvalidate();
    }

    public void refreshMask() {
        composeMask(eraseCanvas, maskBitmap, overlayBitmap);
    }

    /**
     * Converts 0–1 to 0–255 by truncation, without clamping; for example, 0.5 becomes 127.
     */
    public void refreshMaskWithAlpha(float alpha) {
        composeMaskWithAlpha(eraseCanvas, maskBitmap, overlayBitmap, (int) (alpha * 255));
    }


    public void setAnimationDuration(int duration) {
        imageMatrixLayer.setAnimationDuration(duration);
    }

    public void setAnimationInterpolator(Interpolator i) {
        imageMatrixLayer.setInterpolator(i);
    }

    public void setDampingLevel(int dampingLevel) {
        imageMatrixLayer.setDragDamping(dampingLevel);
    }

    //双击事件
    public void setDoubleTapAction(DoubleTapAction doubleTapAction) {
        imageMatrixLayer.setDoubleTapAction(doubleTapAction);
    }

    //长按事件
    public void setLongPressAction(LongPressAction d) {
        imageMatrixLayer.setLongPressAction(d);
    }

    /**
     * Clamps to 0–1 and then scales it; for example, 1.4 becomes 255 and 0.5 becomes 127. The
     * overlay is refilled, but eraseBitmap is not recomposed here.
     */
    public void setMaskAlpha(float opacity) {
        if (maskAlphaValue != opacity) {
            if (opacity < 0) {
                opacity = 0;
            } else {
                if (opacity > 1.0f) {
                    opacity = 1.0f;
                }
            }
            maskAlphaValue = (int) (opacity * 255);
            fillCanvas(overlayCanvas, maskColor, maskAlphaValue);
            invalidate();
        }
    }

    //改变蒙层颜色
    public void setMaskColor(int overlayColor) {
        // maskAlphaValue overrides the alpha of the new colour when the overlay is refilled.
        if (maskColor != overlayColor) {
            maskColor = overlayColor;
            fillCanvas(overlayCanvas, maskColor, maskAlphaValue);
            invalidate();
        }
    }

    //设置图片最大缩放比例
    public void setMaxScale(float scale) {
        imageMatrixLayer.setMaxScale(scale);
    }

    //设置图片最小缩放比例
    public void setMinScale(float minScale) {
        imageMatrixLayer.setMinScale(minScale);
    }

    //设置当前涂抹模式（画笔 or 橡皮擦）
    public void setMode(Mode m) {
        // The magnifier is enabled only in ERASE mode. In NONE the brush layer is disabled, so its
        // onTouchDown declines.
        mode = m;
        mirrorWindowLayer.setEnabled(mode == Mode.ERASE);
        defocusLayer.setEnabled(mode != Mode.NONE);
    }

    public void setPaintColor(int color) {
        mirrorWindowLayer.setCircleColor(color);
    }

    public void setPaintStrokeWidth(float width) {
        mirrorWindowLayer.setStrokeWidth(width);
    }

    /**
     * Clamped and stored as 0–255; it only affects the DRAW-mode preview drawn in drawLayer.
     */
    public void setPathAlpha(float alpha) {
        if (pathAlphaValue != alpha) {
            if (alpha < 0.0f) {
                alpha = 0.0f;
            } else {
                if (alpha > 1.0f) {
                    alpha = 1.0f;
                }
            }
            pathAlphaValue = (int) (alpha * 255);
            invalidate();
        }
    }

    public void setPathColor(int color) {
        if (pathColor != color) {
            pathColor = color;
            invalidate();
        }
    }

    //设置捏合事件
    public void setPinchAction(PinchAction d) {
        imageMatrixLayer.setPinchAction(d);
    }

    //设置手指按住滑动事件
    public void setScrollAction(ScrollAction d) {
        imageMatrixLayer.setScrollAction(d);
    }

    public void setShowFocusChangeAnim(boolean showAnim) {
        mirrorWindowLayer.setCenterPreview(showAnim);
    }

    //设置是否显示蒙层
    public void setShowMask(boolean overlay) {
        showMask = overlay;
    }

    //点击事件
    public void setSingleTapAction(SingleTapAction singleTapAction) {
        imageMatrixLayer.setSingleTapAction(singleTapAction);
    }

    public void setZoomInStepSize(float factor) {
        imageMatrixLayer.setZoomInStep(factor);
    }

    public void setZoomOutStepSize(float factor) {
        imageMatrixLayer.setZoomOutStep(factor);
    }

    //重写父类方法
    @Override
    public void onDrawMagnified(@NonNull Canvas canvas, @NonNull Bitmap bitmap, @NonNull Paint paint, @NonNull Rect rect, @NonNull RectF rectF) {
        // The magnifier copies the requested region of the composite, and only in ERASE mode.
        if (mode == Mode.ERASE) {
            if (eraseBitmap != null) {
                canvas.drawBitmap(eraseBitmap, rect, rectF, null);
            }
        }
    }

    /**
     * Returns false without drawing anything; onDrawMirrorMarker below does the same.
     */
    @Override
    public boolean onDrawCursor(@NonNull Canvas canvas, @NonNull Paint paint, int i, float v, float v1, float v2, float v3) {
        return false;
    }

    @Override
    public boolean onDrawMirrorMarker(@NonNull Canvas canvas, @NonNull Paint paint, int i, float v, float v1, float v2, float v3) {
        return false;
    }

    /**
     * Resizes the buffers to the image's pixel size, so image coordinates index them 1:1.
     */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        resizeBuffers(getImageWidth(), getImageHeight());
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resizeBuffers(getImageWidth(), getImageHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the listener refuses touches, the event is not consumed and no layer sees it.
        if (listener != null && !listener.canTouch()) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    /**
     * These matrix callbacks do nothing. Strokes read getImageInvertMatrix and getCurrentScale at
     * the moment they draw instead.
     */
    @Override
    public void onScaleChanged(@NonNull ImageMatrixLayer imageMatrixLayer, float v, boolean b) {

    }

    @Override
    public void onDisplayRectChanged(@NonNull ImageMatrixLayer imageMatrixLayer, @NonNull RectF rectF) {

    }

    @Override
    public void onBaseMatrixChanged(@NonNull ImageMatrixLayer imageMatrixLayer, @NonNull Matrix matrix, float v) {

    }

    @Override
    public void onTranslateChanged(@NonNull ImageMatrixLayer imageMatrixLayer, float v, float v1, boolean b) {

    }

    @Override
    public void onMatrixChanged(@NonNull ImageMatrixLayer imageMatrixLayer, @NonNull Matrix matrix) {

    }

    /**
     * DRAW makes mask pixels transparent, so the overlay shows there; ERASE makes them opaque
     * white, so the overlay is hidden; NONE disables the brush layer.
     */
    public enum Mode {
        DRAW,
        ERASE,
        NONE
    }

    //涂抹事件处理类
    public class GestureHandler extends com.renvozo.widget.layeredimageview.layer.BaseLayer<DefocusImageView> {
        /**
         * Touch down starts a stroke, moves extend it, and release commits it to the mask. A long
         * hold or a dispatched touch point ends it without committing.
         */
        public GestureHandler(DefocusImageView target) {
            super(target);
        }

        @Override
        public boolean onTouchDown(MotionEvent e) {
            // The gesture is claimed only when the layer and the view both allow touch; otherwise
            // drawing is left unchanged.
            if (isEnabled() && DefocusImageView.this.isTouchEnabled()) {
                // A new list is created for each stroke, and the listener later receives this same
                // instance.
                points = new ArrayList<>();

                touchReleased = false;
                drawing = true;
                moved = false;
                //获取初始坐标
                PointF initPoint = DefocusImageView.this.mapTouchPoint(e.getX(), e.getY());
                //存储坐标点
                addPoint(initPoint.x, initPoint.y);
                // The first point is recorded normalised and also starts the view-space path.
                startPath(initPoint.x, initPoint.y);

                if (listener != null) {
                    listener.onStrokeStart();
                }

                DefocusImageView.this.invalidate();
                return true;
            }
            return false;
        }

        @Override
        public boolean onTouchMove(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Moves are ignored unless a touch down was accepted.
            if (isEnabled()) {
                if (drawing) {
                    moved = true;
                    //移动位置坐标
                    PointF movePoint = DefocusImageView.this.mapTouchPoint(e2.getX(), e2.getY());
                    //存储坐标点
                    addPoint(movePoint.x, movePoint.y);
                    extendPath(movePoint.x, movePoint.y);

                    // Only ERASE mode previews by cutting into eraseBitmap; DRAW mode previews in
                    // drawLayer instead.
                    if (mode == Mode.ERASE) {
                        clearPathStroke(eraseCanvas);
                    }

                    DefocusImageView.this.invalidate();
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean onTouchLongHold(MotionEvent e) {
            // Ends the stroke without committing it to the mask.
            finishStroke();
            DefocusImageView.this.invalidate();
            return true;
        }

        @Override
        public boolean onTouchRelease(MotionEvent e) {
            if (isEnabled()) {
                if (drawing) {
                    // drawing is cleared first, so a later move or release is ignored until the
                    // next touch down.
                    drawing = false;
                    touchReleased = true;
                    //通过传入的MotionEvent事件e，得到对应的触摸点坐标
                    PointF touchPoint = DefocusImageView.this.mapTouchPoint(e.getX(), e.getY());

                    if (moved) {
                        //滑动涂抹
                        addPoint(touchPoint.x, touchPoint.y);
                        // The final extend ends the curve at the midpoint of the last two points.
                        extendPath(touchPoint.x, touchPoint.y);
                        // The canvas is cleared first, so pathBitmap holds only this stroke, in
                        // image pixels.
                        strokePath(pathCanvas, invertedPath, null, Color.WHITE, 255, brushRadius / DefocusImageView.this.getCurrentScale(), true);
                        if (mode == Mode.DRAW) {
                            // Writes transparent pixels into the mask. Unlike the single-tap
                            // branch, this branch does not recompose eraseBitmap here.
                            strokePath(maskCanvas, invertedPath, srcMode, Color.BLACK, 0, brushRadius / DefocusImageView.this.getCurrentScale(), false);
                        } else if (mode == Mode.ERASE) {
                            drawEraseStroke(maskCanvas);
                        }
                    } else { //单点接触
                        // For a tap, the point is mapped into image pixels through the reused
                        // touchDot array.
                        Matrix matrix = DefocusImageView.this.getImageInvertMatrix();

                        //原坐标系数据
                        touchDot[0] = touchPoint.x;
                        touchDot[1] = touchPoint.y;
                        matrix.mapPoints(touchDot); //应用坐标点变换，实现坐标系转换
                        if (mode == Mode.DRAW) {
                            drawDot(maskCanvas, touchDot[0], touchDot[1], srcMode, Color.BLACK, 0, (brushRadius / DefocusImageView.this.getCurrentScale()), false);
                        } else if (mode == Mode.ERASE) {
                            eraseDot(maskCanvas, touchDot[0], touchDot[1]);
                        }
                        //重新合成蒙层
                        refreshMask();
                    }
                    //如果使用了暂存bitmap，在抬起手后需要对它clear一下
                    clearCanvas(tempCanvas);
                    // inverse reports ERASE mode, and the maskBitmap argument receives the
                    // just-cleared tempBitmap.
                    if (listener != null) {
                        listener.onStrokeFinished(points, mode == Mode.ERASE, moved, tempBitmap, pathBitmap);
                    }
                    DefocusImageView.this.invalidate();
                    return true;
                }
            }

            // A release outside an active stroke reports a cancel and is not consumed.
            if (listener != null) {
                listener.onStrokeCancel();
            }
            return false;
        }

        @Override
        public void drawLayer(Canvas canvas) {
            // Draws the layer after the base drawing. The save/clip/restore pair keeps the mask
            // inside the image bounds without affecting other layers.
            super.drawLayer(canvas);
            if (canvas != null) {
                //裁剪到图片区域
                final RectF imageBounds = DefocusImageView.this.getImageBounds();
                canvas.save();
                canvas.clipRect(imageBounds);
                //显示蒙层
                if (showMask && eraseBitmap != null) {
                    // The image matrix maps the image-pixel composite onto the screen.
                    canvas.drawBitmap(eraseBitmap, DefocusImageView.this.getImageMatrix(), null);
                }
                // The preview uses the view-space path with the unscaled radius, because it is
                // drawn in screen coordinates.
                if (drawing && mode == Mode.DRAW && !touchReleased && path != null) {
                    strokePath(canvas, path, null, pathColor, pathAlphaValue, brushRadius, false);
                }
                canvas.restore();
            }
        }

        @Override
        public void dispatchTouchPoint(PointF point, MotionEvent e) {
            // Any dispatched touch point ends the stroke without committing it.
            super.dispatchTouchPoint(point, e);
            finishStroke();
            DefocusImageView.this.invalidate();
        }
    }

    /**
     * Callbacks for stroke lifecycle and touch gating; canTouch is checked on every touch event.
     */
    public interface DefocusListener {
        /**
         * drawPoints are normalised 0–1 image coordinates; inverse is true in ERASE mode, and
         * movePoint is false for a single tap.
         */
        void onStrokeFinished(ArrayList<PointF> drawPoints, boolean inverse, boolean movePoint, Bitmap maskBitmap, Bitmap pathBitmap);

        void onStrokeStart();

        void onStrokeCancel();

        boolean canTouch();
    }
}
