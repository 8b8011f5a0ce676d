/*
 * Shows a modal alert that turns a NetworkUtils status code into a message and offers to open the
 * matching system settings screen. showNetworkError is a shortcut that never finishes the caller.
 * showNetworkErrorDialog chooses the text from the code, appends a shared setup hint, and wires a
 * settings button and a cancel button, both of which may finish the calling activity. Each method
 * pairs BlockTrace enter and exit calls by id in finally blocks.
 */
package com.norsato.pomelo.filters.photo.utils.network;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.widget.TextView;

import com.norsato.pomelo.filters.photo.R;
import com.nordadex.apm.trace.BlockTrace;

public class NetworkErrorDialogs {

    /**
     * Shows the same dialog with finishActivity false, so neither button closes the calling
     * activity.
     */
    public static void showNetworkError(Activity activity, int errorCode) {
        BlockTrace.enterMethod(6522);
        try {
            showNetworkErrorDialog(activity, errorCode, false);
        } finally {
            BlockTrace.exitMethod(6522);
        }
    }

    /**
     * Builds and shows the dialog. errorCode is compared with the NetworkUtils ERR_ values, and
     * finishActivity decides whether pressing either button finishes the activity. Any Exception
     * raised while building or showing it is printed and swallowed, so the caller never sees a
     * failure and no dialog appears.
     */
    public static void showNetworkErrorDialog(final Activity activity, final int errorCode, final boolean finishActivity) {
        BlockTrace.enterMethod(6521);
        try {
            // The default text covers every code not matched below, including ERR_NOT_CONNECTED
            // and RESULT_OK.
            String hintString = activity.getString(R.string.unable_network);
            if (errorCode == NetworkUtils.ERR_NO_WAP_SUPPORT) {
                hintString = activity.getString(R.string.no_support_wap);
            } else if (errorCode == NetworkUtils.ERR_CHECK_NETWORK) {
                hintString = activity.getString(R.string.check_network);
            } else if (errorCode == NetworkUtils.ERR_NO_NETWORK) {
                hintString = activity.getString(R.string.no_start_network);
            } else if (errorCode == NetworkUtils.ERR_EXCEPTION) {
                hintString = activity.getString(R.string.check_network_exception);
            }
            // The setup hint is appended to whichever message was chosen with no separator, so
            // both strings must read well when joined.
            hintString = hintString + activity.getString(R.string.for_network_setup);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(hintString)
                    .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            BlockTrace.enterMethod(6523);
                            try {
                                // finish() does not stop this method, so the settings screen is
                                // still launched afterwards.
                                if (finishActivity) {
                                    activity.finish();
                                }
                                // WAP errors open the APN list, where the access point can be
                                // changed; every other code opens a general settings screen.
                                if (errorCode == NetworkUtils.ERR_NO_WAP_SUPPORT) {
                                    Intent intent = new Intent(Settings.ACTION_APN_SETTINGS);
                                    activity.startActivityForResult(intent, 0);
                                } else {
                                    // API level 10 and below get the wireless settings page; newer
                                    // levels get the top-level settings page.
                                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
                                        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                                        activity.startActivityForResult(intent, 0);
                                    } else {
                                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                        activity.startActivityForResult(intent, 0);
                                    }
                                }
                            } finally {
                                BlockTrace.exitMethod(6523);
                            }
                        }
                    });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    BlockTrace.enterMethod(6520);
                    try {
                        if (finishActivity) {
                            activity.finish();
                        }
                    } finally {
                        BlockTrace.exitMethod(6520);
                    }
                }
            });
            // A custom title view replaces the default title: 20 sp, white, centred.
            TextView titleText = new TextView(activity);
            titleText.setText(R.string.prompt);
            titleText.setTextSize(20);
            titleText.setTextColor(Color.WHITE);
            titleText.setGravity(Gravity.CENTER);
            builder.setCustomTitle(titleText);
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            BlockTrace.exitMethod(6521);
        }
    }
}
