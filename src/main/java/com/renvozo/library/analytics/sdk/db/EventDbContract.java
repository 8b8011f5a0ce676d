/*
 * Shared constants for the analytics event store: content MIME types, integer codes for request
 * targets, event type and name values, source codes, the events table column names and the string
 * keys used for global and device parameters. EventStoreManager reads the column names and the
 * session type values when it builds rows and when it trims old events.
 */
package com.renvozo.library.analytics.sdk.db;

import android.provider.BaseColumns;

public class EventDbContract {

    //最多保存500条
    static final int DEFAULT_MAX_EVENTS = 500;

    /**
     * Content type
     */
    public static final String DIR_TYPE_EVENTS = "vnd.android.cursor.dir/events";
    /**
     * Android content types use the vnd.android.cursor.dir prefix for a set of rows and
     * vnd.android.cursor.item for a single row; events has both forms, while global params has
     * only the item form.
     */
    public static final String ITEM_TYPE_EVENTS = "vnd.android.cursor.item/events";
    public static final String ITEM_TYPE_APP_GLOBAL_PARAM = "vnd.android.cursor.item/appglobalparam";

    public static final String LIMIT_PARAM = "limit";

    /**
     * Codes 1 to 5, each distinct, named after the events, single-event, global-params,
     * events-params and single-event-params targets.
     */
    public static final int MATCH_EVENTS = 1;
    public static final int MATCH_EVENT_ID = 2;
    public static final int MATCH_APP_GLOBAL_PARAMS = 3;
    public static final int MATCH_EVENTS_PARAMS = 4;
    public static final int MATCH_EVENT_PARAMS_ID = 5;

    /**
     * Negative session marker types; trimOldEvents leaves rows of both types out of its count and
     * out of deletion, so session start and end rows outlive the event cap of 500 (or 30 in
     * internal test mode).
     */
    public static final int EVENT_TYPE_SESSION_START = -101;
    public static final int EVENT_TYPE_SESSION_END = -102;

    /**
     * String event names, kept separate from the negative integer type codes above.
     */
    public static final String EVENT_APP_START = "app_start";
    public static final String EVENT_APP_END = "app_end";
    public static final String EVENT_PAGE_START = "page_start";
    public static final String EVENT_PAGE_END = "page_end";
    public static final String EVENT_APP_LIST = "app_list";
    public static final String EVENT_WIFI_INFO = "wifi_info";
    public static final String EVENT_CRASH_INFO = "crash_info";

    /**
     * Integer source codes 0 to 3, with 0 as the default; EventStoreManager writes the record's
     * source as an int into the event_source column.
     */
    public static final int SOURCE_DEFAULT = 0;
    public static final int SOURCE_SDK = 1;
    public static final int SOURCE_PUSH = 2;
    public static final int SOURCE_WEB = 3;

    /**
     * Same value as EVENT_TYPE_SESSION_START, so the two constants are interchangeable in queries.
     */
    public static final int EVENT_TYPE_INTERNAL_3 = -101;

    /**
     * Column names of the events table. BaseColumns adds _ID, which EventStoreManager uses for
     * by-id updates and deletes and in the trimming subquery. buildContentValues writes only these
     * seven columns and skips empty strings.
     */
    public static class EventColumns implements BaseColumns {
        public static final String EVENT_ID = "event_id";
        public static final String EVENT_TYPE = "event_type";
        public static final String EVENT_SOURCE = "event_source";
        /**
         * time is the column trimOldEvents sorts by, newest first, to decide which rows survive a
         * trim.
         */
        public static final String TIME = "time";
        public static final String DURATION = "duration";
        public static final String PARAMS = "params";
        public static final String DEVICE_INFO = "device_info";
    }

    /**
     * Key names for global parameters such as app identity, device identifiers, network and
     * locale, A/B data and hardware info blocks.
     */
    public static class GlobalParamKeys {
        public static final String APP_GLOBAL_PARAMS = "app_global_params";
        public static final String APP_KEY = "app_key";
        public static final String APP_SIGN = "app_sign";
        public static final String PACKAGE_NAME = "package_name";
        public static final String RESOLUTION = "resolution";
        public static final String OS_TYPE = "os_type";
        public static final String SDK_TYPE = "sdk_type";
        public static final String IMEI = "imei";
        public static final String ICCID = "iccid";
        public static final String MAC_ADDR = "mac_addr";
        public static final String ANDROID_ID = "android_id";
        public static final String ADVERTISING_ID = "advertising_id";
        public static final String CHANNEL = "channel";
        public static final String APP_VERSION = "app_version";
        public static final String SDK_VERSION = "sdk_version";
        public static final String DEVICE_MODEL = "device_model";
        public static final String CARRIER = "carrier";
        public static final String NETWORK = "network";
        public static final String OS_VERSION = "os_version";
        public static final String LANGUAGE = "language";
        public static final String IS_ROOT = "is_root";
        public static final String UID = "uid";
        public static final String TIMEZONE = "timezone";
        public static final String LONGITUDE = "longitude";
        public static final String LATITUDE = "latitude";
        public static final String BRAND = "brand";
        public static final String CURRENT_IMEI = "current_imei";
        public static final String CURRENT_ICCID = "current_iccid";
        public static final String CURRENT_ANDROID_ID = "current_android_id";
        public static final String CURRENT_ADVERTISING_ID = "current_advertising_id";
        public static final String PSEUDO_UNIQUE_ID = "pseudo_unique_id";
        public static final String HARDWARE_SERIAL_NUMBER = "hardware_serial_number";

        public static final String GID = "gid";
        public static final String GID_STATUS = "gid_status";
        public static final String IMSI = "imsi";

        public static final String AB_CODES = "ab_codes";
        public static final String AB_INFO = "ab_info";

        /**
         * Each of the six *_info keys names a hardware block; DeviceInfoKeys below holds sub-keys
         * whose prefixes match CPU, RAM, ROM, SD card and battery, with none for camera.
         */
        public static final String CPU_INFO = "cpu_info";
        public static final String RAM_INFO = "ram_info";
        public static final String ROM_INFO = "rom_info";
        public static final String SD_CARD_INFO = "sd_card_info";
        public static final String BATTERY_INFO = "battery_info";
        public static final String CAMERA_INFO = "camera_info";

        public static class DeviceInfoKeys {
            public static final String CPU_MAX_FREQ = "cpu_max_freq";
            public static final String CPU_MIN_FREQ = "cpu_min_freq";
            public static final String CPU_PROCESSOR = "cpu_processor";
            public static final String CPU_KERNELS = "cpu_kernels";
            public static final String CPU_ABIS = "cpu_abis";

            public static final String RAM_TOTAL = "ram_total";
            public static final String RAM_FREE = "ram_free";

            public static final String ROM_TOTAL = "rom_total";
            public static final String ROM_FREE = "rom_free";

            public static final String SD_CARD_TOTAL = "sd_card_total";
            public static final String SD_CARD_FREE = "sd_card_free";

            public static final String BATTERY_STATUS = "battery_status";
            public static final String BATTERY_HEALTH = "battery_health";
            public static final String BATTERY_LEVEL = "battery_level";
            public static final String BATTERY_VOLTAGE = "battery_voltage";
            public static final String BATTERY_TEMPERATURE = "battery_temperature";
        }
    }
}
