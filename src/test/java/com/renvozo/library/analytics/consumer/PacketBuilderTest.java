package com.renvozo.library.analytics.consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import com.renvozo.library.a.s.http.HttpClient;
import com.renvozo.library.a.s.http.HttpClientFactory;
import com.renvozo.library.analytics.sdk.content.AnalyticsContext;
import com.renvozo.library.analytics.sdk.content.ConfigHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.nio.charset.StandardCharsets;

import standin.LibrariesEndpoints;
import standin.StandInServer;

/**
 * An upload packet as the SDK packs it (gzip, AES with a session key, the key RSA-wrapped with the
 * test public key) is posted to the upload URL, unpacked by the stand-in and answered "T".
 */
@RunWith(RobolectricTestRunner.class)
public class PacketBuilderTest {

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void packedEventsAreUnpackedByTheServer() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        final AnalyticsContext[] holder = new AnalyticsContext[1];
        AnalyticsContext ctx = new AnalyticsContext.ContextBuilder(app, new ConfigHolder() {
            @Override
            public void setConfig(AnalyticsContext context) {
                holder[0] = context;
            }

            @Override
            public AnalyticsContext getConfig() {
                return holder[0];
            }
        }).build();
        long end = System.currentTimeMillis() + 10000;
        while (!ctx.getStateManager().isInitialized() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }

        String events = "{\"events\":[{\"event_id\":\"filter_apply\",\"params\":{\"name\":\"F1\"}}]}";
        byte[] packet = new PacketBuilder(ctx).pack(events.getBytes(StandardCharsets.UTF_8));
        String url = ctx.getUploadUrl();
        HttpClient.HttpResponse response = HttpClientFactory.createForEndpoint(url).post(url, packet);

        assertEquals("T", new String(response.getBody(), StandardCharsets.UTF_8));
        assertEquals(1, LibrariesEndpoints.get().uploads().size());
        assertEquals(events, LibrariesEndpoints.get().uploads().get(0));

        // A damaged packet is refused.
        packet[packet.length - 1] ^= 1;
        response = HttpClientFactory.createForEndpoint(url).post(url, packet);
        assertEquals("F", new String(response.getBody(), StandardCharsets.UTF_8));
        assertTrue(LibrariesEndpoints.get().uploads().size() == 1);
    }
}
