package com.norsato.pomelo.filters.photo.utils.widget.round;

import android.graphics.Outline;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Draws a round-cornered solid background for the round views and clips them to it. The corners
 * come from the top and bottom radius, or from half the height when the view is rounded.
 */
public class RoundViewDelegate {

    private final View view;
    private final GradientDrawable background = new GradientDrawable();
    private int backgroundColor;
    private int topRadius;
    private int bottomRadius;
    private boolean rounded;

    public RoundViewDelegate(View view) {
        this.view = view;
        view.setClipToOutline(true);
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                int width = v.getWidth();
                int height = v.getHeight();
                float top = topRadius();
                float bottom = bottomRadius();
                if (top == bottom) {
                    outline.setRoundRect(0, 0, width, height, top);
                } else if (bottom == 0) {
                    // Round on top only: the lower corners fall outside the view.
                    outline.setRoundRect(0, 0, width, (int) (height + top), top);
                } else if (top == 0) {
                    outline.setRoundRect(0, (int) -bottom, width, height, bottom);
                } else {
                    outline.setRoundRect(0, 0, width, height, Math.min(top, bottom));
                }
            }
        });
        view.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            if (rounded && (b - t) != (ob - ot)) {
                apply();
            }
        });
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
        apply();
    }

    public void setRounded(boolean rounded) {
        this.rounded = rounded;
        apply();
    }

    public void setTopRadius(int radius) {
        topRadius = radius;
        apply();
    }

    public void setBottomRadius(int radius) {
        bottomRadius = radius;
        apply();
    }

    private float topRadius() {
        return rounded ? view.getHeight() / 2f : topRadius;
    }

    private float bottomRadius() {
        return rounded ? view.getHeight() / 2f : bottomRadius;
    }

    private void apply() {
        float top = topRadius();
        float bottom = bottomRadius();
        background.setColor(backgroundColor);
        background.setCornerRadii(new float[]{top, top, top, top, bottom, bottom, bottom, bottom});
        if (view.getBackground() != background) {
            view.setBackground(background);
        } else {
            view.invalidate();
        }
        view.invalidateOutline();
    }
}
