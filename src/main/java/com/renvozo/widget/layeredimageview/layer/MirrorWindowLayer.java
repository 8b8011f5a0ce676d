package com.renvozo.widget.layeredimageview.layer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.renvozo.widget.layeredimageview.AbsLayerContainer;

/**
 * A mirror window layer, which shows a magnified copy of the touched area in a window at the top
 * corner of the container.
 */
public class MirrorWindowLayer extends BaseLayer<AbsLayerContainer> {
	private static final String TAG = MirrorWindowLayer.class.getName();

	/**
	 * Default ratio of the mirror window as a fraction of the container's minimal dimension.
	 * @see MirrorWindowLayer#setWindowRatio(float)
	 */
	public static final float DEFAULT_WINDOW_RATIO = 0.33f;

	/**
	 * Default width of the border of the mirror window.
	 * @see MirrorWindowLayer#setBorderWidth(float)
	 */
	public static final float DEFAULT_BORDER_WIDTH = 1.5f;
    /***
     * Default radius of the touch marker and the mirror marker.
     * @see MirrorWindowLayer#setRadius(float)
     */
    public static final float DEFAULT_RADIUS = 10f;
    /***
     * Default stroke which is used to draw the touch marker and the mirror marker.
     * @see MirrorWindowLayer#setStrokeWidth(float)
     */
    public static final float DEFAULT_STROKE_WIDTH = 1.5f;
    /**
     * Default alpha value of the background color of the mirror window. 0f is transparent, and 1f
     * is opaque.
     * @see MirrorWindowLayer#setBackgroundAlpha(float)
     */
	public static final float DEFAULT_BACKGROUND_ALPHA = 1f;

	/**
	 * Default background color of the mirror window.
	 * @see MirrorWindowLayer#setBackgroundColor(int)
	 */
	public static final int DEFAULT_BACKGROUND_COLOR = Color.WHITE;

	/**
	 * Default zoom of the mirrored content, indicating the number of zooming applied to the mirrored
	 * area.
	 */
	public static final float DEFAULT_ZOOM = 1f;

	/**
	 * Default padding of the mirror window from the sides.
	 * @see MirrorWindowLayer#setPadding(float)
	 */
	public static final float DEFAULT_PADDING = 10f;

    /**
     * Default value that the circles (touching indicator and mirror indicator) should be shown.
     * @see MirrorWindowLayer#setCirclesVisible(boolean)
     */
    public static final boolean DEFAULT_CIRCLES_VISIBLE = true;


    /**
     * Default color of the circles.
     * @see MirrorWindowLayer#setCircleColor(int)
     */
    public static final int DEFAULT_CIRCLE_COLOR = Color.WHITE;


	/**
	 * Default value that touch behavior should be suppressed after the touch up event.
	 * @see MirrorWindowLayer#setSuppressOnUp(boolean)
	 */
	public static final boolean DEFAULT_SUPPRESS_ON_UP = true;

	/**
	 * Default value that the touch cursor should be shown.
	 * @see MirrorWindowLayer#setShowTouchCursor(boolean)
	 */
	public static final boolean DEFAULT_SHOW_TOUCH_CURSOR = true;

	/**
	 * Default value that the mirror marker of the mirror window should be demonstrated.
	 * @see MirrorWindowLayer#setShowMirrorMarker(boolean)
	 */
	public static final boolean DEFAULT_SHOW_MIRROR_MARKER = true;

	/**
	 * Default value that the mirror window is enabled.
	 * @see MirrorWindowLayer#setMirrorEnabled(boolean)
	 */
	public static final boolean DEFAULT_MIRROR_ENABLED = true;

	/**
	 * Aspect of the mirror window relative to the container's minimal dimension.
	 * @see MirrorWindowLayer#setWindowRatio(float)
	 */
	private float windowRatio = DEFAULT_WINDOW_RATIO;

	/**
	 * Width of the border of the mirror window.
	 * @see MirrorWindowLayer#setBorderWidth(float)
	 */
	private float borderWidth = DEFAULT_BORDER_WIDTH;

