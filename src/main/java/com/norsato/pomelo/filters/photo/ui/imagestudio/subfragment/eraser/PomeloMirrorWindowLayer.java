package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.eraser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.norsato.pomelo.filters.photo.utils.DeviceUtils;
import com.renvozo.library.util.bitmap.BitmapUtils;
import com.renvozo.widget.layeredimageview.AbsLayerContainer;
import com.renvozo.widget.layeredimageview.layer.BaseLayer;

/**
 * <h2>Quick cursor description</h2>
 * Moving = position
 * Scaling = enlarge actual picture
 * Touching = All cursor of this layer (mirror and pressing cursor) shown
 * Long press = Cursor of this layer keep showing
 * Scrolling = same as long press
 */
public class PomeloMirrorWindowLayer extends BaseLayer<AbsLayerContainer> {
    private static final String TAG = PomeloMirrorWindowLayer.class.getName();

    /**
     * Window size computed from this layer size * size ratio
     */
    public static final float DEFAULT_SIZE_RATIO = 0.33F;

    /**
     * Width of stroke
     */
    public static final float DEFAULT_STROKE_WIDTH = 1.5F;

    /**
     * Scale
     */
    public static final float DEFAULT_SCALE = 1.0F;

    public static final float DEFAULT_INITIAL_SCALE = 1.0F;

    /**
     * Margin between mirror window and edges of thisMirror layer
     */
    public static final float DEFAULT_MARGIN = 10.0F;

    /**
     * Default border color for the image frame
     */
    public static final int DEFAULT_BORDER_COLOR = Color.WHITE;

    /**
     * Default shown touch cursor
     */
    public static final boolean DEFAULT_SHOW_MIRROR_CURSOR = true;

    /**
     * Default color of touch cursor
     */
    public static final int DEFAULT_CURSOR_COLOR = Color.WHITE;

    /**
     * Default radius of touch cursor
     */
    public static final float DEFAULT_CURSOR_RADIUS = 10.0F;

    /**
     * Default cursor stroke width
     */
    public static final float DEFAULT_CURSOR_STROKE_WIDTH = 1.5F;

    /**
     * Default option of enabling mirror or not
     */
    public static final boolean DEFAULT_ENABLE_MIRROR = true;

    /**
     * Default option of showing touch cursor or not
     */
    public static final boolean DEFAULT_SHOW_TOUCH_CURSOR = true;

    /**
     * Default option of option of scrolling while touching
     */
    public static final boolean DEFAULT_KEEP_ON_SCROLL = true;

    /**
     * Default option of long pressing while touching
     */
    public static final boolean DEFAULT_KEEP_ON_LONG_PRESS = true;

    private Mode mode = Mode.AUTO;

    /**
     * Actual touch point
     */
    @NonNull
    private PointF touchPoint = new PointF();

    /**
     * Appearing region of mirror
     */
    @NonNull
    private RectF topLeftRect = new RectF(), bottomLeftRect = new RectF();

    /**
     * Always refers to either topLeftRect or bottomLeftRect, never to a copy.
     */
    @NonNull
    private RectF currentRect = topLeftRect;

    /**
     * region to draw contents
     */
    @NonNull
    private RectF topLeftInnerRect = new RectF(), bottomLeftInnerRect = new RectF();

    /**
     * Always paired with currentRect: the inner rect of the same corner.
     */
    @NonNull
    private RectF currentInnerRect = topLeftInnerRect;

    /**
     * Source rect to show on window
     */
    @NonNull
    private RectF sourceRect = new RectF();

    /**
     * Integer version of sourceRect
     */
    @NonNull
    private Rect sourceRectInt = new Rect();

    /**
     * Used to draw to bitmaps
     */
    @NonNull
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The value from the last computeRects call, after clamping to the image size.
     */
    private float windowSize;

    /**
     * Center of mirror
     */
    private float mirrorCenterX;
    private float mirrorCenterY;

    /**
     * Whether the image frame is at top left or not
     */
    private boolean mirrorAtTopLeft = true;

    /**
     * Relative width of image frame's window to the layer
     */
    private float sizeRatio = DEFAULT_SIZE_RATIO;

    /**
     * Width of stroke
     */
    private float strokeWidth = DEFAULT_STROKE_WIDTH;

