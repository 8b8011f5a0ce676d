/*
 * Sends camera log lines to Debug.debug, under a fixed tag unless one is given, and turns a
 * camera2 hardware-level integer into a readable message.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.support;

import android.hardware.camera2.CameraMetadata;

import com.renvozo.library.util.Debug.Debug;

public class CameraStateLog
{
    protected static final String TAG = "PomeloCamera_StateLog";

    public static void logMessage(String message)
    {
        Debug.debug(TAG, message);
    }

    public static void logMessageWithTag(String tag, String message)
    {
        Debug.debug(tag, message);
    }

    public static void logHardwareLevel(Integer level)
    {
        // A null level is logged as a parameter error and labeled LEGACY.
        if ( level == null) {
            Debug.debug(TAG,"当前摄像头硬件支持等级：参数错误-LEGACY");
            return;
        }
        // The messages rank LEGACY first, LIMITED and EXTERNAL second, FULL third and LEVEL_3
        // fourth. Other values log nothing.
        switch(level)
        {
            case CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED:
                Debug.debug(TAG,"当前摄像头硬件支持等级：第二级-LIMITED");
                break;
            case CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_FULL:
                Debug.debug(TAG,"当前摄像头硬件支持等级:第三级-FULL");
                break;
            case CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY:
                Debug.debug(TAG,"当前摄像头硬件支持等级:第一级-LEGACY");
                break;
            case CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_EXTERNAL:
                Debug.debug(TAG,"当前摄像头硬件支持等级:第二级-EXTERNAL");
                break;
            case CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_3:
                Debug.debug(TAG,"当前摄像头硬件支持等级:第四级-LEVEL3");
                break;
            default:
        }
    }
}
