/*
 * Animates a switch between two image views with an overlay copy that the constructor adds,
 * hidden, to a parent layout. The overlay is then moved and resized through margins from the
 * source's visible rectangle toward the target's. Builder collects the views and options, and
 * update or one of the refresh variants must capture both rectangles before applyProgress has any
 * effect. applyProgress hides the real views whenever the given progress differs from the value
 * stored by setProgress, and restores them when the two match.
 */
package com.norsato.pomelo.filters.photo.utils;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norsato.pomelo.filters.photo.ui.camera2.view.CameraOrientationView;
import com.norsato.pomelo.filters.photo.utils.widget.CircleImageView;

public class ImageSwitchAnimator {
    private ImageView primaryView;
    private ImageView secondaryView;
    private ImageView overlayView;
    private RectF srcRect;
    private RectF dstRect;
    private float progress;
    private boolean useAlpha;
    private Drawable drawable;

    /**
     * Creates the overlay as the same view class as the source so its shape matches, then adds it
     * hidden to parent; parent must be non-null, and each construction adds one more child to it.
     */
    private ImageSwitchAnimator(ImageView srcView, ImageView dstView, ViewGroup parent,
                                Drawable drawable, boolean useAlpha) {
        primaryView = srcView;
        secondaryView = dstView;
        if (srcView instanceof CameraOrientationView) {
            overlayView = new CameraOrientationView(secondaryView.getContext());
        } else if (srcView instanceof CircleImageView) {
            // Border colour, border width and corner radius are copied so the moving copy looks
            // like the circular source.
            overlayView = new CircleImageView(secondaryView.getContext());
            ((CircleImageView) overlayView).setBorderColor(((CircleImageView) srcView).getBorderColor());
            ((CircleImageView) overlayView).setBorderWidth(((CircleImageView) srcView).getBorderWidth());
            ((CircleImageView) overlayView).setRoundRadius(((CircleImageView) srcView).getRoundRadius());
        } else {
            overlayView = new ImageView(secondaryView.getContext());
        }

        overlayView.setVisibility(View.GONE);
        // Elevation 1 draws the overlay above siblings left at the default elevation of 0.
        overlayView.setElevation(1);
        parent.addView(overlayView);

        this.useAlpha = useAlpha;
        this.drawable = drawable;
    }

    public void refresh() {
        update(0, null);
    }

    public void refreshWithRotation(int degree) {
        update(degree, null);
    }

    public void refreshWithOffset(int[] offSet) {
        update(0, offSet);
    }

    /**
     * Recomputes both rectangles from the views' current visible areas on every call; until this
     * runs, applyProgress returns early because the rectangles are null.
     */
    public void update(int degree, int[] offSet) {
        srcRect = new RectF(ViewUtils.getVisibleRect(primaryView));
        dstRect = new RectF(ViewUtils.getVisibleRect(secondaryView));

        // Without a builder drawable, the source's current drawable is read again on each update.
        if (drawable == null) {
            overlayView.setImageDrawable(primaryView.getDrawable());
        } else {
            overlayView.setImageDrawable(drawable);
        }

        // Rotates the target rectangle about its own centre and keeps the bounding box: 90 degrees
        // turns (0,0,200,100) into (50,-50,150,150).
        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree, dstRect.centerX(), dstRect.centerY());
            matrix.mapRect(dstRect);
        }

        // Only a two-element array is applied; both rectangles move by the negated offset, so
        // {0,100} shifts them up by 100.
        if (offSet != null && offSet.length == 2) {
            srcRect.offset(-offSet[0], -offSet[1]);
            dstRect.offset(-offSet[0], -offSet[1]);
        }
    }

    public ImageView getOverlayView() {
        return overlayView;
    }

    /**
     * Stores the progress value at which applyProgress restores the real views; it starts at 0.
     */
    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void applyProgress(float progress) {
        if (srcRect == null) {
            return;
        }

        if (dstRect == null) {
            return;
        }

        // The casts below truncate the interpolated rectangle to whole values for the margins and
        // the size.
        RectF rec = MathUtils.interpolateRect(srcRect, dstRect, progress);

        ViewUtils.setTopMargin(overlayView, (int) rec.top);
        ViewUtils.setLeftMargin(overlayView, (int) rec.left);
        ViewUtils.setHeight(overlayView, (int) rec.height());
        ViewUtils.setWidth(overlayView, (int) rec.width());

        // Exact float comparison: any progress other than the stored one, even 0.9999 against 1,
        // hides both real views and shows the overlay.
        if (progress != this.progress) {
            if (useAlpha) {
                primaryView.setAlpha(0f);
                secondaryView.setAlpha(0f);
            } else {
                primaryView.setVisibility(View.INVISIBLE);
                secondaryView.setVisibility(View.INVISIBLE);
            }

            overlayView.setVisibility(View.VISIBLE);
        } else {
            if (useAlpha) {
                primaryView.setAlpha(1f);
                secondaryView.setAlpha(1f);
            } else {
                primaryView.setVisibility(View.VISIBLE);
                secondaryView.setVisibility(View.VISIBLE);
            }

            // On a match the overlay becomes INVISIBLE rather than GONE, so it keeps its place in
            // layout at its last size.
            overlayView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Collects the source, target and parent plus an optional drawable and alpha mode; build
     * creates a new animator, and with it a new overlay in the parent, on each call.
     */
    public static class Builder {
        private ImageView primaryView;
        private ImageView secondaryView;
        private ViewGroup group;
        private boolean useAlpha = false;
        private Drawable drawable;

        private Builder() {

        }

        public static Builder create(ImageView srcView, ImageView dstView, ViewGroup parent) {
            Builder builder = new Builder();
            builder.primaryView = srcView;
            builder.secondaryView = dstView;
            builder.group = parent;
            return builder;
        }

        public Builder setDrawable(Drawable drawable) {
            this.drawable = drawable;
            return this;
        }

        /**
         * Alpha mode fades the real views to 0 and back to 1 instead of toggling visibility; once
         * set it cannot be turned off on this builder.
         */
        public Builder setUseAlpha() {
            this.useAlpha = true;
            return this;
        }

        public ImageSwitchAnimator build() {
            return new ImageSwitchAnimator(primaryView, secondaryView, group, drawable, useAlpha);
        }
    }
}
