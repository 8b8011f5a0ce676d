/*
 * Builds the white-balance control from an icon and a seek bar. whiteBalance holds either
 * CameraConfig.AUTO_WHITE_BALANCE or the last seek bar value, and the icon shows ic_awb in auto
 * mode and ic_wb otherwise. User changes on the bar and selectAuto report the new value to the
 * listener. setWhiteBalance only updates the state and the view and never calls the listener.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.base.ValueConsumer;
import com.norsato.pomelo.filters.photo.binding.LayoutWhiteBalanceAdjustBinding;
import com.norsato.pomelo.filters.photo.ui.camera2.support.CameraConfig;
import com.norsato.pomelo.filters.photo.utils.widget.CustomSeekbar;
import com.nordadex.apm.trace.BlockTrace;

public class WhiteBalanceController {

    private LayoutWhiteBalanceAdjustBinding binding;
    private ValueConsumer<Integer> listener;
    /**
     * Starts at 0 until setWhiteBalance is called; moves into and out of auto mode are detected by
     * comparing it with CameraConfig.AUTO_WHITE_BALANCE.
     */
    private int whiteBalance;

    public WhiteBalanceController(Activity context) {
        binding = LayoutWhiteBalanceAdjustBinding.inflate(LayoutInflater.from(context));
        binding.icon.setOnClickListener(new CameraShutterClickListener(this));
        binding.seekBar.setOnProgressChangeListener(new CustomSeekbar.OnProgressChangeListener() {
            @Override
            public void onStartTracking(int progress) {
                try {
                    BlockTrace.begin(1814);
                } finally {
                    BlockTrace.end(1814);
                }
            }

            @Override
            public void onStopTracking(int progress) {
                try {
                    BlockTrace.begin(1815);
                    // Leaving auto mode switches the icon back to the manual one.
                    if (whiteBalance == CameraConfig.AUTO_WHITE_BALANCE) {
                        binding.icon.setImageResource(R.drawable.ic_wb);
                    }

                    // Applied on every stop, whether or not the last change came from the user, so
                    // a drag reports its final value here as well as through the per-change
                    // reports below.
                    whiteBalance = progress;
                    if (listener != null) {
                        listener.accept(progress);
                    }
                } finally {
                    BlockTrace.end(1815);
                }
            }

            @Override
            public void onProgressChanged(int progress, boolean fromUser) {
                try {
                    BlockTrace.begin(1816);
                    // Changes not flagged as coming from the user are ignored.
                    if (fromUser) {
                        if (whiteBalance == CameraConfig.AUTO_WHITE_BALANCE) {
                            binding.icon.setImageResource(R.drawable.ic_wb);
                        }
                        whiteBalance = progress;
                        if (listener != null) {
                            listener.accept(progress);
                        }
                    }
                } finally {
                    BlockTrace.end(1816);
                }
            }
        });
    }

    public View getView() {
        try {
            BlockTrace.begin(1823);
            return binding.getRoot();
        } finally {
            BlockTrace.end(1823);
        }
    }

    /**
     * 自动白平衡
     */
    public void onAutoClick(View v) {
        selectAuto(v);
    }

    public void setListener(ValueConsumer<Integer> listener) {
        try {
            BlockTrace.begin(1824);
            this.listener = listener;
        } finally {
            BlockTrace.end(1824);
        }
    }

    public void setWhiteBalance(int whiteBalance) {
        try {
            BlockTrace.begin(1825);
            this.whiteBalance = whiteBalance;
            // Only the state and the view change here, and the listener is not called; in auto
            // mode the bar keeps its last position.
            if (whiteBalance == CameraConfig.AUTO_WHITE_BALANCE) {
                binding.icon.setImageResource(R.drawable.ic_awb);
            } else {
                binding.icon.setImageResource(R.drawable.ic_wb);
                binding.seekBar.setProgress(whiteBalance);
            }
        } finally {
            BlockTrace.end(1825);
        }
    }

    /**
     * 自动白平衡
     */
    private void selectAuto(View v) {
        try {
            BlockTrace.begin(1826);
            // If auto mode is already set, this returns without calling the listener again.
            if (whiteBalance == CameraConfig.AUTO_WHITE_BALANCE) {
                return;
            }
            // The listener receives the auto constant itself rather than a seek bar value.
            whiteBalance = CameraConfig.AUTO_WHITE_BALANCE;
            if (listener != null) {
                listener.accept(whiteBalance);
            }
            binding.icon.setImageResource(R.drawable.ic_awb);
        } finally {
            BlockTrace.end(1826);
        }
    }
}
