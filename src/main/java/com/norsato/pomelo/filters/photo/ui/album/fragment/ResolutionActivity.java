/*
 * Settings screen for the stored image quality. onCreate binds the layout, and setupViews wires
 * the option rows and back button to onClick, then marks the option matching the stored value.
 * Each select method updates the marks and also writes its value to ImageConfig, so a tap saves at
 * once with no separate save step. Every method wraps its body in BlockTrace enter and exit with
 * its own id, exiting in finally.
 */
package com.norsato.pomelo.filters.photo.ui.album.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.analysis.AnalyticsManager;
import com.norsato.pomelo.filters.photo.base.BaseActivity;
import com.norsato.pomelo.filters.photo.binding.ActivityResolutionBinding;
import com.norsato.pomelo.filters.photo.store.ConfigManager;
import com.norsato.pomelo.filters.photo.store.ImageConfig;
import com.norsato.pomelo.filters.photo.utils.StatusBarUtil;
import com.nordadex.apm.trace.BlockTrace;

/**
 * Picks one of four quality values and stores it under KEY_IMAGE_QUALITY. Exactly one of
 * ivHdMark to ivStandardMark is shown as the check mark, and that visibility is the selection state
 * onClick reads.
 */
public class ResolutionActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These values are compared against and written to KEY_IMAGE_QUALITY. A stored number that
     * matches none of them leaves every mark hidden.
     */
    public static final int QUALITY_FULL = 3264;
    public static final int QUALITY_HIGH = 2560;
    public static final int QUALITY_MEDIUM = 1920;
    public static final int QUALITY_STANDARD = 1280;
    private ActivityResolutionBinding binding;

    private void setupViews() {
        try {
            BlockTrace.enter(1068);
            binding.llHd.setOnClickListener(this);
            binding.llHigh.setOnClickListener(this);
            binding.llMedium.setOnClickListener(this);
            binding.llStandard.setOnClickListener(this);
            // ivBack clicks do something only if its id matches one of the cases in onClick.
            binding.ivBack.setOnClickListener(this);

            // Restoring the selection calls the same select methods a tap uses, so opening the
            // screen writes the stored value back unchanged. No analytics event is logged on this
            // path.
            int quality = ConfigManager.getConfig(ImageConfig.class).getInt("KEY_IMAGE_QUALITY");
            if (quality == QUALITY_FULL) {
                selectFullHd();
            } else if (quality == QUALITY_HIGH) {
                selectHigh();
            } else if (quality == QUALITY_MEDIUM) {
                selectMedium();
            } else if (quality == QUALITY_STANDARD) {
                selectStandard();
            }
        } finally {
            BlockTrace.exit(1068);
        }
    }

    /**
     * Shows the full-quality mark, hides the other three and stores QUALITY_FULL. The next three
     * methods follow the same pattern for their own value.
     */
    private void selectFullHd() {
        try {
            BlockTrace.enter(1070);
            binding.ivHdMark.setVisibility(View.VISIBLE);
            binding.ivHighMark.setVisibility(View.GONE);
            binding.ivMediumMark.setVisibility(View.GONE);
            binding.ivStandardMark.setVisibility(View.GONE);
            ConfigManager.getConfig(ImageConfig.class).putInt("KEY_IMAGE_QUALITY", QUALITY_FULL);
        } finally {
            BlockTrace.exit(1070);
        }
    }

    private void selectHigh() {
        try {
            BlockTrace.enter(1071);
            binding.ivHdMark.setVisibility(View.GONE);
            binding.ivHighMark.setVisibility(View.VISIBLE);
            binding.ivMediumMark.setVisibility(View.GONE);
            binding.ivStandardMark.setVisibility(View.GONE);
            ConfigManager.getConfig(ImageConfig.class).putInt("KEY_IMAGE_QUALITY", QUALITY_HIGH);
        } finally {
            BlockTrace.exit(1071);
        }
    }

    private void selectMedium() {
        try {
            BlockTrace.enter(1072);
            binding.ivHdMark.setVisibility(View.GONE);
            binding.ivHighMark.setVisibility(View.GONE);
            binding.ivMediumMark.setVisibility(View.VISIBLE);
            binding.ivStandardMark.setVisibility(View.GONE);
            ConfigManager.getConfig(ImageConfig.class).putInt("KEY_IMAGE_QUALITY", QUALITY_MEDIUM);
        } finally {
            BlockTrace.exit(1072);
        }
    }

    private void selectStandard() {
        try {
            BlockTrace.enter(1073);
            binding.ivHdMark.setVisibility(View.GONE);
            binding.ivHighMark.setVisibility(View.GONE);
            binding.ivMediumMark.setVisibility(View.GONE);
            binding.ivStandardMark.setVisibility(View.VISIBLE);
            ConfigManager.getConfig(ImageConfig.class).putInt("KEY_IMAGE_QUALITY", QUALITY_STANDARD);
        } finally {
            BlockTrace.exit(1073);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            BlockTrace.enter(1069);
            // The ll_hd case guards with a condition while the others return early. Either way, a
            // tap on a row that is already marked skips logging and saving, and finally still runs
            // on return. Example: with the high mark visible, tapping ll_high does nothing, while
            // tapping ll_medium logs "medium" and saves 1920.
            int viewId = v.getId();
            switch (viewId) {
                case R.id.ll_hd:
                    if (binding.ivHdMark.getVisibility() != View.VISIBLE) {
                        AnalyticsManager.logEventWithParam("set_resolution_clk", "resolution", "full_hd");
                        selectFullHd();
                    }
                    break;
                case R.id.ll_high:
                    if (binding.ivHighMark.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    AnalyticsManager.logEventWithParam("set_resolution_clk", "resolution", "high");
                    selectHigh();
                    break;
                case R.id.ll_medium:
                    if (binding.ivMediumMark.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    AnalyticsManager.logEventWithParam("set_resolution_clk", "resolution", "medium");
                    selectMedium();
                    break;
                case R.id.ll_standard:
                    if (binding.ivStandardMark.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    AnalyticsManager.logEventWithParam("set_resolution_clk", "resolution", "standard");
                    selectStandard();
                    break;
                case R.id.iv_back:
                    // Back is handled as a normal back press.
                    onBackPressed();
                    break;
                default:
                    break;
            }
        } finally {
            BlockTrace.exit(1069);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            BlockTrace.enter(1067);
            super.onCreate(savedInstanceState);
            StatusBarUtil.setTranslucent(this, 0xfffafafa);
            // binding must be assigned before setupViews, which reads it.
            binding = DataBindingUtil.setContentView(this, R.layout.activity_resolution);
            setupViews();
        } finally {
            BlockTrace.exit(1067);
        }
    }
}
