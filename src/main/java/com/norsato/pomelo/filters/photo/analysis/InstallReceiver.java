/*
 * Passes every broadcast it receives, unfiltered, to a new AppsFlyer
 * SingleInstallBroadcastReceiver, which does all of the handling.
 */
package com.norsato.pomelo.filters.photo.analysis;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.appsflyer.SingleInstallBroadcastReceiver;

public class InstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        new SingleInstallBroadcastReceiver().onReceive(context, intent);
    }
}
