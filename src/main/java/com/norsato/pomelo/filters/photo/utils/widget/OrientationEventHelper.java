/*
 * Turns accelerometer readings into a screen rotation angle and three tilt angles, and delivers
 * them to the subclass's onOrientationChanged on each sensor event. enable and disable register
 * and unregister the inner listener, tracked by a flag so that repeated calls have no extra
 * effect. Both do nothing without an accelerometer. An optional OrientationListener also receives
 * the raw values.
 */
package com.norsato.pomelo.filters.photo.utils.widget;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.OrientationListener;

import com.norsato.pomelo.filters.photo.utils.MathUtils;

public abstract class OrientationEventHelper {

    private static final String TAG = "OrientationEventListener";

    private static final boolean DEBUG = false;
    private static final boolean VERBOSE = false;

    public static final int UNKNOWN_ORIENTATION = -1;

    private SensorManager sensorManager;
    private Sensor sensor;
    private SensorEventListener sensorListener;

    private int samplingPeriod;

    private OrientationListener listener;
    private boolean registered;

    private float lastAngle = -1;

    public OrientationEventHelper(Context context) {
        this(context, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public OrientationEventHelper(Context context, int rate) {
        registered = false;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.samplingPeriod = rate;
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // The listener exists only when an accelerometer is present. enable and disable check
        // sensor first, so a null listener is never registered.
        if (sensor != null) {
            sensorListener = new OrientationSensorListener();
        }
    }

    public boolean hasSensor() {
        return sensor != null;
    }

    public void disable() {
        if (sensor == null) {
            return;
        }
        if (registered) {
            sensorManager.unregisterListener(sensorListener);
            registered = false;
        }
    }

    public void enable() {
        if (sensor == null) {
            return;
        }
        if (!registered) {
            sensorManager.registerListener(sensorListener, sensor, samplingPeriod);
            registered = true;
        }
    }

    public abstract void onOrientationChanged(float orientation, float x, float y, float z);

    class OrientationSensorListener implements SensorEventListener {

        private static final int _DATA_X = 0;
        private static final int _DATA_Y = 1;
        private static final int _DATA_Z = 2;

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            float sqrt, valueXY;
            // Stays -1, the same value as UNKNOWN_ORIENTATION, when the device lies too flat to
            // give a rotation.
            float o = -1;
            float[] values = event.values;
            float x = -values[_DATA_X];
            float y = -values[_DATA_Y];
            float z = -values[_DATA_Z];
            // The test below passes when the x/y magnitude is at least half of |z|. For example, x
            // 0, y -4.9 and z -8.5 give 96 >= 72.
            sqrt = x * x + y * y;
            valueXY = (sqrt) * 4.0f;
            // Only compute the angle when the device is not lying nearly flat
            // (the z component does not dominate the x/y components).
            if (valueXY >= (z * z)) {
                // 57.29578 converts radians to degrees. Example: a reading of x 0 and y 9.8
                // negates to y -9.8, atan2(9.8, 0) is 90 degrees, so the angle is 0.
                float angle = 90 - (float) Math.atan2(-y, x) * 57.29578f;
                // normalize to 0 - 359 range
                while (angle >= 360) {
                    angle -= 360;
                }
                while (angle < 0) {
                    angle += 360;
                }
                o = angle;
            }
            if (o != lastAngle) {
                lastAngle = o;
            }

            // Each component is divided by standard gravity and clamped to [-1, 1], so acos never
            // receives an out-of-range value from a reading above 9.8. Subtracting from 90 maps a
            // zero component to 0 and a full-gravity component to 90.
            float angleZ = (float) Math.acos(MathUtils.clampFloat(z / 9.8f, -1f, 1f));
            float angleX = (float) Math.acos(MathUtils.clampFloat(x / 9.8f, -1f, 1f));
            float angleY = (float) Math.acos(MathUtils.clampFloat(y / 9.8f, -1f, 1f));

            // The second argument is derived from z, the third from x and the fourth from y.
            OrientationEventHelper.this.onOrientationChanged(o, 90 - MathUtils.toDegrees(angleZ),
                    90 - MathUtils.toDegrees(angleX), 90 - MathUtils.toDegrees(angleY));

            if (listener != null) {
                listener.onSensorChanged(Sensor.TYPE_ACCELEROMETER, event.values);
            }
        }
    }

    void setOrientationListener(OrientationListener listener) {
        this.listener = listener;
    }
}
