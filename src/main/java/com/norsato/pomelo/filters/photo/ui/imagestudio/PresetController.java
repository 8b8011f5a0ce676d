/*
 * Detects a preset code embedded in a studio bitmap and shows a tip view offering it. Detection is
 * either posted on the main handler after a delay or submitted to the priority executor. When
 * PresetConverter finds a non-empty code, it is kept in presetId and a refresh runnable is posted
 * to the main thread. The tip's timer, the delayed detection and every other post share one
 * main-looper handler, so clearing it cancels them all. sharePreset turns presetId into a protocol
 * entity for the activity.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.norsato.pomelo.filters.photo.analysis.AnalyticsManager;
import com.norsato.pomelo.filters.photo.base.BaseActivity;
import com.norsato.pomelo.filters.photo.binding.ActivityImageStudioBinding;
import com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset.PresetConverter;
import com.norsato.pomelo.filters.photo.utils.MainThreadUtils;
import com.norsato.pomelo.filters.photo.utils.PriorityExecutors;
import com.norsato.pomelo.filters.photo.utils.ViewUtils;
import com.norsato.pomelo.filters.photo.web.ProtocolEntity;
import com.nordadex.apm.trace.BlockTrace;

public class PresetController {

    private ActivityImageStudioBinding binding;
    /**
     * Main-looper handler shared by the tip timer and delayed detection posts;
     * removeCallbacksAndMessages(null) drops all of them at once.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Last non-empty code found; an empty detection leaves an earlier value in place.
     */
    private String presetId;

    public PresetController(BaseActivity activity, ActivityImageStudioBinding binding) {
        this.binding = binding;
        // The add button's clicks go to ImageStudioActionClickListener, which holds this
        // controller and the activity.
        binding.tvAddPreset.setOnClickListener(new ImageStudioActionClickListener(this, activity));
    }

    private void hidePromptNow() {
        try {
            BlockTrace.begin(4352);
            setPromptVisible(false);
        } finally {
            BlockTrace.end(4352);
        }
    }

    private void setPromptVisible(boolean visible) {
        try {
            BlockTrace.begin(4350);
            if (visible) {
                // Fades in only when the tip is not already visible, so repeated calls don't
                // replay the animation, but each call still restarts the 5-second timer.
                if (binding.llPresetTips.getVisibility() != View.VISIBLE) {
                    ViewUtils.fadeIn(binding.llPresetTips);
                }
                // Clearing every callback first leaves at most one timer pending, and it also
                // cancels a detection queued by scheduleDetection.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new StudioPresenterResetRunnable(this), 5000L);
            } else if (binding.llPresetTips.getVisibility() == View.VISIBLE) {
                ViewUtils.fadeOutGone(binding.llPresetTips);
            }
        } finally {
            BlockTrace.end(4350);
        }
    }

    /**
     * Runs on whichever thread calls it; only the UI refresh is moved to the main thread.
     */
    private void detectPresetFromBitmap(Bitmap bitmap) {
        try {
            BlockTrace.begin(4353);
            String result = PresetConverter.readPresetCode(bitmap);
            if (!TextUtils.isEmpty(result)) {
                presetId = result;
                MainThreadUtils.runOnMainThread(new StudioPresenterRefreshRunnable(this));
            }
        } finally {
            BlockTrace.end(4353);
        }
    }

    private void saveBitmapInBackground(Bitmap bitmap) {
        try {
            BlockTrace.begin(4349);
            // Hands the bitmap to PresetDetectRunnable on the priority executor instead of working
            // on the caller's thread.
            PriorityExecutors.getPriorityExecutor().execute(new PresetDetectRunnable(this, bitmap));
        } finally {
            BlockTrace.end(4349);
        }
    }

    private String buildPresetUri() {
        try {
            BlockTrace.begin(4348);
            // Null when no code is known, otherwise the fixed preset scheme prefix followed by the
            // id; sharePreset skips the protocol call on null.
            return TextUtils.isEmpty(presetId) ? null : "Pomelo://preset?item=" + presetId;
        } finally {
            BlockTrace.end(4348);
        }
    }

    private void sharePreset(BaseActivity activity, View view) {
        try {
            BlockTrace.begin(4356);
            // The tip is hidden and the event logged even when no preset code is known.
            setPromptVisible(false);
            AnalyticsManager.logEvent("preset_detected_preset_add");
            String deeplink = buildPresetUri();
            if (!TextUtils.isEmpty(deeplink)) {
                ProtocolEntity entity = new ProtocolEntity(deeplink);
                activity.onProtocolReceived(entity);
            }
        } finally {
            BlockTrace.end(4356);
        }
    }

    private void persistBitmap(Bitmap bitmap) {
        try {
            BlockTrace.begin(4355);
            saveBitmapInBackground(bitmap);
        } finally {
            BlockTrace.end(4355);
        }
    }

    private void showPrompt() {
        try {
            BlockTrace.begin(4354);
            setPromptVisible(true);
        } finally {
            BlockTrace.end(4354);
        }
    }

    public void cancelPendingPrompt() {
        try {
            BlockTrace.begin(4351);
            handler.removeCallbacksAndMessages(null);
        } finally {
            BlockTrace.end(4351);
        }
    }

    public void savePreset(Bitmap bitmap) {
        persistBitmap(bitmap);
    }

    public void hidePrompt() {
        hidePromptNow();
    }

    public void dismissPrompt() {
        try {
            BlockTrace.begin(4347);
            // Unlike hidePrompt, this also cancels every pending post, including the tip timer and
            // a queued detection.
            setPromptVisible(false);
            handler.removeCallbacksAndMessages(null);
        } finally {
            BlockTrace.end(4347);
        }
    }

    public void showPromptNow() {
        showPrompt();
    }

    public void detectPreset(Bitmap bitmap) {
        detectPresetFromBitmap(bitmap);
    }

    public void scheduleDetection(Bitmap bitmap) {
        try {
            BlockTrace.begin(4346);
            // Detection waits one second on the main handler; a call to showPromptNow,
            // cancelPendingPrompt or dismissPrompt in that window cancels it.
            handler.postDelayed(new ImageStudioLoadRunnable(this, bitmap), 1000L);
        } finally {
            BlockTrace.end(4346);
        }
    }


    public void onSharePreset(BaseActivity activity, View view) {
        sharePreset(activity, view);
    }

}
