/*
 * Lets page script share the current page: execute gives a SharePageInfoCallback to handleParams,
 * and that callback passes the Model's description, image, link and title to
 * commandHandler.shareWebPage. SharePageInfoShareListener then reports success, failure or cancel
 * back to the page.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

public class MTCommandSharePageInfoScript extends BaseCommandScript {

    public static final String SHARE_PAGE_INFO = "sharePageInfo";

    public MTCommandSharePageInfoScript(Activity activity, CommonWebView webView, Uri uri) {
        super(activity, webView, uri);
    }

    @Override
    public boolean execute() {
        handleParams(new SharePageInfoCallback(this, Model.class));
        return true;
    }

    @Override
    public boolean needsCallback() {
        return true;
    }

    public static class Model implements UnProguard {
        public String description;
        public String image;
        public String link;
        public String title;
    }
}
