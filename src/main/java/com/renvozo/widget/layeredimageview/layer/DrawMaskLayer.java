/*
 * Turns a touch gesture on the displayed image into a mask bitmap the size of the image. The mask
 * is drawn in image pixels, so it stays aligned however the image is panned or zoomed. A
 * touch-down starts a smoothed path in view coordinates and keeps an image-space copy through the
 * container's inverse image matrix; each move extends both, and while the finger is down only a
 * preview stroke is shown. On release the mask is wiped and the finished stroke, or a filled dot
 * in point mode, is drawn into it, then the listener gets the mask bitmap. The mask is drawn back
 * through the image matrix only when it is visible and the gesture has been released, and it is
 * reallocated, losing its content, whenever its quality or the image size changes.
 */
package com.renvozo.widget.layeredimageview.layer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvozo.widget.layeredimageview.AbsLayerContainer;

/**
 * 画图层
 */
public class DrawMaskLayer extends BaseLayer<AbsLayerContainer> {

    public final static String TAG = "DrawMaskLayer";
    public final static boolean DEBUG = false;

    /**
     * 面具正常透明
     */
    public final static float DEFAULT_MASK_ALPHA = 1.0f;

    /**
     * 面具正常颜色
     */
    public final static int DEFAULT_MASK_COLOR = Color.WHITE;

    /**
     * 面具品质
     */
    public final static MaskQuality DEFAULT_MASK_QUALITY = MaskQuality.ARGB_8888;

    /**
     * 面具图层preview模式透明度
     */
    public final static float DEFAULT_PREVIEW_ALPHA = 1.0f;

    /**
     * 面具preview模式颜色
     */
    public final static int DEFAULT_PREVIEW_COLOR = Color.WHITE;

    /**
     * 面具线粗
     */
    public final static float DEFAULT_STROKE_WIDTH = 10.0f;

    /**
     * 默认绘制模式
     */
    public final static DrawMode DEFAULT_DRAW_MODE = DrawMode.DRAW_PATH;

    /**
     * Bitmap config of the mask; changing it through setMaskQuality forces a new bitmap.
     */
    private MaskQuality maskQuality;
    private DrawMode drawMode;
    private OnDrawMaskListener listener;

    /**
     * Size of the current mask bitmap in image pixels. resizeMask uses it to skip reallocation
     * when nothing has changed.
     */
    private int maskWidth;
    private int maskHeight;
    /**
     * Alphas are stored as 0..255 ints, converted from the 0..1 floats passed to the setters.
     */
    private int maskAlpha, maskColor;
    private int previewAlpha, previewColor;
    /**
     * Path half-width and dot radius in view pixels. On commit it is divided by the current zoom
     * so the mask matches what was seen on screen.
     */
    private float strokeWidth;

    /**
     * Stroke in view coordinates, used for the on-screen preview.
     */
    @NonNull
    private Path path = new Path();
    /**
     * The same stroke in image coordinates. It is rebuilt from path after every change and used
     * for the mask.
     */
    @NonNull
    private Path imagePath = new Path();
    /**
     * Scratch copy of path that drawOffsetPreview reuses, so no Path is created per frame.
     */
    @NonNull
    private Path offsetPath = new Path();

    /**
     * Previous touch point in view coordinates, used as the control point of the next quadratic
     * segment.
     */
    private float lastX, lastY;
    /**
     * CLEAR mode makes drawPaint wipe every mask pixel to transparent.
     */
    @NonNull
    private Xfermode clearXfermode;
    @NonNull
    private Paint paint;
    /**
     * Image-sized offscreen bitmap. maskCanvas draws into it and stays null until resizeMask has
     * made one.
     */
    private Bitmap maskBitmap;
    private Canvas maskCanvas;
    /**
     * Latest mapped touch point in view coordinates. updateCurrentPoint sets it on down, move and
     * release alike.
     */
    @NonNull
    private PointF downPoint = new PointF();
    /**
     * Latest touch point in image coordinates; it is the dot centre in point mode.
     */
    @NonNull
    private PointF currentPoint = new PointF();
    /**
     * isDrawing is true from an accepted down until up or release. hasMoved tells a drag from a
     * tap. isReleased gates both committing and drawing the mask, and maskVisible is the caller's
     * switch for showing it.
     */
    private boolean isDrawing, hasMoved, isReleased, maskVisible;

