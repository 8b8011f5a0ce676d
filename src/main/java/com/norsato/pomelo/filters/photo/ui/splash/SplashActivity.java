/*
 * Shows a local splash and, while today's ad count is below the stored limit, swaps in a splash ad
 * supplied by SplashAdManager, then opens MainActivity. A single openMainTask posted on a
 * main-thread handler times the exit: 1.5 s for the local splash, restarted at 3 s when an ad
 * appears. The leaving flag makes the timer, taps and the pro dialog's callback open the home
 * screen only once. Ad impressions are counted per calendar day in ApplicationConfig, and the
 * static shownAdNumber exposes the last ad's number through defaultValue.
 */
package com.norsato.pomelo.filters.photo.ui.splash;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.analysis.AnalyticsManager;
import com.norsato.pomelo.filters.photo.base.BaseActivity;
import com.norsato.pomelo.filters.photo.binding.ActivitySplashBinding;
import com.norsato.pomelo.filters.photo.db.table.SplashAdvertisingEntity;
import com.norsato.pomelo.filters.photo.store.ApplicationConfig;
import com.norsato.pomelo.filters.photo.store.ConfigManager;
import com.norsato.pomelo.filters.photo.store.PreferenceStore;
import com.norsato.pomelo.filters.photo.ui.MainActivity;
import com.norsato.pomelo.filters.photo.ui.pro.ProDialogController;
import com.norsato.pomelo.filters.photo.utils.PriorityExecutors;
import com.norsato.pomelo.filters.photo.utils.ViewStubUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The launcher: shows the local splash, or a stored splash ad while today's ad limit allows one,
 * then opens MainActivity. Tapping an ad of type 3 opens Pro; another ad's link goes to
 * MainActivity as a deep link.
 */
public class SplashActivity extends BaseActivity {

    /**
     * How long the local splash stays before openMainTask fires; showAd replaces this with
     * AD_SPLASH_MILLIS.
     */
    static final long LOCAL_SPLASH_MILLIS = 1500;
    static final long AD_SPLASH_MILLIS = 3000;
    static final int AD_TYPE_PRO = 3;
    /** The Pro entry source for a splash ad (ProUtils reads it as "home_ad_" + defaultValue()). */
    private static final int PRO_SOURCE_SPLASH_AD = 10;

    /** Number of the ad shown last. */
    private static long shownAdNumber;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept as one Runnable instance so that removeCallbacks can cancel the pending timer before it
     * is posted again.
     */
    private final Runnable openMainTask = () -> openMain(null);
    private ActivitySplashBinding binding;
    private SplashAdvertisingEntity shownAd;
    /**
     * Set by the first openMain call; after that, timer runs, taps and late ads are ignored.
     */
    private boolean leaving;

    /**
     * Returns 0 until an ad has been shown in this process, because the static field starts at
     * zero.
     */
    public static long defaultValue() {
        return shownAdNumber;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash);
        // A tap on the local splash area leaves at once, while a tap on the ad image goes through
        // onAdClick.
        binding.zoomLayout.setOnClickListener(v -> openMain(null));
        binding.splashImage.setOnClickListener(v -> onAdClick());
        showLocalSplash();
        handler.postDelayed(openMainTask, LOCAL_SPLASH_MILLIS);

