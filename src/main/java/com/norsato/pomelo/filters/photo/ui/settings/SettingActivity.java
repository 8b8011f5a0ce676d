/*
 * Builds the settings screen from its data-binding layout and wires every row. Rows that need no
 * state go through stateless listener singletons to static methods here. Most of those methods log
 * a set_clk analytics event, then start a screen or intent from the application context. Restoring
 * purchases is asynchronous: restorePurchase asks ProViewModel, and the outcome comes back through
 * the subscription-active LiveData observed in onCreate. onRestoreResult turns that outcome into a
 * success or failure toast. The item rows are inflated from a view stub and filled through
 * ItemAdapter with SettingItemHolder.
 */
package com.norsato.pomelo.filters.photo.ui.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.BuildConfig;
import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.analysis.AnalyticsManager;
import com.norsato.pomelo.filters.photo.base.BaseActivity;
import com.norsato.pomelo.filters.photo.binding.ActivitySettingBinding;
import com.norsato.pomelo.filters.photo.store.ApplicationConfig;
import com.norsato.pomelo.filters.photo.store.ConfigManager;
import com.norsato.pomelo.filters.photo.ui.album.GdprDialog;
import com.norsato.pomelo.filters.photo.ui.album.fragment.ResolutionActivity;
import com.norsato.pomelo.filters.photo.ui.pro.ProDialogController;
import com.norsato.pomelo.filters.photo.ui.pro.ProViewModel;
import com.norsato.pomelo.filters.photo.ui.share.WebActivity;
import com.norsato.pomelo.filters.photo.utils.ActivityStackManager;
import com.norsato.pomelo.filters.photo.utils.ClipboardUtils;
import com.norsato.pomelo.filters.photo.utils.ToastUtils;
import com.norsato.pomelo.filters.photo.utils.ViewStubUtils;
import com.norsato.pomelo.filters.photo.utils.env.AppEnv;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemAdapter;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings screen: about, contact, Instagram, rating, the Pro card, restoring purchases, and a
 * list of item_test rows (Firebase id, GDPR, picture size; a crash test in test builds).
 * Rows that need no screen state run as static actions from the application context.
 */
public class SettingActivity extends BaseActivity {

    private ActivitySettingBinding binding;
    private ProViewModel proViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be set before any listener below is attached, since every view is
        // reached through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting);
        binding.zoomLayout.setOnClickListener(v -> finish());
        // The singleton listeners hold no state, so one instance serves every SettingActivity that
        // is created.
        binding.rlAbout.setOnClickListener(AboutUsClickListener.INSTANCE);
        binding.rlContact.setOnClickListener(FeedbackClickListener.INSTANCE);
        binding.rlInstagram.setOnClickListener(InstagramClickListener.INSTANCE);
        binding.rlRate.setOnClickListener(RateAppClickListener.INSTANCE);
        binding.cardContainer.setOnClickListener(ProClickListener.INSTANCE);
        // Restore needs this activity's view model, so it is a lambda here rather than a static
        // row.
        binding.rlRestorePurchase.setOnClickListener(v -> restorePurchase());
        binding.tvVersion.setText("V" + BuildConfig.VERSION_NAME);

        // ViewModelProviders scopes the ProViewModel to this activity, so it lives across
        // configuration changes and keeps its LiveData.
        proViewModel = ViewModelProviders.of(this).get(ProViewModel.class);
        // A restore ends by setting whether a subscription is active (membership is left as it is when
        // nothing was bought).
        proViewModel.getSubscriptionActive().observe(this, new RestoreResultObserver(this));

