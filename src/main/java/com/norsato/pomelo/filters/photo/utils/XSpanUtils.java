package com.norsato.pomelo.filters.photo.utils;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;

/**
 * Builds styled text piece by piece: each append starts a piece, and the setters that follow it
 * style that piece (the last one appended). create and build give the text.
 */
public class XSpanUtils {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private int start;
    private int end;

    public XSpanUtils append(CharSequence text) {
        start = builder.length();
        builder.append(text == null ? "" : text);
        end = builder.length();
        return this;
    }

    /** size in dp when dp is true, otherwise in pixels. */
    public XSpanUtils setFontSize(int size, boolean dp) {
        return span(new AbsoluteSizeSpan(size, dp));
    }

    public XSpanUtils setBold() {
        return span(new StyleSpan(Typeface.BOLD));
    }

    public XSpanUtils setForegroundColor(int color) {
        return span(new ForegroundColorSpan(color));
    }

    public XSpanUtils setStrikethrough() {
        return span(new StrikethroughSpan());
    }

    public SpannableStringBuilder create() {
        return builder;
    }

    public SpannableStringBuilder build() {
        return create();
    }

    private XSpanUtils span(Object what) {
        if (end > start) {
            builder.setSpan(what, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }
}
