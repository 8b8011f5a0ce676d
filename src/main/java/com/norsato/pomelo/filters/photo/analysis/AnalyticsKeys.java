/*
 * Names of the Firebase user properties that FirebaseAnalyticsHelper.setDeviceProperties sets;
 * interface fields are implicitly public static final.
 */
package com.norsato.pomelo.filters.photo.analysis;

public interface AnalyticsKeys {

    String CPU_COUNT = "cpu_count";

    String RAM_SIZE = "ram_size";

    String DENSITY = "density";

    String SCREEN_HEIGHT = "screen_height";

    String SCREEN_WIDTH = "screen_width";

    String SDK_INT = "sdk_int";

    String HARDWARE = "hardware";

    String SUPPORTED_ABIS = "supported_abis";

    String SUPPORTED_32_BIT_ABIS = "supported_32_bit_abis";

    String SUPPORTED_64_BIT_ABIS = "supported_64_bit_abis";

    String CPU_ABI = "cpu_abi";

    String CPU_ABI2 = "cpu_abi2";

    String GLES_VERSION = "gles_version";

    /**
     * Its value is the UID that AppsFlyerController.init saves in config.
     */
    String APPSFLYER_ID = "appsflyer_id";
}
