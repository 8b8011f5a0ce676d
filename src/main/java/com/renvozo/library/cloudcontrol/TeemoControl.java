/*
 * Declares the control surface of the tracking SDK: status and device-id queries, event recording
 * including start and end calls by event id, user and attribution data, location, tags, switch
 * toggles and flush. Only signatures are given here, so behaviour depends on the implementing
 * class.
 */
package com.renvozo.library.cloudcontrol;

import android.net.Uri;

import com.renvozo.library.analytics.sdk.content.Switcher;
import com.renvozo.library.sdk.CustomEvent;
import com.renvozo.library.analytics.observer.intent.ActivityPages.EventParam;

import java.util.HashMap;

public interface TeemoControl {
    int getStatus();

    void setAccountId(String extraInfo);

    String getDeviceId();

    void recordEvent(String tag, EventParam... mEventParam);


    /**
     * recordStart and recordEnd both take an event id and zero or more EventParam values through
     * varargs.
     */
    void recordStart(String eventId, EventParam... params);

    void recordEnd(String eventId, EventParam... params);


    void setCategory(String category);


    void setCustomTag(String customTag);

    void setProperties(HashMap<String, String> properties);

    void setListener(CustomEvent listener);

    void setReferrer(Uri referrer);

    void setUserInfo(String appUID, String sexOf, String level, String location);

    @Deprecated
    void setLegacyKey(String key);

    void flush();

    void setLocation(double longitude, double latitude);

    void setTags(String[] tags);

    /**
     * setSwitchers and enableSwitchers take the same parameters: a boolean and zero or more
     * Switcher values.
     */
    void setSwitchers(boolean switcher, Switcher... switchers);


    void enableSwitchers(boolean switcher, Switcher... switchers);

    boolean isSwitchOn(Switcher switcher);
}
