/*
 * Slides the camera container of the camera screen up and down over the main screen, driven by
 * drag gestures or by hide and show. A drag or animation sets the container's vertical
 * translation, and applyPanelOffset turns that offset into a progress that fades and moves the
 * bottom bars, overlays and pull-down handle and drives an image-switch animator between the main
 * screen image and the capture button. The hidden flag pairs with offset 0 and its opposite with
 * the full offset from getMaxTranslation. bind must run before any gesture, hide or show, because
 * it supplies the binding, fragment, animator and gesture detector.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.view;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.norsato.pomelo.filters.photo.binding.ActivityCamera2Binding;
import com.norsato.pomelo.filters.photo.binding.ActivityMainBinding;
import com.norsato.pomelo.filters.photo.ui.camera2.CameraFragment;
import com.norsato.pomelo.filters.photo.utils.DeviceUtils;
import com.norsato.pomelo.filters.photo.utils.GestureDetectorHelper;
import com.norsato.pomelo.filters.photo.utils.ImageSwitchAnimator;
import com.norsato.pomelo.filters.photo.utils.MathUtils;
import com.nordadex.apm.config.trace.MethodInfo;

public class PanelSlideController implements ViewTreeObserver.OnPreDrawListener {

    private static final long ANIMATION_DURATION = 250L;
    private ActivityMainBinding host;
    private ImageView hostImage;
    private ActivityCamera2Binding binding;
    private CameraFragment fragment;
    /**
     * True when the panel rests at or is animating toward offset 0; false for the full offset,
     * where reaching the end restores the host icons.
     */
    private boolean hidden;
    private ImageSwitchAnimator panelAnimator;
    /**
     * Optional callback run when an animation reaches the full offset while the fragment is
     * attached.
     */
    private Runnable endAction;
    private GestureDetectorHelper gestureDetector;

    public PanelSlideController(ActivityMainBinding host) {
        this.host = host;
        this.hostImage = host.ivCamera;
    }

    private int getMaxTranslation() {
        try {
            MethodInfo.onMethodEnterEnd(1866);
            // Uses the screen's long side until rl916 has been laid out and reports a height, then
            // subtracts 44 dp; with a 1920 px container and 44 dp converting to 132 px, the result
            // is 1788 px.
            return (binding.rl916.getHeight() == 0 ? DeviceUtils.getScreenLongSideDefault() : binding.rl916.getHeight()) - DeviceUtils.dpToPx(44.0f);
        } finally {
            MethodInfo.onMethodExitEnd(1866);
        }
    }

    /**
     * Gesture callbacks shared by the pull-down handle (fromTop false) and the preview view
     * (fromTop true).
     */
    class DragGestureListener extends GestureDetectorHelper.GestureListener {

        private boolean fromTop;
        /**
         * Set by the preview listener on touch down and cleared on lift; while it is set, scrolls
         * are ignored and the lift ends without snapping.
         */
        private boolean dragging = false;

        DragGestureListener(boolean fromTop) {
            this.fromTop = fromTop;
        }

        @Override
        public boolean onScroll(MotionEvent downEvent, MotionEvent currentEvent, float distanceX, float distanceY) {
            try {
                MethodInfo.onMethodEnterEnd(1876);
                //来自上面拉下来的拖动
                if (fromTop && dragging) {
                    return false;
                }

                //判定大于 指定范围
                if (fromTop && downEvent.getRawY() >= DeviceUtils.dpToPx(150.0f)) {
                    return false;
                }

                // The downward distance from the touch-down point is clamped, so upward drags stay
                // at 0 and the container stops one pixel short of the full offset.
                float originTranslation = MathUtils.clampFloat(currentEvent.getRawY() - downEvent.getRawY(), 0, getMaxTranslation() - 1);
                binding.rlCameraContainer.setTranslationY(originTranslation);
                applyPanelOffset((int) originTranslation, false);
                // The cover stays visible during the drag and is removed on lift.
                binding.vFgCover.setVisibility(View.VISIBLE);
            } finally {
                MethodInfo.onMethodExitEnd(1876);
            }

            return false;
        }

        @Override
        public boolean onDown(MotionEvent motionEvent) {
            try {
                MethodInfo.onMethodEnterEnd(1875);
                if (fromTop) {
                    dragging = true;
                }
                return super.onDown(motionEvent);
            } finally {
                MethodInfo.onMethodExitEnd(1875);
            }

        }

        @Override
        public boolean onUp(MotionEvent motionEvent) {
            try {
                MethodInfo.onMethodEnterEnd(1874);
                if (dragging && fromTop) {
                    dragging = false;
                    return false;
                }
                binding.vFgCover.setVisibility(View.GONE);
                // A drag that never moved leaves nothing to settle.
                if (binding.rlCameraContainer.getTranslationY() == 0) {
                    return false;
                }

                // Less than 150 dp of travel snaps back to 0 and marks the panel hidden; more
                // completes the slide to the full offset.
                if (binding.rlCameraContainer.getTranslationY() < DeviceUtils.dpToPx(150.0f)) {
                    hidden = true;
                    panelAnimator.setProgress(1.0f);
                    animateTranslation((int) binding.rlCameraContainer.getTranslationY(), 0);
                } else {
                    hidden = false;
                    panelAnimator.setProgress(0.0f);
                    animateTranslation((int) binding.rlCameraContainer.getTranslationY(), getMaxTranslation());
                }
            } finally {
                MethodInfo.onMethodExitEnd(1874);
            }

            return false;
        }

        @Override
        public void onScrollEnd(MotionEvent downEvent, MotionEvent currentEvent) {
            try {
                MethodInfo.onMethodEnterEnd(1877);
                super.onScrollEnd(downEvent, currentEvent);
                // Only the handle listener calls show at scroll end; show does nothing unless the
                // panel is hidden.
                if (!fromTop) {
                    show();
                }
            } finally {
                MethodInfo.onMethodExitEnd(1877);
            }

        }
    }

    private boolean handleTouch(View v, MotionEvent event) {
        try {
            MethodInfo.onMethodEnterEnd(1868);
            return gestureDetector.onTouchEvent(event);
        } finally {
            MethodInfo.onMethodExitEnd(1868);
        }
    }

    private void applyTranslation(int maxProgress, ValueAnimator valueAnimator) {
        try {
            MethodInfo.onMethodEnterEnd(1867);
            int translation = (int) valueAnimator.getAnimatedValue();

            binding.rlCameraContainer.setTranslationY(translation);
            // The end flag is true only on the frame whose value equals the target.
            applyPanelOffset(translation, translation == maxProgress);
        } finally {
            MethodInfo.onMethodExitEnd(1867);
        }

    }

    private void animateTranslation(int fromProgress, int maxProgress) {
        try {
            MethodInfo.onMethodEnterEnd(1864);
            // duration scales with the distance, but is at least 200 ms
            long duration = Math.max(200L, ANIMATION_DURATION * Math.abs(fromProgress - maxProgress) / getMaxTranslation());
            ValueAnimator valueAnimator = ValueAnimator.ofInt(fromProgress, maxProgress);
            // The target value is handed to the update listener so each frame can be compared
            // against it.
            valueAnimator.addUpdateListener(new AnimatorUpdateForwarder(this, maxProgress));
            valueAnimator.setDuration(duration);
            // Easing follows the direction: accelerating when heading to offset 0 while hidden,
            // decelerating toward the full offset otherwise.
            valueAnimator.setInterpolator(hidden ? new AccelerateInterpolator() : new DecelerateInterpolator());
            valueAnimator.start();
        } finally {
            MethodInfo.onMethodExitEnd(1864);
        }

    }

    /**
     * Public entry to applyTranslation for per-frame animation updates.
     */
    public void onAnimationFrame(int maxProgress, ValueAnimator valueAnimator) {
        applyTranslation(maxProgress, valueAnimator);
    }

    public void applyPanelOffset(int offset, boolean atEnd) {
        try {
            MethodInfo.onMethodEnterEnd(1865);
            // Progress is 1 at offset 0 and 0 at the full offset; with a maximum of 1788, offset
            // 894 gives 0.5.
            float progress = 1.0f - offset / (float) getMaxTranslation();

            // The image-switch value is exactly 0 only at progress 0; otherwise it ramps up from
            // 0.3 and never drops below 0.001, so progress 0.65 gives 0.5.
            float logoAlpha = progress == 0.0f ? 0.0f : Math.max((progress - 0.3f) / (1.0f - 0.3f), 0.001f);

            // Bottom controls fade in only over the last fifth: progress 0.9 gives 0.5, anything
            // below 0.8 gives 0.
            float bottomAlpha = Math.max((progress - 0.8f) / 0.2f, 0.0f);

            // Preview, grid and level fade in from progress 0.4, reaching 0.5 at 0.7.
            float handleAlpha = Math.max((progress - 0.4f) / 0.6f, 0.0f);

            // The pull-down handle is fully opaque from progress 0.2 and invisible at 0.1 or less.
            float headerAlpha = MathUtils.clampFloat((progress - 0.1f) / 0.1f, 0, 1.0f);

            // The bottom block slides down by its height below the adjust bar's top, scaled by 1 -
            // progress, so it sits in place at progress 1.
            int height = binding.rlTotalBottom.getHeight() - binding.rlAdjustBar.getTop();
            binding.rlTotalBottom.setTranslationY(height * (1.0f - progress));

            binding.rlAdjustBar.setAlpha(bottomAlpha);
            binding.rlBottom.setAlpha(bottomAlpha);
            binding.frameSecond.setAlpha(bottomAlpha);
            binding.rlZoom.setAlpha(bottomAlpha);
            binding.previewLayout.setAlpha(handleAlpha);
            binding.imageGrid.setAlpha(handleAlpha);
            binding.airLevelView.setAlpha(handleAlpha);
            binding.ivPullDown.setAlpha(headerAlpha);
            panelAnimator.applyProgress(logoAlpha);
            // Host icons and the end action return only when an animation lands on its target
            // while not hidden and the fragment still has an activity.
            if (!hidden && atEnd) {
                if (fragment.getActivity() != null) {
                    host.ivIndicator.setVisibility(View.VISIBLE);
                    host.ivStore.setVisibility(View.VISIBLE);
                    host.ivAlbum.setVisibility(View.VISIBLE);
                    if (endAction != null) {
                        endAction.run();
                    }
                }
            }
        } finally {
            MethodInfo.onMethodExitEnd(1865);
        }

    }


    public void bind(CameraFragment fragment, ActivityCamera2Binding view, CameraPreviewView mPreviewView) {
        try {
            MethodInfo.onMethodEnterEnd(1859);
            // Must precede hide, show and any touch handling, which all use the fields set here.
            this.binding = view;
            this.fragment = fragment;
            this.panelAnimator = ImageSwitchAnimator.Builder.create(hostImage, binding.civTakePhoto, binding.rl916).build();
            // The handle's touches reach this detector through onTouch; the preview view gets its
            // own listener with fromTop true.
            this.gestureDetector = new GestureDetectorHelper(fragment.getContext(), new DragGestureListener(false));
            binding.ivPullDown.setOnTouchListener(new TouchForwarder(this));
            mPreviewView.setOnGestureListener(new DragGestureListener(true));
        } finally {
            MethodInfo.onMethodExitEnd(1859);
        }

    }

    public boolean onTouch(View v, MotionEvent event) {
        return handleTouch(v, event);
    }


    public void setEndAction(Runnable endAction) {
        try {
            MethodInfo.onMethodEnterEnd(1860);
            this.endAction = endAction;
        } finally {
            MethodInfo.onMethodExitEnd(1860);
        }

    }

    public void hide() {
        try {
            MethodInfo.onMethodEnterEnd(1861);
            // Repeated calls while hidden are ignored, so no second animation starts.
            if (hidden) {
                return;
            }
            hidden = true;
            host.ivIndicator.setVisibility(View.GONE);
            host.ivStore.setVisibility(View.GONE);
            host.ivAlbum.setVisibility(View.GONE);
            if (panelAnimator != null) {
                panelAnimator.setProgress(1.0f);
            }
            // Clears the bottom block's offset from the last applyPanelOffset before the animation
            // recomputes it.
            binding.rlTotalBottom.setTranslationY(0);
            // The slide starts from onPreDraw on the next draw pass rather than here.
            binding.civTakePhoto.getViewTreeObserver().addOnPreDrawListener(this);
            binding.civTakePhoto.invalidate();
        } finally {
            MethodInfo.onMethodExitEnd(1861);
        }

    }

    public void show() {
        try {
            MethodInfo.onMethodEnterEnd(1862);
            if (!hidden) {
                return;
            }

            hidden = false;
            panelAnimator.setProgress(0.0f);
            binding.civTakePhoto.getViewTreeObserver().addOnPreDrawListener(this);
            binding.civTakePhoto.invalidate();
        } finally {
            MethodInfo.onMethodExitEnd(1862);
        }

    }

    @Override
    public boolean onPreDraw() {
        try {
            MethodInfo.onMethodEnterEnd(1863);
            // One-shot: removing the listener first keeps later draw passes from starting more
            // animations.
            binding.civTakePhoto.getViewTreeObserver().removeOnPreDrawListener(this);
            panelAnimator.refresh();
            if (hidden) {
                // After hide the slide runs from full offset to 0; after show it runs from 0 to
                // full offset.
                animateTranslation(getMaxTranslation(), 0);
            } else {
                animateTranslation(0, getMaxTranslation());
            }
        } finally {
            MethodInfo.onMethodExitEnd(1863);
        }

        // Returning false cancels this draw pass; the animation's frames redraw the views.
        return false;
    }
}
