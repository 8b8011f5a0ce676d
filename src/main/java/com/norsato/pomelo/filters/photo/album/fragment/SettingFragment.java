/*
 * Builds the settings screen. Each row click logs a set_clk analytics event and then opens a
 * sub-screen, a mail app, a rating page or the Instagram page, or starts a purchase restore.
 * Purchase state comes from the activity-scoped SubscribeViewModel: the restore row shows a
 * loading view while a restore runs and switches back when either the restore or the subscribe
 * result is posted. A consume row is shown and handled only when ShareConfig.isEnabled() returns
 * true, and its result appears as a toast.
 */
package com.norsato.pomelo.filters.photo.album.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import androidx.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.analysis.Analytics2;
import com.norsato.pomelo.filters.photo.base.BaseFragment;
import com.norsato.pomelo.filters.photo.binding.SettingBinding;
import com.norsato.pomelo.filters.photo.share.ShareConfig;
import com.norsato.pomelo.filters.photo.share.WebActivity;
import com.norsato.pomelo.filters.photo.subscribe.SubscribeViewModel;
import com.norsato.pomelo.filters.photo.subscribe.SubscriptionUtils;
import com.norsato.pomelo.filters.photo.utils.ToastUtils;
import com.renvozo.library.util.Debug.Debug;

/**
 * 设置界面
 */
public class SettingFragment extends BaseFragment implements View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {
  public static final String TAG = "FRAGMENT_SETTING_TAG";
  private SettingBinding binding;
  /**
   * Obtained in onCreate from the activity's ViewModelProvider, so it is shared with other
   * fragments of that activity.
   */
  private SubscribeViewModel viewModel;

  private void initViews() {
    binding.llResolution.setOnClickListener(v -> onClick(v));
    binding.llInstagram.setOnClickListener(v -> onClick(v));
    binding.llRestorePurchase.setOnClickListener(v -> onClick(v));
    binding.llInviteFriends.setOnClickListener(v -> onClick(v));
    binding.llFeedback.setOnClickListener(v -> onClick(v));
    binding.llComment.setOnClickListener(v -> onClick(v));
    binding.llAboutUs.setOnClickListener(v -> onClick(v));
    binding.llRate.setOnClickListener(v -> onClick(v));
    // The consume row is made visible and wired only when this check passes.
    if (ShareConfig.isEnabled()) {
      binding.llConsume.setVisibility(View.VISIBLE);
      binding.consumeDivider.setVisibility(View.VISIBLE);
      binding.llConsume.setOnClickListener(v -> onClick(v));
    }

    // Subscribed users do not see the restore row; the check runs once, when the view is created.
    if (SubscriptionUtils.isSubscribed()) {
      binding.llRestorePurchase.setVisibility(View.GONE);
      binding.restoreDivider.setVisibility(View.GONE);
    }
  }

  private static void showConsumeResult(Boolean result) {
    // Shows a Chinese message saying whether consuming succeeded or failed.
    ToastUtils.show(result ? "消耗成功" : "消耗失败");
  }

  private void observeViewModel() {
    viewModel = ViewModelProviders.of(activity).get(SubscribeViewModel.class);
    activity.getLifecycle().a(viewModel);
    // The observers use the fragment as owner rather than its view because they are registered in
    // onCreate, before any view exists; their callbacks touch binding, which onCreateView sets.
    viewModel.getRestoreResult().observe(this, restore -> onRestoreStatusChanged(restore));
    viewModel.getSubscribeResult().observe(this, subscribed -> onSubscribeStatusChanged(subscribed));
    viewModel.getConsumeResult().observe(this, consumed -> showConsumeResult(consumed));
  }

  /**
   * Any subscribe result, true or false, ends the loading state started by restorePurchase.
   */
  private void onSubscribeStatusChanged(Boolean subscribed) {
    binding.restoreLoading.setVisibility(View.GONE);
    binding.restoreContent.setVisibility(View.VISIBLE);
  }

  /**
   * Likewise, a restore result of either value only swaps the loading view back to the row
   * content.
   */
  private void onRestoreStatusChanged(Boolean success) {
    binding.restoreLoading.setVisibility(View.GONE);
    binding.restoreContent.setVisibility(View.VISIBLE);
  }

  private void openInstagram() {
    Intent i = new Intent(activity, WebActivity.class);
    i.putExtra("url", getString(R.string.follow_us_url));
    startActivity(i);
  }

  private void sendFeedbackEmail() {
    try {
      Uri parse = Uri.parse("mailto:feedback@mail.example");
      Intent intent = new Intent(Intent.ACTION_SENDTO, parse);
      // Checks for an app that handles mailto before starting, so a device without one gets a
      // toast instead of a failed launch; any exception gets the same toast.
      if (intent.resolveActivity(activity.getPackageManager()) != null) {
        startActivity(intent);
      } else {
        ToastUtils.show(getString(R.string.feedback_failed_tip));
      }
    } catch (Exception e) {
      ToastUtils.show(getString(R.string.feedback_failed_tip));
    }
  }

  private void openRateApp() {
    try {
      Intent intent = new Intent(Intent.ACTION_VIEW);
      intent.setData(Uri.parse(getString(R.string.software_grade_url)));
      startActivity(intent);
    } catch (Exception e) {
      Debug.logException(e);
      ToastUtils.show(getString(R.string.open_failed));
    }
  }

  private void restorePurchase() {
    { // 设置loading界面
      // Hides the row content and shows the spinner; one of the result observers reverses this.
      binding.restoreContent.setVisibility(View.GONE);
      binding.restoreLoading.setVisibility(View.VISIBLE);
    }

    viewModel.startRestore(activity, true, true);
  }

  private void openAboutUs() {
    startActivity(new Intent(activity, AboutUsActivity.class));
  }

  private void openResolutionSettings() {
    startActivity(new Intent(activity, ResolutionActivity.class));
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    switch (id) {
      case R.id.ll_resolution: {
        Analytics2.logEvent("set_clk", "set_sel", "resolution");
        openResolutionSettings();
        break;
      }
      case R.id.ll_instagram: {
        Analytics2.logEvent("set_clk", "set_sel", "instagram");
        openInstagram();
        break;
      }
      case R.id.ll_feedback: {
        Analytics2.logEvent("set_clk", "set_sel", "feedback");
        sendFeedbackEmail();
        break;
      }
      case R.id.ll_rate: {
        Analytics2.logEvent("set_clk", "set_sel", "rate_and_review");
        openRateApp();
        break;
      }
      case R.id.ll_invite_friends: {
        Analytics2.logEvent("set_clk", "set_sel", "invite_friends");
        break;
      }
      case R.id.ll_comment: {
        Analytics2.logEvent("set_clk", "set_sel", "comment");
        break;
      }
      case R.id.ll_restore_purchase: {
        Analytics2.logEvent("set_clk", "set_sel", "restore_previous_purchase");
        restorePurchase();
        break;
      }
      case R.id.ll_about_us: {
        Analytics2.logEvent("set_clk", "set_sel", "about_pomelo");
        openAboutUs();
        break;
      }
      case R.id.ll_consume: {
        // Checked again here, so a click on this row has no effect when ShareConfig is disabled.
        if (ShareConfig.isEnabled()) {
          viewModel.consumeLifetimeMembership(activity);
        }
        break;
      }
      default:
    }
  }

  /**
   * The view model observers are registered here, once per fragment instance, not once per view.
   */
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    observeViewModel();
  }

  @Override
  public @Nullable View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                     @Nullable Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_setting, container, false);
    return binding.getRoot();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // initViews runs here because it needs the binding created in onCreateView.
    initViews();
  }
}
