/*
 * Reads channel configuration for the app from up to three sources in priority order and stops at
 * the first that yields any entry. The first source is a JSON payload stored in the APK signing
 * block, optionally signature-checked; the others are a JSON asset and then an XML asset. JSON
 * keys are filtered and typed by their type/ prefix into the shared result map. readBuildInfo
 * separately collects build fields from string resources.
 */
package com.renvozo.library.channel;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.android.walle.ApkSigningBlockReader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用来读取渠道值.
 *
 */
final class ChannelReader {

    private static final String CHANNEL_KEY = "channel";
    private static final String APPCONFIG_XML = "appconfig.xml";
    private static final String APPCONFIG_JSON = "appconfig.json";

    private ChannelReader() {
        // Thrown so the class cannot be instantiated, even via reflection.
        throw new AssertionError();
    }

    /**
     * 读取渠道配置.读取来源为V2签名，Asset Json，Asset Xml
     *
     * @param context
     * @param apkFile
     * @param checkSign
     * @return 渠道配置
     */
    @NonNull
    static Map<String, Object> readChannelConfig(Context context, File apkFile, boolean checkSign) {
        Map<String, Object> outResult = new HashMap<String, Object>();

        // 首先，查找V2签名
        readFromFile(apkFile, context, checkSign, outResult);
        // The fallback depends on emptiness, not on success: a signing-block payload whose keys
        // putJsonValue all ignores also lets the asset sources run.
        if (outResult.isEmpty()) {
            // 接着，查找Asset Json
            readAssetJson(context, outResult);
        }
        if (outResult.isEmpty()) {
            // 最后，查找Asset Xml
            readAssetXml(context, outResult);
        }

        return outResult;
    }

    /**
     * 从 V2 签名块中读取渠道配置.
     *
     * @return 配置字符串，无数据时为空串，读取失败时为null
     */
    private static String readPayload(File file) {
        try {
            // The value stored under this pair ID in the signing block, or null when absent.
            byte[] data = ApkSigningBlockReader.getPairValue(file, 1905336632);
            if (data == null) {
                return "";
            }
            // 渠道配置ID，JSON数据，UTF-8编码
            return new String(data, "UTF-8");
        } catch (Exception e) {
            Log.e("Eva", "PayloadReader failed.", e);
            // Null and the empty string both make readFromFile skip the payload, so the difference
            // shows only in the log.
            return null;
        }
    }

    private static byte[] readPayloadSign(File file) {
        try {
            // The signature sits under its own pair ID; null on failure or absence is still handed
            // to SignatureVerifier.
            return ApkSigningBlockReader.getPairValue(file, 1905336633);
        } catch (Exception e) {
            Log.e("Eva", "PayloadReader Sign failed.", e);
            return null;
        }
    }

    /**
     * 读取JSON配置，并写入outResult中.
     */
    public static void parseJson(@NonNull Map<String, Object> outResult, @Nullable String payloadData) {
        // A null or malformed payload leaves outResult unchanged, with nothing logged.
        if (payloadData != null) {
            try {
                final JSONObject fieldsJson = new JSONObject(payloadData);
                readJsonObject(outResult, fieldsJson);
            } catch (JSONException e) {

            }
        }
    }

    private static void readJsonObject(@NonNull Map<String, Object> outResult, @NonNull JSONObject fieldsJson) {
        Iterator<String> iter = null;
        try {
            final JSONObject root = fieldsJson;
            iter = root.keys();
            // Each key is passed to putJsonValue, which swallows its own errors, so one bad value
            // drops only that key.
            while (iter.hasNext()) {
                final String key = iter.next().toString();
                putJsonValue(outResult, key, root);
            }
        } catch (Exception e) {

        }
    }

    private static void readAssetJson(@NonNull Context context, @NonNull Map<String, Object> outResult) {
        InputStreamReader is = null;
        // The asset path is channel/appconfig.json; a missing asset throws on open and is ignored,
        // adding nothing.
        try {
            is = new InputStreamReader(context.getAssets().open(CHANNEL_KEY + File.separator + APPCONFIG_JSON), "UTF-8");
            readJsonObject(outResult, new JSONObject(new JsonAssetReader(is)));
        } catch (Exception e) {
        } finally {
            if (is != null) {
                // The reader is closed on every path, including a failure to parse.
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
    }

    @NonNull
    public static void readAssetXml(Context context, @NonNull Map<String, Object> outResult) {
        InputStream is = null;
        // The asset path is channel/appconfig.xml, parsed by ResourceUtils.parseXml straight into
        // outResult.
        try {
            is = context.getAssets().open(CHANNEL_KEY + File.separator + APPCONFIG_XML);
            ResourceUtils.parseXml(is, outResult);
        } catch (Exception e) {
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignore) {
                }
            }
        }
    }

