/*
 * Animates the camera settings panel in and out by driving one progress value across three paired
 * thumbnail animators, the panel background and ratio row, and the camera screen's buttons and
 * adjust groups. bind must run first, since it stores the panel binding and builds the pairs used
 * by every later call. hide and show set the direction and register a one-shot pre-draw listener.
 * onPreDraw then measures the container and starts a 200 ms animator whose frames are applied
 * through onAnimationUpdate.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.base.BaseActivity;
import com.norsato.pomelo.filters.photo.binding.ActivityCamera2Binding;
import com.norsato.pomelo.filters.photo.binding.LayoutCameraSettingBinding;
import com.norsato.pomelo.filters.photo.utils.DeviceUtils;
import com.norsato.pomelo.filters.photo.utils.ImageSwitchAnimator;

import java.util.LinkedList;
import java.util.List;

public class CameraPanelAnimator implements ViewTreeObserver.OnPreDrawListener {

    private BaseActivity activity;
    private ActivityCamera2Binding cameraUi;

    private LayoutCameraSettingBinding binding;
    private ViewGroup panelContainer;

    /**
     * Direction of the current or last animation: true runs progress 0 to 1, false runs 1 to 0; it
     * starts false, so isShown reports true before any call.
     */
    private boolean hidden;
    /**
     * Set by show and run, without a null check, when the show animation ends.
     */
    private Runnable endAction;

    private List<ImageSwitchAnimator> itemAnimators = new LinkedList<>();

    public CameraPanelAnimator(BaseActivity activity, ActivityCamera2Binding cameraUi) {
        this.activity = activity;
        this.cameraUi = cameraUi;
    }

    /**
     * Translations scale linearly with progress, so at progress 0.5 and a 640 px offset the three
     * buttons sit 320 px over. The ratio row's alpha at progress 0.85 is (0.85 - 0.7) / 0.3 = 0.5,
     * and below 0.7 it clamps to 0.
     */
    private void updateAnimationFrame(float previewOffset, ValueAnimator anim) {
        float progress = (float) anim.getAnimatedValue();
        for (ImageSwitchAnimator animator : itemAnimators) {
            animator.applyProgress(progress);
            binding.vBg.setAlpha(progress);
            // the ratio row only fades in during the last 30% of the animation
            binding.ratioLayout.setAlpha(Math.max(0f, (progress - 0.7f) / 0.3f));

            cameraUi.civTakePhoto.setTranslationX(previewOffset * progress);

            cameraUi.rlFilter.setTranslationX(previewOffset * progress);

            cameraUi.ivSwitchCamera.setTranslationX(previewOffset * progress);

            cameraUi.llEvAdjustGroup.setTranslationY(-cameraUi.rlAdjustBar.getHeight() * progress);

            cameraUi.flIso.setTranslationY(-cameraUi.rlAdjustBar.getHeight() * progress);

            cameraUi.flSpd.setTranslationY(-cameraUi.rlAdjustBar.getHeight() * progress);
        }
    }

    /**
     * Each pair links a camera-screen view with its counterpart in the panel, and only the
     * background pair gets an explicit drawable. Does nothing when cameraUi is null, which leaves
     * binding unset.
     */
    public void bind(ViewGroup container, LayoutCameraSettingBinding panel) {
        if (cameraUi == null) {
            return;
        }
        binding = panel;
        panelContainer = container;
        Context context = container.getContext();
        itemAnimators.add(ImageSwitchAnimator.Builder
                .create(cameraUi.ivSettingBg, binding.ivBg, panelContainer)
                .setDrawable(context.getResources().getDrawable(R.drawable.rect_r15_222_soild))
                .setUseAlpha()
                .build());
        itemAnimators.add(ImageSwitchAnimator.Builder
                .create(cameraUi.ivAwbThumb, binding.ivAwb, panelContainer)
                .setUseAlpha()
                .build());
        itemAnimators.add(ImageSwitchAnimator.Builder
                .create(cameraUi.ivFlashThumb, binding.ivFlash, panelContainer)
                .setUseAlpha()
                .build());
    }

    public boolean isShown() {
        return !hidden;
    }

    public void onAnimationUpdate(float previewOffset, ValueAnimator anim) {
        updateAnimationFrame(previewOffset, anim);
    }

    /**
     * Hides the pull-down arrow and sets each pair to progress 1, then leaves the animation to the
     * next pre-draw pass so it starts from measured layout.
     */
    public void hide() {
        if (cameraUi == null) {
            return;
        }
        hidden = true;
        cameraUi.ivPullDown.setVisibility(View.INVISIBLE);
        for (ImageSwitchAnimator animator : itemAnimators) {
            animator.setProgress(1f);
        }
        binding.getRoot().getViewTreeObserver().addOnPreDrawListener(this);
    }

    /**
     * Mirrors hide with progress running 1 to 0, but has no cameraUi null guard, so bind must have
     * completed.
     */
    public void show(Runnable endAction) {
        hidden = false;
        this.endAction = endAction;
        cameraUi.ivPullDown.setVisibility(View.VISIBLE);
        for (ImageSwitchAnimator animator : itemAnimators) {
            animator.setProgress(0f);
        }
        binding.getRoot().getViewTreeObserver().addOnPreDrawListener(this);
    }

    @Override
    public boolean onPreDraw() {
        int[] location = new int[2];
        panelContainer.getLocationOnScreen(location);
        // Removed at once so each hide or show call starts exactly one animation, instead of
        // restarting on every later frame.
        binding.getRoot().getViewTreeObserver().removeOnPreDrawListener(this);
        for (ImageSwitchAnimator animator : itemAnimators) {
            animator.refreshWithOffset(location);
        }

        // Hiding runs 0 to 1 and showing runs 1 to 0, so end is always the opposite of start.
        float start = hidden ? 0f : 1f;
        float end = 1f - start;
        binding.flAdjust.setVisibility(View.GONE);
        ValueAnimator anim = ValueAnimator.ofFloat(start, end);
        // distance that moves the preview fully off screen
        float previewOffset = DeviceUtils.getScreenShortSideDefault() / 2f + cameraUi.civTakePhoto.getWidth() / 2f;
        anim.addUpdateListener(new OwnerAnimationUpdater(this, previewOffset));
        anim.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // flAdjust stays GONE after showing and returns only after hiding.
                if (!hidden) {
                    endAction.run();
                } else {
                    binding.flAdjust.setVisibility(View.VISIBLE);
                }
            }
        });
        anim.setDuration(200);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.start();
        // Returning false cancels this draw pass, so the next frame is drawn with the animator
        // already started.
        return false;
    }
}
