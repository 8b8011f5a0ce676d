package com.renvozo.webview.utils;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.listener.CommandScriptListener;
import com.renvozo.webview.mtscript.ClientStorage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Which pages the bridge trusts, where local web modules live, and the pages' client storage.
 */
public class UrlRouter {
    private static final String TAG = "CommonWebView[UrlRouter]";

    /**
     * The app's own web hosts: every server the app names lives under the ".example" domain.
     */
    private static final String[] TRUSTED_DOMAINS = {"example"};

    /**
     * Trusted: an http(s) page on one of the app's own domains, or a local file page.
     */
    public static boolean isTrustedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase(Locale.US);
        if ("file".equals(scheme)) {
            return true;
        }
        if (!"http".equals(scheme) && !"https".equals(scheme) || uri.getHost() == null) {
            return false;
        }
        String host = uri.getHost().toLowerCase(Locale.US);
        for (String domain : TRUSTED_DOMAINS) {
            if (host.equals(domain) || host.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Client details are injected into trusted pages only.
     */
    public static boolean isInjectableUrl(String url) {
        return isTrustedUrl(url);
    }

    /**
     * A proxied response goes into the page as a JS value, so only JSON objects and arrays pass.
     */
    public static boolean isValidResponse(String response) {
        if (TextUtils.isEmpty(response)) {
            return false;
        }
        String text = response.trim();
        try {
            JSONTokener tokener = new JSONTokener(text);
            if (text.startsWith("[")) {
                new JSONArray(tokener);
            } else {
                new JSONObject(tokener);
            }
            return !tokener.more();
        } catch (Exception e) {
            return false;
        }
    }

    public static String getLocalStorage(String key) {
        return ClientStorage.get(key);
    }

    public static void setLocalStorage(String key, String value) {
        ClientStorage.put(key, value);
    }

    /**
     * The folder of local web modules, or of one module when a name is given.
     */
    public static String getWebFileRootPath(String module) {
        String root = BaseApplication.getApplication().getFilesDir().getPath() + File.separator + "webview";
        if (TextUtils.isEmpty(module)) {
            return root;
        }
        return root + File.separator + module;
    }

    /**
     * Downloads the module's zip and unpacks it into its folder off the main thread, with the host's
     * loading shown meanwhile; then reloads the page unless the page asked not to.
     */
    public static void downloadModule(final Activity activity, final String module, final String url,
                                      final CommonWebView webView, final CommandScriptListener listener,
                                      final boolean disableRefresh) {
        if (listener != null && activity != null) {
            listener.toggleLoading(activity, true);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                try {
                    success = fetchModule(module, url);
                } catch (Exception e) {
                    WebViewUtils.logError(TAG, "download module " + module + " failed", e);
                }
                final boolean reload = success && !disableRefresh;
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null && activity != null) {
                            listener.toggleLoading(activity, false);
                        }
                        if (reload && webView != null) {
                            webView.reload();
                        }
                    }
                });
            }
        }, "CommonWebView-UrlRouter-downloadModule").start();
    }

    private static boolean fetchModule(String module, String url) throws Exception {
        File folder = new File(getWebFileRootPath(module));
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return false;
        }
        String root = folder.getCanonicalPath() + File.separator;
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            ZipInputStream zip = new ZipInputStream(connection.getInputStream());
            try {
                byte[] buffer = new byte[8192];
                ZipEntry entry;
                while ((entry = zip.getNextEntry()) != null) {
                    File target = new File(folder, entry.getName());
                    if (!target.getCanonicalPath().startsWith(root)) {
                        continue;
                    }
                    if (entry.isDirectory()) {
                        target.mkdirs();
                        continue;
                    }
                    target.getParentFile().mkdirs();
                    OutputStream out = new FileOutputStream(target);
                    try {
                        int read;
                        while ((read = zip.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    } finally {
                        out.close();
                    }
                }
            } finally {
                zip.close();
            }
            return true;
        } finally {
            connection.disconnect();
        }
    }
}
