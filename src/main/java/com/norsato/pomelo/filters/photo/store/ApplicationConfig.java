/*
 * Names the application_config preference store and holds the key strings used in it. The keys
 * cover consent choices, data-load flags, first-use and guide flags, splash ad timing and counts,
 * and stored identifiers. ConfigManager creates the class through its public no-argument
 * constructor and uses getName as the store name. Renaming that string points the app at a
 * different store.
 */
package com.norsato.pomelo.filters.photo.store;

import androidx.annotation.NonNull;

import com.nordadex.apm.trace.BlockTrace;

public class ApplicationConfig implements ConfigSource{

    public static final String userSelectNoEuroArea="USER_SELECT_NO_EURO_AREA";//用户是否选定“不在欧盟地区”
    public static final String isAgreeGdpr="IS_AGREE_GDPR";//GDPR条例是否同意
    public static final String isGdprShareEnable="is_gdpr_share_enable";//GDPR条例分享是否可用

    public static final String internalFilterVersion="INTERNAL_FILTER_VERSION";//内置滤镜版本
    public static final String cmsUpdatePrefix="CMS_UPDATE_";//CMS更新数据前缀

    public static final String isFirstLoadFilterData="IS_FIRST_LOAD_FILTER_DATA";//是否第一次加载滤镜数据
    public static final String hasShowFilterGuide="HAS_SHOW_FILTER_GUIDE";//是否显示滤镜引导
    public static final String hasShowLooksGuide="HAS_SHOW_LOOKS_GUIDE";//是否显示滤镜look引导

    public static final String hasLoadNewPreset="HAS_LOAD_NEW_PRESET";//是否已加载新Preset
    public static final String hasLoadHashtags="HAS_LOAD_HASHTAGS";//是否已经加载热点数据
    public static final String hasLoadMakeupStyle="HAS_LOAD_MAKEUP_STYLE";//是否已经加载妆容风格

    public static final String splashPopTime="splash_pop_time";//开机广告是否弹出的时间标签
    public static final String splashAdvertisingLimitTimes="splash_advertising_limit_times";//请求广告的次数限制
    public static final String showAdvertisingTimes="show_advertising_times";//开机广告弹出次数

    public static final String isFirstScanFaceData="is_first_scan_face_data";//是否第一次扫描人脸数据
    public static final String isFirstOpenEliminate="is_first_open_eliminate";//是否第一次开启智能消除
    public static final String isFirstOpenTm="is_first_open_tm";//是否第一次打开形体

    //广告id
    public static final String adId = "AD_ID";
    //海外gid
    public static final String overseaGid = "OVERSEA_GID";
    //Google firebase id
    public static final String firebaseId = "FIREBASE_ID";
    /**
     * Key for one more stored identifier, kept alongside the identifier keys above.
     */
    public static final String appsflyerId = "APPSFLYER_ID";
    @NonNull
    @Override
    public String getName() {
        // The trace pair closes before the return statement, so it wraps no work at all.
        try {
            BlockTrace.begin(207);
        } finally {
            BlockTrace.end(207);
        }
        return "application_config";
    }
}
