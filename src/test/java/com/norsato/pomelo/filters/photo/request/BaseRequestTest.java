/*
 * Pins down how BaseRequest sends requests and reports results, using a handler registered under
 * /test/echo/ on StandInServer. The handler answers with JSON giving the method, query,
 * Content-Type and body it received, under the HTTP status named by the last path segment. run
 * enqueues a request with runOnCaller and waits on a latch that onError or onComplete releases,
 * collecting the parsed Echo, any error and the completion count in a Result. The tests cover GET
 * query building, POST JSON bodies, only 200 counting as success, and a failed connection giving
 * one onError.
 */
package com.norsato.pomelo.filters.photo.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norsato.pomelo.filters.photo.http.exception.HttpException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import standin.StandInServer;

/**
 * The rules BaseRequest rests on, against a handler of the test's own on the stand-in server that
 * tells back what it received and answers with the status the path asks for.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseRequestTest {

    /** What the test handler received, as it tells it back. */
    public static class Echo {
        /**
         * Named as the handler's JSON keys, so BaseRequest's parse into Echo fills each field from
         * its key.
         */
        String method;
        String query;
        String contentType;
        String body;
    }

    @Before
    public void setUp() throws Exception {
        // Called in every setUp; the returned server's baseUrl is what ApiManager is pointed at
        // below.
        StandInServer server = StandInServer.start();
        try {
            // /test/echo/<status> answers <status> with what it received.
            server.handle("/test/echo/", exchange -> {
                // For /test/echo/201 the segment after the prefix is "201" and the answer's status
                // is 201. A segment that is not a number makes parseInt throw inside the handler.
                int status = Integer.parseInt(exchange.getRequestURI().getPath().substring("/test/echo/".length()));
                JsonObject echo = new JsonObject();
                echo.addProperty("method", exchange.getRequestMethod());
                // URI.getQuery returns the query decoded, or null when the URL has none.
                echo.addProperty("query", exchange.getRequestURI().getQuery());
                echo.addProperty("contentType", exchange.getRequestHeaders().getFirst("Content-Type"));
                echo.addProperty("body", new String(StandInServer.body(exchange), StandardCharsets.UTF_8));
                StandInServer.sendJson(exchange, status, echo.toString());
            });
        } catch (IllegalArgumentException alreadyThere) {
            // Registered by an earlier test in this JVM.
        }
        // Each test re-initialises ApiManager with a client on this server's base URL, so the
        // relative paths below resolve against it.
        ApiManager.init(new ApiManager.ClientBuilder().setUrl(server.baseUrl()).build());
    }

    @Test
    public void getSendsParamsInTheQueryAfterTheUrlsOwn() throws Exception {
        // The path already carries keep=1; the asserts show that added params are appended after
        // it.
        Result result = run(ApiManager.getInstance().newGetRequest("/test/echo/200?keep=1")
                .addParam("name", "a b")
                .addParam("count", 3));

        assertNull(result.error);
        assertEquals("GET", result.echo.method);
        assertTrue(result.echo.query, result.echo.query.startsWith("keep=1&"));
        // getQuery decodes the query, so the space in "a b" reads back as a space however it was
        // encoded on the wire.
        assertTrue(result.echo.query.contains("name=a b"));
        assertTrue(result.echo.query.contains("count=3"));
        // A GET sends no body, so the handler reads zero bytes, which decode to an empty string.
        assertEquals("", result.echo.body);
    }

    @Test
    public void postSendsParamsAsOneJsonBody() throws Exception {
        Result result = run(ApiManager.getInstance().newPostRequest("/test/echo/200")
                .addParam("name", "preset")
                .addParam("count", 2));

        assertNull(result.error);
        assertEquals("POST", result.echo.method);
        // Null query: a POST puts its params only in the body.
        assertNull(result.echo.query);
        assertTrue(result.echo.contentType.startsWith("application/json"));
        JsonObject body = JsonParser.parseString(result.echo.body).getAsJsonObject();
        // Exactly two keys, one per param added.
        assertEquals(2, body.size());
        assertEquals("preset", body.get("name").getAsString());
        assertEquals(2, body.get("count").getAsInt());
        // onComplete ran once, after the result was delivered.
        assertEquals(1, result.completions);
    }

    @Test
    public void onlyHttp200IsSuccess() throws Exception {
        // 201 and 202 are successful HTTP answers, but BaseRequest delivers only 200 as a result.
        for (int status : new int[]{201, 202}) {
            Result result = run(ApiManager.getInstance().newPostRequest("/test/echo/" + status).addParam("k", "v"));

            // echo stays null because onNext was not called for a non-200 status, and completions
            // 0 shows that onComplete was not called either; run was released by onError.
            assertNull(result.echo);
            assertEquals(0, result.completions);
            assertTrue(result.error instanceof HttpException);
            assertEquals(status, ((HttpException) result.error).getCode());
        }
    }

    @Test
    public void aCallThatCannotConnectReportsOneError() throws Exception {
        // Nothing listens on port 1, so the call fails as it does without a network.
        AtomicInteger errors = new AtomicInteger();
        // A latch of 2 that should never reach zero; the 3-second wait timing out shows that
        // onError did not run twice.
        CountDownLatch twice = new CountDownLatch(2);
        // A full URL stands in place of a path. runOnCaller delivers on the request's own thread,
        // so no looper pumping is needed.
        ApiManager.getInstance().newGetRequest("http://127.0.0.1:1/test/echo/200").runOnCaller()
                .enqueue(new ResponseCallback<Echo>() {
                    @Override
                    public void onNext(Echo echo) {
                    }

                    @Override
                    public void onError(Throwable t) {
                        errors.incrementAndGet();
                        twice.countDown();
                    }
                });

        assertFalse(twice.await(3, TimeUnit.SECONDS));
        assertEquals(1, errors.get());
    }

    /**
     * Volatile fields, written on the callback thread and read on the test thread after the latch.
     */
    private static class Result {
        volatile Echo echo;
        volatile Throwable error;
        volatile int completions;
    }

    /** Runs the request off the main thread and waits for the callback on that thread. */
    private static Result run(BaseRequest request) throws InterruptedException {
        Result result = new Result();
        CountDownLatch done = new CountDownLatch(1);
        // runOnCaller keeps callbacks off the main looper, so the test thread can block in await
        // below and still receive them.
        request.runOnCaller().enqueue(new ResponseCallback<Echo>() {
            @Override
            public void onNext(Echo echo) {
                // onNext does not release the latch; the wait ends on onComplete, which follows a
                // result, or on onError.
                result.echo = echo;
            }

            @Override
            public void onError(Throwable t) {
                result.error = t;
                done.countDown();
            }

            @Override
            public void onComplete() {
                result.completions++;
                done.countDown();
            }
        });
        // Fails with "no answer" if neither onError nor onComplete ran within 10 seconds.
        assertTrue("no answer", done.await(10, TimeUnit.SECONDS));
        return result;
    }
}
