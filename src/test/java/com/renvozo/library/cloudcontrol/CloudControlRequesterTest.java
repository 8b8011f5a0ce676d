/*
 * Tests that CloudControlRequester fetches the control config on start. It stores the config
 * Base64-encoded under CLOUD_CONTROL and records the fetch time in CloudLastRequestTime, then
 * skips further fetches until that time is twelve hours old. The server is given the JSON for the
 * app key by a POST before the requester runs. The test moves the stored time back instead of
 * waiting, and stops the server after each test.
 */
package com.renvozo.library.cloudcontrol;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Base64;

import com.renvozo.library.LibrariesTestSupport;
import com.renvozo.library.analytics.sdk.content.AnalyticsContext;
import com.renvozo.library.analytics.storage.StorageKey;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.LibrariesEndpoints;
import standin.StandInServer;

/**
 * Cloud control from the stand-in server: fetched on start, stored, and fetched again only once
 * 12 hours have passed since the last successful fetch.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudControlRequesterTest {

    private static final String APP_KEY = "0123456789abcdef";

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void fetchesOnStartStoresAndWaitsTwelveHours() throws Exception {
        Application app = LibrariesTestSupport.host();
        // The config is posted before the analytics context exists, so the very first onStart
        // fetch returns it.
        post(StandInServer.start().baseUrl() + "/control/config?app_key=" + APP_KEY, "{\"switch\":{\"WIFI\":1}}");
        AnalyticsContext ctx = LibrariesTestSupport.analyticsContext(app);

        CloudControlRequester requester = new CloudControlRequester();
        requester.onStart();
        LibrariesEndpoints endpoints = LibrariesEndpoints.get();
        SharedPreferences prefs = ctx.getStateManager().getPrivatizedPrefs();
        // The fetch runs off the test thread; a positive stored time marks that it finished.
        LibrariesTestSupport.waitFor(() -> prefs.getLong("CloudLastRequestTime", 0) > 0);
        assertEquals(1, endpoints.controlFetches("/control"));
        String stored = new String(Base64.decode(ctx.getStateManager().get(StorageKey.CLOUD_CONTROL), Base64.DEFAULT));
        assertEquals(1, new JSONObject(stored).getJSONObject("switch").getInt("WIFI"));

        // Within 12 hours: no new fetch.
        requester.onStart();
        // A fixed pause gives any unwanted fetch time to show up in the count; it cannot rule out
        // one starting later.
        Thread.sleep(300);
        assertEquals(1, endpoints.controlFetches("/control"));

        // 12 hours later: fetched again.
        long last = prefs.getLong("CloudLastRequestTime", 0);
        // Moving the time back by exactly 12 hours is expected to make a fetch due, so reaching
        // the boundary counts as passed.
        prefs.edit().putLong("CloudLastRequestTime", last - 12 * 60 * 60 * 1000L).commit();
        requester.onStart();
        LibrariesTestSupport.waitFor(() -> endpoints.controlFetches("/control") == 2);
        // The new fetch records a time no earlier than the first one, hence >= last rather than >.
        LibrariesTestSupport.waitFor(() -> prefs.getLong("CloudLastRequestTime", 0) >= last);
    }

    /**
     * Sends the body as a raw POST and fails the test unless the server answers 200.
     */
    private static void post(String url, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
    }
}
