/*
 * Static helpers for the web view library: log wrappers gated by CommonWebView.isWriteLog, locale
 * and user-agent building, reflection, file size, media scanning, toasts and app store links. Most
 * helpers take the Application from BaseApplication rather than a context argument. The language
 * helpers form a chain: getCurrentLocale feeds getLanguageCode, which maps a three-letter code to
 * two letters through a bundled properties resource, and getWebLanguage rewrites that result into
 * the code buildUserAgent puts in the user agent. A single static LogListener receives whatever is
 * sent through notifyLogListener.
 */
package com.renvozo.webview.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.toolkit.app.AppInfoUtils;
import com.renvozo.library.toolkit.file.FileExistsUtils;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.webview.core.CommonWebView;

import webview.bridge.kit.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Properties;

public class WebViewUtils {
    private static LogListener logListener;

    /**
     * Each log method writes only when CommonWebView.isWriteLog() is true at the moment of the
     * call.
     */
    public static void logDebug(String tag, String msg) {
        if (CommonWebView.isWriteLog()) {
            Debug.debug(tag, msg);
        }
    }

    public static void logVerbose(String tag, String msg) {
        if (CommonWebView.isWriteLog()) {
            Debug.verbose(tag, msg);
        }
    }

    public static void logInfo(String tag, String msg) {
        if (CommonWebView.isWriteLog()) {
            Debug.info(tag, msg);
        }
    }

    public static void logWarn(String tag, String msg) {
        if (CommonWebView.isWriteLog()) {
            Debug.warn(tag, msg);
        }
    }

    public static void logError(String tag, String msg, Throwable e) {
        if (CommonWebView.isWriteLog()) {
            Debug.error(tag, msg, e);
        }
    }

    /**
     * Returns 0 when the package is not installed or the lookup fails.
     */
    public static int getVersionCode(String packageName) {

        int versionCode = 0;
        try {
            PackageManager packageManager = BaseApplication.getApplication().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;

    }


    /**
     * Falls back to "zh" whenever a step fails or yields anything other than two characters. This
     * includes a three-letter code missing from the resource, for which p.get returns null.
     */
    public static String getLanguageCode() {
        String code = "";
        try {
            Locale l = getCurrentLocale();
            code = l.getISO3Language();// ISO 639 Alpha-3 Code 不带地区
        } catch (Exception e) {
            e.printStackTrace();
        }
        Properties p = new Properties();
        InputStream in = null;
        try {
            in = BaseApplication.getApplication().getResources().openRawResource(R.raw.iso_language_codes);
            p.load(in);
            code = (String) p.get(code); // 需要转换为ISO 639 Alpha-2 Code
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (TextUtils.isEmpty(code) || code.length() != 2) {
            code = "zh";
        }
        return code;
    }

    /**
     * Falls back to Locale.getDefault() when the application configuration cannot be read or has
     * no locale.
     */
    private static Locale getCurrentLocale() {
        Locale l = null;
        try {
            l = BaseApplication.getApplication().getResources().getConfiguration().locale;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (l == null) {
            l = Locale.getDefault();
        }
        return l;
    }


    /**
     * Sums file lengths recursively. A missing path counts as 0, and so does a directory whose
     * listing cannot be read.
     */
    public static long getFileSize(File file) {
        long size = 0;
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] fileList = file.listFiles();
                if (fileList != null) {
                    for (File f : fileList) {
                        size = size + getFileSize(f);
                    }
                }
            } else {
                size = file.length();
            }
        }
        return size;
    }

    /**
     * Maps ja to jp and ko to kor; other codes pass through, except Chinese. A zh locale with
     * country CN gives zh, and any other zh locale gives tw. The Chinese checks read the locale
     * again rather than using the code.
     */
    public static String getWebLanguage() {
        String lang = getLanguageCode();
        if (lang.equals("ja")) {
            lang = "jp";
        } else if (lang.equals("ko")) {
            lang = "kor";
        } else if (isSimplifiedChinese()) {
            lang = "zh";
        } else if (isChineseLanguage()) {
            lang = "tw";
        }
        return lang;
    }


    /**
     * {@link #buildUserAgent(Context, String)}
     *
     * @param context
     * @return
     */
    public static String getUserAgent(Context context) {
        return buildUserAgent(context, getWebLanguage());
    }

    /**
     * 构建通用UA
     *
     * @param context context
     * @param lang    语言
     * @return
     */
    public static String buildUserAgent(Context context, String lang) {
        // Produces <package>/<versionName>(android<release>)/lang:<lang>; for example, package
        // com.example.app, version 2.1, release 13 and lang en give
        // com.example.app/2.1(android13)/lang:en. Four specific package names are replaced by
        // other identifiers before formatting.
        String packageName = context.getPackageName();

        if ("com.mt.mtxx.mtxx".equals(packageName)) {
            packageName = "com.renvozo.mtxx.mtxx";
        } else if ("com.renvozo.meiyancamera".equals(packageName)) {
            packageName = "com.renvozo.myxj";
        } else if ("com.renvozo.meipaimv".equals(packageName)) {
            packageName = "com.renvozo.mtmv";
        } else if ("com.renvozo.meipailite".equals(packageName)) {
            packageName = "(lite) com.renvozo.mtmv";
        }

        StringBuilder sb = new StringBuilder();
        sb.append(packageName);
        sb.append("/");
        sb.append(AppInfoUtils.getVersionName());
        sb.append("(android");
        sb.append(Build.VERSION.RELEASE);
        sb.append(")/lang:");
        sb.append(lang);

        return sb.toString();
    }


