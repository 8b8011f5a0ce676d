package com.norsato.pomelo.filters.photo.ui.share;

import static com.norsato.pomelo.filters.photo.ui.album.JobSupport.find;
import static com.renvozo.webview.core.CommonWebViewClientRoutingTest.mainFrameRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.ui.MainActivity;
import com.norsato.pomelo.filters.photo.ui.pro.ProDialogFlowTest;
import com.renvozo.webview.core.CommonWebViewClient;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import standin.StandInServer;

/**
 * The pro offer's terms link opens WebActivity on the terms page; a command the page sends
 * (mtcommand://setTitle) reaches its script, which asks the page for its params through
 * executeJavascript and answers it. A page that failed loads again on "Try again".
 */
@RunWith(RobolectricTestRunner.class)
public class WebActivityFlowTest {
    private static final String TERMS = "https://terms.example/agreement/app/services.html?lang=en";

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true); // see ProDialogFlowTest.pauseFrames
    }

    /** The terms page, opened from the pro offer's link. */
    private static WebActivity openTerms() {
        MainActivity main = ProDialogFlowTest.mainActivity();
        View offer = ProDialogFlowTest.openOfferFromMarketTab(main);

        offer.findViewById(R.id.tv_terms_of_uses).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    @Test
    public void termsLinkOpensThePageAndItsCommandIsAnswered() {
        WebActivity web = openTerms();
        InteriorWebView webView = web.findViewById(R.id.advert_web);
        assertEquals(TERMS, shadowOf(webView).getLastLoadedUrl());

        CommonWebViewClient client = (CommonWebViewClient) shadowOf(webView).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(webView, "mtcommand://setTitle?handler=3"));
        assertEquals("javascript:prompt('MTJs:commonJsExecute#1',MTJs.getParams(3))", shadowOf(webView).getLastLoadedUrl());

        // The page answers the prompt the way window.prompt reaches the chrome client.
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        assertTrue(chrome.onJsPrompt(webView, TERMS, "MTJs:commonJsExecute#1", "{\"content\":\"Terms\"}", new JsPromptResult(r -> { })));

        assertEquals("javascript:MTJs.postMessage({handler: 3});", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void failedPageLoadsOnTryAgain() {
        WebActivity web = openTerms();
        InteriorWebView webView = web.findViewById(R.id.advert_web);
        CommonWebViewClient client = (CommonWebViewClient) shadowOf(webView).getWebViewClient();
        android.webkit.WebView platformView = webView;

        // Offline: the page fails, and the error view shows.
        client.onPageStarted(platformView, TERMS, null);
        client.onReceivedError(platformView, mainFrameRequest(TERMS), InteriorWebViewTest.error());
        client.onPageFinished(platformView, TERMS);
        View tryAgain = find(web.getWindow().getDecorView(), "Try again");
        assertTrue(tryAgain.isShown());

        // Online again: "Try again" loads the page once more, it loads, and the error view goes.
        tryAgain.performClick();
        assertEquals(TERMS, shadowOf(webView).getLastLoadedUrl());
        client.onPageStarted(platformView, TERMS, null);
        client.onPageFinished(platformView, TERMS);
        assertFalse(tryAgain.isShown());
    }
}
