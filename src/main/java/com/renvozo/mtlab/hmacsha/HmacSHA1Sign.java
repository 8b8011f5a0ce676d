/*
 * Computes a request signature in native code from an app key, an app secret, a timestamp and an
 * optional extra key. The static block loads the native library once: through ReLinker when an
 * application context exists, otherwise through System.loadLibrary after the C++ runtime that
 * matches the device ABI. Load errors are only logged, so a failed load surfaces later as an
 * UnsatisfiedLinkError from getSign. Both public methods pass the timestamp as a decimal string
 * and strip whitespace from the result.
 */
package com.renvozo.mtlab.hmacsha;

import android.os.Build;
import android.util.Log;

import com.getkeepsafe.relinker.ReLinker;
import com.renvozo.core.MteApplication;
import com.nordadex.apm.trace.BlockTrace;

import java.util.regex.Pattern;

public class HmacSHA1Sign {
    static {
        try {
            BlockTrace.begin(9819);
            try {
                if (MteApplication.getInstance().getContext() != null) {
                    ReLinker
                            .loadLibrary(
                                    MteApplication.getInstance().getContext(),
                                    "MtlabSign"
                            );
                } else {
                    loadNativeLibrary();
                }
            } catch (Throwable error) {
                Log.e("HmacSHA1Sign", "载入库失败" + error.getMessage());
            }
        } finally {
            BlockTrace.end(9819);
        }
    }

    private HmacSHA1Sign() {
    }

    private static void loadNativeLibrary() {
        try {
            BlockTrace.begin(9818);
            String cpuAbi;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                cpuAbi = Build.CPU_ABI;
            } else {
                // The first entry of SUPPORTED_ABIS is the device's preferred ABI.
                cpuAbi = Build.SUPPORTED_ABIS[0];
            }

            if (cpuAbi.equals("armeabi-v7a")) {
                System.loadLibrary("gnustl_shared");
            } else if (cpuAbi.equals("arm64-v8a")) {
                System.loadLibrary("c++_shared");
            } else {
                // Other ABIs load no runtime library first and still try MtlabSign.
                Log.e("HmacSHA1Sign", "当前abi=" + cpuAbi);
            }

            System.loadLibrary("MtlabSign");
        } finally {
            BlockTrace.end(9818);
        }
    }

    private static native String getSign(
            String key,
            String appKey,
            String appSecret,
            String t
    );

    public static String sign(
            String appKey,
            String appSecret,
            long t
    ) {
        try {
            BlockTrace.begin(9816);
            // A null key selects the keyless form; t = 123 is passed as "123".
            return stripWhitespace(getSign(null, appKey, appSecret, t + ""));
        } finally {
            BlockTrace.end(9816);
        }
    }

    public static String signWithKey(
            String key,
            String appKey,
            String appSecret,
            long t
    ) {
        try {
            BlockTrace.begin(9815);
            return stripWhitespace(getSign(key, appKey, appSecret, t + ""));
        } finally {
            BlockTrace.end(9815);
        }
    }


    private static String stripWhitespace(String str) {
        try {
            BlockTrace.begin(9817);
            if (str != null) {
                // Removes every whitespace character, so "ab c\n" becomes "abc". A null result
                // becomes an empty string.
                Pattern p = Pattern.compile("\\s*|\t|\r|\n");
                str = p.matcher(str).replaceAll("");
            } else {
                str = "";
            }
        } finally {
            BlockTrace.end(9817);
        }
        return str;
    }
}
