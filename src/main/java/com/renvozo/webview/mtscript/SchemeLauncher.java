/*
 * Opens non-web URIs from the WebView in other apps. open tries intent: URIs first, then tel: and
 * market: links through a plain ACTION_VIEW intent. Any other URI returns false so the caller can
 * handle it.
 */
package com.renvozo.webview.mtscript;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class SchemeLauncher {
    private static final String TEL_SCHEME = "tel:";
    private static final String MARKET_SCHEME = "market:";

    public static boolean open(Context context, String uri) {
        return tryOpenIntentUri(context, uri) || tryOpenSpecialScheme(context, uri);
    }

    /**
     * Returns false when no activity can handle the URI or when starting it fails for any other
     * reason.
     */
    public static boolean startViewIntent(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static boolean tryOpenSpecialScheme(Context context, String url) {
        if (context == null || !isSpecialScheme(url)) {
            return false;
        }
        return startViewIntent(context, url);
    }

    private static boolean tryOpenIntentUri(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url) || !url.startsWith("intent:")) {
            return false;
        }
        try {
            // Clearing the component and selector, adding BROWSABLE and removing the URI grant
            // flags limits the parsed intent to activities that declare the browsable category and
            // keeps it from passing URI permissions.
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
            // Launches only when the named package has a launch activity, yet returns true even
            // when nothing starts, so open does not fall through to the scheme check.
            if (context.getPackageManager().getLaunchIntentForPackage(intent.getPackage()) != null) {
                context.startActivity(intent);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static boolean isSpecialScheme(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith(TEL_SCHEME) || url.startsWith(MARKET_SCHEME));
    }
}
