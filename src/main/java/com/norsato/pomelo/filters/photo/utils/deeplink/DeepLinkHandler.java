package com.norsato.pomelo.filters.photo.utils.deeplink;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.norsato.pomelo.filters.photo.base.BaseActivity;
import com.norsato.pomelo.filters.photo.utils.ActivityStackManager;
import com.norsato.pomelo.filters.photo.web.ProtocolEntity;

/**
 * Hands a deep link that arrives with a new intent to the screen on top.
 */
public class DeepLinkHandler {

    public static void handleIntent(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        if (data == null) {
            return;
        }
        Activity activity = ActivityStackManager.getCurrentActivity();
        if (activity instanceof BaseActivity && !activity.isFinishing()) {
            ((BaseActivity) activity).onProtocolReceived(new ProtocolEntity(data));
        }
    }
}