    /**
     * Margin from the layer (this layer) to the image frame
     */
    private float margin = DEFAULT_MARGIN;

    /**
     * Scaling of image drawing
     */
    private float scale = DEFAULT_INITIAL_SCALE;

    /**
     * May be null; every call site checks for that first.
     */
    private MirrorDrawListener listener;

    private float cursorRadius = DEFAULT_CURSOR_RADIUS;
    private float cursorStrokeWidth = DEFAULT_CURSOR_STROKE_WIDTH;

    /**
     * Alpha value for the frame
     */
    private int opacity = 255;

    /**
     * Border color of the image frame
     */
    private int borderColor = Color.WHITE;

    /**
     * Mirror cursor color
     */
    private int cursorColor = Color.WHITE;

    /**
     * Whether to show or hide mirror cursor
     */
    private boolean showMirrorCursor = DEFAULT_SHOW_MIRROR_CURSOR;

    /**
     * Whether to show or hide touch cursor
     */
    private boolean showTouchCursor = DEFAULT_SHOW_TOUCH_CURSOR;

    /**
     * Whether to draw mirror or not
     */
    private boolean enableMirror = DEFAULT_ENABLE_MIRROR;

    /**
     * Whether to ignore any long press event or not
     */
    private boolean keepOnLongPress = DEFAULT_KEEP_ON_LONG_PRESS;

    /**
     * Whether to ignore any scroll event or not
     */
    private boolean keepOnScroll = DEFAULT_KEEP_ON_SCROLL;

    /**
     * Whether this layer is currently touched or not
     */
    private boolean touching = false;

    private boolean viewCenterCursorVisible;
    private boolean windowVisible = true;
    private boolean showBorder = true;

    @Deprecated
    public PomeloMirrorWindowLayer(AbsLayerContainer container, Context context, MirrorDrawListener listener) {
        this(container, Mode.AUTO, listener);
    }

    public PomeloMirrorWindowLayer(AbsLayerContainer container, MirrorDrawListener listener) {
        this(container, Mode.AUTO, listener);
    }

    public PomeloMirrorWindowLayer(AbsLayerContainer container) {
        this(container, Mode.AUTO, null); // Defaulted to auto mode
    }

    /**
     * New instance
     *
     * @param container view to access context and event handling
     * @param listener  draw listener to customize ui
     */
    public PomeloMirrorWindowLayer(AbsLayerContainer container, Mode mode, MirrorDrawListener listener) {
        super(container);
        this.listener = listener;

        setSizeRatio(DEFAULT_SIZE_RATIO);
        // The border width is set to 2 dp converted to pixels, not DEFAULT_STROKE_WIDTH. The
        // cursor radius and stroke are also converted from dp.
        setStrokeWidth(container.dpToPx(2.0F));
        setBorderColor(DEFAULT_BORDER_COLOR);
        setOpacity(1.0F);
        setScale(DEFAULT_SCALE);
        setEnableMirror(DEFAULT_ENABLE_MIRROR);
        setMargin(DEFAULT_MARGIN);
        setCursorColor(DEFAULT_CURSOR_COLOR);
        setCursorRadius(container.dpToPx(DEFAULT_CURSOR_RADIUS));
        setCursorStrokeWidth(container.dpToPx(DEFAULT_CURSOR_STROKE_WIDTH));
        setShowMirrorCursor(DEFAULT_SHOW_MIRROR_CURSOR);
        setShowTouchCursor(DEFAULT_SHOW_TOUCH_CURSOR);
        viewCenterCursorVisible = false;

        // A null mode keeps AUTO but leaves the mirror and cursor flags at the values set above.
        // MANUAL turns the mirror and both cursors off.
        if (mode != null) {
            this.mode = mode;
            setEnableMirror(this.mode == Mode.AUTO);
            setShowCursors(this.mode == Mode.AUTO);
        }
    }

    /**
     * Set scale of image content
     *
     * @param scale scale value
     */
    private void setScale(float scale) {
        // Zero or negative scales fall back to 1, because scale is a divisor when the source rect
        // is sized.
        this.scale = scale <= 0.0F ? 1 : scale;
        getContainer().invalidate();
    }