	/**
	 * Padding of the mirror window from the sides.
	 * @see MirrorWindowLayer#setPadding(float)
	 */
	private float padding = DEFAULT_PADDING;

	/**
	 * Zoom factor of the mirrored content. Non-positive values are replaced by 1.
	 */
	private float zoom = DEFAULT_ZOOM;


	/**
	 * Radius of both the touch marker and the mirror marker.
     * @see MirrorWindowLayer#setRadius(float)
	 */
	private float radius = DEFAULT_RADIUS;

	/**
	 * Width of stroke
	 */
	private float strokeWidth = DEFAULT_STROKE_WIDTH;

	/**
	 * Alpha value (0 to 255) applied to the background color of the mirror window.
	 * @see MirrorWindowLayer#setBackgroundAlpha(float)
	 */
	private int backgroundAlpha = (int) (DEFAULT_BACKGROUND_ALPHA * 255);

	/**
	 * Background color of the mirror window.
	 * @see MirrorWindowLayer#backgroundAlpha
	 */
	private int backgroundColor = DEFAULT_BACKGROUND_COLOR;


    /**
     * Color of the circles.
     */
    private int circleColor = DEFAULT_CIRCLE_COLOR;

	/**
	 * When true, draw() adds a cursor at the container's center on every frame, whether or not a
	 * touch is active. onSizeChanged turns it back off.
	 */
	private boolean centerPreview;

	/**
	 * Suppress touch behavior after the touch up event. See
	 * {@link MirrorWindowLayer#onTouchUp(MotionEvent, MotionEvent, MotionEvent)}.
	 * @see MirrorWindowLayer#setSuppressOnUp(boolean)
	 */
	private boolean suppressOnUp = DEFAULT_SUPPRESS_ON_UP;

	/**
     * Indicate if the touch cursor should be shown. Default: <code>true</code>
     * @see MirrorWindowLayer#setShowTouchCursor(boolean)
     */
    private boolean showTouchCursor = DEFAULT_SHOW_TOUCH_CURSOR;

	/**
	 * Indicate if the mirror marker of the mirror window should be demonstrated.
	 * @see MirrorWindowLayer#isShowMirrorMarker()
	 */
	private boolean showMirrorMarker = DEFAULT_SHOW_MIRROR_MARKER;

	/**
	 * Indicate if the mirror window should be demonstrated.
	 * @see MirrorWindowLayer#isMirrorEnabled()
	 */
	private boolean mirrorEnabled = DEFAULT_MIRROR_ENABLED;

	/**
	 * Flag for indicating that the touch behavior requires to be suppressed after the long press
	 * action.
	 * @see MirrorWindowLayer#setSuppressLongPress(boolean)
	 */
	private boolean suppressLongPress = DEFAULT_SUPPRESS_ON_UP;

    /**
     * Flag of whether the view is in a touching session. This would be set to <code>true</code>
     * when the touch starts and to <code>false</code> when the touch ends.
     */
	private boolean touching = false;

	/**
	 * The mode of the mirror window.
	 */
	public enum Mode {
	    /**
         * The touch point is updated from the touch events received by the layer.
         */
        AUTO,

        /**
         * The touch point is only updated through
         * {@link MirrorWindowLayer#updateManualTouchPoint(float, float)}.
         */
        MANUAL
	}

	/**
	 * Current mode of the mirror window.
	 */
	private Mode mode = Mode.AUTO;

	/**
	 * Size of the window, in pixels.
	 */
	private float windowSize;

	/**
	 * The touch point in the container.
	 */
	@NonNull
	private PointF touchPoint = new PointF();

	/**
	 * The region which would show the mirror copy.
	 */
    @NonNull
	private RectF leftWindowRect = new RectF();

    /**
     * Counterpart of leftWindowRect at the top right corner. draw() switches to it when the touch
     * point lies under the left window.
     */
    @NonNull
    private RectF rightWindowRect = new RectF();

