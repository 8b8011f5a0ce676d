package com.norsato.pomelo.filters.photo.utils.widget.round;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** A AppCompatImageView with a round-cornered background, set through its {@link RoundViewDelegate}. */
public class RoundImageView extends AppCompatImageView {

    private final RoundViewDelegate delegate;

    public RoundImageView(Context context) {
        super(context);
        delegate = new RoundViewDelegate(this);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate = new RoundViewDelegate(this);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        delegate = new RoundViewDelegate(this);
    }

    public RoundViewDelegate getDelegate() {
        return delegate;
    }
}
