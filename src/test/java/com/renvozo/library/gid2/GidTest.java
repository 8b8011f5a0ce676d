/*
 * Tests the gid SDK built through GidContext.Builder. A gid the older SDK stored under the app
 * key, in the region's SharedPreferences, is taken over and removed from there. The id provider
 * then serves it with its status as the code, and it is announced once through
 * LocalBroadcastManager as JSON. Further tests check switcher enabling and disabling on the
 * context, and HexUtil's byte/hex conversions.
 */
package com.renvozo.library.gid2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.renvozo.library.LibrariesTestSupport;
import com.renvozo.library.gid.base.GidContext;
import com.renvozo.library.analytics.sdk.content.Switcher;
import com.renvozo.library.gid.base.HexUtil;
import com.renvozo.library.gid.config.ServerRegion;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The gid SDK from its builder: a gid kept by the older SDK is taken over, stored, served by the
 * id provider and broadcast to the app. (The refresh request itself can't be signed: its digest
 * algorithm is a hidden string left as it is.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GidTest {

    private static final String APP_KEY = "0123456789abcdef";

    @Test
    public void migratedGidIsStoredServedAndBroadcast() throws Exception {
        // The SDK keeps its data file in the shared external directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        // The old entry is JSON with the gid and a status of 1; that status is expected back as
        // getCode().
        app.getSharedPreferences(ServerRegion.OVERSEAS.getGidPrefsFile(), Context.MODE_PRIVATE).edit()
                .putString(APP_KEY, new JSONObject().put("gid", "G-1001").put("status", 1).toString())
                .commit();
        final List<String> received = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The extra is keyed by the event name itself and holds JSON text.
                received.add(intent.getStringExtra(GidEvents.GID_INFO_CHANGED_EVENT));
            }
        }, new IntentFilter(GidEvents.GID_INFO_CHANGED_EVENT));

        new GidContext.Builder(app).setAppInfo(ServerRegion.OVERSEAS).build();

        // LocalBroadcastManager delivers through the main looper, so the loop idles it for up to
        // 10 seconds. It sleeps between idles to let the builder's background work progress.
        long end = System.currentTimeMillis() + 10000;
        while (received.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one broadcast is expected, even though the loop stops at the first.
        assertEquals(1, received.size());
        assertEquals("G-1001", new JSONObject(received.get(0)).getString("gid"));
        assertEquals("G-1001", GidContext.getInstance().getIdProvider().getState(true).getValue());
        assertEquals(1, GidContext.getInstance().getIdProvider().getState(true).getCode());
        // Taken over once: the old entry is gone.
        assertFalse(app.getSharedPreferences(ServerRegion.OVERSEAS.getGidPrefsFile(), Context.MODE_PRIVATE)
                .contains(APP_KEY));
        // The provider's create(null, false) is expected to return an object with a non-null name.
        assertNotNull(GidHelper.getProvider().create(null, false).getName());
    }

    @Test
    public void enablingASwitcherTurnsItOnAndDisablingTurnsItOff() throws Exception {
        GidContext gid = new GidContext.Builder(RuntimeEnvironment.getApplication())
                .setAppInfo(ServerRegion.OVERSEAS).build();
        // A freshly built context starts with WIFI off.
        assertFalse(gid.isSwitcherEnabled(Switcher.WIFI));

        // Enabling and disabling take effect asynchronously, hence waitFor rather than an
        // immediate assert.
        gid.enableSwitchers(true, Switcher.WIFI);
        LibrariesTestSupport.waitFor(() -> gid.isSwitcherEnabled(Switcher.WIFI));

        gid.disableSwitchers(true, Switcher.WIFI);
        LibrariesTestSupport.waitFor(() -> !gid.isSwitcherEnabled(Switcher.WIFI));
    }

    @Test
    public void bytesBecomeHexAndBack() {
        // 0xAB and 0x80 are negative as Java bytes. The hex must come from their unsigned values,
        // and letters are upper case.
        byte[] bytes = {0x01, (byte) 0xAB, 0x7F, (byte) 0x80};
        assertEquals("01AB7F80", HexUtil.bytesToHex(bytes));
        // hexToBytes accepts lower-case input; the round trip comes back in upper case.
        assertEquals("01AB7F80", HexUtil.bytesToHex(HexUtil.hexToBytes("01ab7f80")));
    }
}
