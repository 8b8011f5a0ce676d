/*
 * Typed descriptors for stored values, each pairing a storage name with a value class, a default
 * and a persistent flag. StorageManager reads these package-private fields to choose the typed
 * getter or putter. It also writes persistent keys to the shared storage as well as the
 * process-local one. The private constructor limits keys to the constants declared here.
 */
package com.renvozo.library.analytics.storage;

public class StorageKey<Type> {


    /**
     * StorageManager accepts only String, Integer, Long and Boolean as the type; any other class
     * makes get and put throw IllegalArgumentException.
     */
    private StorageKey(String name, boolean persistent, Type defaultValue, Class<Type> type) {
        this.name = name;
        this.persistent = persistent;
        this.defaultValue = defaultValue;
        this.type = type;
    }

    String name;
    /**
     * True for GID and the D_ keys, which StorageManager writes to the shared file as well.
     */
    boolean persistent;
    /**
     * A null default suits String keys, but StorageManager.get unboxes defaults for Long, Integer
     * and Boolean keys, so those need a non-null default.
     */
    Type defaultValue;
    Class<Type> type;

    public static final StorageKey<String> GID = new StorageKey<>("GID", true, null, String.class);
    /**
     * Holds the shared-file version last merged into the main prefs. StorageManager compares it
     * with the shared storage's version at startup, and the relay updates it after each merge.
     */
    public static final StorageKey<Long> PREFS_V_SHARED = new StorageKey<>("PREFS_V_SHARED", false, 0L, Long.class);

    public static final StorageKey<String> D_IMEI = new StorageKey<>("D_IMEI", true, null, String.class);
    public static final StorageKey<String> D_ICC_ID = new StorageKey<>("D_ICC_ID", true, null, String.class);
    public static final StorageKey<String> D_MAC = new StorageKey<>("D_MAC", true, null, String.class);
    public static final StorageKey<String> D_ANDROID_ID = new StorageKey<>("D_ANDROID_ID", true, null, String.class);

    public static final StorageKey<String> SWITCHER = new StorageKey<>("SWITCHER", false, "", String.class);
    public static final StorageKey<Long> LAST_TIME_GET_APPS = new StorageKey<>("LAST_TIME_GET_APPS", false, 0L, Long.class);

    public static final StorageKey<Long> LAST_TIME_LAUNCH_STARTED =
            new StorageKey<>("LAST_TIME_LAUNCH_STARTED", false, 0L, Long.class);

    public static final StorageKey<String> CLOUD_CONTROL = new StorageKey<>(
            "CLOUD_CONTROL", false, "", String.class);

    public static final StorageKey<String> EMERGENCY_CLOUD_CONTROL =
            new StorageKey<>("EMERGENCY_CLOUD_CONTROL", false, "", String.class);

    public static final StorageKey<String> O_IMEI = new StorageKey<>("O_IMEI", false, null, String.class);
    public static final StorageKey<String> O_ICC_ID = new StorageKey<>("O_ICC_ID", false, null, String.class);
    public static final StorageKey<String> O_MAC = new StorageKey<>("O_MAC", false, null, String.class);
    public static final StorageKey<String> O_ANDROID_ID = new StorageKey<>("O_ANDROID_ID", false, null, String.class);
    public static final StorageKey<String> O_ADS = new StorageKey<>("O_ADS", false, null, String.class);
    public static final StorageKey<Boolean> IS_MIGRATED_BEFORE_3 = new StorageKey<>("IS_MIGRATED_BEFORE_3", false, false, Boolean.class);

    public static final StorageKey<String> AB_UUID =
            new StorageKey<>("AB_UUID", false, null, String.class);
}
