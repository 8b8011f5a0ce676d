/*
 * Text view that sets TypefaceLoader's bold typeface in every constructor, since the two shorter
 * ones chain into the third.
 */
package com.norsato.pomelo.filters.photo.utils.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.norsato.pomelo.filters.photo.utils.TypefaceLoader;

/**
 * PomeloTextView
 * 自定义TextView，用于统一设置字体
 */
public class PomeloTextView extends AppCompatTextView {
    public PomeloTextView(Context context) {
        this(context, null);
    }

    public PomeloTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PomeloTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Set after super, so it replaces any typeface or font given in the XML attributes.
        Typeface typeface = TypefaceLoader.getBoldTypeface(context);
        setTypeface(typeface);
    }
}
