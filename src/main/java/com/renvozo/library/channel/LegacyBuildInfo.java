/*
 * Deprecated BuildInfo that reads build fields from a channel config map under string-typed keys
 * prefixed eva_, returning null for any field that is absent.
 */
package com.renvozo.library.channel;

import androidx.annotation.NonNull;

import java.util.Map;

@Deprecated
class LegacyBuildInfo implements BuildInfo {

    static String PREFIX = "eva_";
    // 打包时间
    static String KEY_BUILD_TIMESTAMP = PREFIX + "build_timestamp";
    // 构建号
    static String KEY_BUILD_NUMBER = PREFIX + "build_number";
    // 编译类型
    static String KEY_BUILD_TYPE = PREFIX + "build_type";
    // 项目名称
    static String KEY_PROJECT_NAME = PREFIX + "project_name";

    private final Map<String, Object> values;

    LegacyBuildInfo(@NonNull Map<String, Object> values) {
        this.values = values;
    }

    /**
     * Absent keys and null values both yield defValue, which every getter here passes as null.
     */
    private <T> T lookup(@NonNull String type, @NonNull String key, T defValue) {
        T value = (T) values.get(ResourceUtils.buildKey(type, key));
        return value != null ? value : defValue;
    }

    // 检测类型前缀之后（第7位起）是否为"eva_"
    static boolean hasEvaPrefix(String key) {
        // Assumes a seven-character type prefix such as string/: for string/eva_build_number,
        // characters 7 to 10 are e, v, a, _. Null keys and keys of 10 characters or fewer return
        // false.
        return key != null && key.length() > 10
                && key.charAt(7) == 'e'
                && key.charAt(8) == 'v'
                && key.charAt(9) == 'a'
                && key.charAt(10) == '_';
    }

    @Override
    public String getBuildTimestamp() {
        return lookup(ConfigResources.ConfigEntry.STRING_TYPE, KEY_BUILD_TIMESTAMP, null);
    }

    @Override
    public String getBuildType() {
        return lookup(ConfigResources.ConfigEntry.STRING_TYPE, KEY_BUILD_TYPE, null);
    }

    @Override
    public String getBuildNumber() {
        return lookup(ConfigResources.ConfigEntry.STRING_TYPE, KEY_BUILD_NUMBER, null);
    }

    @Override
    public String getProjectName() {
        return lookup(ConfigResources.ConfigEntry.STRING_TYPE, KEY_PROJECT_NAME, null);
    }
}