    /**
     * 面具绘制模式
     *
     * @see DrawMode#DRAW_POINT
     * @see DrawMode#DRAW_PATH
     */
    public static enum DrawMode {

        /**
         * 在抬起的位置绘制圆点
         */
        DRAW_POINT(0),

        /**
         * 沿手指轨迹绘制路径
         */
        DRAW_PATH(1);

        private int mValue;

        DrawMode(int value) {
            mValue = value;
        }

        public int value() {
            return mValue;
        }

        /**
         * Maps a stored int back to a mode; any value other than 0 or 1 falls back to DRAW_PATH.
         */
        static public DrawMode valueOf(int value) {
            switch (value) {
                case 0:
                    return DRAW_POINT;
                case 1:
                    return DRAW_PATH;
            }

            return DRAW_PATH;
        }
    }

    /**
     * 面具画质带来的色彩和位深质量
     *
     * @see MaskQuality#ALPHA_8
     * @see MaskQuality#ARGB_4444
     * @see MaskQuality#ARGB_8888
     * @see MaskQuality#RGB_565
     */
    public static enum MaskQuality {

        ALPHA_8(Bitmap.Config.ALPHA_8),

        RGB_565(Bitmap.Config.RGB_565),

        ARGB_4444(Bitmap.Config.ARGB_4444),

        ARGB_8888(Bitmap.Config.ARGB_8888);

        private Bitmap.Config mConfig;

        MaskQuality(Bitmap.Config config) {
            mConfig = config;
        }

        public Bitmap.Config toBitmapConfig() {
            return mConfig;
        }

        /**
         * 0, 1 and 2 map to the first three qualities; any other value, negative ones included,
         * gives ARGB_8888.
         */
        static public MaskQuality valueOf(int t) {
            switch (t) {
                case 0:
                    return ALPHA_8;
                case 1:
                    return RGB_565;
                case 2:
                    return ARGB_4444;
            }

            return ARGB_8888;
        }
    }

    /**
     * 绘制面具回调
     */
    static public interface OnDrawMaskListener {
        /**
         * Called from onTouchDown when a gesture is accepted.
         */
        public void onDrawStart();

        /**
         * Called from onTouchUp, and from onTouchRelease for a path gesture that never moved, so
         * it can arrive twice for one gesture.
         */
        public void onDrawEnd();

        /**
         * Receives the mask bitmap itself. It is cleared and redrawn on the next commit and
         * recycled on resize.
         */
        public void onPathDrawn(@Nullable Bitmap bitmap);

        /**
         * point is scaled to 0..1 of the image size; zoomSize is the dot radius as a fraction of
         * the image width.
         */
        public void onPointDrawn(@Nullable Bitmap bitmap, @NonNull PointF point, float zoomSize);
    }

    /**
     * @param container 顶层布局
     * @param o 画面回调
     * @param context 不能为空，可改用{@link #DrawMaskLayer(AbsLayerContainer, OnDrawMaskListener)}
     */
    @Deprecated
    public DrawMaskLayer(AbsLayerContainer container, Context context, OnDrawMaskListener o) {
        // Same setup as the two-argument constructor, plus a null check on context.
        super(container);

        if (context == null) {
            throw new IllegalArgumentException("It's illegal to pass null Context to " + DrawMaskLayer.class.getSimpleName() + ".");
        }

        if (o == null) {
            throw new IllegalArgumentException("It's illegal to pass null OnDrawMaskListener to " + DrawMaskLayer.class.getSimpleName() + ".");
        }

        listener = o;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);

        setMaskVisible(false);

        setMaskColor(DEFAULT_MASK_COLOR);
        setMaskAlpha(DEFAULT_MASK_ALPHA);
        setMaskQuality(DEFAULT_MASK_QUALITY);
        setPreviewColor(DEFAULT_PREVIEW_COLOR);
        setPreviewAlpha(DEFAULT_PREVIEW_ALPHA);
        setDrawMode(DEFAULT_DRAW_MODE);
        setStrokeWidth(getContainer().dpToPx(DEFAULT_STROKE_WIDTH));

