/*
 * Handles the GID-changed local broadcast that AnalyticsManager.init registers it for: it parses
 * the JSON extra into a GidInfo and passes its GID to AnalyticsManager.saveGid.
 */
package com.norsato.pomelo.filters.photo.analysis;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norsato.pomelo.filters.photo.utils.JsonUtils;
import com.renvozo.library.util.Debug.Debug;

public class GIDInfoBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (com.renvozo.library.gid2.GidEvents.GID_INFO_CHANGED_EVENT.equals(intent.getAction())) {
            try {
                // The extra is read under the same key as the action. A parse failure is logged by
                // the catch and a null result is skipped; saveGid itself ignores an empty GID.
                com.renvozo.library.gid2.GidInfo gid = JsonUtils.fromJson(intent.getStringExtra(com.renvozo.library.gid2.GidEvents.GID_INFO_CHANGED_EVENT),
                        com.renvozo.library.gid2.GidInfo.class);
                if (gid != null) {
                    String id = gid.getGid();
                    Debug.debug("GIDInfo", "通过广播接收到Gid:" + id);
                    AnalyticsManager.saveGid(id);
                }
            } catch (Exception e) {
                Debug.logException(e);
            }
        }
    }
}
