/*
 * Shows the About Us screen: it binds the layout, shows a fixed version label, opens the terms and
 * privacy pages in WebActivity and closes on back.
 */
package com.norsato.pomelo.filters.photo.album.fragment;

import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.base.BaseActivity;
import com.norsato.pomelo.filters.photo.binding.AboutUsBinding;
import com.norsato.pomelo.filters.photo.share.WebActivity;

public class AboutUsActivity extends BaseActivity {
  public static final String TAG = "AboutUsActivity";
  private AboutUsBinding binding;

  private void onBackClick(View v) {
    onBackPressed();
  }

  private void onPrivacyClick(View v) {
    openPrivacyPolicy();
  }

  private void onTermsClick(View v) {
    openTermsOfService();
  }

  private void initViews() {
    binding.termsOfService.setOnClickListener(v -> onTermsClick(v));
    binding.privacyPolicy.setOnClickListener(v -> onPrivacyClick(v));
    binding.ivBack.setOnClickListener(v -> onBackClick(v));
    // The version text is a literal here rather than read from the package, so it changes only
    // when this literal is edited.
    binding.tvVersion.setText("V3.0.021");
  }

  private void openTermsOfService() {
    WebActivity.start(this, "http://agreement.example/app/services.html?lang=en");
  }

  private void openPrivacyPolicy() {
    WebActivity.start(this, "http://agreement.example/app/privacy.html?lang=en");
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Same status bar color constant as ResolutionActivity; it is set before the content view is
    // inflated.
    setStatusBarColor(-328966);
    binding = DataBindingUtil.setContentView(this, R.layout.fragment_about_us);
    initViews();
  }
}
