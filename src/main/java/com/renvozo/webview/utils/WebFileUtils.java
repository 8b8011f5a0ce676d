/*
 * Builds file paths for photos, videos and images, and turns files into Uris that can be handed to
 * other apps. Photo and video folders come from the global WebH5Config download path, or fall back
 * to the public DCIM/Camera folder, and each path method creates its folder first. getUriForFile
 * needs a FileProvider authority: it uses the view's own, or else one found by scanning the app's
 * content providers and cached in a static field, which setFileProviderAuthority can overwrite.
 */
package com.renvozo.webview.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.toolkit.file.FileExistsUtils;
import com.renvozo.library.toolkit.file.StoragePathUtils;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.mtscript.WebH5Config;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WebFileUtils {


    /**
     * Null means not looked up yet; "" means looked up and none found, so the scan is not
     * repeated.
     */
    private static String fileProviderAuthority = null;

    /**
     * Lists the providers for the app's process name and uid, and keeps the authority of the last
     * one whose class is androidx FileProvider. The lock makes concurrent first calls scan only
     * once.
     */
    public static String resolveFileProviderAuthority(CommonWebView webView, File file) {
        synchronized (WebFileUtils.class) {
            if (fileProviderAuthority == null) {
                Context context = webView.getContext();
                String processName = context.getApplicationInfo().processName;
                PackageManager pm = context.getPackageManager();
                List<ProviderInfo> providers = pm.queryContentProviders(
                        processName, Process.myUid(), PackageManager.GET_META_DATA);
                for (ProviderInfo provider : providers) {
                    if (provider != null && "androidx.core.content.FileProvider".equals(provider.name)) {
                        fileProviderAuthority = provider.authority;
                    }
                }
                if (fileProviderAuthority == null) {
                    fileProviderAuthority = "";
                }
            }
            return fileProviderAuthority;
        }
    }

    /**
     * Reads the 16-byte MD5 digest as a signed BigInteger, takes its absolute value and writes it
     * in base 36. The result is at most 25 characters of 0-9 and a-z, and equal inputs always give
     * equal names. Input bytes use the platform default charset.
     */
    static String md5Base36(String input) {
        byte[] digest = md5Digest(input.getBytes());
        return new BigInteger(digest).abs().toString(36);
    }

    /**
     * Names each file by the current millisecond under the WebView folder of the app directory, so
     * calls made in different milliseconds get different names.
     */
    public static String createImagePath() {

        long currentTimeMillis = System.currentTimeMillis();
        String path = StoragePathUtils.getAppDir(BaseApplication.getApplication()) + File.separator
                + "WebView";

        if (!FileExistsUtils.isFileExist(path)) {
            FileExistsUtils.createDir(path);
        }

        return path + File.separator + "IMG_" + currentTimeMillis + ".jpg";
    }

    public static String createPhotoPath() {

        WebH5Config webH5Config = CommonWebView.getWebH5Config();

        String path;
        /**
         * 如果没有配置全局的配置，使用系统默认的路径
         */
        if (null == webH5Config || TextUtils.isEmpty(webH5Config.getDownloadPath())) {
            path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString()
                    + File.separator + "Camera";
        } else {
            path = webH5Config.getDownloadPath();
        }

        if (!FileExistsUtils.isFileExist(path)) {
            FileExistsUtils.createDir(path);
        }
        // The timestamp has one-second resolution, so two calls within the same second return the
        // same path.
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        String timeStamp = timeStampFormat.format(new Date());
        return path + File.separator + "MT_" + timeStamp + ".jpg";


    }

    /**
     * The file name depends only on md5Name, so the same name maps to the same file on every call.
     */
    public static String createNamedPhotoPath(String md5Name) {

        WebH5Config webH5Config = CommonWebView.getWebH5Config();

        String path;
        /**
         * 如果没有配置全局的配置，使用系统默认的路径
         */
        if (null == webH5Config || TextUtils.isEmpty(webH5Config.getDownloadPath())) {
            path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString()
                    + File.separator + "Camera";
        } else {
            path = webH5Config.getDownloadPath();
        }

        if (!FileExistsUtils.isFileExist(path)) {
            FileExistsUtils.createDir(path);
        }

        String md5BaseString = md5Base36(md5Name);

        return path + File.separator + "MT_" + md5BaseString + ".jpg";

    }

    public static String createVideoPath() {
        WebH5Config webH5Config = CommonWebView.getWebH5Config();
        String path;
        // 如果没有配置全局的配置，使用系统默认的路径
        if (null == webH5Config || TextUtils.isEmpty(webH5Config.getDownloadPath())) {
            path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString()
                    + File.separator + "Camera";
        } else {
            path = webH5Config.getDownloadPath();
        }

        if (!FileExistsUtils.isFileExist(path)) {
            FileExistsUtils.createDir(path);
        }
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        String timeStamp = timeStampFormat.format(new Date());
        // Uses the same folder and second-resolution naming as createPhotoPath, with an .mp4
        // extension.
        return path + File.separator + "MT_" + timeStamp + ".mp4";

    }

    private static byte[] md5Digest(byte[] source) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(source);
            return md.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Above M, that is from API 24, returns a content Uri from FileProvider, which needs an
     * authority whose configured paths cover the file. On older versions it returns a plain file
     * Uri. An empty authority is only logged before FileProvider is called.
     */
    public static Uri getUriForFile(CommonWebView commonWebView, File file) {
        Uri uri;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            String fileProviderAuthority = commonWebView.getFileProviderAuthority();
            if (TextUtils.isEmpty(fileProviderAuthority)) {
                fileProviderAuthority = WebFileUtils.resolveFileProviderAuthority(commonWebView, file);
            }

            if (TextUtils.isEmpty(fileProviderAuthority)) {
                WebViewUtils.logWarn("CommonWebView", "We can't find fileProvider !!!!");
            }
            uri = FileProvider.getUriForFile(commonWebView.getContext(),
                    fileProviderAuthority, file);
        } else {
            uri = Uri.fromFile(file);
        }

        return uri;
    }

    public static void setFileProviderAuthority(String fileProviderAuthority) {
        WebFileUtils.fileProviderAuthority = fileProviderAuthority;
    }
}
