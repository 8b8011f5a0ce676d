/*
 * Sends HttpRequests through the shared HttpClient instance to the server from
 * StandInServer.start(). It checks that each callback type hands over the answer in its own form:
 * status plus text, a parsed JSONObject, raw bytes, an InputStream, or a file written to disk.
 * Each callback completes a CompletableFuture that the test thread waits on for up to ten seconds.
 * An exception passed to onFailure or onError therefore comes out of get() as an
 * ExecutionException and fails the test, and a callback that never runs fails it with a
 * TimeoutException. StandInServer.start() is called again before every test.
 */
package net.jalvovia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import net.jalvovia.callback.ByteArrayCallback;
import net.jalvovia.callback.FileDownloadCallback;
import net.jalvovia.callback.JsonCallback;
import net.jalvovia.callback.StreamCallback;
import net.jalvovia.callback.StringCallback;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import lib.net.http.client.HttpClient;
import standin.StandInServer;

/**
 * HttpRequests sent through HttpClient to the stand-in server, answered in each callback's form.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

    /**
     * The first four bytes of every PNG file. Bodies are compared against these rather than in
     * full, so the checks only need the answer to be a PNG.
     */
    private static final byte[] PNG_MAGIC = {(byte) 0x89, 'P', 'N', 'G'};

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
    }

    @Test
    public void eachCallbackGetsTheAnswerInItsForm() throws Exception {
        // Query params are added to the url when the request is built.
        HttpRequest detail = new HttpRequest("GET", server.baseUrl() + "/v1/preset_detail");
        detail.addQuery("m_id", "102");
        CompletableFuture<String> text = new CompletableFuture<>();
        HttpClient.getInstance().execute(detail, new StringCallback() {
            @Override
            public void onSuccess(int statusCode, Map<String, List<String>> headers, String content) {
                // Status and body go into one string so that a single prefix check covers both:
                // "200 {"m_id":"102",…" passes, while a 404 or a missing m_id fails.
                text.complete(statusCode + " " + content);
            }

            @Override
            public void onFailure(HttpRequest request, Exception e) {
                text.completeExceptionally(e);
            }
        });
        assertTrue(text.get(10, TimeUnit.SECONDS).startsWith("200 {\"m_id\":\"102\""));

        CompletableFuture<JSONObject> json = new CompletableFuture<>();
        HttpClient.getInstance().execute(new HttpRequest("GET", server.baseUrl() + "/files/preset_101.json"), new JsonCallback() {
            @Override
            public void onSuccess(int statusCode, Map<String, List<String>> headers, JSONObject body) {
                json.complete(body);
            }

            @Override
            public void onFailure(HttpRequest request, Exception e) {
                json.completeExceptionally(e);
            }
        });
        assertEquals("Morning Light", json.get(10, TimeUnit.SECONDS).getString("presetName"));

        CompletableFuture<byte[]> bytes = new CompletableFuture<>();
        HttpClient.getInstance().execute(new HttpRequest("GET", server.baseUrl() + "/files/icon_101.png"), new ByteArrayCallback() {
            @Override
            public void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] body) {
                bytes.complete(body);
            }

            @Override
            public void onFailure(HttpRequest request, Exception e) {
                bytes.completeExceptionally(e);
            }
        });
        // Arrays.copyOf pads a body shorter than four bytes with zeros, so a short answer fails
        // the comparison instead of throwing.
        assertArrayEquals(PNG_MAGIC, Arrays.copyOf(bytes.get(10, TimeUnit.SECONDS), 4));

        CompletableFuture<byte[]> streamed = new CompletableFuture<>();
        HttpClient.getInstance().execute(new HttpRequest("GET", server.baseUrl() + "/files/icon_101.png"), new StreamCallback() {
            @Override
            public void onSuccess(int statusCode, Map<String, List<String>> headers, InputStream stream) {
                // The stream is read to its end and closed inside onSuccess. A read error
                // completes the future exceptionally instead of being thrown out of onSuccess.
                try (InputStream in = stream) {
                    streamed.complete(in.readAllBytes());
                } catch (Exception e) {
                    streamed.completeExceptionally(e);
                }
            }

            @Override
            public void onFailure(HttpRequest request, Exception e) {
                streamed.completeExceptionally(e);
            }
        });
        // bytes was already completed above, so get() without a timeout returns at once. Equal
        // arrays show that the streamed and buffered paths deliver the same body.
        assertArrayEquals(bytes.get(), streamed.get(10, TimeUnit.SECONDS));
    }

    @Test
    public void aFreshDownloadReplacesALongerOldFile() throws Exception {
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "icon_101.png");
        // Pre-fills the target with 100000 zero bytes, so the download has to replace a longer
        // file rather than only overwrite its start.
        Files.write(target.toPath(), new byte[100000]);
        HttpRequest request = new HttpRequest("GET", server.baseUrl() + "/files/icon_101.png");
        request.setContext(RuntimeEnvironment.getApplication());
        CompletableFuture<Long> done = new CompletableFuture<>();
        HttpClient.getInstance().execute(request, new FileDownloadCallback(target.getPath()) {
            @Override
            public void onStart(long httpFileSize, long httpContentLength) {
            }

            @Override
            public void onProgress(long httpFileSize, long httpContentLength, long writeLength) {
            }

            @Override
            public void onError(HttpRequest request, int statusCode, Exception e) {
                done.completeExceptionally(e);
            }

            @Override
            public void onComplete(long httpFileSize, long httpContentLength, long writeLength) {
                done.complete(writeLength);
            }
        });
        // The file's length must equal the count the callback reports writing. If bytes of the old
        // file were left past the new end, as happens when the icon is shorter than 100000 bytes,
        // the two lengths differ.
        assertEquals((long) done.get(10, TimeUnit.SECONDS), target.length());
        assertArrayEquals(PNG_MAGIC, Arrays.copyOf(Files.readAllBytes(target.toPath()), 4));
    }

    @Test
    public void jsonCallbackSendsABodyThatIsNoJsonObjectToFailure() throws Exception {
        CompletableFuture<Exception> failure = new CompletableFuture<>();
        HttpClient.getInstance().execute(new HttpRequest("GET", server.baseUrl() + "/files/icon_101.png"), new JsonCallback() {
            @Override
            public void onSuccess(int statusCode, Map<String, List<String>> headers, JSONObject body) {
                // Completing with null makes the instanceof check below false, so a body wrongly
                // accepted as JSON fails the test.
                failure.complete(null);
            }

            @Override
            public void onFailure(HttpRequest request, Exception e) {
                failure.complete(e);
            }
        });
        assertTrue(failure.get(10, TimeUnit.SECONDS) instanceof org.json.JSONException);
    }
}