	/**
	 * The draw region actually used.
	 */
    @NonNull
    private RectF drawRect = leftWindowRect;

	/**
	 * A region inside the draw region for painting the mirror copy.
	 */
	@NonNull
	private RectF leftInnerRect = new RectF();

    /**
     * Inner region of rightWindowRect, inset by the border width on every side.
     */
    @NonNull
    private RectF rightInnerRect = new RectF();

	/**
	 * The clipping region actually used.
	 */
	@NonNull
    private RectF clipRect = leftInnerRect;

	/**
	 * The rect for storing the area to be magnified.
	 */
	@NonNull
	private RectF magnifyRect = new RectF();

	/**
	 * The integral presentation of {@link MirrorWindowLayer#magnifyRect}.
	 */
	@NonNull
	private Rect magnifyRectInt = new Rect();

	/**
	 * Mirrored circle horizontal coordinate.
	 */
	private float mirrorX;

	/**
     * Mirrored circle vertical coordinate.
     */
	private float mirrorY;

	/**
	 * The paint used for rendering.
	 */
	@NonNull
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * A listener for customizing the drawing.
	 */
	private MirrorListener listener;

	/**
	 * Default MirrorWindowLayer constructor
	 * @param container Container instance.
	 */
	public MirrorWindowLayer(AbsLayerContainer container) {
	    this(container, Mode.AUTO, null);
	}

    /**
	 * Default MirrorWindowLayer constructor, with a mirror event listener as well.
	 * @param container Container instance.
	 * @param listener The mirror event listener.
	 * @deprecated Use MirrorWindowLayer(AbsLayerContainer container, Mode mode, MirrorListener listener) instead.
	 */
	@Deprecated
	public MirrorWindowLayer(AbsLayerContainer container, Context context, MirrorListener listener) {
		// The context argument is not used.
		this(container, Mode.AUTO, listener);
	}

    /**
     * Default MirrorWindowLayer constructor, with a mode and a mirror event listener as well.
     * @param container Container instance.
     * @param mode The mode of the mirror window.
     * @param listener The mirror event listener.
     */
	public MirrorWindowLayer(AbsLayerContainer container, MirrorWindowLayer.Mode mode, MirrorListener listener) {
	    // The superclass rejects a null container. This must run before the setters below, because
	    // each of them calls getContainer().invalidate().
	    super(container);
		this.listener = listener;

		// Apply the default values, converting the dimensions through the container.
		setWindowRatio(DEFAULT_WINDOW_RATIO);
		// Border, radius and stroke width are given in dp and converted to pixels. The ratio is a
		// fraction, and the padding is passed on unchanged.
		setBorderWidth(container.dpToPx(DEFAULT_BORDER_WIDTH));

		setBackgroundColor(DEFAULT_BACKGROUND_COLOR);
		setBackgroundAlpha(DEFAULT_BACKGROUND_ALPHA);

        setZoom(DEFAULT_ZOOM);
        setMirrorEnabled(DEFAULT_MIRROR_ENABLED);
        setPadding(DEFAULT_PADDING);

        setCircleColor(DEFAULT_CIRCLE_COLOR);
        setRadius(container.dpToPx(DEFAULT_RADIUS));
        setStrokeWidth(container.dpToPx(DEFAULT_STROKE_WIDTH));

        setShowMirrorMarker(DEFAULT_SHOW_MIRROR_MARKER);
        setShowTouchCursor(DEFAULT_SHOW_TOUCH_CURSOR);

        centerPreview = false;

        // A null mode leaves the layer in AUTO with everything shown. MANUAL turns off the mirror
        // window and both circles, so a caller has to enable them again after construction.
        if (mode != null) {
            this.mode = mode;
            setMirrorEnabled(mode == Mode.AUTO);
            setCirclesVisible(mode == Mode.AUTO);
        }
	}

    /**
     * Default MirrorWindowLayer constructor, with a mirror listener as well.
     * @param container Container instance.
     * @param listener The mirror listener.
     */
    public MirrorWindowLayer(AbsLayerContainer container, MirrorWindowLayer.MirrorListener listener) {
        this(container, Mode.AUTO, listener);
    }

