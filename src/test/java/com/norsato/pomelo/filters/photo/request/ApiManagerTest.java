/*
 * Sends requests through ApiManager under Robolectric, with BaseApplication as the application.
 * setUp starts StandInServer and re-initialises ApiManager with a client on ApiManager's current
 * base URL plus a body-level logging interceptor. One test calls StartupApi.loadSplashAds through
 * ApiManager.create and waits on a latch for typed splash ads. The other builds a GET with
 * newGetRequest that comes back 404 and pumps the main looper until Recorder sees the error.
 * Results cross threads through AtomicReference, CountDownLatch and volatile fields.
 */
package com.norsato.pomelo.filters.photo.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.norsato.pomelo.filters.photo.db.table.SplashAdvertisingEntity;
import com.norsato.pomelo.filters.photo.http.entity.HttpResult;
import com.norsato.pomelo.filters.photo.http.exception.HttpException;
import com.norsato.pomelo.filters.photo.request.api.StartupApi;
import com.norsato.pomelo.filters.photo.request.log.HttpLogger;
import com.renvozo.library.application.BaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.logging.HttpLoggingInterceptor;
import standin.StandInServer;

/**
 * Requests through ApiManager, set up as AppInitializer sets it up, against the stand-in server.
 * The API classes read the application through BaseApplication, the app's base class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ApiManagerTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // start returns the server whose baseUrl the first test compares with ApiManager's base
        // URL.
        server = StandInServer.start();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLogger("XHttp"));
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // The new client takes getInstance().getBaseUrl(), so init keeps the URL ApiManager
        // already points at; the first test's opening assert checks that it is the server's.
        ApiManager.init(new ApiManager.ClientBuilder()
                .setUrl(ApiManager.getInstance().getBaseUrl())
                .addInterceptor(loggingInterceptor)
                .build());
    }

    @Test
    public void splashAdsArriveTypedFromTheServer() throws Exception {
        assertEquals(server.baseUrl(), ApiManager.getInstance().getBaseUrl());
        // Either callback counts the latch down, so an error also ends the wait. result then stays
        // null, and the getData call below throws a NullPointerException.
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<HttpResult<List<SplashAdvertisingEntity>>> result = new AtomicReference<>();
        AtomicReference<Thread> thread = new AtomicReference<>();
        ApiManager.create(StartupApi.class).loadSplashAds(new ResponseCallback<HttpResult<List<SplashAdvertisingEntity>>>() {
            @Override
            public void onNext(HttpResult<List<SplashAdvertisingEntity>> value) {
                result.set(value);
                // The delivering thread is recorded so that, after the wait, the test can check
                // which thread ran onNext.
                thread.set(Thread.currentThread());
                done.countDown();
            }

            @Override
            public void onError(Throwable t) {
                done.countDown();
            }
        });
        // false means neither callback ran within 10 seconds.
        assertTrue(done.await(10, TimeUnit.SECONDS));

        List<SplashAdvertisingEntity> ads = result.get().getData();
        assertEquals(2, ads.size());
        // Index 1 is checked for its type and index 0 for picture and link, so the asserts depend
        // on the order in which the server lists the ads.
        assertEquals(3, ads.get(1).getType());
        // The server hands out its own files as absolute URLs.
        assertEquals(server.baseUrl() + "/files/splash_1.png", ads.get(0).getPicture());
        assertEquals(101, ads.get(0).getLink().getId());
        // loadSplashAds runs on the caller: started on the main thread, it is answered on the
        // background executor.
        assertTrue(thread.get() != Looper.getMainLooper().getThread());
    }

    @Test
    public void serverErrorReachesTheErrorCallbackOnTheMainThread() throws Exception {
        Recorder recorder = new Recorder();
        // The m_id value names no preset, and the request is expected to come back as a 404.
        ApiManager.getInstance().newGetRequest("/v1/preset_detail")
                .addParam("m_id", "no-such-preset")
                .runOnMainThread()
                .enqueue(recorder);
        recorder.awaitOnMainLooper();

        assertNull(recorder.value);
        assertTrue(recorder.error instanceof HttpException);
        assertEquals(404, ((HttpException) recorder.error).getCode());
        assertEquals(Looper.getMainLooper().getThread(), recorder.thread);
    }

    /** Records what reaches a callback; its type argument is what BaseRequest parses into. */
    static class Recorder implements ResponseCallback<Object> {
        /**
         * Volatile so that values written on a callback thread are seen by the test thread polling
         * them.
         */
        volatile Object value;
        volatile Throwable error;
        volatile Thread thread;
        volatile int completions;
        /**
         * Set by onNext and onError only; awaitOnMainLooper loops until it turns true.
         */
        volatile boolean called;

        @Override
        public void onNext(Object o) {
            value = o;
            thread = Thread.currentThread();
            called = true;
        }

        @Override
        public void onError(Throwable t) {
            error = t;
            thread = Thread.currentThread();
            called = true;
        }

        @Override
        public void onComplete() {
            // Counts onComplete calls; neither test here reads it.
            completions++;
        }

        /**
         * Polls for up to 10 s. Each pass runs the main looper's pending tasks, where
         * runOnMainThread callbacks wait, then sleeps 10 ms so the request can progress on its own
         * thread.
         */
        void awaitOnMainLooper() throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            while (!called && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            // Both onNext and onError set thread, so a null here means the deadline passed with no
            // callback.
            assertNotNull("no callback", thread);
        }
    }
}
