/*
 * Draws a tap-to-focus marker over the camera preview and runs its life cycle. startFocus centres
 * a 65dp marker on the touch point, blinks it and schedules it to hide after 3000 ms.
 * markFocusSuccess swaps in the success icon and cancels that scheduled hide. It may be called
 * from any thread, because the icon change is posted to the main thread. hideNow hides the marker
 * at once.
 */
package com.norsato.pomelo.filters.photo.camera2.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.DensityUtils;
import com.norsato.pomelo.filters.photo.utils.FocusManager;
import com.norsato.pomelo.filters.photo.utils.TaskRunner;
import com.norsato.pomelo.filters.photo.utils.ViewUtils;

public class CameraFocusLayout extends FrameLayout {

    /**
     * Hide timing is posted to the main thread, so hideRunnable can change the marker view.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private FocusManager focusManager;
    private ImageView focusImage;
    private Runnable hideRunnable = () -> CameraFocusLayout.this.hideFocus();
    private ObjectAnimator blinkAnimator;
    private int focusSize = DensityUtils.dp2px(65);
    /**
     * Volatile because markFocusSuccess can run off the main thread; the flag allows one success
     * per startFocus.
     */
    private volatile boolean focusSuccess;

    public CameraFocusLayout(@NonNull Context context) {
        this(context, null);
    }

    public CameraFocusLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraFocusLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        focusManager = FocusManager.getInstance();
        // Clipping is off so the marker can extend past this layout when a tap near an edge gives
        // it negative margins.
        setClipChildren(false);
        setClipToPadding(false);

        focusImage = new ImageView(context);
        focusImage.setImageResource(R.drawable.ic_camera_focus);
        focusImage.setVisibility(View.INVISIBLE);
        addView(focusImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The animator is built once and reused. It pulses alpha between 1 and 0.4 every 400 ms,
     * reversing, until stopBlink cancels it.
     */
    private void startBlink() {
        if (blinkAnimator == null) {
            blinkAnimator = ObjectAnimator.ofFloat(focusImage, "alpha", 1f, 0.4f)
                    .setDuration(400);
            blinkAnimator.setRepeatMode(ObjectAnimator.REVERSE);
            blinkAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        }
        blinkAnimator.start();
    }

    private void stopBlink() {
        if (blinkAnimator != null) {
            blinkAnimator.cancel();
        }
        // Cancelling leaves alpha wherever the pulse stopped, so it is reset to fully opaque.
        focusImage.setAlpha(1f);
    }

    private void showSuccess() {
        stopBlink();
        focusImage.setImageResource(R.drawable.ic_camera_focus_success);
        // Removing the pending hide keeps the success icon on screen until hideNow or the next
        // startFocus.
        handler.removeCallbacks(hideRunnable);
    }

    private void hideFocus() {
        focusImage.setVisibility(View.INVISIBLE);
        stopBlink();
    }

    public void markFocusSuccess() {
        if (focusSuccess) return;
        focusSuccess = true;
        TaskRunner.runOnMainThread(() -> CameraFocusLayout.this.showSuccess());
    }

    public void startFocus(MotionEvent e) {
        focusImage.setImageResource(R.drawable.ic_camera_focus);
        focusSuccess = false;
        focusManager.reset();

        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, 3000);
        focusImage.setVisibility(VISIBLE);

        ViewUtils.setWidth(focusImage, DensityUtils.dp2px(65));
        ViewUtils.setHeight(focusImage, DensityUtils.dp2px(65));
        // If dp2px(65) is 195 px, a tap at (300, 500) gives margins of 300 - 97 = 203 and 500 - 97
        // = 403, which centres the marker on the tap.
        ViewUtils.setMarginLeft(focusImage, (int) e.getX() - focusSize / 2);
        ViewUtils.setMarginTop(focusImage, (int) e.getY() - focusSize / 2);

        startBlink();
    }

    public void hideNow() {
        handler.removeCallbacks(hideRunnable);
        hideRunnable.run();
    }
}
