package com.norsato.pomelo.filters.photo.ui.share.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.norsato.pomelo.filters.photo.R;
import com.nordadex.apm.core.trace.MethodTrace;

/**
 * A text view class that autofits its text to the view size's width (when
 * autofit is enabled).
 */
public class AutoFitTextView extends AppCompatTextView {
    /**
     * Lower bound of the size search, in pixels, read from styleable index 1. Zero means no lower
     * bound, and onMeasure then uses getMaxLines() instead of the maxLines field.
     */
    private int minTextSize;
    /**
     * Line limit read from styleable index 0. onMeasure uses it only when minTextSize is nonzero.
     */
    private int maxLines = 0;
    /**
     * 因为现在的TextView的字体大小直接用的设置值进行的计算，因此通过此变量来存下初始字体大小。
     */
    private float defaultTextSize;

    public AutoFitTextView(Context context) {
        this(context, null);
    }

    public AutoFitTextView(final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitTextView(final Context context, @Nullable final AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoFitTextView);
            minTextSize = typedArray.getDimensionPixelSize(R.styleable.AutoFitTextView_autoFit_minTextSize, 0);
            maxLines = typedArray.getInt(R.styleable.AutoFitTextView_autoFit_maxLines, 0);
            typedArray.recycle();
        }

        // The zero checks in onMeasure and setText cover the case where setText runs before this
        // assignment, for example from the TextView constructor.
        defaultTextSize = getTextSize();

    }

    /**
     * Resizes this view's text size with respect to its width (minus padding).
     * This should only be called when measured.
     *
     * @param minTextSize the precision of the size search; the lower bound of
     *                    the search is the field {@link #minTextSize}
     */
    private void fitTextSize(float targetTextSize, int widthLimit, int maxLines, float minTextSize) {
        try {
            MethodTrace.begin(2142);
            final int width = widthLimit - getPaddingLeft() - getPaddingRight();
            // With no usable line limit or no room left after padding, the current size is kept.
            if (maxLines <= 0 || maxLines == Integer.MAX_VALUE || width <= 0) {
                return;
            }

            final Context context = getContext();
            final Resources r = context == null ? Resources.getSystem() : context.getResources();

            CharSequence text = getText();

            // Transform the text if needed
            final TransformationMethod method = getTransformationMethod();
            if (method != null) {
                text = method.getTransformation(text, this);
            }

            // Keep the original size
            final float oldSize = targetTextSize;
            final DisplayMetrics displayMetrics = r.getDisplayMetrics();

            // A copy is measured so trial sizes never change the paint the view draws with.
            final TextPaint paint = new TextPaint();
            paint.set(getPaint());
            paint.setTextSize(targetTextSize);

            final boolean singleLine = maxLines == 1;

            // Shrink only if the text does not fit into the allowed lines
            if (singleLine && paint.measureText(text, 0, text.length()) > width ||
                    measureLineCount(text, paint, targetTextSize, width, displayMetrics) > maxLines) {
                // The first search runs between the minTextSize field (floor) and the current
                // size. The minTextSize parameter is only the search precision (0.1 from
                // onMeasure).
                targetTextSize = searchTextSize(text, paint, width, maxLines, this.minTextSize,
                        oldSize, minTextSize, displayMetrics);

                paint.setTextSize(targetTextSize);
                // If even the floor needs more than maxLines, the search is redone from 0, limited
                // by getMaxLines() rather than the field.
                if (this.minTextSize != 0 && measureLineCount(text, paint, targetTextSize, width, displayMetrics) > maxLines) {//step 1:最小行时候放得下，用最小字体。step2:放不下时候，判断行改为getMaxLines
                    paint.setTextSize(oldSize);
                    targetTextSize = searchTextSize(text, paint, width, getMaxLines(), 0, oldSize, minTextSize, displayMetrics);
                }
            }

            // Set the final size
            setTextSize(TypedValue.COMPLEX_UNIT_PX, targetTextSize);
        } finally {
            MethodTrace.end(2142);
        }
    }

    /**
     * Bisects between {@code start} and {@code end} for the biggest text size
     * whose line count still fits {@code maxLines}.
     *
     * @param start       The lower bound of the size search range.
     * @param end         The upper bound of the size search range.
     * @param minTextSize The smallest range width that is still searched.
     * @return The target size that should be set to a {@link TextView}.
     */
    private static float searchTextSize(CharSequence text, TextPaint paint, float targetWidth, int maxLines,
                                        float start, float end, float minTextSize, DisplayMetrics displayMetrics) {
        try {
            MethodTrace.begin(2144);
            // applyDimension with COMPLEX_UNIT_PX returns its input unchanged, so mid is already
            // in pixels.
            final float mid = (start + end) / 2.0f;
            paint.setTextSize(TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_PX, mid, displayMetrics));

            int count = 1;

            // If isn't a single line, use the new StaticLayout
            // and calculate the line count
            if (maxLines != 1) {

                StaticLayout lc = new StaticLayout(text, paint, (int) targetWidth,
                        Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
                count = lc.getLineCount();
            }
            // Too many lines: continue in the lower half. Once the range is narrower than the
            // precision, return the lower bound.
            if (count > maxLines) {
                if (end - start < minTextSize) {
                    return start;
                }
                return searchTextSize(text, paint, targetWidth, maxLines, start, mid, minTextSize, displayMetrics);
            }

            // Fewer lines than allowed: continue in the upper half.
            if (count < maxLines) {
                if (end - start < minTextSize) {
                    return start;
                }
                return searchTextSize(text, paint, targetWidth, maxLines, mid, end, minTextSize, displayMetrics);
            }

            // Neither too small nor too large
            // However if single line, check for width
            if (maxLines == 1) {
                final float textWidth = paint.measureText(text, 0, text.length());
                if (end - start < minTextSize) {
                    return start;
                }

                if (textWidth > targetWidth) {
                    return searchTextSize(text, paint, targetWidth, maxLines, start, mid, minTextSize, displayMetrics);

                } else if (textWidth < targetWidth) {
                    return searchTextSize(text, paint, targetWidth, maxLines, mid, end, minTextSize, displayMetrics);
                } else {
                    return mid;
                }
            } else if (end - start < minTextSize) {
                return start;
            } else {
                return searchTextSize(text, paint, targetWidth, maxLines, mid, end, minTextSize, displayMetrics);
            }
        } finally {
            MethodTrace.end(2144);
        }
    }

    private static int measureLineCount(CharSequence text, TextPaint paint,
                                        float size, float targetWidth, DisplayMetrics displayMetrics) {
        try {
            MethodTrace.begin(2143);
            // Update the text paint object
            paint.setTextSize(TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_PX, size, displayMetrics));
            // Wraps at the integer width with spacing multiplier 1.0, no extra spacing, and font
            // padding included. Those wrapping rules decide the line count.
            StaticLayout sl = new StaticLayout(text, paint, (int) targetWidth,
                    Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);

            return sl.getLineCount();
        } finally {
            MethodTrace.end(2143);
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        try {
            MethodTrace.begin(2141);
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int width = MeasureSpec.getSize(widthMeasureSpec);

            if (defaultTextSize == 0) {
                defaultTextSize = getTextSize();
            }

            // An UNSPECIFIED width gives no limit to fit against, so the size is left alone.
            if (widthMode != MeasureSpec.UNSPECIFIED) {
                float precise = 0.1f;
                if (minTextSize != 0) {
                    fitTextSize(getTextSize(), width, maxLines, precise);
                } else {
                    fitTextSize(getTextSize(), width, getMaxLines(), precise);
                }
            }

            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } finally {
            MethodTrace.end(2141);
        }
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        try {
            MethodTrace.begin(2140);
            super.setText(text, type);
            if (defaultTextSize == 0) {
                defaultTextSize = getTextSize();
            }
            // Each new text is fitted from the original size, not from the size the previous text
            // shrank to.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
            requestLayout();
        } finally {
            MethodTrace.end(2140);
        }
    }
}