    /**
     * Sets the zoom factor of mirrored content, which should be positive.
     * @param zoom Zoom factor.
     */
	private void setZoom(float zoom) {
		// A non-positive zoom becomes 1, which keeps the division by zoom in draw() finite and
		// positive.
		this.zoom = zoom <= 0 ? 1 : zoom;
        getContainer().invalidate();
	}

	/**
	 * Sets the width of the mirror window, relative to the shorter side of the container.
	 * @param ratio The ratio of the mirror window, between 0 and 0.5.
	 */
	public void setWindowRatio(float ratio) {
		// Clamped to 0..0.5, so the window never exceeds half the shorter side of the container.
		if (ratio > 0.5f) {
			ratio = 0.5f;
		} else if (ratio < 0) {
			ratio = 0f;
		}

		this.windowRatio = ratio;
        getContainer().invalidate();
	}

	/**
	 * Updates the touch point. Note this method would only work if the mode of the mirror window is
	 * manual.
	 * @param x The x axis value of the touch point.
	 * @param y The y axis value of the touch point.
	 */
	public void updateManualTouchPoint(float x, float y) {
		// In AUTO mode this call is ignored, and the touch handlers move the point instead.
		if (mode == Mode.MANUAL) {
			touchPoint = getContainer().mapTouchPoint(x, y);
		}
	}

	/**
	 * The touch handlers go through here. In MANUAL mode they still toggle touching but leave the
	 * point where updateManualTouchPoint put it.
	 */
	private void updateAutoTouchPoint(float x, float y) {
		if (mode == Mode.AUTO) {
			touchPoint = getContainer().mapTouchPoint(x, y);
		}
	}

	/**
	 * Updates the positions and dimension parameters for the mirror window and its inner regions.
	 */
	private void updateLayout(int viewWidth, int viewHeight, int imageWidth, int imageHeight) {
		// Example: a 1080 x 1920 container with ratio 0.33 gives 356.4 px. If the displayed image
		// is only 300 px tall, the window shrinks to 300 so it never exceeds the image.
		windowSize = (float) Math.min(viewWidth, viewHeight) * windowRatio;
		if (windowSize > imageWidth) {
			windowSize = imageWidth;
		}
		if (windowSize > imageHeight) {
			windowSize = imageHeight;
		}
		// The window sits padding px in from the top and from the left or right edge. The inner
		// rects are inset by borderWidth, so the background fill left around them shows as the
		// border.
		leftWindowRect.set(padding, padding, padding + windowSize, padding + windowSize);
		rightWindowRect.set(viewWidth - windowSize - padding, padding, viewWidth - padding, padding + windowSize);
		leftInnerRect.set(leftWindowRect.left + borderWidth, leftWindowRect.top + borderWidth,
			leftWindowRect.right - borderWidth, leftWindowRect.bottom - borderWidth);
		rightInnerRect.set(rightWindowRect.left + borderWidth, rightWindowRect.top + borderWidth,
			rightWindowRect.right - borderWidth, rightWindowRect.bottom - borderWidth);
	}


    /**
     * Sets the mirror marker and the touch cursor together.
     */
    public void setCirclesVisible(boolean visible) {
        showMirrorMarker = visible;
        showTouchCursor = visible;
        getContainer().invalidate();
    }
    /**
     * Sets whether a cursor is drawn at the center of the container.
     */
    public void setCenterPreview(boolean centerPreview) {
        this.centerPreview = centerPreview;
        getContainer().invalidate();
    }

    /**
     * Setting this flag would cause the layer to show the touch cursor. Default value is
     * {@link MirrorWindowLayer#DEFAULT_SHOW_TOUCH_CURSOR}.
     * @see MirrorWindowLayer#DEFAULT_SHOW_TOUCH_CURSOR
     * @param show Flag for indicating if the touch cursor should be shown.
     */
    public void setShowTouchCursor(boolean show) {
        this.showTouchCursor = show;
        getContainer().invalidate();
    }


