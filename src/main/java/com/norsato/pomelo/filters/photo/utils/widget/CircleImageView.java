/*
 * Draws its image through a BitmapShader clipped to a circle or rounded rectangle, with an
 * optional stroked border and the option to keep chosen corners square. Setting a drawable
 * converts it to a bitmap and calls updateShader. updateShader builds the shader, caches the
 * bitmap size and configures the border paint, then runs updateBounds and updateMatrix in that
 * order, because the placement uses the cached size. These steps also run from onSizeChanged and
 * return early while the view has zero size, so nothing is laid out before the first measure.
 * onDraw paints the rounded shape, then the border, then fills unrounded corners with square
 * patches of the same shader.
 */
package com.norsato.pomelo.filters.photo.utils.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Size;

import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.MathUtils;

/**
 * 圆形美化用imageview(可设置圆形边框)
 *
 * @see {@link android.graphics.Bitmap}
 * @see {@link android.graphics.BitmapShader}
 * @see {@link android.graphics.Shader.TileMode}
 */
public class CircleImageView extends AppCompatImageView {

    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    /**
     * A ColorDrawable has no intrinsic size, so it is drawn into a 2x2 bitmap, and the CLAMP
     * shader stretches that solid colour over the whole view.
     */
    private static final int COLOR_BITMAP_SIZE = 2;

    private final Matrix shaderMatrix = new Matrix();
    private final Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint();
    private int borderColor;
    private int borderWidth;
    private int roundRadius;
    private boolean isFullCircle;
    private Bitmap sourceBitmap;
    private RectF imageRect = new RectF();
    private RectF borderRect = new RectF();
    private RectF topLeftCorner;
    private RectF bottomLeftCorner;
    private RectF topRightCorner;
    private RectF bottomRightCorner;
    private boolean roundTopLeft;
    private boolean roundBottomLeft;
    private boolean roundTopRight;
    private boolean roundBottomRight;
    private boolean fitContent;

    private int bitmapWidth;
    private int bitmapHeight;

