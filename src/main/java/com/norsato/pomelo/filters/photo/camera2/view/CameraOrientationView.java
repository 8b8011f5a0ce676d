package com.norsato.pomelo.filters.photo.camera2.view;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.norsato.pomelo.filters.photo.base.BaseActivity;
import com.norsato.pomelo.filters.photo.camera2.CameraViewModel;

/**
 * Camera view supporting screen orientation.
 *
 */
public class CameraOrientationView extends AppCompatImageView {
    /**
     * Current orientation.
     */
    private int orientation;

    /**
     * Constructs a rotate image view.
     *
     * @param context context
     */
    public CameraOrientationView(final Context context) {
        this(context, null);
    }

    /**
     * Constructs a rotate image view with given attrs.
     *
     * @param context context
     * @param attrs   attrs
     */
    public CameraOrientationView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Constructs a rotate image view with given attrs and defStyle.
     *
     * @param context  context
     * @param attrs    attrs
     * @param defStyle defStyle
     */
    public CameraOrientationView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        observeOrientation(context);
    }

    /**
     * Applies orientation. 180 is ignored.
     *
     * @param newOrientation orientation in degrees
     */
    private void applyOrientation(int newOrientation) {
        if (orientation == newOrientation) {
            return;
        }

        // An input of 180 keeps the current rotation. No animation runs if the image already shows
        // the target, e.g. rotation -90 for 90.
        if (getRotation() != -newOrientation && newOrientation != 180) {
            // 270 is applied as -90.
            if (newOrientation == 270) {
                // From 0 the image animates to +90 instead of -270.
                newOrientation -= 360;
            }
            orientation = newOrientation;
            animate().cancel();
            // Negated so the image turns against the given angle.
            animate().rotation(-orientation).start();
        }
    }

    /**
     * Observe orientation changes.
     *
     * @param context context
     */
    private void observeOrientation(final Context context) {
        // With any context other than a BaseActivity, the image never rotates.
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;

            // Activity-scoped ViewModel, shared with the other orientation views; observation ends
            // with the activity lifecycle.
            CameraViewModel viewModel = ViewModelProviders.of(activity).get(CameraViewModel.class);
            viewModel.getMeteringLevel().observe(activity, integer -> {
                applyOrientation(integer);
            });
        }
    }
}