        resizeMask(container.getImageWidth(), container.getImageHeight(), false);
    }

    /**
     * The listener is required because the touch handlers call it without checking for null.
     */
    public DrawMaskLayer(AbsLayerContainer container, OnDrawMaskListener o) {
        super(container);

        if (o == null) {
            throw new IllegalArgumentException("It's illegal to pass null OnDrawMaskListener to " + DrawMaskLayer.class.getSimpleName() + ".");
        }

        listener = o;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);

        setMaskVisible(false);

        setMaskColor(DEFAULT_MASK_COLOR);
        setMaskAlpha(DEFAULT_MASK_ALPHA);
        // maskQuality is still null here, so this call forces the first bitmap allocation whenever
        // the container already reports a positive image size.
        setMaskQuality(DEFAULT_MASK_QUALITY);
        setPreviewColor(DEFAULT_PREVIEW_COLOR);
        setPreviewAlpha(DEFAULT_PREVIEW_ALPHA);
        setDrawMode(DEFAULT_DRAW_MODE);
        // Stroke width starts at 10 dp converted to view pixels.
        setStrokeWidth(getContainer().dpToPx(DEFAULT_STROKE_WIDTH));

        // Without force, this call does nothing if setMaskQuality already made a mask of this
        // size. If the image size is not yet positive, both calls leave the mask null until
        // setImageBitmap or setImageDrawable supplies a size.
        resizeMask(container.getImageWidth(), container.getImageHeight(), false);
    }

    /**
     * Drawing the image-sized bitmap through the image matrix lays each mask pixel over the image
     * pixel the stroke covered. Because isReleased is false during a gesture, the mask stays
     * hidden until the next release.
     */
    private void drawMask(Canvas canvas) {
        if (maskBitmap != null && maskVisible && isReleased) {
            Matrix matrix = getContainer().getImageMatrix();
            canvas.drawBitmap(maskBitmap, matrix, null);
        }
    }

    /**
     * Resets both paths, so only one stroke exists at a time. imagePath starts as the down point
     * mapped through the inverse image matrix.
     */
    private void startPath(float x, float y) {
        // 重置
        path.reset();
        imagePath.reset();
        // 设置
        path.moveTo(x, y);
        path.transform(getContainer().getImageInvertMatrix(), imagePath);
        // 备份
        lastX = x;
        lastY = y;
    }

    /**
     * Each segment curves toward the midpoint of the previous and new points, with the previous
     * point as control, which smooths jagged touch samples. Example: last (0,0) and new (10,20)
     * give quadTo(0,0,5,10). The whole path is then transformed again into imagePath, replacing it
     * rather than appending.
     */
    private void extendPath(float x, float y) {
        path.quadTo(lastX, lastY, (lastX + x) / 2, (lastY + y) / 2);
        path.transform(getContainer().getImageInvertMatrix(), imagePath);
        // 备份
        lastX = x;
        lastY = y;
    }

    /**
     * Stores the view point in downPoint, and its image-space position, found through the inverse
     * matrix, in currentPoint.
     */
    private void updateCurrentPoint(float x, float y) {
        downPoint.set(x, y);

        float[] xy = new float[]{x, y};
        getContainer().getImageInvertMatrix().mapPoints(xy);
        currentPoint.set(xy[0], xy[1]);
    }

    /**
     * Leaves the paint in CLEAR mode, so every drawing step below sets the xfermode back to null
     * before drawing.
     */
    private void clearMaskCanvas() {
        if (maskCanvas != null) {
            paint.setXfermode(clearXfermode);
            maskCanvas.drawPaint(paint);
        }
    }

    /**
     * Reallocates only for a positive size, and only when forced, when no bitmap exists or when
     * the size differs; returns true if a new bitmap was made. Non-positive sizes, such as a
     * drawable's intrinsic size of -1, keep the old mask. The old bitmap is recycled, so any
     * reference a listener still holds becomes unusable.
     */
    private boolean resizeMask(int width, int height, boolean force) {
        if (width > 0 && height > 0 && (force || maskBitmap == null || width != maskWidth || height != maskHeight)) {
            maskWidth = width;
            maskHeight = height;

            // Cleared first, so if bitmap creation fails, maskCanvas is left null rather than
            // pointing at a recycled bitmap.
            maskCanvas = null;

            if (maskBitmap != null && !maskBitmap.isRecycled()) {
                maskBitmap.recycle();
                maskBitmap = null;
            }

            maskBitmap = Bitmap.createBitmap(maskWidth, maskHeight, maskQuality.toBitmapConfig());
            maskCanvas = new Canvas(maskBitmap);

            return true;
        }

        return false;
    }

    /**
     * Runs only after release and once a mask exists. It wipes the mask first, so the mask only
     * ever holds the latest stroke.
     */
    private void commitStroke() {
        if (maskCanvas != null && isReleased) {
            clearMaskCanvas();

            switch (drawMode) {
                case DRAW_PATH:
                    paint.setXfermode(null);
                    // The stroke width is divided by the zoom to turn view pixels into image
                    // pixels, then doubled because Paint centres the stroke on the path. Example:
                    // strokeWidth 20 at scale 2 gives a 20-pixel-wide image stroke, 10 on each
                    // side, matching the 10-pixel dot radius of point mode.
                    paint.setStyle(Paint.Style.STROKE);

                    // 描边的内外扩展
                    paint.setStrokeWidth(strokeWidth / getContainer().getCurrentScale() * 2);
                    paint.setStrokeCap(Paint.Cap.ROUND);

                    paint.setColor(maskColor);
                    paint.setAlpha(maskAlpha);

                    maskCanvas.drawPath(imagePath, paint);
                    break;
                case DRAW_POINT:
                    paint.setXfermode(null);
                    paint.setStyle(Paint.Style.FILL);

                    paint.setColor(maskColor);
                    paint.setAlpha(maskAlpha);

                    // The dot radius is strokeWidth in image pixels, the same reach as the path's
                    // half-width.
                    maskCanvas.drawCircle(currentPoint.x, currentPoint.y, strokeWidth / getContainer().getCurrentScale(), paint);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Drawn in view coordinates straight onto the screen canvas, so no zoom division is needed;
     * only path mode has a preview.
     */
    private void drawPreview(Canvas canvas) {
        if (drawMode == DrawMode.DRAW_PATH && !isReleased) {
            paint.setXfermode(null);
            paint.setStyle(Paint.Style.STROKE);

            // 描边的内外扩展
            paint.setStrokeWidth(strokeWidth * 2);
            paint.setStrokeCap(Paint.Cap.ROUND);

            paint.setColor(previewColor);
            paint.setAlpha(previewAlpha);

            canvas.drawPath(path, paint);
        }
    }

    public DrawMode getDrawMode() {
        return drawMode;
    }

    public void setDrawMode(DrawMode d) {
        if (d != null) {
            drawMode = d;
        }
    }

    /**
     * Clamps to 0..1 and scales to 0..255 with truncation. Example: 0.5 becomes 127 and 1.5
     * becomes 255.
     */
    public void setMaskAlpha(float alpha) {
        if (maskAlpha != alpha) {
            if (alpha < 0) {
                alpha = 0;
            } else if (alpha > 1) {
                alpha = 1;
            }

            maskAlpha = (int) (alpha * 0xFF);

            getContainer().invalidate();
        }
    }

    public void setMaskColor(int color) {
        if (maskColor != color) {
            maskColor = color;
            getContainer().invalidate();
        }
    }

    /**
     * A real change forces reallocation, which discards the current mask content.
     */
    public void setMaskQuality(MaskQuality quality) {
        if (quality != null && maskQuality != quality) {
            maskQuality = quality;
            resizeMask(getContainer().getImageWidth(), getContainer().getImageHeight(), true);
        }
    }

    public void setPreviewAlpha(float alpha) {
        if (previewAlpha != alpha) {
            if (alpha < 0) {
                alpha = 0;
            } else if (alpha > 1) {
                alpha = 1;
            }

            previewAlpha = (int) (alpha * 0xFF);

            getContainer().invalidate();
        }
    }

    public void setPreviewColor(int color) {
        if (previewColor != color) {
            previewColor = color;
            getContainer().invalidate();
        }
    }

    /**
     * Negative widths clamp to 0.
     */
    public void setStrokeWidth(float width) {
        strokeWidth = width > 0 ? width : 0;
    }

    public void setMaskVisible(boolean visible) {
        maskVisible = visible;

        getContainer().invalidate();
    }

    /**
     * Accepts a gesture only when both the layer and the container's touch are enabled. It resets
     * the gesture flags, which hides the old mask until release, and maps the point through the
     * container before use.
     */
    @Override
    public boolean onTouchDown(MotionEvent e) {
        if (isEnabled() && getContainer().isTouchEnabled()) {
            isDrawing = true;
            isReleased = false;
            hasMoved = false;

            PointF p = getContainer().mapTouchPoint(e.getX(), e.getY());
            updateCurrentPoint(p.x, p.y);
            startPath(p.x, p.y);

            listener.onDrawStart();

            return true;
        }

        return false;
    }

    /**
     * Ignored unless a down was accepted; each move adds one smoothed segment.
     */
    @Override
    public boolean onTouchMove(MotionEvent down, MotionEvent move, float dx, float dy) {
        if (isEnabled() && isDrawing) {
            hasMoved = true;

            PointF p = getContainer().mapTouchPoint(move.getX(), move.getY());
            extendPath(p.x, p.y);
            updateCurrentPoint(p.x, p.y);
            return true;
        }

        return false;
    }

    /**
     * Runs whether or not the layer is enabled and always claims the event. Because it clears
     * isDrawing, a release that comes after it will not commit the stroke.
     */
    @Override
    public boolean onTouchUp(MotionEvent e) {
        isDrawing = false;

        listener.onDrawEnd();

        return true;
    }

    /**
     * Adds the release point to the path, then commits only if isDrawing is still set, that is, if
     * onTouchUp has not already run for this gesture.
     */
    @Override
    public boolean onTouchRelease(MotionEvent e) {
        if (isEnabled()) {
            isReleased = true;

            PointF p = getContainer().mapTouchPoint(e.getX(), e.getY());
            extendPath(p.x, p.y);

            updateCurrentPoint(p.x, p.y);

            if (isDrawing) {
                isDrawing = false;

                commitStroke();

                switch (drawMode) {
                    case DRAW_PATH:
                        // A path gesture with no move still commits a stroke, but reports
                        // onDrawEnd instead of onPathDrawn.
                        if (hasMoved) {
                            listener.onPathDrawn(maskBitmap);
                        } else {
                            listener.onDrawEnd();
                        }
                        break;
                    case DRAW_POINT:
                        int width = getContainer().getImageWidth();
                        int height = getContainer().getImageHeight();

                        // Scales to image fractions. Example: (300,150) on a 600x300 image gives
                        // (0.5,0.5), and zoomSize for strokeWidth 20 at scale 2 is 20/2/600, about
                        // 0.0167.
                        PointF point = new PointF(currentPoint.x / width, currentPoint.y / height);

                        listener.onPointDrawn(maskBitmap, point, strokeWidth / getContainer().getCurrentScale() / width);
                        break;
                    default:
                        break;
                }
            }

            return true;
        }

        return false;
    }

    /**
     * Resizes the mask to the new bitmap's size; if the size is unchanged, the mask keeps its
     * content.
     */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            resizeMask(bitmap.getWidth(), bitmap.getHeight(), false);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // A drawable with no intrinsic size reports -1, which resizeMask rejects, so the old mask
        // stays.
        if (drawable != null) {
            resizeMask(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), false);
        }
    }

    /**
     * Clipping to the image bounds keeps the preview and mask inside the image; save and restore
     * undo the clip for later layers.
     */
    @Override
    public void drawLayer(Canvas canvas) {
        RectF rect = getContainer().getImageBounds();

        canvas.save();
        canvas.clipRect(rect);

        // The preview is drawn under the mask, but the mask is hidden during a gesture anyway.
        if (isDrawing) {
            drawPreview(canvas);
        }

        drawMask(canvas);

        canvas.restore();
    }

    /**
     * 画偏移后的预览路径
     */
    public void drawOffsetPreview(Canvas canvas, float nextX, float nextY) {
        // Draws a copy of the view-space path shifted so the latest touch point lands on (nextX,
        // nextY). Example: latest (100,100) and next (50,200) shift it by (-50,100). Drawn only
        // mid-gesture, in path mode, while enabled.
        if (isDrawing && drawMode == DrawMode.DRAW_PATH && !isReleased && isEnabled()) {
            float deltaX = nextX - downPoint.x;
            float deltaY = nextY - downPoint.y;
            offsetPath.set(path);
            offsetPath.offset(deltaX, deltaY);

            paint.setXfermode(null);
            paint.setStyle(Paint.Style.STROKE);

            // 描边的内外扩展
            paint.setStrokeWidth(strokeWidth * 2);
            paint.setStrokeCap(Paint.Cap.ROUND);

            paint.setColor(previewColor);
            paint.setAlpha(previewAlpha);

            canvas.drawPath(offsetPath, paint);
        }
    }

}
