// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh:SmartRefreshLayout, not on Maven
// Central): the pull-to-refresh container that wraps a screen's scrolling content.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SmartRefreshLayout extends FrameLayout {

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
