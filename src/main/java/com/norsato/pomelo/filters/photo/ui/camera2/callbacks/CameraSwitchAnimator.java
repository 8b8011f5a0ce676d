/*
 * Covers the preview with a blurred, flipping snapshot while the camera switches, and removes it
 * only after both the new preview and the animation have finished. cancelSwitch clears two flags
 * and asks the preview view for a bitmap. captureBlurFrame blurs that bitmap and posts a task to
 * the main thread, and showBlurFrame shows the overlay and mask and starts the flip. The animation
 * end and startSwitch each set one flag and call hideOverlay, which acts only once both are set,
 * so the overlay stays up until the later of the two. isBusy reports true for that whole window.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.callbacks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norsato.pomelo.filters.photo.ui.camera2.CameraController;
import com.norsato.pomelo.filters.photo.ui.camera2.support.CameraStateLog;
import com.norsato.pomelo.filters.photo.ui.camera2.view.CameraPreviewView;
import com.norsato.pomelo.filters.photo.utils.MainThreadUtils;
import com.renvozo.core.processor.BlurProcessor;

public class CameraSwitchAnimator {

    /**
     * Length of the flip animation; the fade-out in hideOverlay uses its own 250 ms.
     */
    private static final int ANIMATION_DURATION_MS = 300;

    /** 相机控制器。 */
    private CameraController controller;

    /** 预览视图。 */
    private CameraPreviewView previewView;

    /** 模糊视图。 */
    private ImageView blurView;

    /** 是否已经展示了预览。 */
    private boolean previewActive = true;

    /** 动画是否完成了。 */
    private boolean animationDone = true;

    /** 动画对象。 */
    private ObjectAnimator animator;

    public CameraSwitchAnimator(Activity activity, ViewGroup parent, CameraController controller) {
        // 记录相机控制器。
        this.controller = controller;
        // 拿到预览视图的引用。
        this.previewView = controller.getPreviewView();
        // 创建模糊视图。
        blurView = new ImageView(activity);
        // The overlay starts hidden and is appended as the parent's last child, so when made
        // visible it draws over the views added before it.
        blurView.setVisibility(View.GONE);
        parent.addView(blurView);

        // 设置动画。
        setupAnimator();
    }

    private void setupAnimator() {
        // Both axes shrink and return to full size while the view turns half a turn around Y,
        // giving a flip; X narrows to 0.2 but Y only to 0.4.
        PropertyValuesHolder x = PropertyValuesHolder.ofFloat("scaleX", 1, 0.2f, 1);
        PropertyValuesHolder y = PropertyValuesHolder.ofFloat("scaleY", 1, 0.4f, 1);
        PropertyValuesHolder rotate = PropertyValuesHolder.ofFloat("rotationY", 0, 180);
        animator = ObjectAnimator.ofPropertyValuesHolder(blurView, x, y, rotate);
        animator.setDuration(ANIMATION_DURATION_MS);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                CameraStateLog.logMessage("======================切换相机_动画结束======================");
                // Sets this half of the hide condition; if the preview has not restarted yet,
                // hideOverlay does nothing and the later startPreview call removes the overlay
                // instead.
                animationDone = true;
                hideOverlay();
            }
        });
    }

    /** 开始预览。 */
    private void startPreview() {
        CameraStateLog.logMessage("======================切换相机_相机开始预览======================");
        previewActive = true;
        // 隐藏覆盖视图。
        hideOverlay();
    }

    /** 展示模糊覆盖视图。 */
    private void showBlurOverlay(Bitmap bitmap) {
        CameraStateLog.logMessage("======================切换相机_展示高斯模糊======================");
        // Alpha is reset to 1 because the previous hideOverlay faded the view to 0 and left it
        // there.
        blurView.setAlpha(1f);
        blurView.setImageBitmap(bitmap);
        blurView.setVisibility(View.VISIBLE);
        // 显示遮罩视图。
        controller.getMaskView().setVisibility(View.VISIBLE);

        animator.start();
    }

    /** 模糊最后一帧画面。 */
    private void blurLastFrame(Bitmap bitmap) {
        CameraStateLog.logMessage("======================切换相机_获取最后一帧======================");
        // The bitmap is blurred in place with radius 50, so the same object is what the
        // main-thread task receives.
        BlurProcessor.stackBlur_bitmap(bitmap, 50);
        MainThreadUtils.runOnMainThread(new ShowBitmapTask(this, bitmap));
    }

    /** 隐藏覆盖（动画、模糊）层。 */
    private void hideOverlay() {
        // Proceeds only after both the animation end and the preview start have been seen, in
        // whichever order they arrive.
        if (previewActive && animationDone) {
            controller.getMaskView().setVisibility(View.GONE);
            blurView.animate()
                    .alpha(0f)
                    .setDuration(250)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Visibility becomes GONE only after the 250 ms fade, so the overlay
                            // does not vanish abruptly.
                            blurView.setVisibility(View.GONE);
                        }
                    })
                    .start();
            previewView.startPreview();
        }
    }

    /** 系统是否处于繁忙状态。 */
    public boolean isBusy() {
        // True from cancelSwitch until both flags are set again; both start true, so a new
        // instance is idle.
        return !previewActive || !animationDone;
    }

    public void startSwitch() {
        startPreview();
    }

    /**
     * 显示模糊帧。
     */
    public void showBlurFrame(Bitmap bitmap) {
        showBlurOverlay(bitmap);
    }

    /**
     * 模糊该帧，然后在主线程展示。
     */
    public void captureBlurFrame(Bitmap bitmap) {
        blurLastFrame(bitmap);
    }

    /** 在主线程标记预览已开始。 */
    public void prepareSwitch() {
        MainThreadUtils.runOnMainThread(new FinishTask(this));
    }

    /**
     * 重置预览和动画状态，并截取当前预览画面用于模糊展示。
     */
    public void cancelSwitch() {
        // Clearing both flags before the capture keeps hideOverlay from removing the overlay until
        // startSwitch and the animation end have each set their flag again.
        animationDone = false;
        previewActive = false;
        previewView.captureBitmap(new BitmapResultCallback(this));
    }

}
