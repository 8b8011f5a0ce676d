package com.norsato.pomelo.filters.photo.camera2.view;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.util.AttributeSet;

import com.norsato.pomelo.filters.photo.base.BaseActivity;
import com.norsato.pomelo.filters.photo.camera2.CameraViewModel;
import com.norsato.pomelo.filters.photo.utils.widget.PomeloTextView;

/**
 * Camera text view with orientation.
 *
 */
public class CameraOrientationTextView extends PomeloTextView {
    /**
     * Current orientation.
     */
    private int orientation;

    /**
     * Constructs a rotate text view.
     *
     * @param context context
     */
    public CameraOrientationTextView(final Context context) {
        this(context, null);
    }

    /**
     * Constructs a rotate text view with given attrs.
     *
     * @param context context
     * @param attrs   attrs
     */
    public CameraOrientationTextView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Constructs a rotate text view with given attrs and defStyle.
     *
     * @param context  context
     * @param attrs    attrs
     * @param defStyle defStyle
     */
    public CameraOrientationTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        observeOrientation(context);
    }

    /**
     * Applies orientation. 180 is ignored.
     *
     * @param newOrientation orientation
     */
    private void applyOrientation(int newOrientation) {
        if (orientation == newOrientation) {
            return;
        }

        if (getRotation() != -newOrientation && newOrientation != 180) {
            // 270 is applied as -90.
            if (newOrientation == 270) {
                // From rotation 0 the text turns +90, a quarter turn, rather than -270.
                newOrientation -= 360;
            }
            orientation = newOrientation;
            // Cancelling first keeps an unfinished rotation from running on.
            animate().cancel();
            animate().rotation(-orientation).start();
        }
    }

    /**
     * Observe orientation.
     *
     * @param context context
     */
    private void observeOrientation(final Context context) {
        // Only a BaseActivity context receives updates; otherwise the text stays unrotated.
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;

            // Activity-scoped, so this view shares the CameraViewModel with the other orientation
            // views.
            CameraViewModel viewModel = ViewModelProviders.of(activity).get(CameraViewModel.class);
            viewModel.getMeteringLevel().observe(activity, integer -> {
                applyOrientation(integer);
            });
        }
    }
}