    /**
     * Returns the flag indicating if the mirror window is shown during touch events.
     */
    public boolean isMirrorEnabled() {
        return mirrorEnabled;
    }


    /**
     * Sets whether the mirror window is shown during touch events.
     * @param enabled Flag indicating that the mirror window should be shown or not.
     */
    public void setMirrorEnabled(boolean enabled) {
        mirrorEnabled = enabled;
        getContainer().invalidate();
    }

    /**
	 * Sets the flag indicating that the mirror marker should be shown inside the mirror window.
	 * @param show Flag indicating that the mirror marker should be demonstrated or not.
	 */
	public void setShowMirrorMarker(boolean show) {
        this.showMirrorMarker = show;
		getContainer().invalidate();
	}

    /**
     * Returns the flag indicating if the mirror marker is shown inside the mirror window.
     */
    public boolean isShowMirrorMarker() {
        return showMirrorMarker;
    }


    /**
     * Setting this flag would avoid this layer handling the touch up event. Default value is
     * {@link MirrorWindowLayer#DEFAULT_SUPPRESS_ON_UP}.
     * @see MirrorWindowLayer#DEFAULT_SUPPRESS_ON_UP
     * @param suppress Flag for indicating if the touch up event should be ignored.
     */
    public void setSuppressOnUp(boolean suppress) {
        this.suppressOnUp = suppress;
        getContainer().invalidate();
    }

    /**
     * Setting this flag would avoid this layer handling the long press event. Default value is
     * {@link MirrorWindowLayer#DEFAULT_SUPPRESS_ON_UP}.
     * @see MirrorWindowLayer#DEFAULT_SUPPRESS_ON_UP
     * @param suppress Flag for indicating if the long press event should be ignored.
     */
    public void setSuppressLongPress(boolean suppress) {
        this.suppressLongPress = suppress;
        getContainer().invalidate();
    }


    /**
     * Set the radius of cursor
     * @param radius
     */
    public void setRadius(float radius) {
        this.radius = radius < 0 ? 0 : radius;
        getContainer().invalidate();
    }

    /**
     * Set the radius of cursor
     * @param radius
     * @param centerPreview - preview at center point
     */
    public void setRadiusWithCenterPreview(float radius, boolean centerPreview) {
        // Assigned before setRadius, so the invalidate in setRadius redraws with both values.
        this.centerPreview = centerPreview;
        setRadius(radius);
    }

    public float getRadius() {
        return radius;
    }

    /**
     * Set the stroke width
     * @param strokeWidth
     */
    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth < 0 ? 0 : strokeWidth;
        getContainer().invalidate();
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    /**
     * Sets the alpha value of the background color.
     * @param alpha The alpha value between 0f and 1f, showing the transparent factor of the
     *              background color of the mirror window. If the value is larger than 1, the
     *              background color is displayed as opaque as possible; if the value is smaller
     *              than zero, then the background color is as transparent as possible.
     */
	public void setBackgroundAlpha(float alpha) {
		if (alpha > 1f) {
			alpha = 1f;
		} else if (alpha < 0f) {
			alpha = 0f;
		}

		// Converted to 0..255 with truncation, so 0.5 becomes 127.
		this.backgroundAlpha = (int) (alpha * 255f);
        getContainer().invalidate();
	}

	/**
	 * Sets the background color of the mirror window.
	 * @param color The background color value.
	 */
	public void setBackgroundColor(int color) {
		this.backgroundColor = color;
        getContainer().invalidate();
	}

	/**
     * Set the color of circle.
     * @param color
     **/
    public void setCircleColor(int color) {
        this.circleColor = color;
        getContainer().invalidate();
    }

	/**
	 * Sets the border width of the mirror window.
	 * @param width The width of the mirror window border.
	 */
	public void setBorderWidth(float width) {
		this.borderWidth = width < 0 ? 0 : width;
		getContainer().invalidate();
	}

