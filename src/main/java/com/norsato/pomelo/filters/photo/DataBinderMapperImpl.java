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

    private static final String BINDING_PACKAGE = "com.norsato.pomelo.filters.photo.binding.";
    private static final Map<String, String> BINDINGS = new HashMap<>();

    static {
        BINDINGS.put("layout/activity_advert_web_0", "InteriorWebBinding");
        BINDINGS.put("layout/activity_camera2_0", "ActivityCamera2BindingImpl");
        BINDINGS.put("layout/activity_hashtag_manage_0", "FilterListBinding2");
        BINDINGS.put("layout/activity_image_studio_0", "PhotoEditBinding");
        BINDINGS.put("layout/activity_instagram_share_0", "InstagramShareBindingImpl");
        BINDINGS.put("layout/activity_instagram_story_0", "StoryShareBinding");
        BINDINGS.put("layout/activity_main_0", "PhotoPickerBinding");
        BINDINGS.put("layout/activity_publish_0", "PresetEditBinding");
        BINDINGS.put("layout/activity_resolution_0", "QualityPickerBinding");
        BINDINGS.put("layout/activity_save_copy_0", "ExportSettingsBinding");
        BINDINGS.put("layout/activity_select_photo_0", "AlbumBinding");
        BINDINGS.put("layout/activity_setting_0", "SubscribeSettingsBinding");
        BINDINGS.put("layout/activity_splash_0", "ZoomBinding");
        BINDINGS.put("layout/dialog_album_long_press_0", "PublishPanelBindingImpl");
        BINDINGS.put("layout/dialog_custom_0", "NormalDialogBinding");
        BINDINGS.put("layout/dialog_eliminate_guide_0", "CardVideoTipBinding");
        BINDINGS.put("layout/dialog_eraser_confirm_0", "TipCancelBindingImpl");
        BINDINGS.put("layout/dialog_gdpr_0", "EuConsentBindingImpl");
        BINDINGS.put("layout/dialog_gdpr_share_confirm_0", "PrivacyBinding");
        BINDINGS.put("layout/dialog_makeup_guide_0", "CardVideoBinding");
        BINDINGS.put("layout/dialog_makeup_style_manage_0", "CloseListBinding");
        BINDINGS.put("layout/dialog_preset_code_0", "EffectNameBinding");
        BINDINGS.put("layout/dialog_preset_create_0", "EditDialogBinding");
        BINDINGS.put("layout/dialog_preset_detail_0", "ShareWebBinding");
        BINDINGS.put("layout/dialog_preset_manager_0", "PresetListBinding");
        BINDINGS.put("layout/dialog_pro_upgrade_0", "ProUpgradeBinding");
        BINDINGS.put("layout/dialog_progress_0", "LoadingDialogBindingImpl");
        BINDINGS.put("layout/dialog_progress_horizontal_0", "LoadingDialogBinding");
        BINDINGS.put("layout/dialog_select_0", "SelectWheelBinding");
        BINDINGS.put("layout/dialog_subscribe_style_a_0", "SubscribeBindingImpl");
        BINDINGS.put("layout/dialog_subscribe_style_b_0", "SubscribeBindingImpl2");
        BINDINGS.put("layout/dialog_tm_guide_0", "TrySampleBinding");
        BINDINGS.put("layout/dialog_upload_success_0", "VideoPromptBinding");
        BINDINGS.put("layout/fragment_about_us_0", "ActivityAboutBinding");
        BINDINGS.put("layout/fragment_album_0", "AlbumMultiSelectBinding");
        BINDINGS.put("layout/fragment_all_photo_0", "AlbumPageBinding");
        BINDINGS.put("layout/fragment_camera_filter_0", "FilterListBinding3");
        BINDINGS.put("layout/fragment_crop_rotation_0", "ImageCropBinding");
        BINDINGS.put("layout/fragment_edited_photo_0", "AlbumBinding2");
        BINDINGS.put("layout/fragment_eraser_0", "EraserPanelBindingImpl");
        BINDINGS.put("layout/fragment_filter_0", "FilterListBinding");
        BINDINGS.put("layout/fragment_hsl_0", "HslColorBinding");
        BINDINGS.put("layout/fragment_image_preview_0", "FilterPageBinding");
        BINDINGS.put("layout/fragment_makeup_0", "LooksStyleBindingImpl");
        BINDINGS.put("layout/fragment_market_0", "RecyclerPageBinding");
        BINDINGS.put("layout/fragment_more_photo_0", "AlbumPickerBinding");
        BINDINGS.put("layout/fragment_preset_0", "PresetDetailBinding");
        BINDINGS.put("layout/fragment_preset_share_0", "TitlePagerBinding");
        BINDINGS.put("layout/fragment_screenshot_0", "AlbumListBinding");
        BINDINGS.put("layout/fragment_skin_tone_0", "FilterBottomBinding");
        BINDINGS.put("layout/fragment_time_machine_0", "TweakRevertBinding");
        BINDINGS.put("layout/fragment_tune_0", "SeekbarBinding");
        BINDINGS.put("layout/item_bucket_0", "ItemImageSelectBindingImpl");
        BINDINGS.put("layout/item_effect_package_0", "ThumbItemBinding");
        BINDINGS.put("layout/item_filter_0", "ThumbItemBinding2");
        BINDINGS.put("layout/item_filter_tag_0", "FilterNameBinding");
        BINDINGS.put("layout/item_hashtag_0", "GroupNameEditBindingImpl");
        BINDINGS.put("layout/item_hashtag_add_new_0", "FrameLayoutBindingImpl");
        BINDINGS.put("layout/item_hashtag_group_0", "HashtagGroupItemBinding");
        BINDINGS.put("layout/item_hsl_color_0", "HslTargetBinding");
        BINDINGS.put("layout/item_image_preview_0", "ImageItemBinding");
        BINDINGS.put("layout/item_img_0", "AlbumItemBinding");
        BINDINGS.put("layout/item_makeup_manage_0", "ItemDragBinding");
        BINDINGS.put("layout/item_makeup_style_0", "ZoomThumbItemBinding");
        BINDINGS.put("layout/item_market_banner_0", "ItemMarketBannerBindingImpl");
        BINDINGS.put("layout/item_market_banner_background_0", "CircleImageBinding");
        BINDINGS.put("layout/item_market_banner_front_0", "TypeItemBinding");
        BINDINGS.put("layout/item_market_horizontal_child_0", "ProBadgeItemBinding");
        BINDINGS.put("layout/item_market_list_0", "FilterItemBinding3");
        BINDINGS.put("layout/item_market_network_error_0", "FrameContainerBindingImpl");
        BINDINGS.put("layout/item_market_title_0", "NameDescriptionBindingImpl");
        BINDINGS.put("layout/item_market_vertical_child_0", "StyleItemBinding");
        BINDINGS.put("layout/item_market_vertical_group_0", "ItemRecyclerBinding");
        BINDINGS.put("layout/item_market_vertical_member_0", "FilterItemBinding4");
        BINDINGS.put("layout/item_more_album_0", "AlbumCoverBinding");
        BINDINGS.put("layout/item_package_plus_0", "ItemLockedBinding");
        BINDINGS.put("layout/item_place_holder_0", "FrameContainerBinding");
        BINDINGS.put("layout/item_preset_manager_0", "SwipeMenuItemBinding");
        BINDINGS.put("layout/item_preset_params_0", "AlphaItemBinding");
        BINDINGS.put("layout/item_preset_share_a_0", "PresetCodeBinding");
        BINDINGS.put("layout/item_preset_share_b_0", "PresetShareBinding");
        BINDINGS.put("layout/item_preset_share_c_0", "PresetShareBinding2");
        BINDINGS.put("layout/item_preset_type_0", "TextViewBindingImpl");
        BINDINGS.put("layout/item_publish_sample_0", "ThumbSampleBindingImpl");
        BINDINGS.put("layout/item_revert_0", "EffectItemBinding2");
        BINDINGS.put("layout/item_screenshot_0", "ItemImageBinding");
        BINDINGS.put("layout/item_seekbar_0", "SeekBarItemBinding");
        BINDINGS.put("layout/item_special_bucket_0", "IconItemBinding");
        BINDINGS.put("layout/item_studio_bottom_radio_0", "LookItemBinding");
        BINDINGS.put("layout/item_subscribe_card_0", "ImageFrameBinding");
        BINDINGS.put("layout/item_test_0", "NameItemBinding");
        BINDINGS.put("layout/item_tune_select_0", "EffectItemBinding");
        BINDINGS.put("layout/item_tweak_0", "FilterItemBinding");
        BINDINGS.put("layout/item_vp_image_0", "PhotoPreviewBinding");
        BINDINGS.put("layout/layout_camera_setting_0", "CameraSettingsBinding");
        BINDINGS.put("layout/layout_local_splash_0", "StoryCardBindingImpl");
        BINDINGS.put("layout/layout_photo_access_0", "GrantBindingImpl");
        BINDINGS.put("layout/layout_radio_group_0", "FilterRadioBinding");
        BINDINGS.put("layout/layout_rv_0", "ItemListBinding");
        BINDINGS.put("layout/layout_sub_bar_0", "ProBadgeItemBinding2");
        BINDINGS.put("layout/layout_unlock_bar_0", "LayoutUnlockBarBindingImpl");
        BINDINGS.put("layout/layout_white_balance_adjust_0", "AlphaSeekBarBinding");
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        Object tag = view == null ? null : view.getTag();
        String bindingClass = tag instanceof String ? BINDINGS.get(tag) : null;
        if (bindingClass == null) {
            return null;
        }
        try {
            Constructor<?> constructor = Class.forName(BINDING_PACKAGE + bindingClass)
                    .getConstructor(DataBindingComponent.class, View.class);
            return (ViewDataBinding) constructor.newInstance(bindingComponent, view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No binding for " + tag, e);
        }
    }
}
