/*
 * Reads the active connection from ConnectivityManager and reduces it to small int codes or short
 * names, alongside file-path, URL-string and IPv4 helpers. getNetworkStatus yields RESULT_OK or an
 * ERR_ code; isNetworkUsable turns that code into a boolean, and NetworkErrorDialogs maps it to
 * messages. getApnType yields a NET_ code. getNetworkTypeName yields a short name that
 * getNetworkType maps to a number. createFileWithParents and ensureParentDirectory rely on
 * getParentPath to split off the directory. No state is kept between calls, and each method pairs
 * BlockTrace enter and exit calls under one id.
 */
package com.norsato.pomelo.filters.photo.utils.network;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.nordadex.apm.trace.BlockTrace;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.regex.Pattern;

public class NetworkUtils {
    /**
     * These are lower-case APN names that getApnType compares against the active network's extra
     * info. Only CTWAP is matched, by prefix, against the preferred APN's user column.
     */
    public static final String UNIWAP = "uniwap";
    public static final String GWAP3 = "3gwap";
    public static final String CMWAP = "cmwap";
    public static final String CTWAP = "ctwap";
    /**
     * These are the return values of getApnType. NET_WIFI also serves as the fallback for unknown,
     * unreadable or failing cases, not just Wi-Fi.
     */
    public static final int NET_NONE = 0;
    public static final int NET_DIRECT = 4;
    public static final int NET_CTWAP = 5;
    public static final int NET_WIFI = 6;

    /**
     * These are the codes returned by getNetworkStatus. RESULT_OK is the only positive one, and
     * NetworkErrorDialogs picks its message and settings screen from the negative ones.
     */
    public static final int ERR_NO_WAP_SUPPORT = -5; //WAP暂不支持
    public static final int RESULT_OK = 1; //网络类型OK
    public static final int ERR_NOT_CONNECTED = -1;//未连接模式
    public static final int ERR_CHECK_NETWORK = -2;
    public static final int ERR_NO_NETWORK = -3; //无网络
    public static final int ERR_EXCEPTION = -4;//其他异常

    /**
     * 网络是否可用
     */
    public static boolean isNetworkUsable(Context context) {
        BlockTrace.enterMethod(6540);
        int isNet = getNetworkStatus(context);
        if (isNet == NetworkUtils.RESULT_OK || isNet == NetworkUtils.ERR_NO_WAP_SUPPORT) {
            BlockTrace.exitMethod(6540);
            return true;
        }
        BlockTrace.exitMethod(6540);
        return false;
    }

