/*
 * Shows a focus ring over the camera preview at the touch point. showFocusAt centres a 65dp
 * ImageView on the event through its margins, resets the plain icon, starts an endless alpha blink
 * and posts hideRunnable to the main-thread handler for three seconds later. onFocusSuccess stops
 * the blink, swaps in the success icon and cancels that timed hide, while hideNow runs the hide at
 * once. scheduleHide posts a separate hide to the main thread at most once, until the next
 * showFocusAt clears hidePending.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.DeviceUtils;
import com.norsato.pomelo.filters.photo.utils.MainThreadUtils;
import com.norsato.pomelo.filters.photo.utils.Stopwatch;
import com.norsato.pomelo.filters.photo.utils.ViewUtils;

public class CameraFocusLayout extends FrameLayout {

    private ImageView focusImage;
    private ObjectAnimator blinkAnimator;
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable hideRunnable = new FocusResetRunnable(this);
    private int focusSize = DeviceUtils.dpToPx(65);
    private Stopwatch feedbackHelper = Stopwatch.create();
    /**
     * volatile makes writes to this flag visible across threads; scheduleHide hands its work to
     * the main thread through MainThreadUtils.
     */
    private volatile boolean hidePending;

    public CameraFocusLayout(@androidx.annotation.NonNull Context context) {
        this(context,null);
    }

    public CameraFocusLayout(@androidx.annotation.NonNull Context context, @androidx.annotation.Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraFocusLayout(@androidx.annotation.NonNull Context context, @androidx.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Lets the ring draw past this layout's edges when a touch near an edge pushes its margins
        // negative.
        setClipChildren(false);
        setClipToPadding(false);
        focusImage = new ImageView(context);
        focusImage.setImageResource(R.drawable.ic_camera_focus);
        focusImage.setVisibility(INVISIBLE);
        addView(focusImage, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void hideFocusView() {
        focusImage.setVisibility(INVISIBLE);
        stopBlinking();
    }

    private void showSuccessState() {
        stopBlinking();
        focusImage.setImageResource(R.drawable.ic_camera_focus_success);
        // Removes the pending three-second hide, so the success icon stays until it is hidden
        // explicitly.
        handler.removeCallbacks(hideRunnable);
    }

    private void startBlinking() {
        if (blinkAnimator == null) {
            // Built once and reused: alpha goes from 1 to 0.4 over 400ms and back, repeating until
            // cancelled.
            blinkAnimator = ObjectAnimator.ofFloat(focusImage, "alpha", 1f, 0.4f).setDuration(400);
            blinkAnimator.setRepeatMode(ValueAnimator.REVERSE);
            blinkAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }
        blinkAnimator.start();
    }

    private void stopBlinking() {
        if (blinkAnimator != null) {
            blinkAnimator.cancel();
        }
        // cancel leaves alpha wherever the blink stopped, so it is reset to fully opaque.
        focusImage.setAlpha(1f);
    }

    public void hideNow() {
        handler.removeCallbacks(hideRunnable);
        // The delayed post is removed first so the runnable does not run a second time later.
        hideRunnable.run();
    }

    public void dismissFocusView() {
        hideFocusView();
    }

    public void onFocusSuccess() {
        showSuccessState();
    }

    public void scheduleHide() {
        if (hidePending) {
            return;
        }
        hidePending = true;
        MainThreadUtils.runOnMainThread(new FocusHideRunnable(this));
    }

    public void showFocusAt(MotionEvent event) {
        focusImage.setImageResource(R.drawable.ic_camera_focus);
        // Clears the guard so a later scheduleHide can post again.
        hidePending = false;
        feedbackHelper.start();
        // Any earlier timer is removed first, so each tap restarts the full three seconds.
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, 3000);
        focusImage.setVisibility(VISIBLE);
        ViewUtils.setWidth(focusImage, DeviceUtils.dpToPx(65));
        ViewUtils.setHeight(focusImage, DeviceUtils.dpToPx(65));
        // Touch at (100, 200) with a 195 px ring gives margins 100 - 97 = 3 and 200 - 97 = 103,
        // centring the ring on the touch.
        ViewUtils.setLeftMargin(focusImage, (int) event.getX() - focusSize / 2);
        ViewUtils.setTopMargin(focusImage, (int) event.getY() - focusSize / 2);
        startBlinking();
    }

}
