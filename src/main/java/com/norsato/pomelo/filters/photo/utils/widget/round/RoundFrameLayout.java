package com.norsato.pomelo.filters.photo.utils.widget.round;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.FrameLayout;

/** A FrameLayout with a round-cornered background, set through its {@link RoundViewDelegate}. */
public class RoundFrameLayout extends FrameLayout {

    private final RoundViewDelegate delegate;

    public RoundFrameLayout(Context context) {
        super(context);
        delegate = new RoundViewDelegate(this);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate = new RoundViewDelegate(this);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        delegate = new RoundViewDelegate(this);
    }

    public RoundViewDelegate getDelegate() {
        return delegate;
    }
}
