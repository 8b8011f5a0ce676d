/*
 * Lets trusted pages read and write string values in UrlRouter's local storage, the same store
 * that the proxy request uses for cache_key. execute drops the command without a reply when the
 * page is not trusted. Otherwise StorageCallback parses key and value and calls handleStorage,
 * which treats the host localstorageget as a read and any other host as a write, each on its own
 * thread. A read posts the stored content as a success, or {'code':110} when nothing is stored; a
 * write posts a plain acknowledgement.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;
import com.renvozo.webview.utils.UrlRouter;
import com.renvozo.webview.utils.WebViewUtils;

public class MTCommandStorageScript extends BaseCommandScript {

    public static final String KEY_SET = "localstorageset";
    public static final String KEY_GET = "localstorageget";

    public MTCommandStorageScript(Activity activity, CommonWebView webView, Uri uri) {
        super(activity, webView, uri);
    }

    protected boolean handleStorage(Model model) {
        final Uri uri = getUri();
        if (uri == null) {
            return false;
        }

        final String schemeHost = uri.getHost();
        // The match is case-sensitive, unlike the proxy script; any host other than
        // localstorageget, including localstorageset, writes.
        boolean isGetMethod = schemeHost != null && KEY_GET.equals(schemeHost);

        if (isGetMethod) {
            final String key = model.key;
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    String content = UrlRouter.getLocalStorage(key);
                    if (TextUtils.isEmpty(content)) {
                        // The stored content is inserted into the success script as it is, so only
                        // stored JS-readable text reaches the page intact.
                        content = " {'code':110} ";
                    }
                    loadUrl(JsScripts.successScript(getHandlerId(), content));
                }
            }, "CommonWebView-MTCommandStorageScript-get");
            thread.start();
        } else {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    UrlRouter.setLocalStorage(model.key, model.value);
                    loadUrl(getPostMessageScript());
                }
            }, "CommonWebView-MTCommandStorageScript-set");
            thread.start();
        }

        return true;
    }

    @Override
    public boolean execute() {
        final boolean isAllowUrl = isTrustedUrl();
        if (!isAllowUrl) {
            WebViewUtils.logInfo("MTScript", "current url is not in WHITE LIST.");
            return true;
        }

        handleParams(new StorageCallback(this, Model.class));
        return true;
    }

    @Override
    public boolean needsCallback() {
        return false;
    }

    public static class Model implements UnProguard {
        public String key;
        public String value;
    }
}
