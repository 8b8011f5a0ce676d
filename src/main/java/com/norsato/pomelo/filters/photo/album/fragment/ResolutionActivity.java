/*
 * Lets the user pick one of four image quality levels, stored as an int under KEY_IMAGE_QUALITY in
 * ResolutionPrefs. On start, the saved value selects the matching row; each row click logs an
 * analytics event, moves the checkmark and saves the new value. The visibility of each checkmark
 * is the only selection state the click handler reads.
 */
package com.norsato.pomelo.filters.photo.album.fragment;

import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.analysis.Analytics2;
import com.norsato.pomelo.filters.photo.base.BaseActivity;
import com.norsato.pomelo.filters.photo.binding.ResolutionBinding;
import com.norsato.pomelo.filters.photo.preferences.PreferencesProvider;
import com.norsato.pomelo.filters.photo.preferences.ResolutionPrefs;

public class ResolutionActivity extends BaseActivity implements View.OnClickListener {
  /**
   * The only four values this screen writes; initViews compares the saved value with them for
   * exact equality.
   */
  public static final int QUALITY_FULL_HD = 3264;
  public static final int QUALITY_HIGH = 2560;
  public static final int QUALITY_MEDIUM = 1920;
  public static final int QUALITY_STANDARD = 1280;
  private ResolutionBinding binding;

  private void initViews() {
    binding.llHd.setOnClickListener(this);
    binding.llHigh.setOnClickListener(this);
    binding.llMedium.setOnClickListener(this);
    binding.llStandard.setOnClickListener(this);
    binding.ivBack.setOnClickListener(this);

    // 加载首选项
    int quality = PreferencesProvider.get(ResolutionPrefs.class).getInt("KEY_IMAGE_QUALITY");
    if (quality == QUALITY_FULL_HD) {
      // Selecting on load also writes the same value back to the preferences.
      selectFullHd();
    } else if (quality == QUALITY_HIGH) {
      selectHigh();
    } else if (quality == QUALITY_MEDIUM) {
      selectMedium();
    } else if (quality == QUALITY_STANDARD) {
      selectStandard();
    }
  }

  /**
   * Shows this row's checkmark, hides the other three and saves the value; the other three select
   * methods follow the same pattern for their own row.
   */
  private void selectFullHd() {
    binding.ivHdSelected.setVisibility(View.VISIBLE);
    binding.ivHighSelected.setVisibility(View.GONE);
    binding.ivMediumSelected.setVisibility(View.GONE);
    binding.ivStandardSelected.setVisibility(View.GONE);
    PreferencesProvider.get(ResolutionPrefs.class).putInt("KEY_IMAGE_QUALITY", QUALITY_FULL_HD);
  }

  private void selectHigh() {
    binding.ivHdSelected.setVisibility(View.GONE);
    binding.ivHighSelected.setVisibility(View.VISIBLE);
    binding.ivMediumSelected.setVisibility(View.GONE);
    binding.ivStandardSelected.setVisibility(View.GONE);
    PreferencesProvider.get(ResolutionPrefs.class).putInt("KEY_IMAGE_QUALITY", QUALITY_HIGH);
  }

  private void selectMedium() {
    binding.ivHdSelected.setVisibility(View.GONE);
    binding.ivHighSelected.setVisibility(View.GONE);
    binding.ivMediumSelected.setVisibility(View.VISIBLE);
    binding.ivStandardSelected.setVisibility(View.GONE);
    PreferencesProvider.get(ResolutionPrefs.class).putInt("KEY_IMAGE_QUALITY", QUALITY_MEDIUM);
  }

  private void selectStandard() {
    binding.ivHdSelected.setVisibility(View.GONE);
    binding.ivHighSelected.setVisibility(View.GONE);
    binding.ivMediumSelected.setVisibility(View.GONE);
    binding.ivStandardSelected.setVisibility(View.VISIBLE);
    PreferencesProvider.get(ResolutionPrefs.class).putInt("KEY_IMAGE_QUALITY", QUALITY_STANDARD);
  }

  @Override
  public void onClick(View v) {
    // Routes by view id because this one listener is attached to all five views in initViews.
    int id = v.getId();
    switch (id) {
      case R.id.iv_back:
        onBackPressed();
        break;
      case R.id.ll_hd:
        // A click on the row that is already checked returns early, so no event is logged and the
        // value is not written again.
        if (binding.ivHdSelected.getVisibility() == View.VISIBLE) {
          return;
        }
        Analytics2.logEvent("set_resolution_clk", "resolution", "full_hd");
        selectFullHd();
        break;
      case R.id.ll_high:
        if (binding.ivHighSelected.getVisibility() == View.VISIBLE) {
          return;
        }
        Analytics2.logEvent("set_resolution_clk", "resolution", "high");
        selectHigh();
        break;
      case R.id.ll_medium:
        if (binding.ivMediumSelected.getVisibility() == View.VISIBLE) {
          return;
        }
        Analytics2.logEvent("set_resolution_clk", "resolution", "medium");
        selectMedium();
        break;
      case R.id.ll_standard:
        if (binding.ivStandardSelected.getVisibility() == View.VISIBLE) {
          return;
        }
        Analytics2.logEvent("set_resolution_clk", "resolution", "standard");
        selectStandard();
        break;
      // Views without a matching id fall through with no effect.
      default:
        break;
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStatusBarColor(-328966);
    binding = DataBindingUtil.setContentView(this, R.layout.activity_resolution);
    initViews();
  }
}
