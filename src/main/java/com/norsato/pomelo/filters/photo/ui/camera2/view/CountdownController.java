/*
 * Runs a photo countdown. start shows a cover and schedules the first tick. Each tick message on a
 * main-thread handler carries the seconds left in arg1, shows that number with a pulse animation
 * and reschedules itself one second later. At 0 it hides the countdown and asks the view model to
 * take the photo.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.binding.ActivityCamera2Binding;
import com.norsato.pomelo.filters.photo.ui.camera2.CameraViewModel;
import com.norsato.pomelo.filters.photo.ui.camera2.support.CameraConfig;

public class CountdownController {

    private ActivityCamera2Binding cameraUi;
    private CameraViewModel viewModel;
    private boolean running;
    private Animation pulseAnimation;
    /**
     * Assigned only in start, so the handler and cancel rely on start having run.
     */
    private TextView countdownText;
    private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            countdownText.setVisibility(View.VISIBLE);
            countdownText.clearAnimation();
            countdownText.setText(msg.arg1 + "");
            // Trace for timer 1: ticks 3, 2 and 1 arrive at 0, 1 and 2 s; the 0 tick at 3 s hides
            // the text and takes the photo.
            if (msg.arg1 == 0) {
                hideCountdown();
                viewModel.takePhoto();
            } else {
                countdownText.startAnimation(pulseAnimation);
                scheduleTick(msg.arg1 -1, 1000);
            }
        }
    };

    public CountdownController(ActivityCamera2Binding cameraUi, CameraViewModel viewModel) {
        this.cameraUi = cameraUi;
        this.viewModel = viewModel;
    }

    private void hideCountdown() {
        countdownText.setVisibility(View.GONE);
        countdownText.setText("");

        cameraUi.vFgCover.setVisibility(View.GONE);
        running = false;
    }

    private void scheduleTick(int i, int delayMs) {
        Message msg = Message.obtain(handler);
        msg.arg1 = i;
        // A zero delay still queues the message, so it is handled on a later pass of the main
        // looper, after start returns.
        if (delayMs == 0) {
            handler.sendMessage(msg);
        } else {
            handler.sendMessageDelayed(msg, delayMs);
        }
    }

    public void cancel() {
        hideCountdown();
        // Removing queued ticks breaks the self-rescheduling chain, so no photo is taken after
        // cancel.
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isRunning() {
        return running;
    }

    public void start(@CameraConfig.AeMode int timer) {
        // Timer 0 starts nothing and leaves running false.
        if (timer == 0) {
            return;
        }
        running = true;

        countdownText = cameraUi.tvTimerTips;
        if (pulseAnimation == null) {
            pulseAnimation = AnimationUtils.loadAnimation(cameraUi.getRoot().getContext(), R.anim.timing_hint);
        }
        cameraUi.vFgCover.setVisibility(View.VISIBLE);

        // timer mode 1 counts down from 3, any other mode from 6
        int totalTime = timer == 1 ? 3 : 6;
        scheduleTick(totalTime, 0);
        countdownText.setVisibility(View.VISIBLE);
    }
}
