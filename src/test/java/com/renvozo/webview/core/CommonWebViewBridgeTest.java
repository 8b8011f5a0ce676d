/*
 * Tests drive CommonWebView's bridge from the Java side under Robolectric. Each test hands an
 * mtcommand link to the client the view installed, reads the javascript: URL the bridge loaded
 * from the view's shadow, and plays the page by calling the chrome client's onJsPrompt with a
 * commonJsExecute message. Scripts are numbered per view in the order executeJavascript is called,
 * so the first command in a test is answered as #1, the next as #2. Answers that finish off the
 * main thread are awaited by polling while the main looper is idled.
 */
package com.renvozo.webview.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.renvozo.webview.WebTestApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * A page's mtcommand links, as the web view client receives them, reach their scripts; the scripts
 * fetch their params from the page through executeJavascript and answer with MTJs.postMessage.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WebTestApplication.class)
public class CommonWebViewBridgeTest {
    /**
     * The storage tests rely on this host being accepted where elsewhere.test is refused.
     */
    private static final String PAGE = "https://h5.example/activity/index.html";

    private Activity activity;
    private CommonWebView webView;
    private CommonWebViewClient client;
    private TitleChromeClient chromeClient;
    /**
     * Records each CommandScriptListener callback so tests can check which host hooks a command
     * reached.
     */
    private RecordingCommandListener host;

    /** Notes the titles the setTitle command hands to the chrome client. */
    static class TitleChromeClient extends CommonWebChromeClient {
        /**
         * Titles in the order onReceivedTitle received them.
         */
        final List<String> titles = new ArrayList<>();

        @Override
        public void onReceivedTitle(WebView view, String title) {
            titles.add(title);
        }
    }

