package com.norsato.pomelo.filters.photo.ui.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static com.renvozo.webview.core.CommonWebViewClientRoutingTest.mainFrameRequest;

import android.app.Activity;
import android.view.View;
import android.webkit.WebResourceError;

import com.norsato.pomelo.filters.photo.R;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.webview.core.CommonWebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's web view shows layout_web_error when its page fails; tv_try asks the screen's listener
 * for a retry, which loads the page again, and the error view goes once it loads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = InteriorWebViewTest.App.class)
public class InteriorWebViewTest {
    private static final String PAGE = "https://h5.example/agreement/app/privacy.html?lang=en";

    public static class App extends BaseApplication {
    }

    @Test
    public void failedPageShowsTheErrorViewUntilItsRetryLoads() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InteriorWebView webView = new InteriorWebView(activity, null);
        List<String> events = new ArrayList<>();
        // The screens' listener, heard on its way.
        webView.setWebConnectListener(new InteriorWebConnectListener(webView, PAGE) {
            @Override
            public void onPageLoaded() {
                events.add("loaded");
            }

            @Override
            public void onPageError() {
                events.add("error");
            }

            @Override
            public void onRetry() {
                events.add("retry");
                super.onRetry();
            }
        });
        webView.loadUrl(PAGE);
        CommonWebViewClient client = (CommonWebViewClient) shadowOf(webView).getWebViewClient();

        // The platform calls the client with its own WebView type.
        android.webkit.WebView platformView = webView;
        client.onPageStarted(platformView, PAGE, null);
        client.onReceivedError(platformView, mainFrameRequest(PAGE), error());
        // A page that failed stays failed when it finishes.
        client.onPageFinished(platformView, PAGE);

        View retry = webView.findViewById(R.id.tv_try);
        assertNotNull(retry);
        View errorView = (View) retry.getParent();
        assertEquals(View.VISIBLE, errorView.getVisibility());
        retry.performClick();

        // The retry loaded the page again: this time it loads, and the error view goes.
        client.onPageStarted(platformView, PAGE, null);
        client.onPageFinished(platformView, PAGE);
        assertEquals(Arrays.asList("error", "retry", "loaded"), events);
        assertEquals(View.GONE, errorView.getVisibility());
    }

    static WebResourceError error() {
        return new WebResourceError() {
            @Override
            public int getErrorCode() {
                return -2;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        };
    }
}