    /**
     * Update touch point to matching the new touched point
     *
     * @param x actual view x position
     * @param y actual view y position
     */
    private void updateTouchPointAuto(float x, float y) {
        // In MANUAL mode gestures never move the point; only updateTouchPointManual does.
        if (mode == Mode.AUTO) {
            touchPoint = getContainer().mapTouchPoint(x, y);
        }
    }

    private void computeRects(int thisViewWidth, int thisViewHeight, int actualImageWidth, int actualImageHeight) {
        // Example: a 1080x1920 view with ratio 0.33 gives 356.4. If the image bounds are only 300
        // tall, the window shrinks to 300. sizeRatio is kept in the range 0 to 0.5, and a ratio of
        // 0 gives an empty window.
        float windowSize = Math.min(thisViewWidth, thisViewHeight) * sizeRatio;

        // Clamp to image width
        if (windowSize > actualImageWidth) {
            windowSize = actualImageWidth;
        }

        // Clamp to image height
        if (windowSize > actualImageHeight) {
            windowSize = actualImageHeight;
        }

        // A stroke is centred on the rect edge, so half its width falls inside. Insetting the
        // inner rects by that half makes the image meet the inner edge of the border.
        float inner = strokeWidth / 2.0F;

        this.windowSize = windowSize;

        topLeftRect.set(margin, margin, margin + windowSize, margin + windowSize);
        // Anchored to the view's bottom edge minus the margin, mirroring the top-left rect's
        // vertical placement.
        bottomLeftRect.set(margin, thisViewHeight - windowSize - margin, margin + windowSize, thisViewHeight - margin);

        topLeftInnerRect.set(topLeftRect.left + inner, topLeftRect.top + inner,
                topLeftRect.right - inner, topLeftRect.bottom - inner);
        bottomLeftInnerRect.set(bottomLeftRect.left + inner, bottomLeftRect.top + inner,
                bottomLeftRect.right - inner, bottomLeftRect.bottom - inner);
    }

    /**
     * Getter
     *
     * @return whether the mirror cursor is shown
     */
    public boolean isShowMirrorCursor() {
        return showMirrorCursor;
    }

    /**
     * Getter
     *
     * @return whether the mirror is enabled
     */
    public boolean isEnableMirror() {
        return enableMirror;
    }

