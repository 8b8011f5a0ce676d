package com.renvozo.library.gid.base;

/**
 * Device identifiers the gid SDK may read; GidContext keeps one flag per control (true: may read).
 */
public enum PrivacyControl {
    C_IMEI,
    C_IMSI,
    C_ICCID,
    C_ANDROID_ID,
    C_HARDWARE_SERIAL_NUMBER;

    /** Every control starts allowed unless the builder gives other defaults. */
    public static void setDefaultPrivacyControls(boolean[] controls) {
        java.util.Arrays.fill(controls, true);
    }
}
