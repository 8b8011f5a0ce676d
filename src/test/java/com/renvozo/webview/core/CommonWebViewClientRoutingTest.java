/*
 * Tests build a CommonWebView on a Robolectric activity, take the client it installed from its
 * shadow, and record every host callback as a prefixed string in heard, so assertions check both
 * which callbacks ran and their order. Two flags let a test decide whether the host's
 * onInterceptUri and onInterceptScheme claim a link; both start false, so by default the host
 * declines. Activities the client starts are read back one at a time from the activity's shadow.
 * The static helpers at the end build the request and error that onReceivedError takes.
 */
package com.renvozo.webview.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;

import com.renvozo.webview.WebTestApplication;
import com.renvozo.webview.listener.CommonWebViewListener;
import com.renvozo.webview.mtscript.JsScripts;
import com.renvozo.webview.mtscript.MTScript;
import com.tencent.smtt.sdk.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Link routing in CommonWebViewClient: system schemes, the host's listener, mtcommand scripts,
 * registered MTScripts, then a VIEW intent; and page events reaching the host's listener forms.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WebTestApplication.class)
public class CommonWebViewClientRoutingTest {
    /**
     * Loaded in setUp, so it is the last loaded URL until the client loads a script.
     */
    private static final String PAGE = "https://h5.example/index.html";