    /**
     * Draw any cursor based on parameters of this layer
     *
     * @param canvas       canvas to draw onto
     * @param paint        paint used to draw cursor
     * @param cursorColor  color of cursor
     * @param cursorRadius radius of cursor
     * @param cursorWidth  width of cursor
     * @param posX         x position of cursor
     * @param posY         y position of y position
     */
    protected void drawCursor(@NonNull Canvas canvas, @NonNull Paint paint,
                              int cursorColor, float cursorRadius, float cursorWidth, float posX, float posY) {
        // Listen before drawing could stop drawing
        if (listener != null && listener.onDrawCursor(canvas, paint, cursorColor, cursorRadius, cursorWidth, posX, posY))
            return;

        paint.setColor(cursorColor);
        paint.setStyle(Paint.Style.FILL);
        // setColor also replaces the alpha, so the alpha must be set after it. The result is a
        // half-transparent fill under a fully opaque ring.
        paint.setAlpha(125);
        canvas.drawCircle(posX, posY, cursorRadius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(cursorWidth);
        paint.setAlpha(255);
        canvas.drawCircle(posX, posY, cursorRadius, paint);
    }

    /**
     * Will be called when mirror window is draw, can overriden or customized
     *
     * @param canvas     canvas to draw onto
     * @param image      bitmap will be draw into mirror
     * @param paint      paint passed on to the listener
     * @param sourceRect rect of image will be shown in mirror
     * @param destRect   location of mirror
     */
    protected void drawMirroredBitmap(
            @NonNull Canvas canvas,
            @NonNull Bitmap image,
            @NonNull Paint paint,
            @NonNull Rect sourceRect,
            @NonNull RectF destRect) {
        // Draw only if image is valid

            if (BitmapUtils.isAvailable(image)) canvas.drawBitmap(image, sourceRect, destRect, null);

        // Draw custom features
        if (listener != null)
            listener.onDrawMirroredBitmap(canvas, image, paint, sourceRect, destRect);
    }

    /**
     * Draw mirror cursor that has exactly the same center with the center position of mirror
     * This is a default implementation of drawing mirror cursor, you could override this method
     * to disable drawing default color, see {@link #drawCursor(Canvas, Paint, int, float, float, float, float)}
     *
     * @param canvas       canvas to draw onto
     * @param paint        paint used to draw cursor
     * @param cursorColor  color of cursor
     * @param cursorRadius radius of cursor
     * @param cursorWidth  width of cursor
     * @param posX         x position of cursor
     * @param posY         y position of y position
     */
    protected void drawMirrorCursor(
            @NonNull Canvas canvas,
            @NonNull Paint paint,
            int cursorColor,
            float cursorRadius,
            float cursorWidth,
            float posX,
            float posY) {
        // Listen before drawing could stop drawing
        if (listener != null && listener.onDrawMirrorCursor(canvas, paint, cursorColor, cursorRadius, cursorWidth, posX, posY))
            return;

        paint.setColor(cursorColor);
        paint.setStyle(Paint.Style.FILL);
        // setColor also replaces the alpha, so the alpha must be set after it.
        paint.setAlpha(125);
        canvas.drawCircle(posX, posY, cursorRadius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(cursorWidth);
        paint.setAlpha(255);
        canvas.drawCircle(posX, posY, cursorRadius, paint);
    }

    /**
     * Set new color for cursor (all cursor)
     *
     * @param cursorColor new color
     */
    public void setCursorColor(int cursorColor) {
        this.cursorColor = cursorColor;
        getContainer().invalidate();
    }

    public void setCursorRadius(float cursorRadius) {
        this.cursorRadius = cursorRadius < 0.0F ? 0.0F : cursorRadius;
        getContainer().invalidate();
    }

    /**
     * The radius is the same one used by the touch and mirror cursors, so this resizes all three.
     */
    public void setViewCenterCursor(float radius, boolean visible) {
        viewCenterCursorVisible = visible;
        setCursorRadius(radius);
    }

    /**
     * Change cursor stroke width to a new value
     *
     * @param cursorStrokeWidth new cursor stroke width
     */
    public void setCursorStrokeWidth(float cursorStrokeWidth) {
        this.cursorStrokeWidth = cursorStrokeWidth < 0 ? 0 : cursorStrokeWidth;
        getContainer().invalidate();
    }

    /**
     * Change draw listener to a new value
     *
     * @param listener new draw listener
     */
    public void setListener(MirrorDrawListener listener) {
        // No redraw is requested; the listener is used from the next draw.
        this.listener = listener;
    }

    /**
     * Whether to show cursors or not (both mirror and touch cursor will be affected by this option)
     *
     * @param show enable show or disable
     */
    public void setShowCursors(boolean show) {
        this.showMirrorCursor = show;
        this.showTouchCursor = show;
        getContainer().invalidate();
    }

    public void setViewCenterCursorVisible(boolean visible) {
        viewCenterCursorVisible = visible;
        getContainer().invalidate();
    }

    /**
     * Whether to show or hide touch cursor (finger cursor)
     *
     * @param show enable showing or not
     */
    public void setShowTouchCursor(boolean show) {
        this.showTouchCursor = show;
        getContainer().invalidate();
    }

    /**
     * Enable or disable mirror, in other words, whether to draw mirror or not
     *
     * @param enable enable draw or not
     */
    public void setEnableMirror(boolean enable) {
        this.enableMirror = enable;
        getContainer().invalidate();
    }

    /**
     * Show or hide mirror cursor
     *
     * @param show show or not
     */
    public void setShowMirrorCursor(boolean show) {
        this.showMirrorCursor = show;
        getContainer().invalidate();
    }

    /**
     * Whether to not handle scroll event or not
     *
     * @param keepOnScroll true accepts scroll event else false
     */
    public void setKeepOnScroll(boolean keepOnScroll) {
        this.keepOnScroll = keepOnScroll;
        getContainer().invalidate();
    }

    /**
     * Whether to not handle long press event or not
     *
     * @param keepOnLongPress true accepts long press event else false
     */
    public void setKeepOnLongPress(boolean keepOnLongPress) {
        this.keepOnLongPress = keepOnLongPress;
        getContainer().invalidate();
    }

    /**
     * Set opacity of the image frame, min: 0 = alpha/255, max: 1 = alpha/255
     *
     * @param alpha alpha value of the image frame
     */
    public void setOpacity(float alpha) {
        if (alpha > 1.0F)
            alpha = 1.0F;
        else if (alpha < 0.0F)
            alpha = 0.0F;
        // Alpha is clamped to the range 0 to 1 and then truncated. For example, 0.5 gives 127.
        opacity = (int) (alpha * 255.0F);
        getContainer().invalidate();
    }

    /**
     * Set border color to a new value
     *
     * @param borderColor new border color
     */
    /**
     * Hides or shows the window while the mirror is enabled, e.g. until a drag has started.
     */
    public void setWindowVisible(boolean visible) {
        this.windowVisible = visible;
        getContainer().invalidate();
    }

    /**
     * Whether the window's rounded border is drawn.
     */
    public void setShowBorder(boolean show) {
        this.showBorder = show;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        getContainer().invalidate();
    }

    /**
     * Set new stroke width to a specified value
     *
     * @param strokeWidth new value of the stroke width
     */
    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth < 0.0F ? 0.0F : strokeWidth;
        getContainer().invalidate();
    }

    /**
     * Set new margin to a new value
     *
     * @param margin new value
     */
    public void setMargin(float margin) {
        // There is no invalidate here; the new margin shows on the next draw through computeRects.
        this.margin = margin < 0 ? 0 : margin;
    }

    /**
     * Set new size ratio to an expected value
     *
     * @param sizeRatio new size ratio value
     */
    public void setSizeRatio(float sizeRatio) {
        // Values above 0.5 are clamped to 0.5 and negatives to 0.
        if (sizeRatio > 0.5F) {
            sizeRatio = 0.5F;
        } else if (sizeRatio < 0.0F) {
            sizeRatio = 0.0F;
        }
        this.sizeRatio = sizeRatio;
        getContainer().invalidate();
    }

    /**
     * Update touch point with manual <code>x</code> and <code>y</code> position
     *
     * @param x actual x view position
     * @param y actual y view position
     */
    public void updateTouchPointManual(float x, float y) {
        if (mode == Mode.MANUAL) {
            touchPoint = getContainer().mapTouchPoint(x, y);
        }
    }

    /**
     * Mode determines the way cursor work in
     * <p>
     * AUTO will follow touch event on {@link AbsLayerContainer}, all event such as long click or
     * move position will affecting on cursor
     * <p>
     * MANUAL will wait for manual position from {@link #updateTouchPointManual(float, float)} to update
     * position for touch cursor, touch events on {@link AbsLayerContainer} will not move it
     */
    public enum Mode {
        AUTO,
        MANUAL
    }

    @Override
    public boolean onDown(MotionEvent event) {
        // Gestures are consumed only while the layer is enabled and the container has an image.
        // Otherwise they pass on.
        if (isEnabled() && getContainer().hasImage()) {
            updateTouchPointAuto(event.getX(), event.getY());
            touching = true;
            getContainer().invalidate();
            return true;
        }
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent event, MotionEvent event1, float distanceX, float distanceY) {
        // Consume all scroll event from the frame
        if (isEnabled() && getContainer().hasImage()) {
            // event1 is the current event of the scroll, so the point follows the finger.
            updateTouchPointAuto(event1.getX(), event1.getY());
            getContainer().invalidate();
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchSequence(MotionEvent motionEvent, MotionEvent motionEvent1, MotionEvent motionEvent2) {
        // Only handled when scroll should not keep the cursors shown
        if (isEnabled() && getContainer().hasImage() && !keepOnScroll) {
            touching = false;
            getContainer().invalidate();
            return true;
        }

        return false;
    }

    @Override
    public boolean onTouchUp(MotionEvent motionEvent) {
        if (isEnabled() && getContainer().hasImage()) {
            touching = false;
            getContainer().invalidate();
            return true;
        }

        return false;
    }

    @Override
    public boolean onTouchLongHold(MotionEvent motionEvent) {
        if (isEnabled() && getContainer().hasImage()) {
            touching = false;
            getContainer().invalidate();
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchTap(MotionEvent event) {
        if (isEnabled() && getContainer().hasImage()) {
            updateTouchPointAuto(event.getX(), event.getY());
            // A tap moves the point but clears touching, so neither the cursor nor the mirror
            // stays visible.
            touching = false;
            getContainer().invalidate();
            return true;
        }

        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
        // With keepOnLongPress false, a long press hides the cursors and mirror while the finger
        // is still down.
        if (isEnabled() && getContainer().hasImage())
            if (!keepOnLongPress) {
                touching = false;
                getContainer().invalidate();
            }
    }

    @Override
    public void onSizeChanged(int width, int height, int oldw, int oldh) {
        // Any resize hides the centre cursor until it is shown again.
        viewCenterCursorVisible = false;
    }

    public float getCursorRadius() {
        return cursorRadius;
    }

    @Override
    public void drawLayer(Canvas canvas) {
        // The rects are rebuilt on every draw, so margin, ratio and stroke changes and container
        // resizes take effect on the next frame without an explicit invalidate.
        computeRects(
                getContainer().getWidth(), getContainer().getHeight(),
                (int) getContainer().getImageBounds().width(), (int) getContainer().getImageBounds().height());

        // Drawn at the container centre using integer division, so a width of 1081 gives x = 540.
        if (viewCenterCursorVisible) {

            drawCursor(
                    canvas, paint,
                    cursorColor,
                    cursorRadius,
                    cursorStrokeWidth,
                    getContainer().getWidth()/2,
                    getContainer().getHeight()/2);

        }
        // This local shadows the field, and the draw reads the current point once.
        PointF touchPoint = getTouchPoint();

        // Draw touch cursor first
        if (showTouchCursor && touching) {
            // Protect tool from interfering the touch cursor
            canvas.save();
            // The clip keeps the touch cursor from being drawn outside the image area.
            canvas.clipRect(getContainer().getImageBounds());

            // Draw touch cursor
            drawCursor(
                    canvas, paint,
                    cursorColor,
                    cursorRadius,
                    cursorStrokeWidth,
                    touchPoint.x, touchPoint.y);
            canvas.restore();
        }

        Bitmap image = getContainer().getImageBitmap();

        // The mirror is drawn only while a finger is down, the mirror is enabled and the container
        // returns a bitmap.
        if (touching && enableMirror && windowVisible && image != null) {
            // The window jumps to the other corner once the finger enters it, so it never hides
            // the spot being edited. Both checks run on every draw, and mirrorAtTopLeft,
            // currentRect and currentInnerRect must always change together.
            if (mirrorAtTopLeft && touchPoint.x < topLeftRect.right && touchPoint.y < topLeftRect.bottom) {
                mirrorAtTopLeft = false;
                currentRect = bottomLeftRect;
                currentInnerRect = bottomLeftInnerRect;
            }

            if (!mirrorAtTopLeft && touchPoint.x < bottomLeftRect.right && touchPoint.y > bottomLeftRect.top) {
                mirrorAtTopLeft = true;
                currentRect = topLeftRect;
                currentInnerRect = topLeftInnerRect;
            }

            canvas.save();
            // Keeps the magnified bitmap and the mirror cursor inside the border. A cursor shifted
            // near the window edge is cut off here instead of spilling over.
            canvas.clipRect(currentInnerRect);

            // Half the side of the source square, in the same coordinates as the touch point.
            // Dividing by scale is what magnifies: with windowSize 300, strokeWidth 6 and scale 1
            // this is 147, a 294-wide square drawn 1:1 into the 294-wide inner rect. With scale 2
            // it would be 73.5, so a 147-wide square is stretched to 294. setScale never lets
            // scale reach zero.
            float mirroredWindowSize = (windowSize - strokeWidth) / scale / 2.0F;

            sourceRect.set(
                    touchPoint.x - mirroredWindowSize,
                    touchPoint.y - mirroredWindowSize,
                    touchPoint.x + mirroredWindowSize,
                    touchPoint.y + mirroredWindowSize);

            // These four checks slide the source square back inside the image bounds rather than
            // shrinking it. dx and dy keep the last shift applied so the mirror cursor can be
            // moved by the same amount. computeRects caps windowSize at the bounds size, so at
            // scale 1 the square never exceeds the bounds in either axis.
            float dx = 0.0f;
            float dy = 0.0f;

            if (sourceRect.left < getContainer().getImageBounds().left)
                sourceRect.offset(dx = getContainer().getImageBounds().left - sourceRect.left, 0.0F);

            if (sourceRect.right > getContainer().getImageBounds().right)
                sourceRect.offset(dx = getContainer().getImageBounds().right - sourceRect.right, 0.0F);

            if (sourceRect.top < getContainer().getImageBounds().top)
                sourceRect.offset(0.0F, dy = getContainer().getImageBounds().top - sourceRect.top);

            if (sourceRect.bottom > getContainer().getImageBounds().bottom)
                sourceRect.offset(0.0F, dy = getContainer().getImageBounds().bottom - sourceRect.bottom);

            float scale = this.scale;
            Matrix mapper = getContainer().getImageInvertMatrix();

            // Clamping has to happen before this mapping, because it compares against
            // getImageBounds in the touch point's space. The mapped rect is rounded because
            // drawBitmap takes an integer Rect as its source.
            mapper.mapRect(sourceRect);
            sourceRect.round(sourceRectInt);

            // The touch point stays fixed while the square slides, so inside the window the cursor
            // sits off centre by the shift times the magnification. With the finger 20 px from the
            // left image edge and a half size of 147, the square moves right by 127. dx is then
            // 127 and the cursor is drawn 127 px left of the window centre.
            mirrorCenterX = currentRect.centerX() - dx * scale;
            mirrorCenterY = currentRect.centerY() - dy * scale;

            // Draw the image
            drawMirroredBitmap(
                    canvas,
                    image,
                    paint,
                    sourceRectInt,
                    currentInnerRect);

            // Draw the default cursor
            if (showMirrorCursor)
                drawMirrorCursor(
                        canvas,
                        paint,
                        cursorColor,
                        cursorRadius,
                        cursorStrokeWidth,
                        mirrorCenterX,
                        mirrorCenterY);

            // Undo clipping
            canvas.restore();

            // The border is drawn after restore, so the stroke is not clipped. Style, width, color
            // and alpha are all reset because the cursor drawing left the shared paint in another
            // state.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(borderColor);
            paint.setAlpha(opacity);

            if (showBorder)
                canvas.drawRoundRect(currentRect, DeviceUtils.dpToPx(6.0F), DeviceUtils.dpToPx(6.0F), paint);
        }
    }

    /**
     * Getter
     *
     * @return cursor stroke width
     * @see #setCursorStrokeWidth(float)
     */
    public float getCursorStrokeWidth() {
        return cursorStrokeWidth;
    }

    /**
     * Getter
     *
     * @return touching point of this layer
     */
    @NonNull
    public PointF getTouchPoint() {
        return touchPoint;
    }

    /**
     * Getter
     *
     * @return x position of the mirror
     */
    public float getMirrorCenterX() {
        return mirrorCenterX;
    }

    /**
     * Getter
     *
     * @return y position of the mirror
     */
    public float getMirrorCenterY() {
        return mirrorCenterY;
    }

    /**
     * Drawing listener to customize ui
     */
    public interface MirrorDrawListener {
        /**
         * Draw cursor
         *
         * @param canvas       canvas to draw onto
         * @param paint        paint used to draw cursor
         * @param cursorColor  color of cursor
         * @param cursorRadius radius of cursor
         * @param cursorWidth  width of cursor
         * @param posX         x position of cursor
         * @param posY         y position of y position
         * @return true if this method intercept else false to fallback on default appearance
         */
        boolean onDrawCursor(
                @NonNull Canvas canvas,
                @NonNull Paint paint,
                int cursorColor,
                float cursorRadius,
                float cursorWidth,
                float posX,
                float posY);

        void onDrawMirroredBitmap(@NonNull Canvas canvas, @NonNull Bitmap image, @NonNull Paint paint, @NonNull Rect sourceRect, @NonNull RectF destRect);

        /**
         * Draw mirror cursor
         *
         * @param canvas       canvas to draw onto
         * @param paint        paint used to draw cursor
         * @param cursorColor  color of cursor
         * @param cursorRadius radius of cursor
         * @param cursorWidth  width of cursor
         * @param posX         x position of cursor
         * @param posY         y position of y position
         * @return true if this method intercept else false to fallback on default appearance
         */
        boolean onDrawMirrorCursor(
                @NonNull Canvas canvas,
                @NonNull Paint paint,
                int cursorColor,
                float cursorRadius,
                float cursorWidth,
                float posX,
                float posY);
    }
}