	public void setListener(MirrorListener listener) {
		this.listener = listener;
	}

	/**
	 * Sets the padding of the mirror window, which affects its indentation from the edge of the
	 * container.
	 * @param padding The padding value. Should be no less than zero.
	 */
	public void setPadding(float padding) {
		// No invalidate here. updateLayout reads the value on the next draw.
		this.padding = padding < 0 ? 0 : padding;
	}

	@Override
	public boolean onTouchDown(MotionEvent event) {
		// The touch point is moved before touching is set, so the first frame of a session already
		// uses the new position.
		if (isEnabled() && getContainer().isTouchEnabled()) {
			updateAutoTouchPoint(event.getX(), event.getY());
            touching = true;
			getContainer().invalidate();
			return true;
		}

		return false;
	}

	@Override
	public boolean onTouchMove(MotionEvent event, MotionEvent historyEvent, float velocityX, float velocityY) {
		if (isEnabled() && getContainer().isTouchEnabled()) {
			// Uses the historical event's coordinates, not the current event's.
			updateAutoTouchPoint(historyEvent.getX(), historyEvent.getY());
			getContainer().invalidate();
			return true;
		}

		return false;
	}

	@Override
	public boolean onTouchRelease(MotionEvent event) {
		if (isEnabled() && getContainer().isTouchEnabled()) {
			// Clearing touching here is what hides the cursor and the mirror window at the end of
			// a gesture.
			updateAutoTouchPoint(event.getX(), event.getY());
            touching = false;
			getContainer().invalidate();
			return true;
		}

		return false;
	}

	@Override
	public boolean onTouchSequence(MotionEvent event, MotionEvent historyEvent, MotionEvent firstEvent) {
		// With suppressOnUp set (the default), the up event is left unconsumed and touching is not
		// changed here.
		if (isEnabled() && getContainer().isTouchEnabled() && !suppressOnUp) {
            touching = false;
			getContainer().invalidate();
			return true;
		}

		return false;
	}

    @Override public boolean onTouchLongHold(MotionEvent event) {
        if (isEnabled() && getContainer().isTouchEnabled()) {
            touching = false;
            getContainer().invalidate();
            return true;
        }

        return false;
    }

    @Override public boolean onTouchUp(MotionEvent event) {
        if (isEnabled() && getContainer().isTouchEnabled()) {
            touching = false;
            getContainer().invalidate();
            return true;
        }

        return false;
    }


    @Override
	public void onLongPress(MotionEvent event) {
		// Unless suppressed, a long press hides the cursor and window mid-gesture.
		// suppressLongPress starts from DEFAULT_SUPPRESS_ON_UP, so it is suppressed by default.
		if (isEnabled() && getContainer().isTouchEnabled()
				&& !suppressLongPress) {
            touching = false;
			getContainer().invalidate();
		}
	}