    private Activity activity;
    private CommonWebView webView;
    private CommonWebViewClient client;
    private final List<String> heard = new ArrayList<>();
    /**
     * What onInterceptUri answers; false lets routing go on to the next step.
     */
    private boolean interceptUri;
    /**
     * What onInterceptScheme answers; only reached in these tests when onInterceptUri and any
     * registered script have declined.
     */
    private boolean interceptScheme;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new CommonWebView(activity);
        // Cast from the shadow, so the test depends on CommonWebView installing a
        // CommonWebViewClient itself.
        client = (CommonWebViewClient) shadowOf(webView).getWebViewClient();
        // The host's listener, written against its own forms as the app's web view writes it.
        webView.setCommonWebViewListener(new CommonWebViewListener() {
            @Override
            public boolean onInterceptUri(CommonWebView view, Uri uri) {
                // Records the link before answering, so a link the host declines still shows in
                // heard.
                heard.add("uri " + uri);
                return interceptUri;
            }

            @Override
            public boolean onInterceptScheme(CommonWebView view, Uri uri) {
                heard.add("scheme " + uri);
                return interceptScheme;
            }

            // The listener takes the tencent smtt WebView type while the client is called with the
            // platform type; pageEventsReachTheHostsFormsOnceEach checks that both events still
            // arrive.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                heard.add("started " + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                heard.add("finished " + url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                heard.add("error " + errorCode + " " + failingUrl);
            }
        });
        // hostCanKeepTheBridgeOffAPage relies on this URL staying the last one loaded.
        webView.loadUrl(PAGE);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call moves on to the next one,
     * and null means nothing else was started.
     */
    private Intent nextStarted() {
        ShadowActivity shadowActivity = shadowOf(activity);
        return shadowActivity.getNextStartedActivity();
    }

    @Test
    public void telAndMarketLinksOpenTheSystemViewer() {
        // true means the client dealt with the link, so the web view does not load it.
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:4000000000"));
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals(Uri.parse("tel:4000000000"), dial.getData());

        // The earlier dial intent was already taken, so this reads the market intent.
        assertTrue(client.shouldOverrideUrlLoading(webView, "market://details?id=com.example.app"));
        assertEquals(Uri.parse("market://details?id=com.example.app"), nextStarted().getData());

        // System schemes go out before the host's listener hears of them.
        assertTrue(heard.isEmpty());
    }

    @Test
    public void unhandledLinkGoesToAViewIntentAfterTheHostDeclines() {
        // Both flags are false and no script is registered, so the link falls through every step
        // to a VIEW intent.
        assertTrue(client.shouldOverrideUrlLoading(webView, "pomelo://open/pro"));

        // Both host hooks hear the link, onInterceptUri first.
        assertEquals(Arrays.asList("uri pomelo://open/pro", "scheme pomelo://open/pro"), heard);
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("pomelo://open/pro"), view.getData());
    }

    @Test
    public void hostListenerAndRegisteredScriptsTakeLinksBeforeTheSystem() {
        interceptUri = true;
        // Once onInterceptUri claims the link, nothing is started.
        assertTrue(client.shouldOverrideUrlLoading(webView, "pomelo://mine"));
        assertNull(nextStarted());

        interceptUri = false;
        List<Uri> handled = new ArrayList<>();
        // Matches any link whose host is "coupon" and claims it.
        MTScript script = new MTScript() {
            @Override
            public boolean handle(Activity a, CommonWebView view, Uri uri) {
                handled.add(uri);
                return true;
            }

            @Override
            public boolean matches(CommonWebView view, Uri uri) {
                return "coupon".equals(uri.getHost());
            }
        };
        // The registration is static, so the finally block removes it even when the assertion
        // fails, keeping it out of other tests.
        MTScript.register(script);
        try {
            assertTrue(client.shouldOverrideUrlLoading(webView, "pomelo://coupon?id=1"));
        } finally {
            MTScript.unregister(script);
        }
        assertEquals(Collections.singletonList(Uri.parse("pomelo://coupon?id=1")), handled);
        assertNull(nextStarted());

        // onInterceptUri declines and the coupon script is gone, so only onInterceptScheme can
        // keep this link in the app.
        interceptScheme = true;
        assertTrue(client.shouldOverrideUrlLoading(webView, "pomelo://later"));
        assertNull(nextStarted());
    }

    @Test
    public void unknownCommandsAndWebLinksNeverLeaveTheApp() {
        // An unknown command is still claimed and does not fall through to a VIEW intent.
        assertTrue(client.shouldOverrideUrlLoading(webView, "mtcommand://nosuchcommand?handler=1"));
        assertNull(nextStarted());

        // An ordinary web link is left to the web view.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://h5.example/next.html"));
        assertNull(nextStarted());
    }

    @Test
    public void pageEventsReachTheHostsFormsOnceEach() {
        // The platform calls the client with its own WebView type.
        android.webkit.WebView platformView = webView;
        // A null favicon is passed; the host only records the URL.
        client.onPageStarted(platformView, PAGE, null);
        client.onPageFinished(platformView, PAGE);

        assertEquals(Arrays.asList("started " + PAGE, "finished " + PAGE), heard);
        // The finished page got the bridge's init script (Robolectric's web view then takes that
        // script as the page, so the trusted page's client details do not follow it here).
        assertEquals(JsScripts.getInitScript(), shadowOf(webView).getLastLoadedUrl());

        heard.clear();
        // The platform's request and error are flattened into the host's code, description and URL
        // form: code -2 for PAGE.
        client.onReceivedError(webView, mainFrameRequest(PAGE), error(-2));
        assertEquals(Collections.singletonList("error -2 " + PAGE), heard);
        // The main-frame error leaves the client marking the page as failed.
        assertTrue(client.hasPageError());
    }

    @Test
    public void hostCanKeepTheBridgeOffAPage() {
        // Replaces the listener from setUp; only onInterceptInit is overridden, and returning true
        // keeps the bridge's init script off the page.
        webView.setCommonWebViewListener(new CommonWebViewListener() {
            @Override
            public boolean onInterceptInit(CommonWebView view) {
                return true;
            }
        });
        android.webkit.WebView platformView = webView;
        client.onPageStarted(platformView, PAGE, null);
        client.onPageFinished(platformView, PAGE);

        // With the init script withheld, nothing was loaded after PAGE.
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
    }

    /**
     * A GET request for url with no headers, gesture or redirect; the test passes it as a
     * main-frame request.
     */
    public static WebResourceRequest mainFrameRequest(String url) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }

    /**
     * The description is fixed; the tests only check the code.
     */
    static WebResourceError error(int code) {
        return new WebResourceError() {
            @Override
            public int getErrorCode() {
                return code;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        };
    }
}
