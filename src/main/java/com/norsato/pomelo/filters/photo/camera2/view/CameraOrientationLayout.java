package com.norsato.pomelo.filters.photo.camera2.view;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.norsato.pomelo.filters.photo.base.BaseActivity;
import com.norsato.pomelo.filters.photo.camera2.CameraViewModel;

/**
 * Camera orientation layout supporting different device orintations.
 *
 */
public class CameraOrientationLayout extends LinearLayout {
    /**
     * Current orientation.
     */
    private int orientation;

    /**
     * Constructs a rotate linear layout.
     *
     * @param context context
     */
    public CameraOrientationLayout(final Context context) {
        this(context, null);
    }

    /**
     * Constructs a rotate linear layout with given attrs.
     *
     * @param context context
     * @param attrs   attrs
     */
    public CameraOrientationLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Constructs a rotate linear layout with given attrs and defstyle.
     *
     * @param context  context
     * @param attrs    attrs
     * @param defStyle defStyle
     */
    public CameraOrientationLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        observeOrientation(context);
    }

    /**
     * Applies orientation. 180 is ignored.
     *
     * @param newOrientation orientation in degrees
     */
    private void applyOrientation(int newOrientation) {
        // The stored value is the applied one, so an input of 270 is held as -90.
        if (orientation == newOrientation) {
            return;
        }

        // Skips the animation when the view already sits at the target, for example rotation -90
        // for a new value of 90.
        if (getRotation() != -newOrientation && newOrientation != 180) {
            // 270 is applied as -90.
            if (newOrientation == 270) {
                // From rotation 0 this animates to +90, a quarter turn, instead of -270.
                newOrientation -= 360;
            }
            // A value of 180 never gets here, so the view keeps its previous rotation.
            orientation = newOrientation;
            animate().cancel();
            // The view turns against the given angle: 90 becomes rotation -90.
            animate().rotation(-orientation).start();
        }
    }

    /**
     * Observe orientation changes.
     *
     * @param context context
     */
    private void observeOrientation(final Context context) {
        // Any other context, such as a wrapped one, leaves the view unrotated.
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;

            // Activity-scoped, so all orientation views in this activity share one CameraViewModel
            // and stop observing with the activity.
            CameraViewModel viewModel = ViewModelProviders.of(activity).get(CameraViewModel.class);
            viewModel.getMeteringLevel().observe(activity, integer -> {
                applyOrientation(integer);
            });
        }
    }
}