    private static void putJsonValue(Map<String, Object> resourcesMap, String key, JSONObject fieldsJson) {
        try {

            // The bare channel key is the only key accepted without a type prefix, and it is
            // always read as a string.
            if (CHANNEL_KEY.equals(key)) {
                resourcesMap.put(key, fieldsJson.getString(key));
                return;
            }

            // Keys without a slash are dropped; the others keep their full text as the map key,
            // e.g. integer/max_count.
            int slashIndex = key.indexOf('/');
            if (slashIndex == -1) {
                return;
            }
            String type = key.substring(0, slashIndex);
            // Unknown types such as float/x fall through and store nothing; a value of the wrong
            // JSON type throws, and that key is skipped.
            switch (type) {
                case "bool":
                    resourcesMap.put(key, fieldsJson.getBoolean(key));
                    break;
                case "fraction":
                case "dimen":
                case "color":
                case "integer":
                    // fraction, dimen and color are stored as plain ints; MapResourceConfig
                    // decodes dimen and fraction with TypedValue and returns color unchanged.
                    resourcesMap.put(key, fieldsJson.getInt(key));
                    break;
                case "string":
                    resourcesMap.put(key, fieldsJson.getString(key));
                    break;
                case "array":
                case "string-array":
                    JSONArray sArray = fieldsJson.getJSONArray(key);
                    // Empty arrays are not stored, so later lookups see them as absent; array and
                    // string-array both become String[].
                    if (sArray != null && sArray.length() > 0) {
                        String[] strings = new String[sArray.length()];
                        for (int i = 0; i < sArray.length(); i++) {
                            strings[i] = sArray.getString(i);
                        }
                        resourcesMap.put(key, strings);
                    }
                    break;
                case "integer-array":
                    JSONArray iArray = fieldsJson.getJSONArray(key);
                    if (iArray != null && iArray.length() > 0) {
                        int[] ints = new int[iArray.length()];
                        for (int i = 0; i < iArray.length(); i++) {
                            ints[i] = iArray.getInt(i);
                        }
                        resourcesMap.put(key, ints);
                    }

                    break;
            }
        } catch (Exception e) {
        }
    }


    private static void readFromFile(File file, Context context, boolean checkSign, Map<String, Object> outResult) {
        // 渠道配置ID，JSON数据，UTF-8编码
        final String payload = readPayload(file);
        // An empty payload or a failed read returns before any signature work.
        if (TextUtils.isEmpty(payload)) {
            return;
        }

        if (checkSign) {
            // 渠道配置ID签名
            final byte[] signature = readPayloadSign(file);
            // When checking is requested, a failed verification returns with outResult still
            // empty, so readChannelConfig moves on to the assets.
            if (!SignatureVerifier.verify(payload, signature, SignatureVerifier.getPublicKey(context))) {
                return;
            }
        }

        parseJson(outResult, payload);
    }

    static BuildInfo readBuildInfo(Context context) {
        Resources res = context.getResources();
        // Each field falls back to an empty string, never null, when its resource value is empty.
        String timestamp = getStringOrDefault(res, ChannelResourceIds.Strings.BUILD_TIMESTAMP, "");
        String buildNumber = getStringOrDefault(res, ChannelResourceIds.Strings.BUILD_NUMBER, "");
        String buildType = getStringOrDefault(res, ChannelResourceIds.Strings.BUILD_TYPE, "");
        String projectName = getStringOrDefault(res, ChannelResourceIds.Strings.PROJECT_NAME, "");
        return new SimpleBuildInfo(timestamp, buildNumber, buildType, projectName);
    }

    private static String getStringOrDefault(Resources res, int key, String defValue) {
        String value = res.getString(key);
        return TextUtils.isEmpty(value) ? defValue : value;
    }

}