    private BitmapShader shader;
    private ColorFilter colorFilter;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Defaults: all four corners rounded, border white and zero width, radius zero, not a full
        // circle, and fitContent off.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.F, defStyleAttr, 0);
        borderWidth = typedArray.getDimensionPixelSize(R.styleable.F_circle_borderWidth, 0);
        borderColor = typedArray.getColor(R.styleable.F_circle_borderColor, Color.WHITE);
        roundRadius = typedArray.getDimensionPixelSize(R.styleable.F_circle_roundRadius, 0);
        isFullCircle = typedArray.getBoolean(R.styleable.F_circle_fullCircle, false);
        roundTopLeft = typedArray.getBoolean(R.styleable.F_circle_roundTopLeft, true);
        roundBottomLeft = typedArray.getBoolean(R.styleable.F_circle_roundBottomLeft, true);
        roundTopRight = typedArray.getBoolean(R.styleable.F_circle_roundTopRight, true);
        roundBottomRight = typedArray.getBoolean(R.styleable.F_circle_roundBottomRight, true);
        fitContent = typedArray.getBoolean(R.styleable.F_circle_fitContent, false);
        typedArray.recycle();
    }

    /**
     * Converts a drawable to bitmap.
     *
     * @param drawable drawable which will be converted to bitmap.
     * @return a bitmap which contains the given drawable's draw info.
     */
    private Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        try {
            // A BitmapDrawable's own bitmap is returned directly; any other drawable is rendered
            // once into a new bitmap of its intrinsic size.
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
            Bitmap bitmap;
            if (drawable instanceof ColorDrawable) {
                bitmap = Bitmap.createBitmap(COLOR_BITMAP_SIZE, COLOR_BITMAP_SIZE, BITMAP_CONFIG);
            } else {
                // A drawable whose intrinsic width or height is not positive makes createBitmap
                // throw IllegalArgumentException, which returns null below, and onDraw then falls
                // back to the plain ImageView drawing.
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
            }
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        } catch (IllegalArgumentException ignore) {
            return null;
        }
    }

    private void updateBounds() {
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int viewWidth = getWidth();
        int viewHeight = getHeight();

        // With fitContent, the image rect takes the size from MathUtils.computeFitSize for the
        // cached bitmap size. It is centred when at least one left and one right corner is
        // rounded, pinned bottom-right when only right corners are rounded, and pinned top-left
        // when no right corner is. Example: view 200x100 and fit size 100x100 gives (50,0,150,100)
        // centred, or (100,0,200,100) right-only.
        if (fitContent) {
            Size adjustedSize = MathUtils.computeFitSize(viewWidth, viewHeight, bitmapWidth, bitmapHeight);
            if (roundTopRight || roundBottomRight) {
                if (roundTopLeft || roundBottomLeft) {
                    imageRect = new RectF((viewWidth - adjustedSize.getWidth()) / 2f, (viewHeight - adjustedSize.getHeight()) / 2f, adjustedSize.getWidth() + (viewWidth - adjustedSize.getWidth()) / 2f, adjustedSize.getHeight() + (viewHeight - adjustedSize.getHeight()) / 2f);
                } else {
                    imageRect = new RectF(viewWidth - adjustedSize.getWidth(), viewHeight - adjustedSize.getHeight(), viewWidth, viewHeight);
                }
            } else {
                imageRect = new RectF(0, 0, adjustedSize.getWidth(), adjustedSize.getHeight());
            }
        } else {
            imageRect = new RectF(getPaddingLeft(), getPaddingTop(), viewWidth - getPaddingRight(), viewHeight - getPaddingBottom());
        }

        // left top corner
        topLeftCorner = new RectF(imageRect.left, imageRect.top, imageRect.left + roundRadius, imageRect.top + roundRadius);
        // left bottom corner
        bottomLeftCorner = new RectF(imageRect.left, imageRect.bottom - roundRadius, imageRect.left + roundRadius, imageRect.bottom);
        // top right corner
        topRightCorner = new RectF(imageRect.right - roundRadius, imageRect.top, imageRect.right, imageRect.top + roundRadius);
        // bottom right corner
        bottomRightCorner = new RectF(imageRect.right - roundRadius, imageRect.bottom - roundRadius, imageRect.right, imageRect.bottom);

        // The border follows the full view rather than imageRect, inset by half the stroke so the
        // stroke, which is centred on the path, stays inside the view: width 4 on a 100x100 view
        // gives (2,2,98,98).
        borderRect.set(0, 0, getWidth(), getHeight());
        borderRect.inset(borderWidth / 2.0f, borderWidth / 2.0f);
    }

    /**
     * setup paint's shader to draw a bitmap
     *
     * {@link android.graphics.Paint#setShader}
     * {@link android.graphics.BitmapShader}
     * {@link android.graphics.Shader.TileMode}
     */
    private void updateShader() {
        if (sourceBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        shader = new BitmapShader(sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        imagePaint.setShader(shader);

        // The cached size feeds both the fitContent placement in updateBounds and the scaling in
        // updateMatrix, which is why it is stored before those calls.
        bitmapHeight = sourceBitmap.getHeight();
        bitmapWidth = sourceBitmap.getWidth();

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        updateBounds();
        updateMatrix();
        invalidate();
    }

    /**
     * 图片居中显示
     */
    private void updateMatrix() {
        if (bitmapWidth == 0 || bitmapHeight == 0 || shader == null) {
            return;
        }
        float dx = 0;
        float dy = 0;
        final float viewHeight = getHeight();
        final float viewWidth = getWidth();

        ScaleType scaleType = getScaleType();

        float scale;
        // Compares aspect ratios by cross-multiplication to scale as a centre crop: the side that
        // would fall short fills the view, and the other side overflows and is centred. Example:
        // bitmap 400x200 in a 100x100 view gives 40000 > 20000, so scale 0.5, scaled width 200, dx
        // = (100 - 200) * 0.5 = -50 and dy 0.
        if (bitmapWidth * viewHeight > bitmapHeight * viewWidth) {
            scale = viewHeight / (float) bitmapHeight;
            dx = (viewWidth - bitmapWidth * scale) * 0.5f;
        } else {
            scale = viewWidth / (float) bitmapWidth;
            dy = (viewHeight - bitmapHeight * scale) * 0.5f;
        }

        // FIT_START drops the offset to align the crop to the top-left, FIT_END doubles it to
        // align bottom-right (dx -100 in the example above), and every other scale type keeps it
        // centred.
        if (scaleType == ScaleType.FIT_START) {
            dx = 0;
            dy = 0;
        } else if (scaleType == ScaleType.FIT_END) {
            dx *= 2;
            dy *= 2;
        }

        shaderMatrix.set(null);
        shaderMatrix.setScale(scale, scale);
        // Offsets are snapped to whole pixels by adding 0.5 and casting, which truncates toward
        // zero, so -50 becomes -49.
        shaderMatrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));

        shader.setLocalMatrix(shaderMatrix);
    }

    /**
     * set specific corner round
     *
     * @param topLeft     top left corner to round
     * @param bottomLeft  bottom left corner to round
     * @param topRight    top right corner to round
     * @param bottomRight bottom right corner to round
     */
    public void setCornerRounding(boolean topLeft, boolean bottomLeft, boolean topRight, boolean bottomRight) {
        this.roundBottomLeft = bottomLeft;
        this.roundTopLeft = topLeft;
        this.roundBottomRight = bottomRight;
        this.roundTopRight = topRight;
        // Bounds are recomputed because the fitContent placement depends on which corners are
        // rounded.
        updateBounds();
        updateMatrix();
        invalidate();
    }

    public int getBorderColor() {
        return borderColor;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public int getRoundRadius() {
        return roundRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (sourceBitmap == null) {
            super.onDraw(canvas);
            return;
        }
        if (isFullCircle) {
            // In full-circle mode the radius is half the width, centred in the view, and neither
            // the border nor the corner patches are drawn.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, getWidth() / 2f, imagePaint);
        } else {
            if (imageRect != null) {
                canvas.drawRoundRect(imageRect, roundRadius, roundRadius, imagePaint);
            }
            if (borderWidth > 0) {
                canvas.drawRoundRect(borderRect, roundRadius, roundRadius, borderPaint);
            }
            // Square patches painted with the image shader cover the rounded curve at corners that
            // should stay square; they are drawn after the border, so they paint over the stroke
            // at those corners.
            if (!roundTopLeft && topLeftCorner != null) {
                canvas.drawRect(topLeftCorner, imagePaint);
            }
            if (!roundTopRight && topRightCorner != null) {
                canvas.drawRect(topRightCorner, imagePaint);
            }
            if (!roundBottomLeft && bottomLeftCorner != null) {
                canvas.drawRect(bottomLeftCorner, imagePaint);
            }
            if (!roundBottomRight && bottomRightCorner != null) {
                canvas.drawRect(bottomRightCorner, imagePaint);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Rebuilds the shader and geometry for the new size; this is the first point where a
        // bitmap set before layout gets placed.
        updateShader();
    }

    public void setBorderColor(@ColorInt int borderColor) {
        this.borderColor = borderColor;
    }

    public void setBorderWidth(@Dimension int borderWidth) {
        this.borderWidth = borderWidth;
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // Passing the current filter again is a no-op and does not invalidate the view.
        if (cf == colorFilter) {
            return;
        }
        colorFilter = cf;
        // The filter goes on imagePaint, so it tints the shaded image and the corner patches but
        // not the border.
        imagePaint.setColorFilter(cf);
        invalidate();
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        sourceBitmap = toBitmap(drawable);
        updateShader();
    }

    @Override
    public void setImageResource(@DrawableRes int resId) {
        super.setImageResource(resId);
        // Reads back the drawable that super just resolved from the resource id, since only the id
        // is passed in.
        sourceBitmap = toBitmap(getDrawable());
        updateShader();
    }

    public void setIsFullCircle(boolean fullCircle) {
        isFullCircle = fullCircle;
        invalidate();
    }

    public void setRoundRadius(int radius) {
        roundRadius = radius;
        invalidate();
    }
}
