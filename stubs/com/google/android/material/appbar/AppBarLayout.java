// Stand-in for Material Components' AppBarLayout (com.google.android.material:material is not on
// Maven Central): a vertical LinearLayout at the top of a screen that can be collapsed, moved up
// by its own height, and expanded again.
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AppBarLayout extends LinearLayout {

    public AppBarLayout(Context context) {
        this(context, null);
    }

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setExpanded(boolean expanded, boolean animate) {
        float translation = expanded ? 0 : -getHeight();
        animate().cancel();
        if (animate) {
            animate().translationY(translation).start();
        } else {
            setTranslationY(translation);
        }
    }
}
