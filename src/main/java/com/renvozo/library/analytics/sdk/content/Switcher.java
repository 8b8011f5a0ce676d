package com.renvozo.library.analytics.sdk.content;

/**
 * Names the device-data switches, each with the key used in the stored switch config and a flag
 * marking it as cloud-controlled only, which SwitcherManager skips when setting or clearing.
 */
public enum Switcher {

    /**
     * 网络
     */
    NETWORK("NETWORK", false),
    /**
     * 定位
     */
    LOCATION("LOCATION", true),
    /**
     * WIFI 信息
     */
    WIFI("WIFI", false),
    /**
     * 已安装应用信息
     */
    APP_LIST("APP_LIST", true);

    private String mName;
    private boolean cloudControlOnly;

    Switcher(String name, boolean cloudControlOnly) {
        mName = name;
        this.cloudControlOnly = cloudControlOnly;
    }

    public String getName() {
        return mName;
    }

    public boolean isCloudControlOnly() {
        return cloudControlOnly;
    }

}
