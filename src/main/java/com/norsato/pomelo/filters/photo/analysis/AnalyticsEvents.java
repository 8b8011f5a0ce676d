/*
 * Holds the analytics event names as public string constants, one per tracked action, grouped by
 * the prefix of their values such as editphoto_, adjust_, preset_, selfie_ and market_. Only the
 * values are sent, never the field names. When a value is passed to AnalyticsManager.logEvent,
 * Firebase receives it with "_bd" appended, while the AnalyticsFacade and
 * AppsFlyerController.logEvent take it unchanged. Records are counted under these values, so
 * editing one starts a new event name and leaves earlier records under the old one.
 */
package com.norsato.pomelo.filters.photo.analysis;

/**
 * Each field is a static final String set to a literal or to another such constant, so Java copies
 * the value into every class that reads it at compile time; after changing a value, callers must
 * be recompiled or they keep sending the old text.
 */
public class AnalyticsEvents {

    /**
     * Example: passed to AnalyticsManager.logEvent this goes to Firebase as "editphoto_appr_bd".
     * The longest value here has 28 characters, so every name stays within Firebase's 40-character
     * event-name limit even with the 3-character suffix.
     */
    public static final String EDITPHOTO_APPR = "editphoto_appr";

    public static final String EDITPHOTO_BACK_CLK = "editphoto_back_clk";

    public static final String EDITPHOTO_CLICK_HOLD = "editphoto_click_hold";

    public static final String EDITPHOTO_CLICK_ZOOM = "editphoto_click_zoom";

    public static final String EDITPHOTO_EXPORT_SEL = "editphoto_export_sel";

    public static final String EDITPHOTO_MORE_CLK = "editphoto_more_clk";

    public static final String EDITPHOTO_MORE_SEL = "editphoto_more_sel";

    public static final String EDITPHOTO_UNDO_REDO_CLK = "editphoto_undo_redo_clk";

    /**
     * Values ending in "slide" (this one and ELIMINATE_SIZE_SLIDE) sit beside values ending in
     * "slip", such as ADJUST_SLIP and FILTER_SLIP, so a report that groups by ending has to match
     * both spellings.
     */
    public static final String EDITPHOTO_SLIDE = "editphoto_slide";

    public static final String EDITPHOTO_COMPARE_ICON_CLK = "editphoto_compare_icon_clk";

    public static final String PHOTOS_TO_CAMERA = "photos_to_camera";

    public static final String HOME_PHOTOS_IMP = "home_photos_imp";

    public static final String ALBUMS_MEDIA_TYPES_CLK = "albums_media_types_clk";
    /**
     * Holds the same string as ALBUMS_MEDIA_TYPES_CLK, so logging through either field produces
     * one identical event, and reports cannot tell the two fields apart.
     */
    public static final String ALBUMS_MEDIA_TYPES_CLK2 = ALBUMS_MEDIA_TYPES_CLK;
    public static final String ALBUMS_MEDIA_TAB_CLK = "albums_media_tab_clk";
    public static final String ALBUMS_MYALBUMS_CLK = "albums_myalbums_clk";
    public static final String ALBUMS_SELECT_PHOTOS_CLK = "albums_select_photos_clk";

    public static final String ADJUST_TAB_CLK = "adjust_tab_clk";

    public static final String ADJUST_CROP_CLK = "adjust_crop_clk";

    public static final String ADJUST_CROP_CHOOSE = "adjust_crop_choose";

    /**
     * The fields are plain strings, so passing this one where PRESET_TAB_CLK was meant compiles
     * fine and silently records the other event.
     */
    public static final String PRESET_TAB_IMP = "preset_tab_imp";

    public static final String ADJUST_ROTATE90_CLK = "adjust_rotate90_clk";

    public static final String ADJUST_ROTATE_CLK = "adjust_rotate_clk";

    /**
     * 调整-斜切
     */
    public static final String ADJUST_SKEW_CLK = "adjust_skew_clk";

    /**
     * 调整-重置
     */
    public static final String ADJUST_RESET_CLK = "adjust_reset_clk";

    /**
     * 调整-滑动
     */
    public static final String ADJUST_SLIP = "adjust_slip";

    public static final String HSL_TAB_CLK = "hsl_tab_clk";

    public static final String HSL_COLOUR_CLK = "hsl_colour_clk";

    public static final String HSL_SLIP = "hsl_slip";

    public static final String LOOK_TAB_CLK = "look_tab_clk";

    public static final String LOOK_PORTRAIT_CLK = "look_portrait_clk";

    public static final String LOOK_PORTRAIT_PARAM_IMP = "look_portrait_param_imp";

