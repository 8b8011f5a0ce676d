package com.renvozo.library.analytics.event;

/**
 * The Wi-Fi access point the device was connected to, and when it was seen.
 */
public class WifiRecord {
    public long time;
    public String bssid;
    public String ssid;
}
