/*
 * Snaps raw orientation readings to 0, 90, 180 or 270 and reports only changes.
 * onOrientationChanged snaps x using the stored orientation as the fallback. It calls
 * onRotationChanged when the snapped value differs, then forwards every raw reading through
 * onSensorValues. Without a callback the stored orientation still updates.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.support;

import android.content.Context;

import com.norsato.pomelo.filters.photo.utils.widget.OrientationEventHelper;

public class RightAngleOrientationListener extends OrientationEventHelper {
    private static final int ANGLE_45 = 45;
    private static final int ANGLE_135 = 135;
    private static final int ANGLE_225 = 225;
    private static final int ANGLE_315 = 315;

    private OrientationCallback callback;

    public interface OrientationCallback {
        /**
         * 角度改变回调
         */
        void onRotationChanged(int angle);

        /**
         * 传感器的值的回调
         */
        void onSensorValues(float x, float y, float z, float gravity);
    }

    private int orientation;

    public RightAngleOrientationListener(Context context) {
        super(context);
    }

    @Override
    public void onOrientationChanged(float x, float y, float z, float gravity) {
        // An x of -1 skips snapping, but the sensor values are still forwarded.
        if (x != -1) {
            int snapped = snapToRightAngle(x, orientation);
            if (orientation != snapped) {
                orientation = snapped;
                if (callback != null) {
                    callback.onRotationChanged(snapped);
                }
            }
        }
        if (callback != null) {
            callback.onSensorValues(x, y, z, gravity);
        }
    }

    private int snapToRightAngle(float angle, int lastOrientation) {
        // 角度落在间隙中时保持原方向
        if ((angle >= 0.0f && angle <= 40) || ((angle < 360.0f) && (angle >= 320))) {
            lastOrientation = 0;
        } else if (angle >= 50 && angle <= 130) {
            lastOrientation = 90;
        } else if (angle >= 140 && angle <= 220) {
            lastOrientation = 180;
        } else if (angle >= 230 && angle <= 310) {
            lastOrientation = 270;
        }
        return lastOrientation;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setCallback(OrientationCallback callback) {
        this.callback = callback;
    }
}
