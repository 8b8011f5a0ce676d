/*
 * Plain record for a wifi observation; ReportPacker writes only sessionId, time and name.
 */
package com.renvozo.library.analytics.report;

public class WifiEntity {
    /**
     * rowId is printed as _id by toString.
     */
    public long rowId;
    public String sessionId;
    public String name;
    public long time;
    public String macAddress;

    @Override
    public String toString() {
        return "WifiEntity{" +
                "_id=" + rowId +
                ", sessionId='" + sessionId + '\'' +
                ", name='" + name + '\'' +
                ", time=" + time +
                '}';
    }
}
