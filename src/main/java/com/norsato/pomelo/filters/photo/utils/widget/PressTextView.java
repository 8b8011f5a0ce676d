/*
 * Text view whose alpha follows its pressed state: 0.5 while pressed, 1 otherwise.
 */
package com.norsato.pomelo.filters.photo.utils.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class PressTextView extends AppCompatTextView {
    public PressTextView(Context context) {
        super(context);
    }

    public PressTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PressTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Runs after super on every press change and overwrites any alpha set elsewhere; for
        // example, a view set to 0.3 shows 1 after its first release.
        if (pressed) {
            setAlpha(0.5f);
        } else {
            setAlpha(1f);
        }
    }
}