    public static final String LOOK_PORTRAIT_PARAM_CLK = "look_portrait_param_clk";

    public static final String PHOTO_EDIT = "photo_edit";

    public static final String PHOTO_EDIT_SAVE = "photo_edit_save";

    public static final String PHOTO_PRESS_SEL = "photo_press_sel";

    public static final String PHOTO_PRESS_SHARE_SEL = "photo_press_share_sel";


    public static final String ELIMINATE_CLK_ENTER = "eliminate_clk_enter";

    public static final String ELIMINATE_SIZE_SLIDE = "eliminate_size_slide";
    /**
     * 点击「使用」
     */
    public static final String ELIMINATE_USE = "eliminate_use";


    public static final String AD_START_PAGE_SHOW = "ad_start_page_show";

    public static final String AD_START_PAGE_CLK = "ad_start_page_clk";

    public static final String PUBLISH_STORE_IMP = "publish_store_imp";

    public static final String PUBLISH_STORE_SUBMIT = "publish_store_submit";

    public static final String PUBLISH_STORE_SUBMIT_SUC = "publish_store_submit_suc";

    public static final String HOME_SET_TAB_CLK = "home_set_tab_clk";

    public static final String HOME_ALBUMS_TAB_CLK = "home_albums_tab_clk";

    public static final String SET_CLK = "set_clk";

    /**
     * 统计保存分辨率
     */
    public static final String SET_RESOLUTION_CLK = "set_resolution_clk";

    public static final String SET_PRO_CLK = "set_pro_clk";

    public static final String HOME_PRO_TAB_CLK = "home_pro_tab_clk";

    public static final String HOME_PRO_DETAIL_IMP = "home_pro_detail_imp";

    public static final String TM_TAB_CLK = "tm_tab_clk";

    public static final String PRESET_TAB_CLK = "preset_tab_clk";

    public static final String PRESET_CREATE_CLK = "preset_create_clk";

    public static final String PRESET_PRESS = "preset_press";

    public static final String PRESET_PRESS_SEL = "preset_press_sel";

    public static final String PRESET_APPLY_CLK = "preset_apply_clk";

    public static final String PRESET_CREATE_SUC = "preset_create_suc";

    public static final String PRESET_SHARE_CLK = "preset_share_clk";

    public static final String PRESET_SHARE_IMAGE = "preset_share_image";

    public static final String PRESET_SAVE_IMAGE = "preset_save_image";

    public static final String PRESET_MANAGE_CLK = "preset_manage_clk";

    public static final String PRESET_MANAGE_DEL = "preset_manage_del";

    public static final String PRESET_MANAGE_RENAME = "preset_manage_rename";

    public static final String PRESET_DETAIL_PARAMS_CLK = "preset_detail_params_clk";

    /**
     * Starts with "rever_" while REVERT_ALL_CLK and REVERT_ALL_YES start with "revert_", so a
     * filter on only one of the two prefixes misses the other group.
     */
    public static final String REVER_TAB_IMP = "rever_tab_imp";

    public static final String REVER_CHOOSE_CLK = "rever_choose_clk";

    public static final String PHOTO_SHARE = "photo_share";

    public static final String REVERT_ALL_CLK = "revert_all_clk";

    public static final String REVERT_ALL_YES = "revert_all_yes";

    /**
     * The two preset-creation outcomes end in "_suc" and "_failed", so matching both needs each
     * ending spelled exactly as written.
     */
    public static final String PRESET_CREATE_FAILED = "preset_create_failed";

    public static final String PHOTO_EXPORT = "photo_export";

    public static final String ALBUM_CLK_PHOTO = "album_clk_photo";

    public static final String HOME_MARKET_TAB_CLK = "home_market_tab_clk";

    public static final String MARKET_FEATURE_DETAIL_IMP = "market_feature_detail_imp";

    public static final String MARKET_APPR = "market_appr";

    public static final String MARKET_ADD_CLK = "market_add_clk";

    public static final String MARKET_SHARE_CLK = "market_share_clk";

    public static final String MARKET_TRY_CLK = "market_try_clk";

    public static final String MARKET_BUY_CLK = "market_buy_clk";

    public static final String TUNE_TAB_CLK = "tune_tab_clk";

    public static final String TUNE_PARAMS_CLK = "tune_params_clk";

    public static final String PRESET_ADD_CLK = "preset_add_clk";

    public static final String PRESET_DETECTED_PRESET_ADD = "preset_detected_preset_add";

    public static final String TWEAK_TAB_IMP = "tweak_tab_imp";