	@Override
	public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
	    // Any size change switches the center cursor off again.
	    centerPreview = false;
	}


    // -- Draw -- //
    /**
     * Allows custom behavior for the drawing of the cursor.
     *
     * @param canvas Drawing canvas.
     * @param color The color for the cursor.
     * @param radius The radius for the cursor.
     */
    protected void drawCursor(
        @NonNull Canvas canvas, @NonNull Paint paint, int color, float radius, float strokeWidth, float x, float y) {
        // A listener returning true replaces the default circle entirely.
        boolean stopDefaultDrawing = false;
        if (listener != null) {
            stopDefaultDrawing = listener.onDrawCursor(canvas, paint, color, radius, strokeWidth, x, y);
        }

        if (!stopDefaultDrawing) {
            paint.setColor(color);
            // Draw the background
            paint.setStyle(Paint.Style.FILL);
            // setAlpha has to follow setColor, since setColor also overwrites the alpha. The fill
            // is about half transparent and the ring is opaque.
            paint.setAlpha(125);  // FF = 255 up to 00 = 0
            canvas.drawCircle(x, y, radius, paint);

            // Draw the stroke
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);

            // outer
            paint.setAlpha(255);
            canvas.drawCircle(x, y, radius, paint);

        }
    }


    /**
     * The listener is called after the bitmap is drawn and cannot suppress it; it can only draw on
     * top.
     */
    protected void drawMagnifiedBitmap(@NonNull Canvas canvas, @NonNull Bitmap magnifiedBitmap, @NonNull Paint paint,
                                       @NonNull Rect rect, @NonNull RectF drawRectF) {
        // Draw the actual magnified content.
        canvas.drawBitmap(magnifiedBitmap, rect, drawRectF, null);

        if (listener != null) {
            listener.onDrawMagnified(canvas, magnifiedBitmap, paint, rect, drawRectF);
        }
    }

    protected void drawMirrorMarker(@NonNull Canvas canvas, @NonNull Paint paint, int color, float radius, float strokeWidth, float mirrorX, float mirrorY) {
        boolean stopDefaultDrawing = false;
        if (listener != null) {
            stopDefaultDrawing = listener.onDrawMirrorMarker(canvas, paint, color, radius, strokeWidth, mirrorX, mirrorY);
        }

        if (!stopDefaultDrawing) {
            // Draw the background
            paint.setColor(color);
            paint.setStyle(Paint.Style.FILL);
            paint.setAlpha(125);  // FF = 255 up to 00 = 0
            canvas.drawCircle(mirrorX, mirrorY, radius, paint);

            // Draw the stroke
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);

            // outer
            paint.setAlpha(255);
            canvas.drawCircle(mirrorX, mirrorY, radius, paint);

        }
    }



    @Override
    public void drawLayer(Canvas canvas) {
        // Layout is recomputed on every frame, so changes to size, padding, ratio and border apply
        // without extra calls.
        updateLayout(getContainer().getWidth(), getContainer().getHeight(),
                (int) getContainer().getImageBounds().width(), (int) getContainer().getImageBounds().height());

        if (centerPreview) {
            drawCursor(canvas, paint, circleColor, radius, strokeWidth,
                    getContainer().getWidth() / 2, getContainer().getHeight() / 2);
        }

        PointF touch = getTouchPoint();

        // Clipped to the image bounds so the cursor never draws past the image.
        if (showTouchCursor && touching) {
            // Draw the touched point
            canvas.save();
            canvas.clipRect(getContainer().getImageBounds());
            drawCursor(canvas, paint, circleColor, radius, strokeWidth, touch.x, touch.y);

            canvas.restore();
        }


        Bitmap baseBitmap = getContainer().getImageBitmap();

        if (touching && mirrorEnabled && baseBitmap != null) {
            // Move the mirror window to the other side when the touch point is under it.
            if (touch.x < leftWindowRect.right && touch.y < leftWindowRect.bottom) {
                drawRect = rightWindowRect;
                clipRect = rightInnerRect;
            } else if (touch.x > rightWindowRect.left && touch.y < rightWindowRect.bottom){
                drawRect = leftWindowRect;
                clipRect = leftInnerRect;
            }

            // Draw the background.
            paint.setStyle(Paint.Style.FILL);
            // backgroundAlpha replaces the alpha of backgroundColor.
            paint.setColor(backgroundColor);
            paint.setAlpha(backgroundAlpha);
            canvas.drawRect(drawRect, paint);

            canvas.save();
            canvas.clipRect(clipRect);

            // Half side of the source square, in container pixels. Example: window 356.4, border
            // 4.5 and zoom 2 give 87.975, a square about 176 px wide shown over the whole window.
            float magnifyWidth = (windowSize - borderWidth) / zoom / 2;
            magnifyRect.set(touch.x - magnifyWidth, touch.y - magnifyWidth, touch.x + magnifyWidth, touch.y + magnifyWidth);
            // Keep the magnified area inside the image bounds.
            float dx = 0;
            float dy = 0;

            // Shifts the square back inside the image bounds. dx and dy keep the last shift per
            // axis. They move the mirror marker off center by the same amount times zoom, so the
            // marker still sits over the touched spot.
            if (magnifyRect.left < getContainer().getImageBounds().left) {
                dx = getContainer().getImageBounds().left - magnifyRect.left;
                magnifyRect.offset(dx, 0);
            }
            if (magnifyRect.right > getContainer().getImageBounds().right) {
                dx = getContainer().getImageBounds().right - magnifyRect.right;
                magnifyRect.offset(dx, 0);
            }
            if (magnifyRect.top < getContainer().getImageBounds().top) {
                dy = getContainer().getImageBounds().top - magnifyRect.top;
                magnifyRect.offset(0, dy);
            }
            if (magnifyRect.bottom > getContainer().getImageBounds().bottom) {
                dy = getContainer().getImageBounds().bottom - magnifyRect.bottom;
                magnifyRect.offset(0, dy);
            }

            // Maps container coordinates to bitmap pixels, then rounds each edge to build the
            // integer source rect for drawBitmap.
            getContainer().getImageInvertMatrix().mapRect(magnifyRect);
            magnifyRect.round(magnifyRectInt);


            // Example: a touch 50 px right of the image's left edge, with a half side of 175.95,
            // gives dx = 125.95. At zoom 1 the marker is drawn 125.95 px left of the window
            // center.
            mirrorX = drawRect.centerX() - dx * zoom;
            mirrorY = drawRect.centerY() - dy * zoom;

            // Draw the magnified content.
            drawMagnifiedBitmap(canvas, baseBitmap, paint, magnifyRectInt, clipRect);


            // Draw the mirror marker
            if (showMirrorMarker) {
                drawMirrorMarker(canvas, paint, circleColor, radius, strokeWidth, mirrorX, mirrorY);
            }

            // Pairs with the save before the clip to the inner rect, so later drawing is not
            // clipped.
            canvas.restore();
        }

    }

	/**
	 * Retrieves the touch point.
	 * @return The internal touch point instance.
	 */
	@NonNull
	public PointF getTouchPoint() {
		// Returns the live instance, so changing it changes what the next draw uses.
		return touchPoint;
	}

	/**
	 * Updated only while the mirror window is drawn; otherwise it holds the last value.
	 */
	public float getMirrorX() {
		return mirrorX;
	}

	public float getMirrorY() {
		return mirrorY;
	}

    /**
	 * Listener for customizing the drawing of the mirror window.
	 */
	public interface MirrorListener {

		/**
		 * Magnified content has been drawn. This call back is supposed to process the drawing
		 * behavior of the magnified content in terms of the side effects (filter, texture, etc).
		 * @param canvas Drawing canvas.
		 * @param baseBitmap The base bitmap.
		 * @param paint The paint used for the magnified content.
		 * @param magnifyBound The bound acquired for cropping from the base bitmap.
		 * @param drawBound The bound used for drawing the cropped bitmap.
		 */
		void onDrawMagnified(@NonNull Canvas canvas, @NonNull Bitmap baseBitmap, @NonNull Paint paint,
				@NonNull Rect magnifyBound, @NonNull RectF drawBound);

		/**
		 * Called before the cursor is about to be drawn.
		 *
		 * @param canvas Drawing canvas.
		 * @param color The color for the cursor.
		 * @param radius The radius for the cursor.
		 * @return <code>true</code> if this call back has replaced the standard drawing behavior,
		 * while <code>false</code> otherwise.
		 */
		boolean onDrawCursor(@NonNull Canvas canvas, @NonNull Paint paint,
							 int color, float radius, float strokeWidth, float x, float y);

        /**
         * Called before the mirror marker is about to be drawn.
         *
         * @param canvas Drawing canvas.
         * @param color The color for the mirror marker.
         * @param radius The radius for the mirror marker.
         * @return <code>true</code> if this call back has replaced the standard drawing behavior,
         * while <code>false</code> otherwise.
         */
        boolean onDrawMirrorMarker(@NonNull Canvas canvas, @NonNull Paint paint,
                                   int color, float radius, float strokeWidth, float x, float y);
    }
}