        showItems();
    }

    private void showItems() {
        List<SettingItem> items = new ArrayList<>();
        // The label is passed as a lambda over the config value rather than as a fixed string, and
        // its click handler is bound to this activity.
        items.add(new SettingItem(() -> "Firebase id: " + ConfigManager.getConfig(ApplicationConfig.class).getString(ApplicationConfig.firebaseId), new CopyFcmClickListener(this)));
        items.add(new SettingItem("GDPR", new GdprClickListener(this)));
        items.add(new SettingItem("Picture size", PictureSizeClickListener.INSTANCE));
        // The crash row is added only in test environments, so the list has four rows there and
        // three elsewhere.
        if (AppEnv.isTest()) {
            items.add(new SettingItem("Crash test", new CrashTestClickListener(this)));
        }
        // The stub's layout (layout_rv) is the list itself.
        ViewStubUtils.show(binding.stub);
        View root = binding.stub.getRoot();
        // If the stub root is not a RecyclerView, no rows are shown and no error is raised.
        if (root instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) root;
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            ItemAdapter adapter = new ItemAdapter(this);
            recyclerView.setAdapter(adapter);
            // Items are added after the adapter is attached, and each one is drawn by a
            // SettingItemHolder.
            adapter.addItems(items, SettingItemHolder.class);
        }
    }

    private void restorePurchase() {
        AnalyticsManager.logEventWithParam("set_clk", "set_sel", "restore_previous_purchase");
        // Passes this activity to drive the purchase flow. The outcome arrives later through the
        // observer registered in onCreate, not as a return value.
        proViewModel.restorePurchases(this);
    }

    /** The restore result, as membership becomes active or not. */
    void onRestoreResult(Boolean restored) {
        // Boolean.TRUE.equals treats a null value as a failed restore.
        ToastUtils.showToast(getString(Boolean.TRUE.equals(restored) ? R.string.sub_restore_success : R.string.sub_restore_fail));
    }

    void onCopyFcmClick(View view) {
        String firebaseId = ConfigManager.getConfig(ApplicationConfig.class).getString(ApplicationConfig.firebaseId);
        // TextUtils.isEmpty covers both null and "", so with no id nothing is copied and no toast
        // is shown.
        if (!TextUtils.isEmpty(firebaseId)) {
            ClipboardUtils.setClipboardText(firebaseId);
            ToastUtils.showToast("Copied");
        }
    }

    void onGdprClick(View view) {
        new GdprDialog(this).show();
    }

    void onCrashTestClick(View view) {
        // The exception is thrown straight from the click and is not caught, so it ends the
        // process. Only the test-only row leads here.
        throw new RuntimeException("Crash test");
    }

    // Static rows: they use the application context, as no screen state is needed.

    private static void startScreen(Class<? extends Activity> screen) {
        Context context = BaseApplication.getApplication();
        // The application context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is required;
        // without it startActivity throws.
        context.startActivity(new Intent(context, screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    static void openAboutUs(View view) {
        AnalyticsManager.logEventWithParam("set_clk", "set_sel", "about_pomelo");
        startScreen(AboutUsActivity.class);
    }

    static void openResolution(View view) {
        AnalyticsManager.logEventWithParam("set_clk", "set_sel", "resolution");
        startScreen(ResolutionActivity.class);
    }

    /** Opens a mail app for feedback, or says it failed when none can take it. */
    static void sendFeedbackEmail(View view) {
        AnalyticsManager.logEventWithParam("set_clk", "set_sel", "feedback");
        Context context = BaseApplication.getApplication();
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:feedback@mail.example")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // resolveActivity returns null when no installed app handles the mailto URI, and then
            // the failure toast is shown instead.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                ToastUtils.showToast(context.getString(R.string.feedback_failed_tip));
            }
        } catch (Exception e) {
            ToastUtils.showToast(context.getString(R.string.feedback_failed_tip));
        }
    }

    static void openInstagram(View view) {
        AnalyticsManager.logEventWithParam("set_clk", "set_sel", "instagram");
        Context context = BaseApplication.getApplication();
        // Opens the in-app WebActivity with the follow-us URL from string resources under
        // WebActivity.URL_KEY. It does no resolve check or catch, since the target is this app's
        // own screen.
        context.startActivity(new Intent(context, WebActivity.class)
                .putExtra(WebActivity.URL_KEY, context.getString(R.string.follow_us_url))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    static void openRateApp(View view) {
        AnalyticsManager.logEventWithParam("set_clk", "set_sel", "rate_and_review");
        Context context = BaseApplication.getApplication();
        try {
            // No resolve check is done here; any failure to start the view intent is logged
            // through Debug and reported with the open_failed toast.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.software_grade_url)))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            Debug.logException(e);
            ToastUtils.showToast(context.getString(R.string.open_failed));
        }
    }

    static void openPro(View view) {
        // A dialog needs an Activity rather than the application context, so it takes the current
        // activity from ActivityStackManager. Unlike the other static rows, it logs no analytics
        // event.
        new ProDialogController(ActivityStackManager.getCurrentActivity()).show(0);
    }
}
