/*
 * Launches sharing and viewing intents toward other apps. It opens a profile page, sends text or
 * an image through the system chooser, and sends images or text straight to the app named by
 * INSTAGRAM_PACKAGE or FACEBOOK_PACKAGE. The direct paths first call isPackageInstalled and return
 * false when the target is absent, so callers can fall back. They also catch launch exceptions,
 * log them through Debug.logException and return false. Image paths become shareable Uris through
 * getFileUri, which the chooser and the direct image shares both depend on.
 */
package com.norsato.pomelo.filters.photo.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.analysis.AppsFlyerController;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterEntity;
import com.renvozo.library.util.Debug.Debug;
import com.nordadex.apm.trace.BlockTrace;

import java.io.File;

public class ShareUtils {
    public final static String INSTAGRAM_URL = "https://www.instagram.com/sampleaccount/";
    public final static String FACEBOOK_PACKAGE = "com.facebook.katanas";
    public final static String INSTAGRAM_PACKAGE = "com.instagram.android";
    public final static String INSTAGRAM_NAME = "Instagram";
    public final static String FACEBOOK_NAME = "Facebook";

    /**
     * Returns true only when the INSTAGRAM_PACKAGE app is installed and has accepted the view
     * intent for INSTAGRAM_URL. A missing app shows a toast naming INSTAGRAM_NAME, while a launch
     * failure is only logged.
     */
    public static boolean openInstagram(Context context) {
        try {
            BlockTrace.enterMethod(5473);
            Uri uri = Uri.parse(INSTAGRAM_URL);
            boolean isInstall = ShareUtils.isPackageInstalled(context, INSTAGRAM_PACKAGE);
            if (!isInstall) {
                ToastUtils.showToast(context.getString(R.string.share_app_not_installed, INSTAGRAM_NAME));
                return false;
            }
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // NEW_TASK lets the start succeed when the context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Limiting the intent to the package keeps the URL from opening in a browser or a
                // chooser.
                intent.setPackage(INSTAGRAM_PACKAGE);
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                Debug.logException(e);
                return false;
            }
        } finally {
            BlockTrace.exitMethod(5473);
        }
    }

    public static Uri getFileUri(Context context, String path) {
        try {
            BlockTrace.enterMethod(5470);
            final Uri mUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                File file = new File(path);
                try {
                    mUri = FileProvider.getUriForFile(context, "com.norsato.pomelo.filters.photo.fileprovider", file);
                } catch (Exception e) {
                    Debug.logException(e);
                    return null;
                }
            } else {
                mUri = Uri.fromFile(new File(path));
            }
            return mUri;
        } finally {
            BlockTrace.exitMethod(5470);
        }
    }

    /**
     * getPackageInfo throws when the package is not present. The exception is swallowed, so
     * packageInfo stays null and the method returns false.
     */
    public static boolean isPackageInstalled(Context context, String packagename) {
        try {
            BlockTrace.enterMethod(5471);
            PackageInfo packageInfo = null;
            try {
                packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
            } catch (Exception ignore) {
            }
            if (packageInfo == null) {
                return false;
            } else {
                return true;
            }
        } finally {
            BlockTrace.exitMethod(5471);
        }
    }

    /**
     * There is no chooser and no catch here, so if nothing handles the Uri, the
     * ActivityNotFoundException from startActivity reaches the caller.
     */
    public static void openUrl(Context context, String url) {  //Url 就是你要打开的网址
        try {
            BlockTrace.enterMethod(5476);
            Uri uri = Uri.parse(url);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri);
            context.startActivity(intent);
        } finally {
            BlockTrace.exitMethod(5476);
        }
    }

    /**
     * Shares the entity's share URL as text to FACEBOOK_PACKAGE. A null entity returns false with
     * no toast. An empty URL, a missing app or a failed launch all show the same toast naming
     * FACEBOOK_NAME and return false.
     */
    public static boolean shareToFacebook(Context context, FilterEntity filterEntity) {
        try {
            BlockTrace.enterMethod(5472);
            if (null == filterEntity) {
                return false;
            }
            String url = filterEntity.getShareUrl();
            if (!TextUtils.isEmpty(url) && sendTextToPackage(context, FACEBOOK_PACKAGE, url)) {
                return true;
            }
            ToastUtils.showToast(context.getString(R.string.share_app_not_installed, FACEBOOK_NAME));
            return false;
        } finally {
            BlockTrace.exitMethod(5472);
        }
    }

    /**
     * Sends plain text to one package. Returns false without launching when the package is absent,
     * and true once startActivity succeeds. Launch exceptions, ActivityNotFoundException among
     * them, are caught inside, logged and turned into false.
     */
    private static boolean sendTextToPackage(Context context, String packageName, String content) throws ActivityNotFoundException {
        try {
            BlockTrace.enterMethod(5474);
            boolean isInstall = ShareUtils.isPackageInstalled(context, packageName);
            if (!isInstall) {
                return false;
            }
            Intent mShareIntent = new Intent();
            mShareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mShareIntent.setAction(Intent.ACTION_SEND);
            mShareIntent.setPackage(packageName);
            mShareIntent.putExtra(Intent.EXTRA_TEXT, content);
            mShareIntent.setType("text/plain");
            // addFlags keeps the NEW_TASK flag set above, whereas setFlags would replace it.
            mShareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                context.startActivity(mShareIntent);
                return true;
            } catch (Exception e) {
                Debug.logException(e);
                return false;
            }
        } finally {
            BlockTrace.exitMethod(5474);
        }
    }

    /**
     * The text intent is always wrapped in a chooser titled with title, so the user picks the
     * target app.
     */
    public static void shareText(Context context, String text, String title) {
        try {
            BlockTrace.enterMethod(5475);
            Intent mShareIntent = new Intent();
            mShareIntent.setAction(Intent.ACTION_SEND);
            mShareIntent.putExtra(Intent.EXTRA_TEXT, text);
            mShareIntent.setType("text/plain");
            context.startActivity(Intent.createChooser(mShareIntent, title));
        } finally {
            BlockTrace.exitMethod(5475);
        }
    }

    /**
     * Shares through the chooser with a null title and request code 1, so the Activity's
     * onActivityResult sees 1.
     */
    public static void shareImage(Activity activity, String imagePath) {
        try {
            BlockTrace.enterMethod(5466);
            shareImageWithChooser(activity, imagePath, null, 1);
        } finally {
            BlockTrace.exitMethod(5466);
        }
    }

    /**
     * An empty or null path returns before the analytics event is logged, so "photo_share" counts
     * only calls that have a path. The read grant lets the chosen app open the content Uri from
     * getFileUri. The result comes back to the Activity with resultCode as the request code.
     */
    public static void shareImageWithChooser(Activity context, String imagePath, String chooserTitle, int resultCode) {
        try {
            BlockTrace.enterMethod(5467);
            if (TextUtils.isEmpty(imagePath)) {
                return;
            }
            AppsFlyerController.logEvent("photo_share");
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            Uri uri = getFileUri(context, imagePath);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivityForResult(Intent.createChooser(intent, chooserTitle), resultCode);
        } finally {
            BlockTrace.exitMethod(5467);
        }
    }

    /**
     * Sends the image straight to INSTAGRAM_PACKAGE with request code 0. Returns false for an
     * empty path, a missing app or a launch exception. A true result means only that the activity
     * was started.
     */
    public static boolean shareImageToInstagram(Activity context, String imagePath) {
        try {
            BlockTrace.enterMethod(5468);
            if (TextUtils.isEmpty(imagePath)) {
                return false;
            }
            if (!isPackageInstalled(context, INSTAGRAM_PACKAGE)) {
                return false;
            }
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setPackage(ShareUtils.INSTAGRAM_PACKAGE);
                intent.setType("image/*");
                Uri uri = getFileUri(context, imagePath);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                // setFlags replaces all flags, so the read grant is the only flag set on this
                // intent.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivityForResult(intent, 0);
                return true;
            } catch (Exception e) {
                Debug.logException(e);
                return false;
            }
        } finally {
            BlockTrace.exitMethod(5468);
        }
    }

    /**
     * Uses the story action and puts the image in the intent's data and type instead of
     * EXTRA_STREAM. The intent names no package, so any app handling that action may receive it,
     * though the installed check looks only at INSTAGRAM_PACKAGE.
     */
    public static boolean shareImageToInstagramStory(Activity context, String imagePath) {
        try {
            BlockTrace.enterMethod(5469);
            if (TextUtils.isEmpty(imagePath)) {
                return false;
            }
            if (!isPackageInstalled(context, INSTAGRAM_PACKAGE)) {
                return false;
            }
            try {
                Intent intent = new Intent("com.instagram.share.ADD_TO_STORY");
                Uri uri = getFileUri(context, imagePath);
                intent.setDataAndType(uri, "image/*");
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivityForResult(intent, 0);
                return true;
            } catch (Exception e) {
                Debug.logException(e);
                return false;
            }
        } finally {
            BlockTrace.exitMethod(5469);
        }
    }
}
