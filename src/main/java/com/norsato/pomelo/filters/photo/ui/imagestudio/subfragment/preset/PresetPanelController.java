/*
 * Drives a three-state sliding panel by moving binding.contentLayout vertically and deriving every
 * dependent view from that one translation. Touches on the header go through PanelTouchListener
 * into a gesture detector whose listener drags the layout between the half and fully expanded
 * positions and, on release, animates to a state. Each drag step and each animation frame calls
 * updateForTranslation, which sets offsets, alpha and visibility of child views and reports a
 * height to the studio view model. The state field and snapPositions are shared by all of these;
 * collapse and open are the entry points from outside.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.norsato.pomelo.filters.photo.analysis.AnalyticsManager;
import com.norsato.pomelo.filters.photo.binding.FragmentPresetBinding;
import com.norsato.pomelo.filters.photo.ui.imagestudio.ImageStudioViewModel;
import com.norsato.pomelo.filters.photo.utils.DeviceUtils;
import com.norsato.pomelo.filters.photo.utils.GestureDetectorHelper;
import com.norsato.pomelo.filters.photo.utils.MathUtils;

public class PresetPanelController {
    @PanelState
    private int state;
    private PresetFragment fragment;
    private ImageStudioViewModel studioHost;
    private FragmentPresetBinding binding;
    // Translation of the content layout for each panel state, indexed by state
    private int[] snapPositions = new int[]{
            0,
            -DeviceUtils.dpToPx(50),
            -DeviceUtils.dpToPx(240)
    };

    /**
     * The distance between the half (-50dp) and full (-240dp) positions, 190dp in pixels;
     * updateForTranslation divides by it to scale the extra 40.5dp offset.
     */
    private int expandRange = DeviceUtils.dpToPx(240) - DeviceUtils.dpToPx(50);

    private GestureDetectorHelper gestureDetector;

    private class PanelGestureListener extends GestureDetectorHelper.GestureListener {
        /**
         * Translation when the finger went down; each scroll step adds the total finger travel to
         * this value rather than accumulating deltas.
         */
        private float startTranslationY;
        /**
         * Set by any scroll since the last down, telling onUp whether the gesture was a tap or a
         * drag.
         */
        private boolean dragging;

        @Override
        public boolean onDown(MotionEvent e) {
            try {
                com.nordadex.apm.trace.BlockTrace.exitMethod(3541);
                dragging = false;
                startTranslationY = binding.contentLayout.getTranslationY();
                return true;
            } finally {
                com.nordadex.apm.trace.BlockTrace.enterMethod(3541);
            }
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            try {
                com.nordadex.apm.trace.BlockTrace.exitMethod(3540);
                dragging = true;
                float dy = e2.getRawY() - e1.getRawY();
                float current = startTranslationY + dy;
                // Clamped between -240dp and -50dp, so a drag moves only between the expanded and
                // half-expanded positions; a start of -50dp dragged up by 300dp stops at -240dp.
                float clamped = MathUtils.clampFloat(current, snapPositions[PanelState.STATE_EXPANDED], snapPositions[PanelState.STATE_HALF_EXPANDED]);
                binding.contentLayout.setTranslationY(clamped);
                updateForTranslation(clamped);
                return super.onScroll(e1, e2, distanceX, distanceY);
            } finally {
                com.nordadex.apm.trace.BlockTrace.enterMethod(3540);
            }
        }

        @Override
        public boolean onUp(MotionEvent e) {
            try {
                com.nordadex.apm.trace.BlockTrace.exitMethod(3539);
                // While collapsed, release returns the default result without animating.
                if (PresetPanelController.this.state == 0) {
                    return super.onUp(e);
                }
                // A tap toggles between the two open states, a drag snaps to the nearer one
                if (!dragging) {
                    animateToState(PresetPanelController.this.state == PanelState.STATE_HALF_EXPANDED ? PanelState.STATE_EXPANDED : PanelState.STATE_HALF_EXPANDED);
                } else {
                    // The threshold is half of -240dp plus -50dp, i.e. -170dp: released at -200dp
                    // the panel expands, released at -150dp it returns to half-expanded.
                    if (binding.contentLayout.getTranslationY() < PresetPanelController.this.snapPositions[PanelState.STATE_EXPANDED] / 2 + PresetPanelController.this.snapPositions[PanelState.STATE_HALF_EXPANDED]) {
                        animateToState(PanelState.STATE_EXPANDED);
                    } else {
                        animateToState(PanelState.STATE_HALF_EXPANDED);
                    }
                }
                return super.onUp(e);
            } finally {
                com.nordadex.apm.trace.BlockTrace.enterMethod(3539);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public PresetPanelController(PresetFragment fragment, FragmentPresetBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
        this.studioHost = fragment.getViewModel();
        this.gestureDetector = new GestureDetectorHelper(binding.getRoot().getContext(), new PanelGestureListener());
        // Touch handling is attached only to the header here.
        this.binding.rlPresetHead.setOnTouchListener(new PanelTouchListener(this));
    }

    /**
     * A linear ramp that is 1 at start and 0 at end, clamped outside that span; with start -50dp
     * and end 0, a translation of -25dp gives 0.5, and -240dp gives 1 after clamping.
     */
    private float computeProgress(float current, float start, float end) {
        try {
            com.nordadex.apm.trace.BlockTrace.exitMethod(3595);
            return MathUtils.clampFloat(1 - (current - start) / (end - start), 0, 1);
        } finally {
            com.nordadex.apm.trace.BlockTrace.enterMethod(3595);
        }
    }

    private boolean onPanelTouch(View view, MotionEvent event) {
        try {
            com.nordadex.apm.trace.BlockTrace.exitMethod(3598);
            return gestureDetector.onTouchEvent(event);
        } finally {
            com.nordadex.apm.trace.BlockTrace.enterMethod(3598);
        }
    }

    /**
     * Uses the layout's current translation rather than the animator's fraction, keeping the
     * dependent views in step with each frame of the slide started in animateToState.
     */
    private void onAnimationStep(ValueAnimator animation) {
        try {
            com.nordadex.apm.trace.BlockTrace.exitMethod(3597);
            updateForTranslation(binding.contentLayout.getTranslationY());
        } finally {
            com.nordadex.apm.trace.BlockTrace.enterMethod(3597);
        }
    }

    private void animateToState(@PanelState int state) {
        try {
            com.nordadex.apm.trace.BlockTrace.exitMethod(3596);
            // The analytics event fires only on a change into the expanded state, not when the
            // panel is already expanded.
            if (this.state != state && state == PanelState.STATE_EXPANDED) {
                AnalyticsManager.logEvent("preset_detail_params_clk");
            }
            this.state = state;
            // The state is stored before this check; if the layout already sits at the target, no
            // animation starts and updateForTranslation is not called for this change.
            if (MathUtils.floatEquals(snapPositions[this.state], binding.contentLayout.getTranslationY())) {
                return;
            }
            // Cancelling first makes the new slide replace a running one instead of competing with
            // it.
            binding.contentLayout.animate().cancel();
            binding.contentLayout.animate()
                    .translationY(snapPositions[this.state])
                    .setUpdateListener(new SheetAnimatorListener(this))
                    .start();
        } finally {
            com.nordadex.apm.trace.BlockTrace.enterMethod(3596);
        }
    }

    public boolean handleTouch(View v, MotionEvent event) {
        return this.onPanelTouch(v, event);
    }

    public void onPanelAnimationUpdate(ValueAnimator animation) {
        this.onAnimationStep(animation);
    }

    public void updateForTranslation(float translation) {
        try {
            com.nordadex.apm.trace.BlockTrace.exitMethod(3594);
            // Past the half position, the divider and type list are pushed down in proportion to
            // expansion: at -145dp that is 95/190 of 40.5dp, about 20.25dp, reaching 40.5dp at
            // -240dp.
            float additionalTranslation = 0f;
            if (translation < -DeviceUtils.dpToPx(50)) {
                additionalTranslation = (-translation - DeviceUtils.dpToPx(50)) / expandRange * DeviceUtils.dpToPx(40.5f);
            }
            binding.divider.setTranslationY(additionalTranslation);
            binding.rvPresetType.setTranslationY(additionalTranslation);
            // Header alpha runs from 0 when collapsed to 1 at -50dp and stays 1 beyond that; at 0
            // the header becomes INVISIBLE, keeping its layout space.
            float progress = computeProgress(translation, snapPositions[PanelState.STATE_HALF_EXPANDED], 0);
            binding.rlPresetHead.setAlpha(progress);
            binding.rlPresetHead.setVisibility(progress > 0f ? View.VISIBLE : View.INVISIBLE);
            // Brief, list, type list and divider run from 1 at -50dp to 0 at -170dp and are GONE
            // once fully faded; when collapsed they stay at 1 because the ramp clamps.
            progress = computeProgress(translation, snapPositions[PanelState.STATE_HALF_EXPANDED], snapPositions[PanelState.STATE_HALF_EXPANDED] + snapPositions[PanelState.STATE_EXPANDED] / 2f);
            int visibility = progress == 0f ? View.GONE : View.VISIBLE;
            binding.tvPresetBrief.setVisibility(visibility);
            binding.rvPreset.setVisibility(visibility);
            binding.tvPresetBrief.setAlpha(progress);
            binding.rvPreset.setAlpha(progress);
            binding.rvPresetType.setAlpha(progress);
            binding.divider.setAlpha(progress);
            // The effects list and name offset run from 0 at -120dp to 1 at -240dp; at -180dp the
            // list is half opaque and the name moves down 4dp.
            progress = computeProgress(translation, snapPositions[PanelState.STATE_EXPANDED], snapPositions[PanelState.STATE_EXPANDED] / 2f);
            binding.rvPresetEffects.setVisibility(progress > 0f ? View.VISIBLE : View.GONE);
            binding.rvPresetEffects.setAlpha(progress);
            binding.tvPresetName.setTranslationY(progress * DeviceUtils.dpToPx(8));
            // Reports 180dp minus translation minus the extra offset, rounded: 180dp when
            // collapsed and 180+240-40.5 = 379.5dp worth of pixels when fully expanded; nothing is
            // reported while the fragment is hidden.
            if (!fragment.isHidden()) {
                studioHost.setProgress(Math.round(DeviceUtils.dpToPx(180) - translation - additionalTranslation));
            }
        } finally {
            com.nordadex.apm.trace.BlockTrace.enterMethod(3594);
        }
    }

    public void collapse(boolean force) {
        try {
            com.nordadex.apm.trace.BlockTrace.exitMethod(3593);
            // With force the panel animates down; otherwise state, translation and dependent views
            // jump to collapsed at once, after any running slide is cancelled.
            if (force) {
                animateToState(PanelState.STATE_COLLAPSED);
            } else {
                state = PanelState.STATE_COLLAPSED;
                binding.contentLayout.animate().cancel();
                binding.contentLayout.setTranslationY(0);
                updateForTranslation(0);
            }
        } finally {
            com.nordadex.apm.trace.BlockTrace.enterMethod(3593);
        }
    }

    public void open() {
        try {
            com.nordadex.apm.trace.BlockTrace.exitMethod(3592);
            // Only a collapsed panel opens, and only to half-expanded; in other states the call
            // does nothing.
            if (state == PanelState.STATE_COLLAPSED) {
                animateToState(PanelState.STATE_HALF_EXPANDED);
            }
        } finally {
            com.nordadex.apm.trace.BlockTrace.enterMethod(3592);
        }
    }

    /**
     * The values double as indices into snapPositions, so their order must match that array.
     */
    public @interface PanelState {
        int STATE_COLLAPSED = 0;
        int STATE_HALF_EXPANDED = 1;
        int STATE_EXPANDED = 2;
    }
}
