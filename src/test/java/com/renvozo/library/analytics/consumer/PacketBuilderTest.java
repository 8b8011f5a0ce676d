package com.renvozo.library.analytics.consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.renvozo.library.LibrariesTestSupport;
import com.renvozo.library.a.s.http.HttpClient;
import com.renvozo.library.a.s.http.HttpClientFactory;
import com.renvozo.library.analytics.sdk.content.AnalyticsContext;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        Application app = LibrariesTestSupport.host();
        AnalyticsContext ctx = LibrariesTestSupport.analyticsContext(app);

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