    public static final String TWEAK_HIDE_CLK = "tweak_hide_clk";

    public static final String TWEAK_HIDE_MORE_CLK = "tweak_hide_more_clk";

    public static final String TWEAK_DETELE_CLK = "tweak_detele_clk";

    public static final String TWEAK_SLIP = "tweak_slip";

    /**
     * The only value here with an uppercase letter. Firebase event names are case-sensitive, so
     * "presetH5_enter" and a lower-cased form would be counted as two different events.
     */
    public static final String PRESETH5_ENTER = "presetH5_enter";

    public static final String PORTRAIT_TAB_CLK = "portrait_tab_clk";

    public static final String PORTRAIT_SLIP = "portrait_slip";

    public static final String TUNE_SLIP_CLK = "tune_slip_clk";

    public static final String PRO_PURCHASE_CONT = "pro_purchase_cont";

    public static final String PRO_PURCHASE_SUCCESS = "pro_purchase_success";

    public static final String PRO_PURCHASE_CLK = "pro_purchase_clk";

    public static final String PRO_UNLOCK_PRESET_CREATE_IMP = "pro_unlock_preset_create_imp";

    public static final String PRO_UNLOCK_PRESET_CREATE_BUY = "pro_unlock_preset_create_buy";

    /**
     * Unlike the other selfie values, this one has no underscores and so no "selfie_" prefix, so a
     * filter on that prefix does not match it.
     */
    public static final String SELFIETAKEPIC = "selfietakepic";

    public static final String SELFIE_SET_CLK = "selfie_set_clk";

    public static final String SELFIE_SET_PARAME_RATIO = "selfie_set_parame_ratio";
    /**
     * 网格参考线
     */
    public static final String SELFIE_SET_PARAME_GRID = "selfie_set_parame_grid";
    /**
     * 定时拍
     */
    public static final String SELFIE_SET_PARAME_TIMER = "selfie_set_parame_timer";
    /**
     * 闪光灯
     */
    public static final String SELFIE_SET_PARAME_FLASH = "selfie_set_parame_flash";

    public static final String SELFIE_SET_PARAME_LEVEL = "selfie_set_parame_level";
    /**
     * 白平衡
     */
    public static final String SELFIE_SET_PARAME_AWB = "selfie_set_parame_awb";

    /**
     * Shares the selfie_set_parame_ stem with the ratio, grid, timer, flash, level and awb names,
     * so a prefix match on that stem counts this event too.
     */
    public static final String SELFIE_SET_PARAME_CLK = "selfie_set_parame_clk";
    /**
     * 曝光
     */
    public static final String SELFIE_EXPOSURE_CLK = "selfie_exposure_clk";
    /**
     * 速度
     */
    public static final String SELFIE_SPD_CLK = "selfie_spd_clk";
    /**
     * ISO
     */
    public static final String SELFIE_ISO_CLK = "selfie_iso_clk";
    /**
     * 前后置
     */
    public static final String SELFIE_CAMERA_SWITCH = "selfie_camera_switch";

    public static final String SELFIE_FILTER_TAB_SHOW = "selfie_filter_tab_show";
    /**
     * 滤镜滑动
     */
    public static final String SELFIE_FILTER_SLIP = "selfie_filter_slip";
    /**
     * 滤镜id及点击
     */
    public static final String SELFIE_FILTER_ID_CLK = "selfie_filter_id_clk";

    public static final String SELFIE_FILTER_CLK = "selfie_filter_clk";

    /**
     * Four names share the af_pro_purchase_ stem. The three ending in "_suc" differ only in their
     * middle word, so a total over them must list all three.
     */
    public static final String AF_PRO_PURCHASE_CONT = "af_pro_purchase_cont";
    public static final String AF_PRO_PURCHASE_YEARLY_SUC = "af_pro_purchase_yearly_suc";
    public static final String AF_PRO_PURCHASE_MONTHLY_SUC = "af_pro_purchase_monthly_suc";
    public static final String AF_PRO_PURCHASE_LIFETIME_SUC = "af_pro_purchase_lifetime_suc";

    /**
     * "filter_id_clk" is also the tail of SELFIE_FILTER_ID_CLK's value, and "filter_slip" is the
     * tail of SELFIE_FILTER_SLIP's, so a suffix match on these picks up the selfie events as well.
     */
    public static final String FILTER_ID_CLK = "filter_id_clk";

    public static final String FILTER_TAB_CLK = "filter_tab_clk";

    public static final String FILTER_SLIP = "filter_slip";

    public static final String PHOTO_TAKEN = "photo_taken";

    public static final String PHOTO_PRESS = "photo_press";
}
