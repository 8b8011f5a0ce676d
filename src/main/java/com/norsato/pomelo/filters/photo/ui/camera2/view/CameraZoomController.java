/*
 * Drives the zoom seekbar and the camera-switch button in the camera screen binding. Seekbar
 * positions 0 to 100 map linearly onto zoom factors from 1 to the maximum zoom reported by the
 * view model's controller, and reported zoom values are mapped back onto the bar. Showing the bar
 * starts a 5 second timer on a main-thread handler; a drag suspends that timer through
 * suppressHide, and hideControls cancels it. The switch button cycles an index through the camera
 * count set by showNumber and asks the controller to switch to that index. Each method body is
 * bracketed by MethodInfo trace calls with a fixed id.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.view;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.base.BaseActivity;
import com.norsato.pomelo.filters.photo.binding.ActivityCamera2Binding;
import com.norsato.pomelo.filters.photo.ui.camera2.CameraViewModel;
import com.norsato.pomelo.filters.photo.utils.widget.CustomSeekbar;
import com.nordadex.apm.config.trace.MethodInfo;

public class CameraZoomController {

    private ActivityCamera2Binding binding;
    /**
     * Main-looper handler that holds only the delayed task posted by showControls, so
     * removeCallbacksAndMessages(null) can clear it wholesale.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Largest zoom factor from the controller; 0 means unknown, and each mapping between zoom and
     * bar position returns early in that case.
     */
    private float maxZoom;
    /**
     * Number of selectable cameras; it starts at 1, so cycling does nothing and a timed hide also
     * hides the switch button until showNumber sets a larger count.
     */
    private int modeCount = 1;

    public CameraZoomController(BaseActivity host, ActivityCamera2Binding binding, CameraViewModel model) {
        this.binding = binding;
        // Both observers are tied to the host lifecycle and hold this controller; zoom values that
        // arrive while maxZoom is still 0 are dropped by applyProgress.
        model.getController().getMaxZoomData().observe(host,
                new FloatObserver(this));
        model.getController().getZoomData().observe(host, new CameraFocusFloatObserver(this));
        this.binding.seekbar.setOnProgressChangeListener(new CustomSeekbar.OnProgressChangeListener() {
            @Override
            public void onStartTracking(int progress) {
                try {
                    MethodInfo.onMethodEnterEnd(1845);
                    // Set before showControls so no delayed task is posted while the thumb is
                    // held.
                    suppressHide = true;
                    showControls(true);
                } finally {
                    MethodInfo.onMethodExitEnd(1845);
                }

            }

            @Override
            public void onStopTracking(int progress) {
                try {
                    MethodInfo.onMethodEnterEnd(1846);
                    suppressHide = false;
                    if (maxZoom <= 0) {
                        return;
                    }
                    // Maps bar position to zoom: with maxZoom 5, progress 50 gives 1 + 50 * 4 /
                    // 100 = 3.0; the float maxZoom keeps the division from truncating.
                    float zoom = 1.0f + progress * (maxZoom - 1) / 100;
                    model.getController().zoomTo(zoom);
                    // Re-shows the bar only if it is still visible; because suppressHide is now
                    // false, this call posts the 5 second task.
                    if (CameraZoomController.this.binding.seekbar.getVisibility() == View.VISIBLE) {
                        showControls(true);
                    }
                } finally {
                    MethodInfo.onMethodExitEnd(1846);
                }
            }

            @Override
            public void onProgressChanged(int progress, boolean fromUser) {
                try {
                    MethodInfo.onMethodEnterEnd(1847);
                    // Changes made by applyProgress through setProgress are skipped, so a reported
                    // zoom is not sent back to the controller as a new zoom request.
                    if (!fromUser) {
                        return;
                    }
                    if (maxZoom <= 0) {
                        return;
                    }
                    float zoom = 1.0f + progress * (maxZoom - 1) / 100;

                    model.getController().zoomTo(zoom);
                } finally {
                    MethodInfo.onMethodExitEnd(1847);
                }

            }
        });
        this.binding.ivSwitchBackCamera.setOnClickListener(new CameraFocusClickListener(this, model));
    }

    private void applyMaxZoom(Float maxZoom) {
        try {
            MethodInfo.onMethodEnterEnd(1841);
            // A null maximum resets the factor to 0, which stops every mapping, and hides all
            // controls including the switch button.
            if (maxZoom == null) {
                this.maxZoom = 0;
                hideControls(true);
                return;
            }
            this.maxZoom = maxZoom;
        } finally {
            MethodInfo.onMethodExitEnd(1841);
        }
    }

    private void applyProgress(Float progress) {
        try {
            MethodInfo.onMethodEnterEnd(1840);
            if (progress == null || maxZoom <= 0) {
                return;
            }
            // A reported zoom brings the bar back and restarts its timer.
            showControls(true);
            // Inverse of the bar mapping: zoom 3.0 with maxZoom 5 gives round(2 / 4 * 100) = 50.
            int progressInt = Math.round((progress - 1) / (maxZoom - 1) * 100);
            binding.seekbar.setProgress(progressInt);
        } finally {
            MethodInfo.onMethodExitEnd(1840);
        }
    }

    /**
     * Index of the active camera within modeCount, set by showNumber and advanced by
     * advanceNumber.
     */
    private int currentIndex;
    /**
     * True while the user drags the seekbar; showControls then posts no delayed task.
     */
    private boolean suppressHide;

    private void advanceNumber(CameraViewModel mViewModel, View view) {
        try {
            MethodInfo.onMethodEnterEnd(1839);
            // With one camera there is nothing to cycle.
            if (modeCount <= 1) {
                return;
            }
            // Wraps around: with three cameras, index 2 advances to 0.
            int numberMode = (currentIndex + 1) % modeCount;
            currentIndex = numberMode;
            mViewModel.getController().switchCamera(numberMode);
        } finally {
            MethodInfo.onMethodExitEnd(1839);
        }

    }

    private void hideSeekbar() {
        try {
            MethodInfo.onMethodEnterEnd(1838);
            hideControls(false);
        } finally {
            MethodInfo.onMethodExitEnd(1838);
        }

    }

    public void showNumber(Point point) {
        try {
            MethodInfo.onMethodEnterEnd(1837);
            // point.x carries the current camera index and point.y the camera count; both are
            // stored even when the count is neither 2 nor 3, and then the icon is left unchanged.
            modeCount = point.y;
            currentIndex = point.x;
            if (point.y == 2) {
                if (point.x != 0) {
                    binding.ivSwitchBackCamera.setImageResource(R.drawable.camera_num_21);
                } else {
                    binding.ivSwitchBackCamera.setImageResource(R.drawable.camera_num_21);
                }
            } else if (point.y == 3) {
                switch (point.x) {
                    case 0:
                        binding.ivSwitchBackCamera.setImageResource(R.drawable.camera_num_31);
                        break;
                    case 1:
                        binding.ivSwitchBackCamera.setImageResource(R.drawable.camera_num_32);
                        break;
                    // Any index other than 0 or 1 shows the third icon.
                    default:
                        binding.ivSwitchBackCamera.setImageResource(R.drawable.camera_num_33);
                        break;
                }
            }
        } finally {
            MethodInfo.onMethodExitEnd(1837);
        }

    }

    public void hideControls(boolean all) {
        try {
            MethodInfo.onMethodEnterEnd(1835);
            // Cancels a pending delayed task so it cannot run after an explicit hide.
            handler.removeCallbacksAndMessages(null);
            binding.seekbar.setVisibility(View.GONE);
            binding.ivZoomPlus.setVisibility(View.GONE);
            // With more than one camera the switch button stays visible unless all is true.
            if (all || modeCount == 1) {
                binding.ivSwitchBackCamera.setVisibility(View.GONE);
            }
        } finally {
            MethodInfo.onMethodExitEnd(1835);
        }
    }

    public void setMaxZoom(Float zoom) {
        applyMaxZoom(zoom);
    }

    public void updateProgress(Float progress) {
        applyProgress(progress);
    }

    public void cycleNumber(CameraViewModel mViewModel, View view) {
        advanceNumber(mViewModel, view);
    }

    public void dismissSeekbar() {
        hideSeekbar();
    }

    public void showControls(boolean seekbar) {
        try {
            MethodInfo.onMethodEnterEnd(1836);
            // Clearing and reposting on each call means the delayed task runs 5 seconds after the
            // most recent call.
            if (seekbar) {
                handler.removeCallbacksAndMessages(null);
                if (!suppressHide) {
                    handler.postDelayed(new CameraFocusRunnable(this), 5000);
                }
                binding.seekbar.setVisibility(View.VISIBLE);
                binding.ivZoomPlus.setVisibility(View.VISIBLE);
            }
            // The switch button also appears without the bar whenever there are cameras to cycle.
            if (seekbar || modeCount > 1) {
                binding.ivSwitchBackCamera.setVisibility(View.VISIBLE);
            }
        } finally {
            MethodInfo.onMethodExitEnd(1836);
        }
    }
}
