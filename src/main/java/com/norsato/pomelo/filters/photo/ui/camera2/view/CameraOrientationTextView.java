/*
 * Rotates this text view opposite to the angle published by CameraViewModel's getExposureLive. It
 * ignores 180, maps 270 to -90, and only observes when created with a BaseActivity context.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.lifecycle.ViewModelProviders;

import com.norsato.pomelo.filters.photo.base.BaseActivity;
import com.norsato.pomelo.filters.photo.ui.camera2.CameraViewModel;
import com.norsato.pomelo.filters.photo.utils.widget.PomeloTextView;

public class CameraOrientationTextView extends PomeloTextView {

    /**
     * Last applied angle; it starts at 0, so an initial 0 is skipped.
     */
    private int currentRotation;

    public CameraOrientationTextView(Context context) {
        this(context, null);
    }

    public CameraOrientationTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraOrientationTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        observeOrientation(context);
    }

    private void observeOrientation(Context context) {
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            CameraViewModel cameraViewModel = ViewModelProviders.of(activity).get(CameraViewModel.class);
            cameraViewModel.getExposureLive().observe(activity, rotation -> applyRotation(rotation));
        }
    }

    void applyRotation(int rotationDegree) {
        if (rotationDegree == 180) {// 忽略180度
            return;
        }
        // Maps 270 to -90, so the view turns to +90 from 0 rather than sweeping to -270.
        if (rotationDegree == 270) {
            rotationDegree -= 360;
        }
        if (currentRotation == rotationDegree) {
            return;
        }

        currentRotation = rotationDegree;
        // Cancelling first makes a rapid second change start from wherever the running animation
        // stopped. This view animates even before it has a size.
        animate().cancel();
        animate().rotation(-rotationDegree).start();
    }
}