    /**
     * The client is read back from the shadow and cast, so the test expects CommonWebView to
     * install a CommonWebViewClient on construction. PAGE is loaded last, which makes it the
     * starting value lastScript reports.
     */
    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new CommonWebView(activity);
        client = (CommonWebViewClient) shadowOf(webView).getWebViewClient();
        chromeClient = new TitleChromeClient();
        webView.setWebChromeClient(chromeClient);
        host = new RecordingCommandListener();
        webView.setMTCommandScriptListener(host);
        webView.loadUrl(PAGE);
    }

    /**
     * The shadow keeps only the newest loadUrl argument, so each bridge script overwrites the
     * previous one and checks must come before the next command.
     */
    private String lastScript() {
        return shadowOf(webView).getLastLoadedUrl();
    }

    /** The page answers the bridge's prompt the way window.prompt reaches the chrome client. */
    private boolean pageAnswers(String message, String value) {
        // The result's receiver does nothing; only the boolean from onJsPrompt is of interest.
        JsPromptResult result = new JsPromptResult(r -> { });
        return chromeClient.onJsPrompt(webView, PAGE, message, value, result);
    }

    /**
     * Polls every 10 ms for up to 5000 ms and fails after that. Idling the main looper each round
     * runs tasks posted back to the main thread, which the storage and proxy answers need before
     * their scripts appear.
     */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * handler=3 from the link is echoed in both scripts: first getParams(3) to ask the page, then
     * postMessage({handler: 3}) once the title "Summer sale" has been set.
     */
    @Test
    public void setTitleFetchesItsParamsFromThePageAndAnswers() {
        assertTrue(client.shouldOverrideUrlLoading(webView, "mtcommand://setTitle?handler=3"));
        assertEquals("javascript:prompt('MTJs:commonJsExecute#1',MTJs.getParams(3))", lastScript());

        // The message must carry #1, the id of the script just loaded, for the answer to reach
        // setTitle.
        assertTrue(pageAnswers("MTJs:commonJsExecute#1", "{\"content\":\"Summer sale\"}"));

        assertEquals(Arrays.asList("Summer sale"), chromeClient.titles);
        assertEquals("javascript:MTJs.postMessage({handler: 3});", lastScript());
    }

    @Test
    public void localStorageSetThenGetAnswersTheStoredValue() throws Exception {
        // The stored value is itself a JSON string, escaped once for the answer's JSON and once
        // for Java.
        assertTrue(client.shouldOverrideUrlLoading(webView, "mtcommand://localstorageset?handler=4"));
        pageAnswers("MTJs:commonJsExecute#1", "{\"key\":\"theme\",\"value\":\"{\\\"dark\\\":true}\"}");
        waitUntil(() -> "javascript:MTJs.postMessage({handler: 4});".equals(lastScript()));

        // Robolectric's web view takes each loaded javascript: URL as the page; the page is back.
        webView.loadUrl(PAGE);
        // This is the view's second script, so the page answers as #2, not #1.
        assertTrue(client.shouldOverrideUrlLoading(webView, "mtcommand://localstorageget?handler=5"));
        pageAnswers("MTJs:commonJsExecute#2", "{\"key\":\"theme\"}");
        // The stored string comes back unquoted as data, as the object {"dark":true}.
        waitUntil(() -> "javascript:MTJs.postMessage({handler: 5, data: {\"dark\":true}});".equals(lastScript()));

        // A key never set answers error code 110.
        webView.loadUrl(PAGE);
        // Only the answer is checked here, not whether the command was taken.
        client.shouldOverrideUrlLoading(webView, "mtcommand://localstorageget?handler=6");
        pageAnswers("MTJs:commonJsExecute#3", "{\"key\":\"missing\"}");
        waitUntil(() -> "javascript:MTJs.postMessage({handler: 6, data:  {'code':110} });".equals(lastScript()));
    }

    @Test
    public void localStorageIsClosedToPagesOutsideTheAppsDomains() {
        String page = "https://elsewhere.test/index.html";
        webView.loadUrl(page);

        // The link is still claimed, so the web view does not try to load it.
        assertTrue(client.shouldOverrideUrlLoading(webView, "mtcommand://localstorageget?handler=7"));

        // The command is taken but never asks the page for its params.
        assertEquals(page, lastScript());
    }

    /**
     * With no handler in the link the reply uses handler 0, and eventId and attributes come from
     * the query instead of a prompt.
     */
    @Test
    public void countWithoutHandlerTakesItsParamsFromTheLink() {
        // The attributes JSON is URL-encoded, since it sits in a query value.
        String link = "mtcommand://count?eventId=share_click&attributes=" + Uri.encode("{\"from\":\"home\"}");

        assertTrue(client.shouldOverrideUrlLoading(webView, link));

        // The recording joins the eventId with the attributes map's toString, so {"from":"home"}
        // reads as {from=home}.
        assertEquals(Arrays.asList("onWebViewLogEvent:share_click{from=home}"), host.calls);
        assertEquals("javascript:MTJs.postMessage({handler: 0});", lastScript());

        // A page log listener on the web view takes the event instead of the command listener.
        List<String> pageEvents = new ArrayList<>();
        // The listener records eventId and type, so "type=page" from the link shows as "/page".
        webView.setWebPageLogEventListener((a, eventId, attributes, type) -> pageEvents.add(eventId + "/" + type));
        client.shouldOverrideUrlLoading(webView, "mtcommand://count?eventId=banner_show&type=page");
        assertEquals(Arrays.asList("banner_show/page"), pageEvents);
        // Still the single call from the first link: the command listener did not hear
        // banner_show.
        assertEquals(1, host.calls.size());
    }

    @Test
    public void getProxyAddsTheDataToAUrlThatHasAQuery() throws Exception {
        // getproxy asks the page for url and data, then calls the host's getRequest.
        assertTrue(client.shouldOverrideUrlLoading(webView, "mtcommand://getproxy?handler=9"));
        pageAnswers("MTJs:commonJsExecute#1",
                "{\"url\":\"https://api.example/list?page=1\",\"data\":\"{\\\"q\\\":\\\"a b\\\"}\"}");
        // Because the url already has "?page=1", q is joined with "&", and the space in "a b" is
        // sent as %20.
        waitUntil(() -> host.calls.contains("getRequest:https://api.example/list?page=1&q=a%20b"));
    }

    @Test
    public void saveToClientPromptFillsTheStorageThePageReads() throws Exception {
        // A result for a script nobody is waiting for is still the bridge's.
        assertTrue(pageAnswers("MTJs:commonJsExecute#99", "ignored"));

        // The page's saveToClient prompt writes into the same storage localstorageget reads.
        assertTrue(pageAnswers("MTJs:saveToClient", "{\"coupon\":\"{\\\"id\\\":42}\"}"));
        // This is the first executeJavascript in this view, so its script is #1 even after the two
        // prompts above.
        assertTrue(client.shouldOverrideUrlLoading(webView, "mtcommand://localstorageget?handler=8"));
        pageAnswers("MTJs:commonJsExecute#1", "{\"key\":\"coupon\"}");
        waitUntil(() -> "javascript:MTJs.postMessage({handler: 8, data: {\"id\":42}});".equals(lastScript()));
    }

    /**
     * The two scripts get ids #1 and #2 in call order; the answers below arrive in reverse order
     * and still go to their own callbacks.
     */
    @Test
    public void executeJavascriptHandsEachResultToItsOwnCallback() {
        HashMap<String, String> results = new HashMap<>();
        webView.executeJavascript("document.title", r -> results.put("title", r));
        webView.executeJavascript("location.href", r -> results.put("href", r));

        pageAnswers("MTJs:commonJsExecute#2", "https://h5.example/\\u0061");
        pageAnswers("MTJs:commonJsExecute#1", "Sale");

        assertEquals("Sale", results.get("title"));
        // Unicode escapes in the page's answer are decoded.
        assertEquals("https://h5.example/a", results.get("href"));
    }
}
