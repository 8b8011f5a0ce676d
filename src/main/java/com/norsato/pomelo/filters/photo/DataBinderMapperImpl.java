/*
 * Maps a bound view to the binding object for its layout. getDataBinder reads the root view's
 * String tag, looks it up in a fixed table of tags to binding class names, loads that class from
 * the binding package by reflection and calls its public (DataBindingComponent, View) constructor.
 * The table is filled once while the class initializes and is only read afterwards, so lookups
 * take no lock. The tag must still be on the view when this runs, because binding constructors
 * such as ActivityAdvertWebBindingImpl's clear it.
 */
package com.norsato.pomelo.filters.photo;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's layout-to-binding mapper: a bound layout's root carries the tag "layout/<name>_0", and
 * each tag names the binding class in {@code binding} that maps that layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Prefix joined to each class name from BINDINGS to form the name given to Class.forName. It
     * ends in a dot, so table values must be simple names with no package:
     * "ActivityMainBindingImpl" becomes
     * "com.norsato.pomelo.filters.photo.binding.ActivityMainBindingImpl".
     */
    private static final String BINDING_PACKAGE = "com.norsato.pomelo.filters.photo.binding.";
    /**
     * Keys are whole root tags, with the "layout/" prefix and the "_0" suffix, and lookup is by
     * exact string match. A tag that differs in any part finds nothing, and getDataBinder then
     * returns null.
     */
    private static final Map<String, String> BINDINGS = new HashMap<>();

    static {
        // Put order doesn't matter for a HashMap, and a key put twice keeps only its later value.
        // A layout whose tag has no entry here gets no binding from this mapper.
        BINDINGS.put("layout/activity_advert_web_0", "ActivityAdvertWebBindingImpl");
        BINDINGS.put("layout/activity_camera2_0", "ActivityCamera2BindingImpl");
        BINDINGS.put("layout/activity_hashtag_manage_0", "HashtagManageBindingImpl");
        BINDINGS.put("layout/activity_image_studio_0", "ActivityImageStudioBindingImpl");
        BINDINGS.put("layout/activity_instagram_share_0", "InstagramShareBindingImpl");
        BINDINGS.put("layout/activity_instagram_story_0", "ActivityInstagramStoryBindingImpl");
        BINDINGS.put("layout/activity_main_0", "ActivityMainBindingImpl");
        // Class names don't follow one rule from the layout name. Here activity_publish maps to
        // PublishActivityBindingImpl, not ActivityPublishBindingImpl, so a new entry must copy the
        // binding class name exactly.
        BINDINGS.put("layout/activity_publish_0", "PublishActivityBindingImpl");
        BINDINGS.put("layout/activity_resolution_0", "ActivityResolutionBindingImpl");
        BINDINGS.put("layout/activity_save_copy_0", "ActivitySaveCopyBindingImpl");
        BINDINGS.put("layout/activity_select_photo_0", "ActivitySelectPhotoBindingImpl");
        BINDINGS.put("layout/activity_setting_0", "ActivitySettingBindingImpl");
        BINDINGS.put("layout/activity_splash_0", "ActivitySplashBindingImpl");
        BINDINGS.put("layout/dialog_album_long_press_0", "DialogAlbumLongPressBindingImpl");
        BINDINGS.put("layout/dialog_custom_0", "DialogCustomBindingImpl");
        BINDINGS.put("layout/dialog_eliminate_guide_0", "DialogEliminateGuideBindingImpl");
        BINDINGS.put("layout/dialog_eraser_confirm_0", "EraserConfirmDialogBindingImpl");
        BINDINGS.put("layout/dialog_gdpr_0", "GdprDialogBindingImpl");
        BINDINGS.put("layout/dialog_gdpr_share_confirm_0", "DialogGdprShareConfirmBindingImpl");
        BINDINGS.put("layout/dialog_makeup_guide_0", "DialogMakeupGuideBindingImpl");
        BINDINGS.put("layout/dialog_makeup_style_manage_0", "MakeupStyleManageBindingImpl");
        BINDINGS.put("layout/dialog_preset_code_0", "DialogPresetCodeBindingImpl");
        BINDINGS.put("layout/dialog_preset_create_0", "DialogPresetCreateBindingImpl");
        BINDINGS.put("layout/dialog_preset_detail_0", "DialogPresetDetailBindingImpl");
        BINDINGS.put("layout/dialog_preset_manager_0", "DialogPresetManagerBindingImpl");
        BINDINGS.put("layout/dialog_pro_upgrade_0", "DialogProUpgradeBindingImpl");
        BINDINGS.put("layout/dialog_progress_0", "DialogProgressBindingImpl");
        BINDINGS.put("layout/dialog_progress_horizontal_0", "DialogProgressHorizontalBindingImpl");
        BINDINGS.put("layout/dialog_select_0", "DialogSelectBindingImpl");
        // Each subscribe dialog style has its own entry and binding class: style a goes to
        // SubscribeDialogBindingImpl and style b to SubscribeStyleBDialogBindingImpl.
        BINDINGS.put("layout/dialog_subscribe_style_a_0", "SubscribeDialogBindingImpl");
        BINDINGS.put("layout/dialog_subscribe_style_b_0", "SubscribeStyleBDialogBindingImpl");
        BINDINGS.put("layout/dialog_tm_guide_0", "DialogTmGuideBindingImpl");
        BINDINGS.put("layout/dialog_upload_success_0", "DialogUploadSuccessBindingImpl");
        BINDINGS.put("layout/fragment_about_us_0", "FragmentAboutUsBindingImpl");
        BINDINGS.put("layout/fragment_album_0", "FragmentAlbumBindingImpl");
        BINDINGS.put("layout/fragment_all_photo_0", "FragmentAllPhotoBindingImpl");
        BINDINGS.put("layout/fragment_camera_filter_0", "FragmentCameraFilterBindingImpl");
        BINDINGS.put("layout/fragment_crop_rotation_0", "FragmentCropRotationBindingImpl");
        BINDINGS.put("layout/fragment_edited_photo_0", "FragmentEditedPhotoBindingImpl");
        BINDINGS.put("layout/fragment_eraser_0", "FragmentEraserBindingImpl");
        BINDINGS.put("layout/fragment_filter_0", "FragmentFilterBindingImpl");
        BINDINGS.put("layout/fragment_hsl_0", "FragmentHslBindingImpl");
        BINDINGS.put("layout/fragment_image_preview_0", "ImagePreviewFragmentBindingImpl");
        BINDINGS.put("layout/fragment_makeup_0", "MakeupFragmentBindingImpl");
        BINDINGS.put("layout/fragment_market_0", "FragmentMarketBindingImpl");
        BINDINGS.put("layout/fragment_more_photo_0", "FragmentMorePhotoBindingImpl");
        BINDINGS.put("layout/fragment_preset_0", "FragmentPresetBindingImpl");
        BINDINGS.put("layout/fragment_preset_share_0", "FragmentPresetShareBindingImpl");
        BINDINGS.put("layout/fragment_screenshot_0", "FragmentScreenshotBindingImpl");
        BINDINGS.put("layout/fragment_skin_tone_0", "FragmentSkinToneBindingImpl");
        BINDINGS.put("layout/fragment_time_machine_0", "FragmentTimeMachineBindingImpl");
        BINDINGS.put("layout/fragment_tune_0", "FragmentTuneBindingImpl");
        BINDINGS.put("layout/item_bucket_0", "ItemBucketBindingImpl");
        BINDINGS.put("layout/item_effect_package_0", "ItemEffectPackageBindingImpl");
        BINDINGS.put("layout/item_filter_0", "ItemFilterBindingImpl");
        BINDINGS.put("layout/item_filter_tag_0", "FilterTagItemBindingImpl");
        BINDINGS.put("layout/item_hashtag_0", "ItemHashtagBindingImpl");
        BINDINGS.put("layout/item_hashtag_add_new_0", "HashtagAddNewItemBindingImpl");
        BINDINGS.put("layout/item_hashtag_group_0", "HashtagGroupBindingImpl");
        BINDINGS.put("layout/item_hsl_color_0", "ItemHslColorBindingImpl");
        BINDINGS.put("layout/item_image_preview_0", "ItemImagePreviewBindingImpl");
        BINDINGS.put("layout/item_img_0", "ItemImgBindingImpl");
        BINDINGS.put("layout/item_makeup_manage_0", "ItemMakeupManageBindingImpl");
        BINDINGS.put("layout/item_makeup_style_0", "ItemMakeupStyleBindingImpl");
        BINDINGS.put("layout/item_market_banner_0", "ItemMarketBannerBindingImpl");
        BINDINGS.put("layout/item_market_banner_background_0", "ItemMarketBannerBackgroundBindingImpl");
        BINDINGS.put("layout/item_market_banner_front_0", "ItemMarketBannerFrontBindingImpl");
        BINDINGS.put("layout/item_market_horizontal_child_0", "HorizontalChildBindingImpl");
        BINDINGS.put("layout/item_market_list_0", "MarketListItemBindingImpl");
        BINDINGS.put("layout/item_market_network_error_0", "MarketNetworkErrorItemBindingImpl");
        BINDINGS.put("layout/item_market_title_0", "ItemMarketTitleBindingImpl");
        BINDINGS.put("layout/item_market_vertical_child_0", "MarketVerticalChildBindingImpl");
        BINDINGS.put("layout/item_market_vertical_group_0", "ItemMarketVerticalGroupBindingImpl");
        BINDINGS.put("layout/item_market_vertical_member_0", "ItemMarketVerticalMemberBindingImpl");
        BINDINGS.put("layout/item_more_album_0", "ItemMoreAlbumBindingImpl");
        BINDINGS.put("layout/item_package_plus_0", "ItemPackagePlusBindingImpl");
        BINDINGS.put("layout/item_place_holder_0", "ItemPlaceHolderBindingImpl");
        BINDINGS.put("layout/item_preset_manager_0", "ItemPresetManagerBindingImpl");
        BINDINGS.put("layout/item_preset_params_0", "ItemPresetParamsBindingImpl");
        // The preset share item layouts a, b and c map to three distinct classes whose names
        // differ in form, so none of them can be derived from the letter.
        BINDINGS.put("layout/item_preset_share_a_0", "ItemPresetShareBindingImpl");
        BINDINGS.put("layout/item_preset_share_b_0", "PresetShareItemBindingImpl");
        BINDINGS.put("layout/item_preset_share_c_0", "ItemPresetShareCBindingImpl");
        BINDINGS.put("layout/item_preset_type_0", "PresetTypeItemBindingImpl");
        BINDINGS.put("layout/item_publish_sample_0", "ItemPublishSampleBindingImpl");
        BINDINGS.put("layout/item_revert_0", "RevertBindingImpl");
        BINDINGS.put("layout/item_screenshot_0", "ItemScreenshotBindingImpl");
        BINDINGS.put("layout/item_seekbar_0", "ItemSeekbarBindingImpl");
        BINDINGS.put("layout/item_special_bucket_0", "ItemSpecialBucketBindingImpl");
        BINDINGS.put("layout/item_studio_bottom_radio_0", "ItemStudioBottomRadioBindingImpl");
        BINDINGS.put("layout/item_subscribe_card_0", "ItemSubscribeCardBindingImpl");
        BINDINGS.put("layout/item_test_0", "ItemTestBindingImpl");
        BINDINGS.put("layout/item_tune_select_0", "ItemTuneSelectBindingImpl");
        BINDINGS.put("layout/item_tweak_0", "ItemTweakBindingImpl");
        BINDINGS.put("layout/item_vp_image_0", "VpImageItemBindingImpl");
        BINDINGS.put("layout/layout_camera_setting_0", "LayoutCameraSettingBindingImpl");
        BINDINGS.put("layout/layout_local_splash_0", "LocalSplashLayoutBindingImpl");
        BINDINGS.put("layout/layout_photo_access_0", "LayoutPhotoAccessBindingImpl");
        BINDINGS.put("layout/layout_radio_group_0", "RadioGroupLayoutBindingImpl");
        BINDINGS.put("layout/layout_rv_0", "LayoutRvBindingImpl");
        BINDINGS.put("layout/layout_sub_bar_0", "LayoutSubBarBindingImpl");
        BINDINGS.put("layout/layout_unlock_bar_0", "LayoutUnlockBarBindingImpl");
        BINDINGS.put("layout/layout_white_balance_adjust_0", "LayoutWhiteBalanceAdjustBindingImpl");
    }

    /**
     * Picks the binding by the view's tag alone; layoutId plays no part in the choice.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // A null view gives a null tag and so a null result, not an exception.
        Object tag = view == null ? null : view.getTag();
        // Non-String tags and String tags missing from BINDINGS both give null. For example,
        // "layout/item_img_0" gives "ItemImgBindingImpl", while "layout/item_img_1" gives null.
        String bindingClass = tag instanceof String ? BINDINGS.get(tag) : null;
        // Null tells the caller that this mapper has no binding for the view; it is returned
        // before any reflection runs.
        if (bindingClass == null) {
            return null;
        }
        try {
            // getConstructor finds only public constructors, so each binding class needs a public
            // (DataBindingComponent, View) constructor; its three-argument one can stay private.
            // Class.forName also initializes the class, which runs its static block on first use.
            Constructor<?> constructor = Class.forName(BINDING_PACKAGE + bindingClass)
                    .getConstructor(DataBindingComponent.class, View.class);
            // The binding constructor maps the views under root. A loaded class that isn't a
            // ViewDataBinding fails this cast with a ClassCastException, which is not caught here.
            return (ViewDataBinding) constructor.newInstance(bindingComponent, view);
        } catch (ReflectiveOperationException e) {
            // ReflectiveOperationException covers a missing class, a missing public constructor,
            // an abstract class, and any exception thrown inside the constructor, which arrives
            // wrapped in InvocationTargetException. Each of these becomes an IllegalStateException
            // that names the tag and keeps the cause. So a known tag whose class can't be built
            // fails hard, unlike an unknown tag.
            throw new IllegalStateException("No binding for " + tag, e);
        }
    }
}
