/*
 * Runs PermissionHelper, SplashActivity and MainActivity against the server that StandInServer
 * starts once for the class. One long test makes four splash launches that build on each other
 * through shared state: the ads stored by the database's DAO, their shown flags, the daily limit
 * in ApplicationConfig, and SplashActivity.defaultValue(). The nextScreen helper checks that each
 * launch ends by starting MainActivity and finishing, and it returns that Intent for further
 * checks.
 */
package com.norsato.pomelo.filters.photo.ui.splash;

import static app.billing.BillingTestSupport.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.db.Database;
import com.norsato.pomelo.filters.photo.db.dao.SplashAdvertisingDao;
import com.norsato.pomelo.filters.photo.db.table.SplashAdvertisingEntity;
import com.norsato.pomelo.filters.photo.store.ApplicationConfig;
import com.norsato.pomelo.filters.photo.store.ConfigManager;
import com.norsato.pomelo.filters.photo.ui.FragmentListPagerAdapter;
import com.norsato.pomelo.filters.photo.ui.MainActivity;
import com.norsato.pomelo.filters.photo.ui.album.AlbumFragment;
import com.norsato.pomelo.filters.photo.ui.market.MarketFragment;
import com.norsato.pomelo.filters.photo.ui.market.PresetDetailActivity;
import com.norsato.pomelo.filters.photo.utils.permission.PermissionCallbackAdapter;
import com.norsato.pomelo.filters.photo.utils.permission.PermissionHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.StandInServer;

/**
 * The launcher: the local splash or a splash ad from /v1/start_up, then the home screen with its
 * market and album tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once before all tests in the class; the splash loads its ads from this server.
        StandInServer.start();
    }

    /**
     * Takes the next started Intent and fails unless it targets MainActivity and the splash is
     * finishing.
     */
    private static Intent nextScreen(SplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return next;
    }

    /**
     * Linear search of stored ads by number; returns null when none has it.
     */
    private static SplashAdvertisingEntity stored(SplashAdvertisingDao ads, long number) {
        for (SplashAdvertisingEntity ad : ads.getAll()) {
            if (ad.getNumber() == number) {
                return ad;
            }
        }
        return null;
    }

    @Test
    public void aBatchRequestAsksForAllItsPermissionsAtOnceAndASequentialOneForOneAtATime() {
        // The order matters: the sequential check expects only the first entry, CAMERA.
        String[] both = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        // The callback does nothing; only the permissions requested are checked.
        PermissionCallbackAdapter ignore = new PermissionCallbackAdapter() {
            @Override
            public void onAllGranted(boolean allGranted) {
            }
        };
        FragmentActivity batch = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new PermissionHelper(batch).addPermissions(both).requestBatch(ignore);
        // A batch request asks for both permissions in one request.
        assertArrayEquals(both, shadowOf(batch).getLastRequestedPermission().requestedPermissions);

        FragmentActivity sequential = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new PermissionHelper(sequential).addPermissions(both).requestSequential(ignore);
        // A sequential request asks for only the first; no result is ever delivered, so the second
        // is never requested.
        assertArrayEquals(new String[]{both[0]}, shadowOf(sequential).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void theSplashLeadsToTheHomeScreenAndShowsTheServersAdsWithinTheDailyLimit() {
        Application app = RuntimeEnvironment.getApplication();
        // The host's part: the user has granted storage.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        SplashAdvertisingDao ads = Database.getInstance(app).getMakeupStyleDao();

        // First start: no ad stored, so the local splash shows; the server's ads are stored for
        // the next start.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // On the first start nothing is stored yet, so the view under R.id.iv stays GONE.
        assertEquals(View.GONE, splash.findViewById(R.id.iv).getVisibility());
        // Waits until both ads fetched from the server are stored, ready for the next start.
        await(() -> ads.getAll().size() == 2);
        // Advancing the main looper clock by LOCAL_SPLASH_MILLIS runs out the local splash's
        // delay, after which home must have started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.LOCAL_SPLASH_MILLIS));
        Intent home = nextScreen(splash);

        // The home screen: the market at page 0, the album at page 1, switched by the tab buttons.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        // Lets the pager attach its first fragment before the tabs are checked.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = main.findViewById(R.id.vp);
        FragmentListPagerAdapter tabs = (FragmentListPagerAdapter) pager.getAdapter();
        assertEquals(2, tabs.getCount());
        assertTrue(tabs.getItem(0) instanceof MarketFragment);
        assertTrue(tabs.getItem(1) instanceof AlbumFragment);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(tabs.getItem(0).isAdded());
        // Switching to page 1 needs the looper idled before the album fragment counts as added.
        main.findViewById(R.id.iv_album).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(tabs.getItem(1).isAdded());
        main.findViewById(R.id.iv_store).performClick();
        // Only the current item is checked here, so no idle is needed.
        assertEquals(0, pager.getCurrentItem());

        // Two ads a day from now on. Second start: the heavier ad (number 1) shows and is marked
        // shown; tapping it takes its link to the home screen, which opens the market preset the
        // link names.
        ConfigManager.getConfig(ApplicationConfig.class).putLong(ApplicationConfig.splashAdvertisingLimitTimes, 2L);
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Lambdas need effectively final locals, and splash is reassigned, so each launch is
        // captured in its own variable.
        SplashActivity second = splash;
        await(() -> second.findViewById(R.id.iv).getVisibility() == View.VISIBLE);
        await(() -> stored(ads, 1).isHasShow());
        // defaultValue() reads 1 after this start's ad and 2 after the third start's ad.
        assertEquals(1, SplashActivity.defaultValue());
        splash.findViewById(R.id.iv).performClick();
        Intent linked = nextScreen(splash);
        // The Intent's data is the stored ad's link URL, which MainActivity then turns into a
        // preset detail with id "101".
        assertEquals(stored(ads, 1).getLink().getUrl(), linked.getData().toString());
        MainActivity linkedHome = Robolectric.buildActivity(MainActivity.class, linked).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent detail = shadowOf(linkedHome).getNextStartedActivity();
        assertEquals(PresetDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra(PresetDetailActivity.EXTRA_PRESET_ID));

        // Third start: the other ad, of type 3, whose tap opens Pro.
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SplashActivity third = splash;
        await(() -> third.findViewById(R.id.iv).getVisibility() == View.VISIBLE);
        assertEquals(2, SplashActivity.defaultValue());
        splash.findViewById(R.id.iv).performClick();
        // Runs the click's pending fragment transactions so the dialog tagged pro_dialog can be
        // found.
        splash.getSupportFragmentManager().executePendingTransactions();
        DialogFragment pro = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("pro_dialog");
        assertNotNull(pro);
        // Home waits until Pro closes.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Dismissing and running the pending transactions closes the dialog; only then must home
        // be started.
        pro.dismissAllowingStateLoss();
        splash.getSupportFragmentManager().executePendingTransactions();
        nextScreen(splash);

        // Fourth start: today's two ads are used up, so the local splash shows again.
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With the limit of 2 reached by the second and third starts, only the local splash's
        // delay leads on to home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.LOCAL_SPLASH_MILLIS));
        assertEquals(View.GONE, splash.findViewById(R.id.iv).getVisibility());
        nextScreen(splash);
    }
}
