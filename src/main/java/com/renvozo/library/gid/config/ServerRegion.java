/*
 * Fixed server regions, each pairing a refresh URL with two preference file names built from
 * region prefix, base name and .mo, so CHINA uses chinaGidPrefs.mo and chinaSharePrefs.mo and each
 * region reads and writes its own files.
 */
package com.renvozo.library.gid.config;

public class ServerRegion {

    private static final String FILE_SUFFIX = ".mo";

    private static final String GID_PREFS_FILE = "GidPrefs" + FILE_SUFFIX;
    private static final String SHARE_PREFS_FILE = "SharePrefs" + FILE_SUFFIX;

    private static final String OVERSEAS_REGION = "oversease";
    private static final String CHINA_REGION = "china";
    private static final String CHINA_URL = "https://gid-cn.example/refresh_gid";
    private static final String OVERSEAS_URL = "https://gid-global.example/refresh_gid";

    private String refreshUrl;

    public static ServerRegion OVERSEAS = new ServerRegion(OVERSEAS_URL, OVERSEAS_REGION + GID_PREFS_FILE, OVERSEAS_REGION + SHARE_PREFS_FILE);
    public static ServerRegion CHINA = new ServerRegion(CHINA_URL, CHINA_REGION + GID_PREFS_FILE, CHINA_REGION + SHARE_PREFS_FILE);

    private String gidPrefsFile;
    private String sharePrefsFile;


    ServerRegion(String url, String gidPrefFile, String sharePrefsFile) {
        this.refreshUrl = url;
        this.gidPrefsFile = gidPrefFile;
        this.sharePrefsFile = sharePrefsFile;
    }

    public String getGidPrefsFile() {
        return gidPrefsFile;
    }

    public String getSharePrefsFile() {
        return sharePrefsFile;
    }

    public String getRefreshUrl() {
        // A set system property replaces the built-in address: a value S yields S/refresh_gid,
        // while an unset property falls back to the region's own URL.
        String server = System.getProperty("pomelo.server");
        return server != null ? server + "/refresh_gid" : refreshUrl;
    }
}
