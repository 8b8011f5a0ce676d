/*
 * Wraps android.util.Log under a fixed default tag and adds an opt-in in-memory log. The debug,
 * info, warn and error methods always write to Logcat. logToBuffer and logObject do anything only
 * while enabled is true. Then they append to logBuffer and also log at info level, and logObject
 * first turns its object into JSON with a Gson that it creates on first use.
 */
package app.billing;

import android.util.Log;

import app.util.StringUtils;

import com.google.gson.Gson;

public class Logger {
    private static final String TAG = "MTGBilling";
    private static final String openBracket = "[";
    private static final String closeBracket = "]";
    public static Gson gson;

    /**
     * Each entry is followed by a blank line. Nothing in this class clears the buffer, so it keeps
     * growing for as long as enabled stays true.
     */
    public static final StringBuffer logBuffer = new StringBuffer();
    /**
     * A public flag with no setter. Callers set it directly to switch buffering on.
     */
    public static boolean enabled = false;

    public static void debug(String message) {
        debugTagged(TAG, message);
    }

    public static void debugTagged(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logToBuffer(String message) {
        if (enabled) {
            logBuffer.append(message).append("\n\n");
            Log.i(TAG, message);
        }
    }

    /**
     * Nothing is serialized while logging is disabled, so the JSON conversion costs nothing when
     * buffering is off.
     */
    public static void logObject(String message, Object object) {
        if (enabled) {
            if (gson == null) {
                gson = new Gson();
            }
            logToBuffer(message + gson.toJson(object));
        }
    }


    public static void error(String message) {
        errorTagged(TAG, message);
    }

    public static void errorTagged(String tag, String message) {
        Log.e(tag, message);
    }

    private static String wrapTags(String tag, String subTag) {
        return StringUtils.concat(openBracket, tag, closeBracket, openBracket, subTag, closeBracket);
    }

    public static void info(String message) {
        infoTagged(TAG, message);
    }

    public static void infoTagged(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String message) {
        warnTagged(TAG, message);
    }

    public static void warnTagged(String tag, String message) {
        Log.w(tag, message);
    }
}
