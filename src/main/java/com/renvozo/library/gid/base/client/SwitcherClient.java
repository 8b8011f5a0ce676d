/*
 * Contract that the SDK clients implement: switcher updates, state code and name queries, and a
 * tag setter.
 */
package com.renvozo.library.gid.base.client;

import com.renvozo.library.analytics.sdk.content.Switcher;

public interface SwitcherClient {

    void setSwitchers(boolean enabled, Switcher... switchers);

    int getStateCode();

    void setTag(String tag);

    String getStateName();

    void updateSwitchers(boolean enabled, Switcher... switchers);

}
