/*
 * Plain-text title bar item. It builds one TextView with the given text, a fixed color, the
 * theme's action-bar item background, 16dp/3dp padding and a 17dp text size, and returns that same
 * instance on every later call.
 */
package com.norsato.pomelo.filters.photo.utils.widget.title;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;
import android.widget.TextView;

import com.norsato.pomelo.filters.photo.utils.DeviceUtils;

/**
 * @Description 纯文本标题
 */
public abstract class TextTitleItem extends TitleItem<TextView> {
    private TextView textView;
    private String text;

    public TextTitleItem(String text) {
        this.text = text;
    }

    @Override
    public int[] getMargins() {
        return new int[]{0, 0, 0, 0};
    }

    /**
     * The lint suppression covers passing typedValue.resourceId, which is 0 on a fresh TypedValue,
     * where a style resource is expected.
     */
    @Override
    @SuppressLint("ResourceType")
    public TextView createView(Context context) {
        if (textView == null) {
            textView = new TextView(context);
            textView.setText(text);

            textView.setTextColor(0xFFF25C7F);

            TypedValue typedValue = new TypedValue();
            TypedArray a = context.getTheme().obtainStyledAttributes(typedValue.resourceId, new int[]{android.R.attr.actionBarItemBackground});
            textView.setBackground(a.getDrawable(0));
            a.recycle();
            textView.setPadding(DeviceUtils.dpToPx(16f), DeviceUtils.dpToPx(3f), DeviceUtils.dpToPx(16f), DeviceUtils.dpToPx(3f));
            // Size is in dp rather than sp, so it does not follow the user's font scale.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f);
        }
        return textView;
    }
}
