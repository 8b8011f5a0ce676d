/*
 * Tests the settings screen through its rows and the screens they open. The first test builds
 * MainActivity, taps the settings icon in its title bar and builds SettingActivity from the intent
 * that tap starts; it then checks that row 0 copies the stored Firebase id, row 1 shows a
 * GdprDialog, and restoring with no purchase shows the failure toast. The second test builds
 * SettingActivity directly and follows row 2 to ResolutionActivity and the About entry to
 * AboutUsActivity. Robolectric only records started activities, so each new screen is built by
 * hand from the recorded intent, and next() checks that intent's target on the way.
 */
package com.norsato.pomelo.filters.photo.ui.settings;

import static app.billing.BillingTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.store.ApplicationConfig;
import com.norsato.pomelo.filters.photo.store.ConfigManager;
import com.norsato.pomelo.filters.photo.store.ImageConfig;
import com.norsato.pomelo.filters.photo.ui.MainActivity;
import com.norsato.pomelo.filters.photo.ui.album.GdprDialog;
import com.norsato.pomelo.filters.photo.ui.album.fragment.ResolutionActivity;
import com.norsato.pomelo.filters.photo.ui.share.WebActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayDeque;
import java.util.Deque;

import standin.StandInServer;

/**
 * Settings from the market's title bar, its rows, and the screens they open: About and the picture
 * size.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /**
     * Reads the application's next recorded activity start and fails unless it targets the given
     * screen class, so a wrong row fails here.
     */
    private static Intent next(Application app, Class<?> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The first view under root that matches. */
    private static View find(View root, java.util.function.Predicate<View> matches) {
        // Breadth-first search: the deque is used as a queue (added at the tail, polled from the
        // head), so a shallower match wins over a deeper one, and siblings are tried in child
        // index order.
        Deque<View> views = new ArrayDeque<>();
        views.add(root);
        while (!views.isEmpty()) {
            View view = views.poll();
            if (matches.test(view)) {
                return view;
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    views.add(((ViewGroup) view).getChildAt(i));
                }
            }
        }
        // Throws rather than returning null, so callers can click the result straight away.
        throw new AssertionError("not found");
    }

    /** The market title bar's item showing the settings icon. */
    private static View settingsButton(View root) {
        // The icon is matched by the resource id its drawable was created from, not by a view id;
        // the null check skips image views with no drawable before shadowOf reads it.
        return find(root, view -> view instanceof ImageView && ((ImageView) view).getDrawable() != null
                && shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId() == R.drawable.icon_settings);
    }

    /** A row of the item_test list. */
    private static View row(SettingActivity settings, int position) {
        // Takes the first RecyclerView that already has an adapter, which skips lists not yet set
        // up.
        RecyclerView list = (RecyclerView) find(settings.getWindow().getDecorView(), view -> view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null);
        // The list may show fewer rows than it holds: scroll to the row first, as a user does.
        list.scrollToPosition(position);
        // The scroll only takes effect on a layout pass; running the main looper first lets the
        // view holder for that position exist, otherwise the lookup below returns null.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return holder.itemView;
    }

    @Test
    public void theMarketOpensSettingsWhoseRowsCopyTheIdShowGdprAndRestore() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Stored before MainActivity is built, so row 0 has this value to copy; the clipboard
        // check below expects exactly it.
        ConfigManager.getConfig(ApplicationConfig.class).putString(ApplicationConfig.firebaseId, "fid-42");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The settings icon is looked for only under the R.id.vp view.
        settingsButton(main.findViewById(R.id.vp)).performClick();
        // The click only records the intent; SettingActivity is built from it on the next line.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Row 0 copies the Firebase id.
        row(settings, 0).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("fid-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Row 1 shows the GDPR choice.
        row(settings, 1).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof GdprDialog);
        ShadowDialog.getLatestDialog().dismiss();

        // Restoring with nothing bought says so.
        settings.findViewById(R.id.rl_restore_purchase).performClick();
        // Restoring answers asynchronously, so the test waits until the latest toast's text equals
        // the sub_restore_fail string.
        await(() -> app.getString(R.string.sub_restore_fail).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void settingsRowsOpenThePictureSizeAndAboutWhoseRowsAct() {
        Application app = RuntimeEnvironment.getApplication();
        // Built without an intent, unlike the first test, so no market screen is involved.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Row 2: the picture size, which stores the chosen quality.
        row(settings, 2).performClick();
        ResolutionActivity resolution = Robolectric.buildActivity(ResolutionActivity.class, next(app, ResolutionActivity.class)).setup().get();
        resolution.findViewById(R.id.ll_medium).performClick();
        // Tapping the medium option stores QUALITY_MEDIUM under imageQualityKey and shows its
        // mark; tapping HD then stores QUALITY_FULL and hides that mark again.
        assertEquals(ResolutionActivity.QUALITY_MEDIUM, ConfigManager.getConfig(ImageConfig.class).getInt(ImageConfig.imageQualityKey));
        assertEquals(View.VISIBLE, resolution.findViewById(R.id.iv_medium_mark).getVisibility());
        resolution.findViewById(R.id.ll_hd).performClick();
        assertEquals(ResolutionActivity.QUALITY_FULL, ConfigManager.getConfig(ImageConfig.class).getInt(ImageConfig.imageQualityKey));
        assertEquals(View.GONE, resolution.findViewById(R.id.iv_medium_mark).getVisibility());

        // About: the privacy and services pages, and deleting the data after a confirmation.
        settings.findViewById(R.id.rl_about).performClick();
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, next(app, AboutUsActivity.class)).setup().get();
        about.findViewById(R.id.ll_policy).performClick();
        // Each About row starts WebActivity with its page address in the URL_KEY extra:
        // PRIVACY_URL for the policy row and SERVICES_URL for the license row.
        assertEquals(WebActivity.PRIVACY_URL, shadowOf(about).getNextStartedActivity().getStringExtra(WebActivity.URL_KEY));
        about.findViewById(R.id.ll_license).performClick();
        assertEquals(WebActivity.SERVICES_URL, shadowOf(about).getNextStartedActivity().getStringExtra(WebActivity.URL_KEY));

        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        about.findViewById(R.id.ll_delete_data).performClick();
        // Tapping delete only opens a confirmation dialog; the data is cleared once its accept
        // button is tapped.
        assertTrue(!shadowOf(activityManager).isApplicationUserDataCleared());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_accept).performClick();
        assertTrue(shadowOf(activityManager).isApplicationUserDataCleared());
    }
}
