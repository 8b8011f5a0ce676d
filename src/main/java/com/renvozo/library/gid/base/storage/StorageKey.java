/*
 * Typed keys for the JSON storage. Each constant pairs the stored name with a default value and a
 * value type, and StorageManager uses the type to pick the matching getter or setter. Keys built
 * with persistent set to true are also recorded in a shared set, which persist-only merges check
 * through isPersistentKey.
 */
package com.renvozo.library.gid.base.storage;

import java.util.HashSet;

/**
 * A Key for store.
 */
public class StorageKey<Type> {

    /**
     * Must stay declared above the constants. Static fields initialize in order, each constructor
     * call adds to this set, and the set would still be null if it were declared later.
     */
    private static final HashSet<String> persistentKeys = new HashSet<>(20);

    /**
     * MainProcessStorage keeps GID out of backup restores by putting its name in the skip set.
     */
    public static final StorageKey<String> GID
            = new StorageKey<>("GID", false, null, String.class);
    /**
     * Stored as PREFS_V_SHARED, a different name from the PREFS_VERSION counter that JsonStorage
     * increments on each save.
     */
    public static final StorageKey<Long> SHARED_PREFS_VERSION
            = new StorageKey<>("PREFS_V_SHARED", false, 0L, Long.class);
    /**
     * D_IMEI and D_ICC_ID are persistent, as are DEVICE_ID_UDID and DEVICE_ID_VAID; every other
     * key here is not.
     */
    public static final StorageKey<String> DEVICE_IMEI
            = new StorageKey<>("D_IMEI", true, null, String.class);
    public static final StorageKey<String> DEVICE_ICC_ID
            = new StorageKey<>("D_ICC_ID", true, null, String.class);
    public static final StorageKey<String> DEVICE_ANDROID_ID
            = new StorageKey<>("D_ANDROID_ID", false, null, String.class);
    public static final StorageKey<String> DEVICE_G_UUID
            = new StorageKey<>("D_G_UUID", false, null, String.class);

    public static final StorageKey<String> ANDROID_UPDATE_COUNT
            = new StorageKey<>("N_ANDROID_UPDATE_COUNT", false, null, String.class);
    /**
     * 开关
     */
    public static final StorageKey<String> SWITCHER
            = new StorageKey<>("SWITCHER", false, "", String.class);
    /**
     * Long and Boolean keys need non-null defaults, because StorageManager unboxes them when
     * reading.
     */
    public static final StorageKey<Long> LAST_GET_APPS_TIME
            = new StorageKey<>("LAST_TIME_GET_APPS", false, 0L, Long.class);
    public static final StorageKey<Long> LAST_LAUNCH_STARTED_TIME
            = new StorageKey<>("LAST_TIME_LAUNCH_STARTED", false, 0L, Long.class);
    /**
     * 云控缓存
     */
    public static final StorageKey<String> CLOUD_CONTROL
            = new StorageKey<>("CLOUD_CONTROL", false, "", String.class);
    /**
     * 云控缓存
     */
    public static final StorageKey<String> EMERGENCY_CLOUD_CONTROL
            = new StorageKey<>("EMERGENCY_CLOUD_CONTROL", false, "", String.class);

    public static final StorageKey<String> OLD_IMEI
            = new StorageKey<>("O_IMEI", false, null, String.class);
    public static final StorageKey<String> OLD_ICC_ID
            = new StorageKey<>("O_ICC_ID", false, null, String.class);
    public static final StorageKey<String> OLD_ANDROID_ID
            = new StorageKey<>("O_ANDROID_ID", false, null, String.class);
    public static final StorageKey<String> OLD_ADS = new StorageKey<>("O_ADS", false, null, String.class);

    public static final StorageKey<Boolean> IS_MIGRATED_BEFORE_3
            = new StorageKey<>("IS_MIGRATED_BEFORE_3", false, false, Boolean.class);

    public static final StorageKey<String> DEVICE_ID_UDID
            = new StorageKey<>("DEVICE_ID_UDID", true, null, String.class);
    public static final StorageKey<String> DEVICE_ID_OAID
            = new StorageKey<>("DEVICE_ID_OAID", false, null, String.class);
    public static final StorageKey<String> DEVICE_ID_VAID
            = new StorageKey<>("DEVICE_ID_VAID", true, null, String.class);
    public static final StorageKey<String> DEVICE_ID_AAID
            = new StorageKey<>("DEVICE_ID_AAID", false, null, String.class);

    /**
     * name is the JSON key, and defaultValue is what StorageManager passes as the default to the
     * storage getters.
     */
    String name;
    boolean persistent;
    Type defaultValue;
    Class<Type> valueType;

    private StorageKey(String name, boolean persistent, Type defaultValue, Class<Type> valueType) {
        this.name = name;
        this.persistent = persistent;
        this.defaultValue = defaultValue;
        this.valueType = valueType;

        if (persistent) {
            persistentKeys.add(name);
        }
    }

    /**
     * Matches on the stored name: for example, "D_IMEI" gives true and "GID" gives false.
     */
    public static boolean isPersistentKey(String key) {
        return persistentKeys.contains(key);
    }
}
