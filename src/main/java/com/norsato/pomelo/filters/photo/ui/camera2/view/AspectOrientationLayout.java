/*
 * Rotates and scales a linear layout to follow the device orientation, so its content stays
 * upright and shrinks to fit when turned sideways. The orientation arrives through
 * bindOrientation; setAspectScale scales from an aspect ratio, using the last stored orientation.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProviders;

import com.norsato.pomelo.filters.photo.base.BaseActivity;
import com.norsato.pomelo.filters.photo.ui.camera2.CameraViewModel;

public class AspectOrientationLayout extends LinearLayout {

    /**
     * The last applied orientation in degrees, with 270 stored as -90; it starts at 0, so a first
     * call with 0 changes nothing.
     */
    private int orientation;

    public AspectOrientationLayout(Context context) {
        this(context, null);
    }

    public AspectOrientationLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectOrientationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindViewModel(context);
    }

    private void bindViewModel(Context context) {
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            CameraViewModel viewModel = ViewModelProviders.of(activity).get(CameraViewModel.class);
            viewModel.getExposureLive().observe(activity, new AspectOrientationObserver(this));
        }
    }

    public static void bindOrientation(AspectOrientationLayout layout, int orientation) {
        layout.applyOrientation(orientation);
    }

    private void applyOrientation(int orientation) {
        float scale = 1F;

        // An upside-down orientation is ignored, and the previous one is kept.
        if (orientation == 180) {
            return;
        }

        // 270 becomes -90, so turning from 0 takes the 90 degree path instead of the 270 degree
        // one.
        if (orientation == 270) {
            orientation -= 360;
        }

        if (this.orientation == orientation) {
            return;
        }

        this.orientation = orientation;

        // For example, a 1000 by 500 layout at orientation 0 gets scale 0.5, and so does a 500 by
        // 1000 layout at 90.
        if (getWidth() > getHeight()) {
            if (orientation % 180 == 0) {
                scale = getHeight() / (float) getWidth();
            }
        } else {
            if (orientation % 180 != 0) {
                scale = getWidth() / (float) getHeight();
            }
        }

        animate().cancel();

        // Before the layout is measured or attached, the rotation is set at once and the scale is
        // left unchanged.
        if (getWidth() == 0 || getHeight() == 0 || getParent() == null) {
            this.setRotation(-orientation);
        } else {
            this.animate().rotation(-orientation);
            this.animate().scaleX(scale).scaleY(scale).start();
        }
    }

    public void setAspectScale(float aspectRatio) {

        float scale = 1F;
        // For example, a ratio of 2 while upright gives 0.5; a ratio of 0.5 gives 0.5 while
        // sideways and 1 while upright.
        if (aspectRatio > 1F) {
            if (orientation % 180 == 0) {
                scale = 1F / aspectRatio;
            }
        } else {
            if (orientation % 180 == 0) {
                scale = 1F;
            } else {
                scale = aspectRatio;
            }
        }

        setScaleX(scale);
        setScaleY(scale);
    }

}