    /**
     * Looks up a public method taking one boolean on the object's runtime class and calls it. A
     * missing method, or any other failure, is printed and ignored, so the call does nothing on
     * classes that lack the setter.
     */
    public static void invokeBooleanSetter(Object webView,
                                           String methodName,
                                           boolean param) {
        try {
            Method openWifiCacheMethod = webView.getClass().getMethod(methodName, new Class[]{boolean.class});
            openWifiCacheMethod.invoke(webView, param);
            WebViewUtils.logDebug("CommonWebView", "invoke " + methodName + " " + param);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    public static boolean isApkUrl(String url) {
        if (!TextUtils.isEmpty(url)) {

            String fileName = URLUtil.guessFileName(url, null, null);
            if (!TextUtils.isEmpty(fileName)) {
                String toLowerCaseFileName = fileName.toLowerCase();
                if (toLowerCaseFileName.endsWith(".apk")) {
                    return true;
                }
            }
        }
        return false;
    }


    //是否是debug环境
    public static boolean isDebugBuild() {
        // Reads FLAG_DEBUGGABLE from the application info, and any exception leaves the result
        // false. Each call also writes a debug log line.
        boolean debug = false;

        try {
            ApplicationInfo info = BaseApplication.getApplication().getApplicationInfo();
            if ((info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                debug = true;
            }
        } catch (Exception e) {
        }

        logDebug("CommonWebView", "isDebug:" + debug);
        return debug;
    }

    /**
     * True only for language zh with country CN, with the country compared in lower case.
     */
    private static boolean isSimplifiedChinese() {
        Locale l = getCurrentLocale();
        String language = l.getLanguage();
        String country = l.getCountry().toLowerCase();
        return "zh".equals(language) && "cn".equals(country);
    }

    private static boolean isChineseLanguage() {
        Locale l = getCurrentLocale();
        String language = l.getLanguage();
        return "zh".equals(language);
    }

    /**
     * Asks the media scanner to index the file so that gallery apps can list it; paths that do not
     * exist are skipped.
     */
    public static void scanMediaFile(final String path) {
        if (FileExistsUtils.isFileExist(path)) {
            String[] filePaths = new String[]{path};
            MediaScannerConnection.scanFile(BaseApplication.getApplication(), filePaths, null, null);
        }
    }

    /**
     * Only one listener is held: setting another replaces it, and null stops forwarding.
     */
    public static void setLogListener(LogListener listener) {
        logListener = listener;
    }

    public static void notifyLogListener(String tag, String message) {
        if (logListener != null) {
            logListener.onLog(tag, message);
        }
    }

    /**
     * Shows a short toast on the application context; like any Toast, it must be called from a
     * thread with a Looper.
     */
    public static void showToast(String msg) {
        Toast.makeText(BaseApplication.getApplication(), msg, Toast.LENGTH_SHORT).show();
    }


    public static void openAppStore(Context context, String packageName) {
        if (null != context) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                final String paramsString = "market://details?id=" + packageName;

                intent.setData(Uri.parse(paramsString));
                context.startActivity(intent);
            } catch (Exception e) {
                // 如果找不到应用市场，使用其他浏览器打开
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }


    public static String decodeUnicodeEscapes(String utf8) {
        if (utf8 == null) {
            return null;
        }

        try {
            StringBuilder sb = new StringBuilder();
            int length = utf8.length();
            char last = '\\';
            for (int i = 0; i < length; i++) {
                char ch = utf8.charAt(i);
                if (ch == last) {
                    // The test i < length - 5 guarantees that characters i+2 to i+5 exist to hold
                    // the four hex digits.
                    if (i < length - 5 && (utf8.charAt(i + 1) == 'u' || utf8.charAt(i + 1) == 'U')) {
                        try {
                            sb.append((char) Integer.parseInt(utf8.substring(i + 2, i + 6), 16));
                            i += 5;
                        } catch (NumberFormatException e) {
                            sb.append(utf8.charAt(i));
                        }
                    } else {
                        sb.append(utf8.charAt(i));
                    }
                } else {
                    sb.append(utf8.charAt(i));
                }
            }

            // The input is replaced only after the whole pass finishes; on an unexpected exception
            // the original string is returned.
            utf8 = sb.toString();
        } catch (Exception e) {

        }

        return utf8;
    }

}
