// Stand-in for Material Components' CollapsingToolbarLayout (com.google.android.material:material
// is not on Maven Central): the FrameLayout inside an AppBarLayout that holds the bar's content.
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CollapsingToolbarLayout extends FrameLayout {

    public CollapsingToolbarLayout(Context context) {
        this(context, null);
    }

    public CollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
