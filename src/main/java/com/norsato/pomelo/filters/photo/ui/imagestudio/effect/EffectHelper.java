/*
 * Static helpers that classify, compare, copy, serialize and turn into renderers the list of
 * EffectEntity values behind a photo edit. Classification methods such as isEffective,
 * isAdjustment, isHslEnum and isMakeupEffect are the base that the edit checks, tab filters, save
 * filters and renderer builders all reuse. createRenderList reads one effect list, adds one
 * renderer per Filter or lighting entry, and adds one shared renderer for each of sharpen,
 * lips/blush, skin/eyes/teeth and color adjustments, then sorts the whole list by render order.
 * The serialize and parse methods turn effects and history into Gson JSON and back, dropping
 * entries with no visible effect before saving. None of the methods keep state; lookups that
 * create a missing entity return it without adding it to the caller's list.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.effect;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.norsato.pomelo.filters.photo.ui.album.ImageEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.StudioBottomFunctionEnum;
import com.norsato.pomelo.filters.photo.ui.imagestudio.StudioLogUtils;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterManager;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterRepository;
import com.norsato.pomelo.filters.photo.ui.imagestudio.opengl.render.CropRenderWork;
import com.norsato.pomelo.filters.photo.ui.imagestudio.opengl.render.CropRenderer;
import com.norsato.pomelo.filters.photo.ui.imagestudio.opengl.render.SkewRenderer;
import com.norsato.pomelo.filters.photo.ui.imagestudio.opengl.render.EffectRenderer;
import com.norsato.pomelo.filters.photo.ui.imagestudio.opengl.render.FilterChainRenderer;
import com.norsato.pomelo.filters.photo.ui.imagestudio.opengl.render.PLARKernelRender;
import com.norsato.pomelo.filters.photo.ui.imagestudio.opengl.render.PomeloFilterRenderer;
import com.norsato.pomelo.filters.photo.ui.imagestudio.opengl.render.RtEffectRenderWork;
import com.norsato.pomelo.filters.photo.ui.imagestudio.opengl.render.SingleEffectRenderWork;
import com.norsato.pomelo.filters.photo.ui.imagestudio.opengl.render.SingleFilterRenderer;
import com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.makeup.MakeupStyleJson;
import com.norsato.pomelo.filters.photo.ui.pro.SubscribePrefs;
import com.norsato.pomelo.filters.photo.utils.CollectionUtils;
import com.norsato.pomelo.filters.photo.utils.AssetUtils;
import com.norsato.pomelo.filters.photo.utils.JsonUtils;
import com.norsato.pomelo.filters.photo.utils.opengl.Rotation;
import com.google.gson.reflect.TypeToken;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.mtlab.filteronlinegl.render.MTHSLFilter;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class EffectHelper {
    /**
     * Returns the input itself when it is null or empty; otherwise returns a new LinkedList
     * holding a new EffectEntity built from each effective entry, so the result never shares
     * entity objects with the input.
     */
    public static List<EffectEntity> copyEffective(List<EffectEntity> effectList) {
        if (CollectionUtils.isCollectionEmpty(effectList)) {
            return effectList;
        }
        List<EffectEntity> effectiveList = new LinkedList<>();
        for (EffectEntity effectEntity : effectList) {
            if (isEffective(effectEntity)) {
                effectiveList.add(new EffectEntity(effectEntity));
            }
        }
        return effectiveList;
    }

    /**
     * Null yields false and an empty list also yields false; the scan stops at the first entry
     * that isEffective accepts.
     */
    public static boolean containsEffective(List<EffectEntity> effectList) {
        if (effectList == null) {
            return false;
        }
        for (EffectEntity effectEntity : effectList) {
            if (isEffective(effectEntity)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Crop is checked first, so a crop alone counts as an edit. Makeup-family entries are skipped
     * in the loop because hasMakeupEdits judges them by makeup id as well as alpha.
     * getEffectEntityList() is iterated directly and must not be null.
     */
    public static boolean hasEffectiveEdits(ImageEditEffect editEffect) {
        if (editEffect == null) {
            return false;
        }
        // Either an active rotation or skew, or a crop rectangle other than the unit one, is
        // enough to report edits.
        if (hasCropEdits(editEffect.getCropEntity())) {
            return true;
        }
        for (EffectEntity effectEntity : editEffect.getEffectEntityList()) {
            if (isMakeupEffect(effectEntity)) {
                continue;
            }
            if (isEffective(effectEntity)) {
                return true;
            }
        }
        return hasMakeupEdits(editEffect.getEffectEntityList());
    }

    /**
     * A crop counts as an edit when it transforms the image or when its rectangle differs from the
     * full frame; null yields false.
     */
    public static boolean hasCropEdits(CropEntity cropEntity) {
        if (cropEntity == null) {
            return false;
        }
        if (hasCropTransform(cropEntity)) {
            return true;
        }
        if (isCropped(cropEntity.getRectF())) {
            return true;
        }
        return false;
    }

    /**
     * The neutral state is degree 0, Rotation.NORMAL and a skew of exactly 0.5 on both axes. For
     * example, skewX 0.5 with skewY 0.6 counts as a transform, even at degree 0.
     */
    public static boolean hasCropTransform(CropEntity cropEntity) {
        if (cropEntity == null) {
            return false;
        }
        boolean hasTransform = cropEntity.getDegree() != 0 || cropEntity.getRotation() != Rotation.NORMAL;
        if (cropEntity.getSkewX() != 0.5f || cropEntity.getSkewY() != 0.5f) {
            hasTransform = true;
        }
        return hasTransform;
    }

    /**
     * The rectangle is in normalized 0..1 units and is compared exactly, so only (0, 0, 1, 1)
     * counts as uncropped. For example, (0, 0, 1, 0.8) reports cropped. A null rectangle reports
     * not cropped.
     */
    public static boolean isCropped(RectF rectF) {
        if (rectF == null) {
            return false;
        }
        if (rectF.left == 0 && rectF.right == 1 && rectF.top == 0 && rectF.bottom == 1) {
            return false;
        }
        return true;
    }

    /**
     * A chosen makeup style, meaning any nonzero sub id, counts as an edit even at alpha 0. With
     * sub id 0 the answer falls back to whether any lips, blush, skin, eyes or teeth entry is
     * effective. With no Makeup entry the answer is false.
     */
    public static boolean hasMakeupEdits(List<EffectEntity> effectEntityList) {
        EffectEntity makeup = findEffect(EffectEnum.Makeup, effectEntityList);
        if (makeup == null) {
            return false;
        }
        if (makeup.getEffectSubId() != 0) {
            return true;
        } else {
            return hasFaceEdits(effectEntityList);
        }
    }

    /**
     * Both extractors need a non-null list, and so does this method. Since neither lips/blush nor
     * skin/eyes/teeth is a Filter entry, being effective here means having a nonzero alpha.
     */
    public static boolean hasFaceEdits(List<EffectEntity> effectEntityList) {
        List<EffectEntity> lipsAndBlush = extractLipsAndBlush(effectEntityList);
        List<EffectEntity> faceEffects = extractFaceEffects(effectEntityList);
        if (containsEffective(lipsAndBlush)
                || containsEffective(faceEffects)) {
            return true;
        }
        return false;
    }

    /**
     * The list must not be null. The method returns on the first Skin, Eyes or Teeth entry with a
     * nonzero alpha.
     */
    public static boolean containsActiveSkinEyesTeeth(List<EffectEntity> effectEntityList) {
        for (EffectEntity effectEntity : effectEntityList) {
            if (effectEntity.getEffectEnum() == EffectEnum.Skin && effectEntity.getAlpha() != 0) {
                return true;
            }
            if (effectEntity.getEffectEnum() == EffectEnum.Eyes && effectEntity.getAlpha() != 0) {
                return true;
            }
            if (effectEntity.getEffectEnum() == EffectEnum.Teeth && effectEntity.getAlpha() != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The list must not be null. The method returns on the first Lips or Blush entry with a
     * nonzero alpha.
     */
    public static boolean containsActiveLipsOrBlush(List<EffectEntity> effectEntityList) {
        for (EffectEntity effectEntity : effectEntityList) {
            if (effectEntity.getEffectEnum() == EffectEnum.Lips && effectEntity.getAlpha() != 0) {
                return true;
            }
            if (effectEntity.getEffectEnum() == EffectEnum.Blush && effectEntity.getAlpha() != 0) {
                return true;
            }
        }
        return false;
    }


    /**
     * The image's edit effect and its effect list must be non-null. Every kind that isAdjustment
     * accepts counts, lighting kinds and Sharpness/Structure included.
     */
    public static boolean hasActiveAdjustment(ImageEntity imageEntity) {
        List<EffectEntity> effectEntityList = imageEntity.getImageEditEffect().getEffectEntityList();
        for (EffectEntity effectEntity : effectEntityList) {
            if (EffectHelper.isAdjustment(effectEntity)) {
                if (effectEntity.getAlpha() != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A Filter entry is effective when its sub id differs from the original filter's id, whatever
     * its alpha. For example, a Filter entry carrying the original id with alpha 0.8 is not
     * effective. Every other kind is effective when its alpha is nonzero.
     */
    public static boolean isEffective(EffectEntity effectEntity) {
        if (effectEntity == null) {
            return false;
        }
        if (effectEntity.getEffectEnum() == EffectEnum.Filter) {
            return effectEntity.getEffectSubId() != FilterManager.getOriginalFilter().getId();
        }
        return effectEntity.getAlpha() != 0;
    }

    /**
     * Accepts the same nine kinds that extractAdjustments collects. This is a subset of
     * isAdjustment: the lighting kinds, Sharpness and Structure are left out.
     */
    public static boolean isColorAdjustment(EffectEntity effectEntity) {
        if (effectEntity == null) {
            return false;
        }
        switch (effectEntity.getEffectEnum()) {
            case Brightness:
            case Contrast:
            case Temperature:
            case Tint:
            case SaturationTune:
            case Whites:
            case Blacks:
            case Fade:
            case SkinColour:
                return true;
            default:
                return false;
        }
    }

    public static boolean isHslEnum(EffectEnum effectEnum) {
        return effectEnum == EffectEnum.Hue
                || effectEnum == EffectEnum.Saturation
                || effectEnum == EffectEnum.Lightness;
    }

    /**
     * Accepts sixteen kinds: the nine color adjustments, the five lighting kinds, plus Sharpness
     * and Structure. HSL, makeup and Filter kinds are excluded.
     */
    public static boolean isAdjustment(EffectEntity effectEntity) {
        if (effectEntity == null) {
            return false;
        }
        EffectEnum effectEnum = effectEntity.getEffectEnum();
        return effectEnum == EffectEnum.Brightness
                || effectEnum == EffectEnum.Contrast
                || effectEnum == EffectEnum.SaturationTune
                || effectEnum == EffectEnum.Temperature
                || effectEnum == EffectEnum.Tint
                || effectEnum == EffectEnum.HighLights
                || effectEnum == EffectEnum.Shadow
                || effectEnum == EffectEnum.Whites
                || effectEnum == EffectEnum.Blacks
                || effectEnum == EffectEnum.Sharpness
                || effectEnum == EffectEnum.Structure
                || effectEnum == EffectEnum.Vignette
                || effectEnum == EffectEnum.Grain
                || effectEnum == EffectEnum.Fade
                || effectEnum == EffectEnum.Ambiance
                || effectEnum == EffectEnum.SkinColour;
    }

    /**
     * createRenderList gives each of these five kinds its own SingleEffectRenderWork.
     */
    public static boolean isLightingEnum(EffectEnum effectEnum) {
        return effectEnum == EffectEnum.HighLights
                || effectEnum == EffectEnum.Shadow
                || effectEnum == EffectEnum.Vignette
                || effectEnum == EffectEnum.Grain
                || effectEnum == EffectEnum.Ambiance;
    }

    /**
     * Covers the Makeup entry itself and the five face parts, which the Makeup tab and isSameGroup
     * treat as one family.
     */
    public static boolean isMakeupEffect(EffectEntity effectEntity) {
        if (effectEntity == null) {
            return false;
        }
        EffectEnum effectEnum = effectEntity.getEffectEnum();
        return effectEnum == EffectEnum.Makeup
                || effectEnum == EffectEnum.Skin
                || effectEnum == EffectEnum.Eyes
                || effectEnum == EffectEnum.Teeth
                || effectEnum == EffectEnum.Lips
                || effectEnum == EffectEnum.Blush;
    }

    /**
     * The nonzero check comes before the id lookup, so sub id 0 is never treated as special.
     */
    public static boolean isSpecialMakeup(EffectEntity effectEntity) {
        return effectEntity != null
                && effectEntity.getEffectSubId() != 0
                && isSpecialMakeupId(effectEntity.getEffectSubId());
    }

    public static boolean isSpecialMakeupId(int makeupId) {
        return makeupId == 1104
                || makeupId == 1106;
    }

    /**
     * Applies three separate tests: an effective HSL entry, a Makeup entry whose id passes
     * isSpecialMakeupId, or a Filter entry whose repository filter reports isGroupVisible(). For
     * Filter entries the visibility test does not require the filter to be effective.
     */
    public static boolean isHighlightedEffect(EffectEntity effectEntity) {
        if (effectEntity == null) {
            return false;
        }
        if (isHslEnum(effectEntity.getEffectEnum())
                && EffectHelper.isEffective(effectEntity)) {
            return true;
        }
        if (effectEntity.getEffectEnum() == EffectEnum.Makeup
                && EffectHelper.isSpecialMakeupId(effectEntity.getEffectSubId())) {
            return true;
        }
        if (effectEntity.getEffectEnum() == EffectEnum.Filter) {
            FilterEntity filterEntity = FilterRepository.getInstance().getFilterById(effectEntity.getEffectSubId());
            if (filterEntity != null && filterEntity.isGroupVisible()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Applies the same three tests as isHighlightedEffect across the whole list, except that here
     * the filter must also be effective. A tip is shown only when at least one test passes and
     * SubscribePrefs.isEnabled() is false. The HSL tab filter returns a non-null list for a
     * non-null input, which containsEffective needs. A null input makes containsEffective return
     * false.
     */
    public static boolean shouldShowEffectTip(List<EffectEntity> effectEntityList) {
        boolean enableHslEdit = containsEffective(EffectHelper.filterByTab(StudioBottomFunctionEnum.HSL, effectEntityList));
        EffectEntity makeup = findEffect(EffectEnum.Makeup, effectEntityList);
        // Repeats the check in isSpecialMakeupId inline. Both places must list the same ids.
        boolean enableMakeupEdit = makeup != null
                && makeup.getEffectSubId() != 0
                && (makeup.getEffectSubId() == 1104 || makeup.getEffectSubId() == 1106);
        EffectEntity filterEffect = findEffect(EffectEnum.Filter, effectEntityList);
        FilterEntity filterEntity = null;
        if (filterEffect != null) {
            filterEntity = FilterRepository.getInstance().getFilterById(filterEffect.getEffectSubId());
        }
        boolean enableFilterEdit = EffectHelper.isEffective(filterEffect)
                && filterEntity != null && filterEntity.isGroupVisible();
        if ((enableMakeupEdit || enableHslEdit || enableFilterEdit)
                && !SubscribePrefs.isEnabled()) {
            return true;
        }
        return false;
    }

    /**
     * Copies values onto matching destination entries and leaves destination entries that have no
     * source counterpart untouched.
     */
    public static void copyEffectValues(List<EffectEntity> srcEffectList, List<EffectEntity> dstEffectList) {
        copyEffectSettings(srcEffectList, dstEffectList, false);
    }

    /**
     * When resetAlpha is set, every destination alpha is zeroed first, so any kind absent from the
     * source ends up invisible. This step runs even when the source list is null.
     */
    public static void copyEffectSettings(List<EffectEntity> srcEffectList, List<EffectEntity> dstEffectList, boolean resetAlpha) {
        if (resetAlpha) {
            resetAlpha(dstEffectList);
        }
        if (srcEffectList == null) {
            return;
        }
        for (EffectEntity src : srcEffectList) {
            EffectEntity dst;
            // Non-HSL kinds occur once per list and are matched by enum alone, taking the first
            // match. HSL kinds occur once per color index, so they are also matched by sub id.
            // findMatchingEffect returns a new detached entity when nothing matches, so
            // dstEffectList must be non-null whenever the source holds HSL entries.
            if (!isHslEnum(src.getEffectEnum())) {
                dst = findEffect(src.getEffectEnum(), dstEffectList);
            } else {
                dst = findMatchingEffect(src, dstEffectList);
            }
            if (dst != null) {
                // Alpha, sub id, tag and the apply flag are copied onto the existing destination
                // object in place, so other holders of that object see the change.
                dst.setAlpha(src.getAlpha());
                dst.setEffectSubId(src.getEffectSubId());
                dst.setTag(src.getTag());
                dst.setApplyEffect(src.isApplyEffect());
            }
        }
    }

    /**
     * False when there is no Filter entry or the repository has no filter for its sub id.
     * Otherwise the result is whatever isUnlockable() returns.
     */
    public static boolean isFilterAvailable(List<EffectEntity> dstEffectList) {
        EffectEntity filterEffect = findEffect(EffectEnum.Filter, dstEffectList);
        if (filterEffect == null) {
            return false;
        }
        FilterEntity filter = FilterRepository.getInstance().getFilterById(filterEffect.getEffectSubId());
        if (filter != null && filter.isUnlockable()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * With no Filter entry the filter counts as missing. Otherwise both the looked-up filter,
     * which may be null, and the raw sub id are passed to FilterManager.isMissingOriginal.
     */
    public static boolean isFilterMissing(List<EffectEntity> dstEffectList) {
        EffectEntity filterEffect = findEffect(EffectEnum.Filter, dstEffectList);
        if (filterEffect == null) {
            return true;
        }
        FilterEntity filter = FilterRepository.getInstance().getFilterById(filterEffect.getEffectSubId());
        return FilterManager.isMissingOriginal(filter, filterEffect.getEffectSubId());
    }

    /**
     * Starts from equals(). Two unequal Filter entries where both sub ids are nonzero stay
     * unequal. If either id is 0, both ids are looked up and the entries count as the same when
     * the repository returns the identical object for both, which includes both lookups returning
     * null.
     */
    public static boolean isSameEffect(EffectEntity effectEntityA, EffectEntity effectEntityB) {
        if (effectEntityA == null || effectEntityB == null) {
            return false;
        }
        boolean equal = effectEntityA.equals(effectEntityB);
        if (!equal && effectEntityA.getEffectEnum() == effectEntityB.getEffectEnum() && effectEntityA.getEffectEnum() == EffectEnum.Filter) {
            if (effectEntityA.getEffectSubId() != 0 && effectEntityB.getEffectSubId() != 0) {
                return equal;
            }
            FilterEntity filterA = FilterRepository.getInstance().getFilterById(effectEntityA.getEffectSubId());
            FilterEntity filterB = FilterRepository.getInstance().getFilterById(effectEntityB.getEffectSubId());
            if (filterA == filterB) {
                equal = true;
            }
        }
        return equal;
    }

    /**
     * Neither argument may be null, because getEffectEnum() is called on both before any check.
     * Filter entries are never in a group, so two Filter entries return false.
     */
    public static boolean isSameGroup(EffectEntity effectEntityA, EffectEntity effectEntityB) {
        if (isHslEnum(effectEntityA.getEffectEnum()) && isHslEnum(effectEntityB.getEffectEnum())) {
            return true;
        }
        if (isAdjustment(effectEntityA) && isAdjustment(effectEntityB)) {
            return true;
        }
        if (isMakeupEffect(effectEntityA) && isMakeupEffect(effectEntityB)) {
            return true;
        }
        return false;
    }

    /**
     * Sets alpha to 0 on the entities in place; the list itself is not changed.
     */
    public static void resetAlpha(List<EffectEntity> effectEntityList) {
        if (effectEntityList == null) {
            return;
        }
        for (EffectEntity effectEntity : effectEntityList) {
            effectEntity.setAlpha(0);
        }
    }

    /**
     * Sorts in place by ascending render order. Collections.sort is stable, so renderers with
     * equal order keep their relative positions.
     */
    public static void sortRenders(List<EffectRenderer> effectRenderList) {
        if (CollectionUtils.isCollectionEmpty(effectRenderList)) {
            return;
        }
        Collections.sort(effectRenderList, (first, second) -> {
            if (first.getRenderOrder() == second.getRenderOrder()) {
                return 0;
            }
            return first.getRenderOrder() < second.getRenderOrder() ? -1 : 1;
        });
    }

    /**
     * Works on a new ImageEditEffect built from the input, so replacing its effect list leaves the
     * caller's instance untouched. The result is null when nothing savable remains and the crop is
     * neutral, so a crop-only edit still serializes.
     */
    public static String serializeEffect(ImageEditEffect imageEditEffect) {
        if (imageEditEffect == null || imageEditEffect.getEffectEntityList() == null) {
            return null;
        }
        ImageEditEffect saveEffect = new ImageEditEffect(imageEditEffect);
        List<EffectEntity> effectEntityList = filterSavable(saveEffect.getEffectEntityList());
        saveEffect.setEffectEntityList(effectEntityList);
        if (CollectionUtils.isCollectionEmpty(effectEntityList)
                && !hasCropEdits(saveEffect.getCropEntity())) {
            return null;
        }
        return JsonUtils.getGson().toJson(saveEffect);
    }

    /**
     * Filters on alpha alone, unlike filterSavable. A Filter entry at alpha 0 is dropped and an
     * original filter at nonzero alpha is kept. Removal runs on a shallow ArrayList copy, so the
     * caller's list keeps its size.
     */
    public static String serializeEffectList(List<EffectEntity> effectEntityList) {
        if (CollectionUtils.isCollectionEmpty(effectEntityList)) {
            return null;
        }
        List<EffectEntity> copy = new ArrayList<>(effectEntityList);
        // Walking backwards means remove(i) only shifts entries that were already visited.
        for (int i = copy.size() - 1; i >= 0; i--) {
            EffectEntity copyEffectEntity = copy.get(i);
            if (copyEffectEntity.getAlpha() == 0) {
                copy.remove(i);
            }
        }
        return JsonUtils.getGson().toJson(copy);
    }

    /**
     * Null or empty history yields null rather than JSON for an empty object. Otherwise the result
     * is a copy of the history serialized with Gson.
     */
    public static String serializeEffectSet(EditHistory editHistory) {
        if (editHistory == null || editHistory.isEmpty()) {
            return null;
        }
        EditHistory copy = new EditHistory(editHistory);
        return JsonUtils.getGson().toJson(copy);
    }

    /**
     * Returns the input itself when it is null or empty; otherwise returns a new list that shares
     * the original entity objects.
     */
    public static List<EffectEntity> filterSavable(List<EffectEntity> effectEntityList) {
        if (CollectionUtils.isCollectionEmpty(effectEntityList)) {
            return effectEntityList;
        }
        List<EffectEntity> saveList = new LinkedList<>();
        for (EffectEntity effectEntity : effectEntityList) {
            if (isEffective(effectEntity)) {
                saveList.add(effectEntity);
                continue;
            }
            // A Makeup entry with a style id is kept even at alpha 0, matching how hasMakeupEdits
            // counts it, so the chosen style survives a save and reload.
            if (effectEntity.getEffectEnum() == EffectEnum.Makeup && effectEntity.getEffectSubId() != 0) {
                saveList.add(effectEntity);
            }
        }
        return saveList;
    }

    @SuppressWarnings("unchecked")
    public static ImageEditEffect parseImageEditEffect(String effectJson) {
        try {
            return JsonUtils.getGson().fromJson(effectJson, new TypeToken<ImageEditEffect>() {
            }.getType());
        } catch (Exception e) {
            Debug.logException(e);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public static EditHistory parseEffectSet(String effectJson) {
        try {
            return JsonUtils.getGson().fromJson(effectJson, new TypeToken<EditHistory>() {
            }.getType());
        } catch (Exception e) {
            Debug.logException(e);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public static List<EffectEntity> parseEffectList(String effectJson) {
        return JsonUtils.getGson().fromJson(effectJson, new TypeToken<List<EffectEntity>>() {
        }.getType());
    }

    /**
     * Progress is a 0..100 slider value, or -50..50 when the floor is negative, mapped linearly
     * onto the floor..upper range of the enum. For example, with floor -1 and upper 1, progress 0
     * gives (0 + 50) / 100 × 2 − 1 = 0. With floor 0 and upper 2, progress 30 gives 0.6. Input
     * outside the slider range is not clamped.
     */
    public static float toEffectValue(int progress, EffectEnum effectEnum) {
        // Ranges reaching below zero use a progress centered on zero.
        if (effectEnum.getFloorLimit() < 0) {
            return (progress + 50) / 100f * (effectEnum.getUpperLimit() - effectEnum.getFloorLimit()) + effectEnum.getFloorLimit();
        } else {
            return progress / 100f * (effectEnum.getUpperLimit() - effectEnum.getFloorLimit()) + effectEnum.getFloorLimit();
        }
    }

    /**
     * Rounds to the nearest step. With floor -1 and upper 1, the value 0.5 gives round(1.5 / 2 ×
     * 100) − 50 = 25. An enum whose floor equals its upper limit would divide by zero here.
     */
    public static int toProgress(float effectValue, EffectEnum effectEnum) {
        // Inverse of toEffectValue.
        if (effectEnum.getFloorLimit() < 0) {
            return Math.round((effectValue - effectEnum.getFloorLimit()) / (effectEnum.getUpperLimit() - effectEnum.getFloorLimit()) * 100) - 50;
        } else {
            return Math.round((effectValue - effectEnum.getFloorLimit()) / (effectEnum.getUpperLimit() - effectEnum.getFloorLimit()) * 100);
        }
    }

    @NonNull
    public static List<EffectRenderer> createRenderList(List<EffectEntity> effectList, boolean validateAlpha) {
        if (CollectionUtils.isCollectionEmpty(effectList)) {
            return new ArrayList<>();
        }
        List<EffectRenderer> effectRendererList = new ArrayList<>();
        for (EffectEntity effectEntity : effectList) {
            if (validateAlpha && effectEntity.getAlpha() == 0) {
                continue;
            }

            if (effectEntity.getEffectEnum() == EffectEnum.Filter) {
                // One filter renderer is added per Filter entry, so a list holding two Filter
                // entries yields two renderers.
                effectRendererList.add(new SingleFilterRenderer(effectEntity));
            } else if (isLightingEnum(effectEntity.getEffectEnum())) {
                StudioLogUtils.log("创建Render:" + effectEntity.getEffectEnum().getAnalyzeName());
                effectRendererList.add(new SingleEffectRenderWork(effectEntity.getEffectEnum()));
            }
        }
        // Each of the next three builders returns null when its effects are all inactive, and null
        // results are skipped.
        FilterChainRenderer filterChainRenderer = createSharpenRender(effectList, validateAlpha);
        if (filterChainRenderer != null) {
            effectRendererList.add(filterChainRenderer);
        }
        PLARKernelRender plarKernelRender = createKernelRender(effectList, validateAlpha);
        if (plarKernelRender != null) {
            effectRendererList.add(plarKernelRender);
        }
        RtEffectRenderWork rtEffectRenderWork = createExtraRender(effectList, validateAlpha);
        if (rtEffectRenderWork != null) {
            effectRendererList.add(rtEffectRenderWork);
        }
        // One PomeloFilterRenderer serves all nine color adjustments together. Lighting kinds,
        // Sharpness and Structure do not decide whether it is added.
        if (containsEffective(extractAdjustments(effectList)) || !validateAlpha) {
            effectRendererList.add(new PomeloFilterRenderer());
        }
        // Sorts by ascending render order, in the same way as sortRenders, so the order in which
        // renderers were added only matters between renderers with equal order.
        Collections.sort(effectRendererList, (first, second) -> {
            if (first.getRenderOrder() == second.getRenderOrder()) {
                return 0;
            }
            return first.getRenderOrder() < second.getRenderOrder() ? -1 : 1;
        });
        return effectRendererList;
    }

    /**
     * Both lookups create a detached placeholder when the entry is absent, so the effectiveness
     * test never sees a list position. The renderer receives only the two enums, not the entities.
     */
    public static FilterChainRenderer createSharpenRender(@NonNull List<EffectEntity> effectList, boolean validateEffective) {
        final EffectEnum sharpnessEnum = EffectEnum.Sharpness;
        EffectEntity sharpness = findOrCreateEffect(sharpnessEnum, effectList, true);
        final EffectEnum structureEnum = EffectEnum.Structure;
        EffectEntity structure = findOrCreateEffect(structureEnum, effectList, true);
        if (validateEffective && !isEffective(sharpness) && !isEffective(structure)) {
            return null;
        } else {
            return new FilterChainRenderer(sharpnessEnum, structureEnum);
        }
    }

    /**
     * One renderer covers both lips and blush and is skipped only when validating and neither is
     * effective. The list must not be null.
     */
    public static PLARKernelRender createKernelRender(@NonNull List<EffectEntity> effectList, boolean validateEffective) {
        List<EffectEntity> lipsAndBlush = extractLipsAndBlush(effectList);
        if (validateEffective && !containsEffective(lipsAndBlush)) {
            return null;
        }
        return new PLARKernelRender(BaseApplication.getApplication());
    }

    /**
     * One renderer covers skin, eyes and teeth together, under the same skip rule as the
     * lips/blush renderer.
     */
    public static RtEffectRenderWork createExtraRender(@NonNull List<EffectEntity> effectList, boolean validateEffective) {
        List<EffectEntity> skinEyesTeeth = extractFaceEffects(effectList);
        if (validateEffective && !containsEffective(skinEyesTeeth)) {
            return null;
        }
        return new RtEffectRenderWork(BaseApplication.getApplication());
    }

    /**
     * Returns new instances on each call in a fixed order: horizontal skew, vertical skew,
     * CropRenderWork, CropRenderer. The list is not sorted here.
     */
    public static List<EffectRenderer> createBaseRenders() {
        List<EffectRenderer> renderList = new ArrayList<>();
        renderList.add(new SkewRenderer(SkewRenderer.CropDirection.HORIZONTAL));
        renderList.add(new SkewRenderer(SkewRenderer.CropDirection.VERTICAL));
        renderList.add(new CropRenderWork());
        renderList.add(new CropRenderer());
        return renderList;
    }

    /**
     * Adds one entry per non-HSL enum in declaration order, then a Hue, Saturation, Lightness
     * triple for each HSL color index, using the index as sub id. The list size is
     * EffectEnum.values().length − 3 + 3 × the number of color types.
     */
    public static List<EffectEntity> createDefaultEffects() {
        List<EffectEntity> effectEntityList = new ArrayList<>();
        for (EffectEnum effectEnum : EffectEnum.values()) {
            if (!isHslEnum(effectEnum)) {
                effectEntityList.add(new EffectEntity(effectEnum));
            }
        }
        for (int i = 0; i < MTHSLFilter.HSLCOLORTYPE.values().length; i++) {
            effectEntityList.add(new EffectEntity(EffectEnum.Hue, i));
            effectEntityList.add(new EffectEntity(EffectEnum.Saturation, i));
            effectEntityList.add(new EffectEntity(EffectEnum.Lightness, i));
        }
        return effectEntityList;
    }

    /**
     * Returns null for Crop, History or a null list. Any other tab not handled below gets an empty
     * list. The entries returned are the caller's own objects.
     */
    public static List<EffectEntity> filterByTab(StudioBottomFunctionEnum functionEnum, List<EffectEntity> effectEntityList) {
        if (functionEnum == StudioBottomFunctionEnum.Crop
                || functionEnum == StudioBottomFunctionEnum.History
                || effectEntityList == null) {
            return null;
        }
        List<EffectEntity> groupList = new LinkedList<>();
        switch (functionEnum) {
            case Tune:
                for (EffectEntity effectEntity : effectEntityList) {
                    if (isAdjustment(effectEntity)) {
                        groupList.add(effectEntity);
                    }
                }
                break;
            case HSL:
                for (EffectEntity effectEntity : effectEntityList) {
                    if (isHslEnum(effectEntity.getEffectEnum())) {
                        groupList.add(effectEntity);
                    }
                }
                break;
            case Makeup:
                for (EffectEntity effectEntity : effectEntityList) {
                    if (isMakeupEffect(effectEntity)) {
                        groupList.add(effectEntity);
                    }
                }
                break;
            case Filter:
                for (EffectEntity effectEntity : effectEntityList) {
                    if (effectEntity.getEffectEnum() == EffectEnum.Filter) {
                        groupList.add(effectEntity);
                    }
                }
                break;
        }
        return groupList;
    }

    /**
     * Never returns null. The result is sorted by enum index, not by list position, so its order
     * does not depend on how the input was built.
     */
    public static List<EffectEntity> extractAdjustments(List<EffectEntity> effectEntityList) {
        List<EffectEntity> adjustments = new ArrayList<>();
        if (CollectionUtils.isCollectionEmpty(effectEntityList)) {
            return adjustments;
        }
        for (EffectEntity effectEntity : effectEntityList) {
            switch (effectEntity.getEffectEnum()) {
                case Brightness:
                case Contrast:
                case Temperature:
                case Tint:
                case SaturationTune:
                case Whites:
                case Blacks:
                case Fade:
                case SkinColour:
                    adjustments.add(effectEntity);
                    break;
            }
        }
        Collections.sort(adjustments, (first, second) -> first.getEffectEnum().getIndex() - second.getEffectEnum().getIndex());
        return adjustments;
    }

    /**
     * Returns the first entry of that kind, or null when the list is null or holds none.
     */
    public static EffectEntity findEffect(EffectEnum effectEnum, List<EffectEntity> effectList) {
        return findOrCreateEffect(effectEnum, effectList, false);
    }

    /**
     * A created entity is returned without being added to effectList, so changing it does not
     * affect the list.
     */
    public static EffectEntity findOrCreateEffect(EffectEnum effectEnum, List<EffectEntity> effectList, boolean create) {
        if (effectList != null) {
            for (EffectEntity effectEntity : effectList) {
                if (effectEntity.getEffectEnum() == effectEnum) {
                    return effectEntity;
                }
            }
        }
        return create ? new EffectEntity(effectEnum) : null;
    }

    /**
     * Matches on both enum and sub id, and always returns a non-null entity.
     */
    public static EffectEntity findMatchingEffect(EffectEntity effectEntity, @NonNull List<EffectEntity> effectList) {
        return findOrCreateSubEffect(effectEntity.getEffectEnum(), effectEntity.getEffectSubId(), effectList);
    }

    /**
     * Always returns an entity. When there is no match, a new one is returned that is not inserted
     * into effectList.
     */
    public static EffectEntity findOrCreateSubEffect(EffectEnum effectEnum, int effectSubId, @NonNull List<EffectEntity> effectList) {
        for (EffectEntity effectEntity : effectList) {
            if (effectEntity.getEffectEnum() == effectEnum && effectEntity.getEffectSubId() == effectSubId) {
                return effectEntity;
            }
        }
        return new EffectEntity(effectEnum, effectSubId);
    }


    @NonNull
    public static List<List<EffectEntity>> groupHslEffects(@NonNull List<EffectEntity> effectList) {
        List<List<EffectEntity>> groupList = new ArrayList<>();
        for (int i = 0; i < MTHSLFilter.HSLCOLORTYPE.values().length; i++) {
            List<EffectEntity> group = new LinkedList<>();
            group.add(findOrCreateSubEffect(EffectEnum.Hue, i, effectList));
            group.add(findOrCreateSubEffect(EffectEnum.Saturation, i, effectList));
            group.add(findOrCreateSubEffect(EffectEnum.Lightness, i, effectList));
            if (i == MTHSLFilter.HSLCOLORTYPE.values().length - 1) {
                groupList.add(0, group);
            } else {
                groupList.add(group);
            }
        }
        return groupList;
    }

    /**
     * Stops at the second match, so a list holding one Lips and one Blush entry is not scanned
     * past the Blush entry, and a duplicate entry of either kind that comes later is left out.
     */
    public static List<EffectEntity> extractLipsAndBlush(@NotNull List<EffectEntity> effectList) {
        List<EffectEntity> lipsAndBlush = new LinkedList<>();
        for (EffectEntity effectEntity : effectList) {
            if (effectEntity.getEffectEnum() == EffectEnum.Lips
                    || effectEntity.getEffectEnum() == EffectEnum.Blush) {
                lipsAndBlush.add(effectEntity);
                if (lipsAndBlush.size() == 2) {
                    break;
                }
            }
        }
        return lipsAndBlush;
    }

    /**
     * Stops after three matches, in the same way as extractLipsAndBlush does after two.
     */
    public static List<EffectEntity> extractFaceEffects(@NonNull List<EffectEntity> effectList) {
        List<EffectEntity> skinEyesTeeth = new LinkedList<>();
        for (EffectEntity effectEntity : effectList) {
            if (effectEntity.getEffectEnum() == EffectEnum.Skin
                    || effectEntity.getEffectEnum() == EffectEnum.Eyes
                    || effectEntity.getEffectEnum() == EffectEnum.Teeth) {
                skinEyesTeeth.add(effectEntity);
                if (skinEyesTeeth.size() == 3) {
                    break;
                }
            }
        }
        return skinEyesTeeth;
    }

    /**
     * Id 0 returns a default style with alpha 1 without touching the assets.
     */
    public static MakeupStyleJson loadMakeupStyle(int makeupId) {
        if (makeupId == 0) {
            MakeupStyleJson styleJson = new MakeupStyleJson();
            styleJson.setAlpha(1.0f);
            return styleJson;
        }
        // The asset path is built from the id; for example, id 1104 reads
        // glfilter/Looks/1104/configuration.json.
        String json = AssetUtils.readAssetText(BaseApplication.getApplication(), "glfilter/Looks/" + makeupId + "/configuration.json");
        MakeupStyleJson makeupStyle = JsonUtils.fromJson(json, MakeupStyleJson.class);
        // When parsing yields null, the same default as for id 0, with alpha 1, is returned, so
        // callers always get a non-null style.
        if (makeupStyle == null) {
            makeupStyle = new MakeupStyleJson();
            makeupStyle.setAlpha(1.0f);
        }
        return makeupStyle;
    }
}