    /**
     * 获取网络状态查看网络是否通畅
     */
    public static int getNetworkStatus(Context context) {
        BlockTrace.enterMethod(6539);
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null active network means no network at all, which is told apart from one that
            // exists but is not connected.
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo == null) {
                return NetworkUtils.ERR_NO_NETWORK;
            } else if (!activeNetworkInfo.isConnected()) {
                return NetworkUtils.ERR_NOT_CONNECTED;//未连接
            } else if (!TextUtils.isEmpty(activeNetworkInfo.getExtraInfo())) {
                // The match needs "wap" after the first character: extra info "cmwap" gives index
                // 2 and so ERR_NO_WAP_SUPPORT.
                if (activeNetworkInfo.getExtraInfo().toLowerCase().indexOf("wap") > 0) {
                    return NetworkUtils.ERR_NO_WAP_SUPPORT;//暂时不支持wap
                } else {
                    return NetworkUtils.RESULT_OK;
                }
            } else {
                return NetworkUtils.RESULT_OK;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return NetworkUtils.ERR_EXCEPTION;
        } finally {
            BlockTrace.exitMethod(6539);
        }
    }

    /**
     * 判断接入方式是cmwap还是net或者是wifi
     */
    public static int getApnType(final Context c) {
        BlockTrace.enterMethod(6538);
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // A network that is present but not available counts as none; getNetworkStatus checks
            // isConnected instead.
            if (networkInfo == null || !networkInfo.isAvailable()) {
                return NET_NONE;
            } else {
                int nType = networkInfo.getType();
                if (nType == ConnectivityManager.TYPE_WIFI)
                    return NET_WIFI;// wifi
                else if (nType == ConnectivityManager.TYPE_MOBILE) {
                    // For mobile data, the preferred APN row is read first, and a user value
                    // starting with "ctwap" wins over the extra-info check below.
                    Uri uri = Uri.parse("content://telephony/carriers/preferapn");
                    Cursor mobile_apn_cr = c.getContentResolver().query(uri, null, null, null, null);
                    if (mobile_apn_cr != null) {
                        try {
                            // If the row cannot be read, getString throws and the outer catch
                            // returns NET_WIFI; the finally still closes the cursor.
                            mobile_apn_cr.moveToFirst();
                            String user = mobile_apn_cr.getString(mobile_apn_cr.getColumnIndex(("user")));
                            if (!TextUtils.isEmpty(user) && user.startsWith(CTWAP)) {
                                return NET_CTWAP;// ctwap
                            }
                        } finally {
                            mobile_apn_cr.close();
                        }
                    }

                    // Without a ctwap user, the lower-cased extra info decides: "cmwap", "3gwap"
                    // or "uniwap" give NET_DIRECT, and anything else, or null, gives NET_WIFI.
                    String netMode = networkInfo.getExtraInfo();
                    if (netMode == null) {
                        return NET_WIFI;
                    }
                    netMode = netMode.toLowerCase();
                    // WAP
                    if (netMode.equals(CMWAP) || netMode.equals(GWAP3) || netMode.equals(UNIWAP)) {
                        return NET_DIRECT; //wap
                    } else {
                        return NET_WIFI;
                    }
                } else {
                    return NET_WIFI;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return NET_WIFI;// anyway,return wifi
        } finally {
            BlockTrace.exitMethod(6538);
        }
    }

    /**
     * 获取网络类型
     */
    public static int getNetworkType(Context context) {
        BlockTrace.enterMethod(6542);
        try {
            // Maps the name from getNetworkTypeName: "wifi" gives 100, "3g" 32, "net" 8, and ""
            // (no connection or failure) 0. "wap", "other" and raw extra-info strings keep the
            // default 8.
            int netType = 8;
            String name = getNetworkTypeName(context);
            if ("wifi".equals(name)) {
                netType = 100;
            } else if ("3g".equals(name)) {
                netType = 32;
            } else if ("net".equals(name)) {
                netType = 8;
            } else if ("".equals(name)) {
                netType = 0;
            }
            return netType;
        } finally {
            BlockTrace.exitMethod(6542);
        }
    }

    /**
     * 创建文件夹和文件
     */
    public static boolean createFileWithParents(String destPath) {
        BlockTrace.enterMethod(6533);
        try {
            // A null or empty path returns false without touching the file system.
            if (TextUtils.isEmpty(destPath)) {
                return false;
            }
            File file = new File(destPath);
            // An existing path counts as success, whether it is a file or a directory.
            if (file.exists()) {
                return true;
            }
            if (file.isDirectory()) {
                return file.mkdirs();
            } else {
                // The parent directory, with its trailing slash, is created first when missing. A
                // failed mkdirs returns false without trying to create the file.
                String folder = getParentPath(destPath);
                if (!new File(folder).exists()) {
                    boolean successfully = new File(folder).mkdirs();
                    if (successfully) {
                        try {
                            return file.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                            return false;
                        }
                    } else {
                        return false;
                    }
                }
                try {
                    // createNewFile returns false if the file already exists by now. An
                    // IOException is printed and also gives false.
                    return file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            }
        } finally {
            BlockTrace.exitMethod(6533);
        }
    }

    /**
     * 创建文件夹
     */
    public static boolean ensureDirectory(final String path) {
        BlockTrace.enterMethod(6529);
        try {
            File dir = new File(path);
            // If the first mkdirs fails, a second exists-or-mkdirs check still returns true when
            // the directory has appeared meanwhile. A null path throws from the File constructor.
            if (!dir.exists() && !dir.mkdirs()) {
                if (dir.exists() || dir.mkdirs()) {
                    return true;
                }
                return false;
            } else {
                return true;
            }
        } finally {
            BlockTrace.exitMethod(6529);
        }
    }

    /**
     * 创建文件所在的父级目录
     */
    public static boolean ensureParentDirectory(String filename) {
        BlockTrace.enterMethod(6532);
        try {
            if (TextUtils.isEmpty(filename)) {
                return false;
            }
            // getParentPath keeps the trailing slash: "/a/b/c.jpg" gives "/a/b/", which mkdirs
            // creates together with any missing ancestors.
            String dirName = getParentPath(filename);
            File dir = new File(dirName);
            return dir.exists() || dir.mkdirs();
        } finally {
            BlockTrace.exitMethod(6532);
        }
    }

    /**
     * url中若包含中文，需要用此方法解析
     */
    public static String urlDecode(String url) {
        BlockTrace.enterMethod(6536);
        try {
            // 先统计解码后的字节数，每个"%XX"算作一个字节
            int count = 0;
            // Example: "a%20b" counts 3 (a, %20, b), and the second pass fills 0x61, 0x20, 0x62,
            // which decode to "a b".
            for (int i = 0; i < url.length(); i++) {
                if (url.charAt(i) == '%') {
                    i += 2;
                }
                count++;
            }
            byte[] bytes = new byte[count];
            for (int i = 0, j = 0; i < url.length(); i++, j++) {
                if (url.charAt(i) != '%') {
                    // Plain characters are cast to byte, keeping only their low 8 bits, so they
                    // must already be ASCII to survive the UTF-8 decode. A '+' stays '+'.
                    bytes[j] = (byte) (url.charAt(i));
                } else {
                    // A '%' without two following characters throws
                    // StringIndexOutOfBoundsException, and non-hex digits make Integer.valueOf
                    // throw NumberFormatException. Neither is caught here.
                    i++;
                    String s1 = url.charAt(i) + "";
                    i++;
                    String s2 = url.charAt(i) + "";
                    bytes[j] = Integer.valueOf(s1 + s2, 16).byteValue();
                }
            }
            String s = "";
            try {
                // Malformed UTF-8 byte sequences are replaced with the replacement character
                // rather than throwing.
                s = new String(bytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return s;
        } finally {
            BlockTrace.exitMethod(6536);
        }
    }

    /**
     * 根据Url提取access_token
     */
    public static String extractAccessToken(String redirectUrl) {
        BlockTrace.enterMethod(6534);
        try {
            String access_token = null;
            try {
                if (redirectUrl.contains("access_token=")) {
                    // 13 is the length of "access_token=". The value runs to the next '&' or to
                    // the end, so "cb#access_token=abc&expires_in=60" gives "abc".
                    access_token = redirectUrl.substring(redirectUrl.indexOf("access_token=") +
                            13, redirectUrl.indexOf("&", redirectUrl.indexOf("access_token=") + 13) == -1 ? redirectUrl
                            .length() : redirectUrl.indexOf("&", redirectUrl.indexOf("access_token=") + 13));
                }
            } catch (Exception e) {
                return null;
            }
            return access_token;
        } finally {
            BlockTrace.exitMethod(6534);
        }
    }

    /**
     * 从url中获取文件名称
     */
    public static String getFileNameFromUrl(String url) {
        BlockTrace.enterMethod(6537);
        try {
            if (url == null) {
                return null;
            }
            int splitIndex = url.lastIndexOf("/");
            if (splitIndex != -1 && splitIndex < (url.length() - 1)) {
                return url.substring(splitIndex + 1);
            }
            return null;
        } finally {
            BlockTrace.exitMethod(6537);
        }
    }

    /**
     * 获取网络类型名称
     */
    public static String getNetworkTypeName(Context context) {
        BlockTrace.enterMethod(6541);
        try {
            String type = "";
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                // Returns "" when there is no connected network or the lookup throws;
                // getNetworkType maps that to 0.
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                    if (activeNetworkInfo.getTypeName().toLowerCase()
                            .contains("wifi")) {
                        type = "wifi";
                    } else if (activeNetworkInfo.getExtraInfo() != null) {
                        String str = activeNetworkInfo.getExtraInfo().toLowerCase();
                        // Order matters: "3g" is tested before "net" and "wap", so "3gnet" and
                        // "3gwap" both give "3g", "cmnet" gives "net" and "cmwap" gives "wap".
                        // Other values are returned as is, lower-cased.
                        if (str.contains("3g")) {
                            type = "3g";
                        } else if (str.contains("net")) {
                            type = "net";
                        } else if (str.contains("wap")) {
                            type = "wap";
                        } else {
                            type = str;
                        }
                    } else {
                        type = "other";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return type;
        } finally {
            BlockTrace.exitMethod(6541);
        }
    }

    /**
     * 从URL中提取key=value型的字符串
     *
     * @param url        待解析的URL
     * @param paramaName 可以传入"state" 、"status"、 "url"
     */
    public static String getUrlParam(String url, String paramaName) {
        BlockTrace.enterMethod(6535);
        try {
            // An empty URL or name throws NullPointerException, so callers must check or catch.
            if (TextUtils.isEmpty(url))
                throw new NullPointerException("URL is null");
            if (TextUtils.isEmpty(paramaName))
                throw new NullPointerException("paramater name is null");
            String param = paramaName + "=";
            // Only the first "name=" occurrence is used, and the value ends at the next '&' or at
            // the end: "cb?state=7&url=x" with "state" gives "7". An absent name gives null.
            if (!url.contains(param))
                return null;
            String value = url.substring(url.indexOf(param) + param.length(),
                    url.indexOf("&", url.indexOf(param) + param.length()) == -1 ? url.length()
                            : url.indexOf("&", url.indexOf(param) + param.length()));
            return value;
        } finally {
            BlockTrace.exitMethod(6535);
        }
    }

    /**
     * 获取带"/"的父级目录
     */
    public static String getParentPath(String filename) {
        BlockTrace.enterMethod(6530);
        try {
            String dirName = null;
            if (!TextUtils.isEmpty(filename)) {
                // Keeps the trailing slash: "/sdcard/img/a.jpg" gives "/sdcard/img/". A name with
                // no '/' has lastIndexOf -1 and so gives "", and a null or empty name gives null.
                int last = filename.lastIndexOf("/");
                dirName = filename.substring(0, last + 1);
            }
            return dirName;
        } finally {
            BlockTrace.exitMethod(6530);
        }
    }

    /**
     * 判断Ip地址格式是否正确
     */
    public static boolean isValidIpv4(String ip) {
        BlockTrace.enterMethod(6528);
        try {
            String regex = "([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}";
            Pattern pattern = Pattern.compile(regex);
            return pattern.matcher(ip).matches();
        } finally {
            BlockTrace.exitMethod(6528);
        }
    }

    /**
     * Uses the same pattern as isValidIpv4, but as an instance method, so it needs a NetworkUtils
     * object.
     */
    public boolean matchesIpv4(String hostName) {
        BlockTrace.enterMethod(6531);
        try {
            String regex = "([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}";
            Pattern pattern = Pattern.compile(regex);
            return pattern.matcher(hostName).matches();
        } finally {
            BlockTrace.exitMethod(6531);
        }
    }
}
