/*
 * Shows the latest captured thumbnail in a small overlay on the camera screen, fading it in and
 * hiding it again after a timeout. Thumbnail updates from the view model and taps on the overlay
 * reach this class through helper objects. A main-thread handler holds the pending hide, which
 * each new thumbnail, tap and reset clears. A tap hides the overlay at once and runs the listener
 * set through setOnHiddenListener.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.norsato.pomelo.filters.photo.base.BaseActivity;
import com.norsato.pomelo.filters.photo.binding.ActivityCamera2Binding;
import com.norsato.pomelo.filters.photo.ui.camera2.CameraFragment;
import com.norsato.pomelo.filters.photo.ui.camera2.CameraViewModel;
import com.norsato.pomelo.filters.photo.utils.ViewUtils;

public class CameraPreviewOverlay {

    /**
     * Example: a fresh fade-in schedules the hide 2100 + 200 = 2300 ms later, while a thumbnail
     * arriving when the overlay is already visible restarts a 2100 ms wait.
     */
    private static final int HIDE_DELAY_MS = 2100;
    private static final int FADE_IN_DURATION_MS = 200;
    private static final int FADE_OUT_DURATION_MS = 200;

    private CameraFragment stateHost;

    private ActivityCamera2Binding cameraUi;
    private CameraViewModel viewModel;

    private Handler handler = new Handler(Looper.getMainLooper());

    private Runnable onHidden;

    public CameraPreviewOverlay(BaseActivity activity, CameraFragment fragment, ActivityCamera2Binding cameraUi, CameraViewModel viewModel) {
        this.cameraUi = cameraUi;
        stateHost = fragment;
        this.viewModel = viewModel;
        viewModel.getThumbnailLive().observe(activity, new PreviewBitmapObserver(this));
        cameraUi.flPicThumb.setOnClickListener(new ViewClickForwarder(this));
    }

    /**
     * Ends in GONE rather than only at alpha 0, because showPreview reads GONE to decide whether a
     * fade-in is needed.
     */
    private void fadeOut() {
        cameraUi.flPicThumb.animate()
                .alpha(0f)
                .setListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        cameraUi.flPicThumb.setVisibility(View.GONE);
                    }
                }).setDuration(FADE_OUT_DURATION_MS)
                .start();
    }

    public static void onHideTimeout(CameraPreviewOverlay overlay) {
        overlay.fadeOut();
    }

    public static void onThumbnailChanged(CameraPreviewOverlay overlay, Bitmap bitmap) {
        overlay.showPreview(bitmap);
    }

    private void onTapped(View view) {
        // ignore taps while the overlay is rotated to an in-between angle
        if ((int) cameraUi.flPicThumb.getRotation() % 90 != 0) {
            return;
        }
        cameraUi.flPicThumb.animate().cancel();
        cameraUi.flPicThumb.setVisibility(View.GONE);
        handler.removeCallbacksAndMessages(null);
        if (onHidden != null) {
            onHidden.run();
        }
    }

    private void showPreview(Bitmap bitmap) {
        cameraUi.viewThumb.setImageBitmap(bitmap);
        handler.removeCallbacksAndMessages(null);

        // The bitmap is updated and the pending hide dropped even when the fragment is not
        // visible; only the fade and the new timeout are skipped.
        if (!ViewUtils.isFragmentVisible(stateHost)) {
            return;
        }

        if (cameraUi.flPicThumb.getVisibility() != View.VISIBLE) {
            cameraUi.flPicThumb.setVisibility(View.VISIBLE);
            cameraUi.flPicThumb.setAlpha(0F);
            // Clearing the listener keeps a leftover fade-out listener from setting the overlay
            // GONE when this fade-in ends.
            cameraUi.flPicThumb.animate()
                    .setListener(null)
                    .alpha(1f)
                    .start();
            handler.postDelayed(new OwnerRunnable(this), HIDE_DELAY_MS + FADE_IN_DURATION_MS);
        } else {
            // The listener is cleared before cancel, because cancelling a running fade-out would
            // otherwise fire its end callback and set the overlay GONE.
            cameraUi.flPicThumb.animate().setListener(null).cancel();
            cameraUi.flPicThumb.setAlpha(1f);
            handler.postDelayed(new OwnerRunnable(this), HIDE_DELAY_MS);
        }
    }

    public void handleClick(View v) {
        onTapped(v);
    }

    /**
     * Same teardown as a tap, but with no rotation check and no hidden callback.
     */
    public void reset() {
        handler.removeCallbacksAndMessages(null);
        cameraUi.flPicThumb.animate().cancel();
        cameraUi.flPicThumb.setVisibility(View.GONE);
    }

    public void setOnHiddenListener(Runnable onHidden) {
        this.onHidden = onHidden;
    }
}