        SplashAdManager adManager = SplashAdManager.getInstance();
        // The ad request is skipped once today's limit is used up. The result is moved onto the UI
        // thread before showAd touches views.
        if (isAdAllowedToday()) {
            adManager.requestAds(ad -> runOnUiThread(() -> showAd(ad)));
        }
        // Refreshes the stored ads for the next start.
        adManager.fetchRemoteAds();
    }

    private void showLocalSplash() {
        // The layout can only be set before the stub is inflated; on later calls
        // ViewStubUtils.show just shows the view again.
        if (!binding.stubView.isInflated()) {
            binding.stubView.getViewStub().setLayoutResource(R.layout.layout_local_splash);
        }
        ViewStubUtils.show(binding.stubView);
        binding.splashImage.setVisibility(View.GONE);
    }

    private void showAd(SplashAdvertisingEntity ad) {
        // An ad that arrives after leaving has begun, or while the activity is finishing, is
        // dropped, so it is neither counted nor logged.
        if (ad == null || leaving || isFinishing()) {
            return;
        }
        shownAd = ad;
        shownAdNumber = ad.getNumber();
        ViewStubUtils.hide(binding.stubView);
        binding.splashImage.setVisibility(View.VISIBLE);
        Glide.with(this).load(ad.getPicture()).into(binding.splashImage);
        // The daily count is written on the main thread, while markShown runs on the priority
        // executor.
        countAdShown();
        PriorityExecutors.getPriorityExecutor().execute(() -> SplashAdManager.getInstance().markShown(ad));
        AnalyticsManager.logEventWithParam("home_ad_imp", "ad_id", String.valueOf(ad.getNumber()));
        // Restarting the timer gives the ad its full 3 s from the moment it appears, not from
        // onCreate.
        handler.removeCallbacks(openMainTask);
        handler.postDelayed(openMainTask, AD_SPLASH_MILLIS);
    }

    private void onAdClick() {
        SplashAdvertisingEntity ad = shownAd;
        if (ad == null || leaving) {
            return;
        }
        AnalyticsManager.logEventWithParam("home_ad_clk", "ad_id", String.valueOf(ad.getNumber()));
        // The timer is cancelled first so the home screen can't open under the pro dialog; for a
        // pro ad it opens only from the dialog's callback.
        handler.removeCallbacks(openMainTask);
        if (ad.getType() == AD_TYPE_PRO) {
            new ProDialogController(this).showWithCallback(PRO_SOURCE_SPLASH_AD, result -> openMain(null));
        } else if (ad.getLink() != null && !TextUtils.isEmpty(ad.getLink().getUrl())) {
            openMain(Uri.parse(ad.getLink().getUrl()));
        } else {
            openMain(null);
        }
    }

    /** Opens the home screen once; a link of the launch intent or of the ad goes with it. */
    private void openMain(Uri link) {
        if (leaving) {
            return;
        }
        leaving = true;
        handler.removeCallbacks(openMainTask);
        // The manager's callback is cleared here as well as in onDestroy, because leaving starts
        // before the activity is destroyed.
        SplashAdManager.getInstance().clearCallback();
        Intent intent = new Intent(this, MainActivity.class);
        // Without an ad link, the launch intent's data passes through, so a link that started the
        // app still reaches MainActivity.
        intent.setData(link != null ? link : getIntent().getData());
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(openMainTask);
        SplashAdManager.getInstance().clearCallback();
        super.onDestroy();
    }

    private static String today() {
        // Day key in yyyyMMdd form in the device's time zone; Locale.US keeps the digits ASCII.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /** An ad may show while today's count is below the remote limit (at least 1). */
    static boolean isAdAllowedToday() {
        PreferenceStore config = ConfigManager.getConfig(ApplicationConfig.class);
        // A stored day other than today means no ads yet today. A limit of 0 or less becomes 1
        // through Math.max; with a limit of 2 and 2 already shown today, the method returns false.
        int shownToday = today().equals(config.getString(ApplicationConfig.splashPopTime))
                ? config.getInt(ApplicationConfig.showAdvertisingTimes) : 0;
        long limit = Math.max(1L, config.getLong(ApplicationConfig.splashAdvertisingLimitTimes));
        return shownToday < limit;
    }

    private static void countAdShown() {
        PreferenceStore config = ConfigManager.getConfig(ApplicationConfig.class);
        String today = today();
        // A new day resets the count: a stale stored day gives 0 before the 1 is added, and the
        // day key is rewritten.
        int shownToday = today.equals(config.getString(ApplicationConfig.splashPopTime))
                ? config.getInt(ApplicationConfig.showAdvertisingTimes) : 0;
        config.putString(ApplicationConfig.splashPopTime, today);
        config.putInt(ApplicationConfig.showAdvertisingTimes, shownToday + 1);
    }
}
