/*
 * Shrinks a TextView's font so its text fits the measured width within a line limit, using a
 * bisection search over font sizes. The line limit and a minimum size come from styled attributes.
 * onMeasure runs the fit before the normal measure whenever the width mode is not UNSPECIFIED.
 * setText first restores the size captured at construction, so each new text is fitted from the
 * original size rather than from one shrunk for earlier text. Measuring uses a copy of the view's
 * paint, so the view only changes when the chosen size is applied.
 */
package com.norsato.pomelo.filters.photo.share.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.norsato.pomelo.filters.photo.R;

/**
 * 自适应大小的文本
 */
public class AutoFitTextView extends AppCompatTextView {

	/**
	 * This is the starting size in pixels, restored on every setText, and read again while it is
	 * still zero.
	 */
	private float defaultTextSize;
	/**
	 * When minTextSize is nonzero, onMeasure uses the styled maxLines; otherwise it uses the
	 * view's own getMaxLines().
	 */
	private int minTextSize;
	private int maxLines = 0;

	public AutoFitTextView(Context context) {
		this(context, null);
	}

	public AutoFitTextView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AutoFitTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		if (attrs != null) {
			TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.AutoFitTextView);
			// Both attributes fall back to 0 when absent.
			minTextSize = styledAttrs.getDimensionPixelSize(1, 0);
			maxLines = styledAttrs.getInt(0, 0);
			styledAttrs.recycle();
		}
		defaultTextSize = this.getTextSize();
	}


	/**
	 * @param text 需要的显示的文本
	 * @param textPaint paint
	 * @param targetWidth 最大显示的宽度
	 * @param maxLines 最大显示行数
	 * @param minTextSize 最小显示字体
	 * @param maxTextSize 最大显示字体
	 * @param threshold 缩减的精度
	 * @param displayMetrics dp的辅助
	 * @return 返回可以的显示的字体大小
	 */
	private static float findFittingTextSize(CharSequence text, TextPaint textPaint,
		float targetWidth, int maxLines, float minTextSize, float maxTextSize, float threshold,
		DisplayMetrics displayMetrics) {
		// Each call tests the midpoint of [minTextSize, maxTextSize]. Too many lines lowers the
		// upper bound to the midpoint, and too few raises the lower bound to it. Once the range is
		// narrower than threshold, the lower bound is returned. For example, min 10 and max 30
		// tests 20; if 20 wraps past the limit, the next call tests 15 within [10, 20].
		float currentTextSize = (minTextSize + maxTextSize) / 2;
		// 二分法
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, currentTextSize, displayMetrics));
		int currentLineCount;
		// No layout is built for a single line; its width is compared using measureText further
		// down.
		if (maxLines != 1) {
			currentLineCount = new StaticLayout(text, textPaint, (int) targetWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F,
				true).getLineCount();
		} else {
			currentLineCount = 1;
		}

		if (currentLineCount > maxLines) {// 如果当前行数大于最大
			if ((maxTextSize - minTextSize) < threshold) {
				return minTextSize;
			}
			return findFittingTextSize(text, textPaint, targetWidth, maxLines, minTextSize, currentTextSize, threshold,
				displayMetrics);
		} else if (currentLineCount < maxLines) {
			if ((maxTextSize - minTextSize) < threshold) {
				return minTextSize;
			}
			return findFittingTextSize(text, textPaint, targetWidth, maxLines, currentTextSize, maxTextSize, threshold,
				displayMetrics);
		} else {// 当前行数和最大行数相等

			// At exactly one line, width decides. Wider than the target searches downward,
			// narrower searches upward, and an exact match falls through to return the midpoint.
			if (maxLines == 1) {
				float textWidth = textPaint.measureText(text, 0, text.length());
				if ((maxTextSize - minTextSize) < threshold) {
					return minTextSize;
				}

				if (textWidth > targetWidth) {
					return findFittingTextSize(text, textPaint, targetWidth, maxLines, minTextSize, currentTextSize,
						threshold, displayMetrics);
				} else if (textWidth < targetWidth) {
					return findFittingTextSize(text, textPaint, targetWidth, maxLines, currentTextSize, maxTextSize,
						threshold, displayMetrics);
				}
			} else {
				// 为了尽可能填满空间
				if ((maxTextSize - minTextSize) < threshold) {
					return minTextSize;
				}
				try {
					return findFittingTextSize(text, textPaint, targetWidth, maxLines, currentTextSize, maxTextSize,
						threshold, displayMetrics);
				} catch (Throwable e) {
					throw e;
				}
			}
		}
		// This is reached only when a single line measures exactly the target width.
		return currentTextSize;
	}

	/**
	 * As a side effect this sets the paint to textSize, so later measurements with the same paint
	 * use that size.
	 */
	private static int measureLineCount(CharSequence text, TextPaint textPaint,
		float textSize, float targetWidth, DisplayMetrics displayMetrics) {
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, textSize, displayMetrics));
		return new StaticLayout(text, textPaint, (int) targetWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F,
			true).getLineCount();
	}

	private void autoFit(float maTextSize, int targetWidth, int maxLines, float threshold) {
		// A limit of 0 or less, or Integer.MAX_VALUE, leaves the size unchanged.
		if (maxLines <= 0 || maxLines == Integer.MAX_VALUE) {
			return;
		}

		// Padding is subtracted because text is laid out only inside it.
		int availableWidth = targetWidth - this.getPaddingLeft() - this.getPaddingRight();
		if (availableWidth <= 0) {
			return;
		}
		CharSequence text = this.getText();
		// The transformation method, such as all-caps, is applied so the measured text matches the
		// drawn text.
		TransformationMethod method = this.getTransformationMethod();
		CharSequence transformedText = text;
		if (method != null) {
			transformedText = method.getTransformation(text, this);
		}

		Context context = this.getContext();
		Resources resources = Resources.getSystem();
		float minTextSize = this.minTextSize;
		if (context != null) {
			resources = context.getResources();
		}
		DisplayMetrics displayMetrics = resources.getDisplayMetrics();
		TextPaint textPaint = new TextPaint();
		textPaint.set(this.getPaint());
		textPaint.setTextSize(maTextSize);

		float finalTextSize = maTextSize;
		// Fitting runs only when the text overflows at the current size: a single line wider than
		// the space, or more wrapped lines than allowed. Otherwise the current size is kept.
		if ((maxLines == 1 && textPaint.measureText(transformedText, 0, transformedText.length()) > availableWidth) || measureLineCount(
			transformedText, textPaint, maTextSize, availableWidth, displayMetrics) > maxLines) {
			finalTextSize = findFittingTextSize(transformedText, textPaint, availableWidth, maxLines, minTextSize,
				maTextSize, threshold, displayMetrics);
			textPaint.setTextSize(finalTextSize);
			// 最小字号下仍超出行数时，不限最小字号重新计算
			if (minTextSize != 0 && measureLineCount(transformedText, textPaint, finalTextSize, availableWidth,
				displayMetrics) > maxLines) {
				// The paint is reset to the starting size. The search then reruns from 0 with the
				// view's getMaxLines() instead of the styled limit.
				textPaint.setTextSize(maTextSize);
				finalTextSize = findFittingTextSize(transformedText, textPaint, availableWidth, this.getMaxLines(), 0.0F,
					maTextSize, threshold, displayMetrics);
			}
		}
		// Because this runs before super.onMeasure, the measure uses the fitted size.
		this.setTextSize(TypedValue.COMPLEX_UNIT_PX, finalTextSize);
	}

	@Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		int targetWidth = MeasureSpec.getSize(widthMeasureSpec);
		if (defaultTextSize == 0) {
			defaultTextSize = this.getTextSize();
		}
		// UNSPECIFIED carries no usable width, so fitting is skipped and the text keeps its
		// current size.
		if (widthSpecMode != MeasureSpec.UNSPECIFIED) {
			if (minTextSize != 0) {
				autoFit(getTextSize(), targetWidth, maxLines, .1f);
			} else {
				autoFit(this.getTextSize(), targetWidth, this.getMaxLines(), .1f);
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
		if (defaultTextSize == 0) {
			defaultTextSize = this.getTextSize();
		}
		// Resetting to the default size and requesting layout lets the next measure fit the new
		// text from the full size.
		this.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
		this.requestLayout();
	}
}
