/*
 * Image view that drops to half alpha while pressed and returns to full alpha on release, unless
 * press feedback is turned off with setPressEnable.
 */
package com.norsato.pomelo.filters.photo.utils.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class PressImageView extends AppCompatImageView {
    private boolean pressEnabled = true;

    public PressImageView(Context context) {
        super(context);
    }

    public PressImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PressImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPressEnable(boolean pressEnable) {
        this.pressEnabled = pressEnable;
        setAlpha(pressEnable ? 1f : 0.5f);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // super still updates the pressed state; only the alpha change is skipped, so the 0.5 set
        // by setPressEnable(false) stays through presses.
        if (!pressEnabled) {
            return;
        }
        if (pressed) {
            setAlpha(0.5f);
        } else {
            setAlpha(1f);
        }
    }
}
