/*
 * Converts between two preset forms: an entity holding a list of EffectEntity, and a FilterPreset
 * with one PresetEffectData slot per effect. buildFilterPreset routes each listed effect to its
 * slot, and sends hue, saturation and lightness through three helpers that pick one of eight
 * colour slots by sub id. toNewPreset goes the other way: it gathers the non-null slots in a fixed
 * order and serializes them. The class also reads a preset code from a QR image and builds a
 * two-key reporting map, and each method brackets its work in a BlockTrace begin/end pair closed
 * in finally.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectHelper;
import com.norsato.pomelo.filters.photo.utils.BitmapTransformUtils;
import com.norsato.pomelo.filters.photo.utils.CollectionUtils;
import com.norsato.pomelo.filters.photo.utils.QrCodeUtils;
import com.renvozo.library.image.bitmap.BitmapChecks;
import com.renvozo.library.util.Debug.Debug;
import com.nordadex.apm.trace.BlockTrace;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PresetConverter {

    /**
     * Name of the query parameter whose value decodePresetCode returns from the URI text found in
     * the QR code.
     */
    private static final String PRESET_CODE_PARAM = "preset_code";

    /**
     * Returns null for a null entity or an empty effect list, so buildFilterPreset is only reached
     * with a non-empty list. Otherwise it builds from the entity's name and effects.
     */
    public static FilterPreset toFilterPreset(NewPresetEntity entity) {
        try {
            BlockTrace.begin(3389);
            if (entity == null || CollectionUtils.isCollectionEmpty(entity.getEffectEntities())) {
                return null;
            }
            // buildFilterPreset opens its own begin/end pair with the same id 3389, nested inside
            // this one.
            return buildFilterPreset(entity.getName(), entity.getEffectEntities());
        } finally {
            // This is in finally, so the trace also closes on the early null return and when an
            // exception is thrown.
            BlockTrace.end(3389);
        }
    }

    /**
     * Starts from a new FilterPreset carrying the given name and fills slots in list order. Each
     * case simply calls a setter, so when two effects map to the same slot the later one wins.
     * Enum values without a case are skipped. filterEffect must not be null, and no entity may
     * have a null effect enum, because a switch on a null enum throws NullPointerException.
     */
    public static FilterPreset buildFilterPreset(String name, List<EffectEntity> filterEffect) {
        try {
            BlockTrace.begin(3389);
            FilterPreset preset = new FilterPreset();
            preset.setPresetName(name);
            for (EffectEntity entity : filterEffect) {
                switch (entity.getEffectEnum()) {
                    case Filter:
                        preset.setFilter(new PresetEffectData(entity));
                        break;
                    case Brightness:
                        preset.setBrightness(new PresetEffectData(entity));
                        break;
                    case Sharpness:
                        preset.setSharpness(new PresetEffectData(entity));
                        break;
                    case Structure:
                        preset.setStructure(new PresetEffectData(entity));
                        break;
                    case Contrast:
                        preset.setContrast(new PresetEffectData(entity));
                        break;
                    case SaturationTune:
                        preset.setSaturation(new PresetEffectData(entity));
                        break;
                    case Tint:
                        preset.setTint(new PresetEffectData(entity));
                        break;
                    case Temperature:
                        preset.setTemperature(new PresetEffectData(entity));
                        break;
                    case HighLights:
                        preset.setHighlight(new PresetEffectData(entity));
                        break;
                    case Shadow:
                        preset.setShadow(new PresetEffectData(entity));
                        break;
                    case Whites:
                        preset.setWhite(new PresetEffectData(entity));
                        break;
                    case Blacks:
                        preset.setBlack(new PresetEffectData(entity));
                        break;
                    case Vignette:
                        preset.setVignette(new PresetEffectData(entity));
                        break;
                    case Grain:
                        preset.setGrain(new PresetEffectData(entity));
                        break;
                    case Fade:
                        preset.setFade(new PresetEffectData(entity));
                        break;
                    // Enum names and slot names differ in places: Ambiance fills the atmosphere
                    // slot, SkinColour fills skin tone, and below Makeup fills the look filter.
                    case Ambiance:
                        preset.setAtmosphere(new PresetEffectData(entity));
                        break;
                    case SkinColour:
                        preset.setSkinTone(new PresetEffectData(entity));
                        break;
                    // Hue, Saturation and Lightness are kept per colour, and the helper picks the
                    // slot from the sub id. For example, a Saturation effect with sub id 2 ends up
                    // in setGreenS.
                    case Hue:
                        applyHue(preset, entity);
                        break;
                    case Saturation:
                        applySaturation(preset, entity);
                        break;
                    case Lightness:
                        applyLightness(preset, entity);
                        break;
                    case Makeup:
                        preset.setLookFilter(new PresetEffectData(entity));
                        break;
                    case Skin:
                        preset.setSmoothSkin(new PresetEffectData(entity));
                        break;
                    case Eyes:
                        preset.setBrightEye(new PresetEffectData(entity));
                        break;
                    case Teeth:
                        preset.setWhiteTeeth(new PresetEffectData(entity));
                        break;
                    case Lips:
                        preset.setRedLip(new PresetEffectData(entity));
                        break;
                    case Blush:
                        preset.setBlush(new PresetEffectData(entity));
                        break;
                }
            }

            // Slots that no effect matched are left untouched. toNewPreset skips null slots, so
            // they add nothing on the way back.
            return preset;
        } finally {
            BlockTrace.end(3389);
        }
    }

    /**
     * Marked to run off the main thread. Returns null in four cases: the bitmap fails the
     * availability check, no QR text is found, the text has no preset_code parameter, or parsing
     * throws. Otherwise it returns that parameter's value.
     */
    @androidx.annotation.WorkerThread
    public static String decodePresetCode(Bitmap bitmap) {
        try {
            BlockTrace.begin(3394);
            if (!BitmapChecks.isAvailable(bitmap)) {
                return null;
            }

            // Reassigns the local parameter to the scaled result, using a bound of 1080, before
            // decoding. The caller's own variable is unaffected because Java passes references by
            // value.
            bitmap = BitmapTransformUtils.scaleToFitMaxDimension(bitmap, 1080);
            String qrCode = QrCodeUtils.decodeQrCode(bitmap);
            if (TextUtils.isEmpty(qrCode)) {
                return null;
            }
            try {
                // For example, QR text whose query holds preset_code=AB12 returns AB12. For a
                // non-hierarchical URI such as mailto:x, Android's getQueryParameter throws
                // UnsupportedOperationException, which is logged below and ends in null.
                Uri uri = Uri.parse(qrCode);
                return uri.getQueryParameter(PRESET_CODE_PARAM);
            } catch (Exception e) {
                Debug.logException(e);
            }
            return null;
        } finally {
            BlockTrace.end(3394);
        }
    }

    /**
     * Builds a new map on each call. A source of 0, 1 or 2 picks one of the three fixed labels
     * listed in the comment below for the first key, and any other source leaves that key out. The
     * second key is always set. For example, buildStatParams(5, false) returns a one-entry map
     * holding only the second key.
     */
    public static Map<String, String> buildStatParams(int source, boolean networkIssue) {
        try {
            BlockTrace.begin(3395);
            Map<String, String> params = new HashMap<>();
            //方式:
            //preset页导入COD
            //相册页创建
            //照片浏览页扫描
            //情况:识别失败
            //网络异常
            switch (source) {
                case 0:
                    params.put("方式", "preset页导入COD");
                    break;
                case 1:
                    params.put("方式", "相册页创建");
                    break;
                case 2:
                    params.put("方式", "照片浏览页扫描");
                    break;
                default:
                    break;
            }
            // True selects the later of the two status labels in the comment above and false the
            // earlier, so this entry is present whatever the source is.
            params.put("情况", networkIssue ? "网络异常" : "识别失败");
            return params;
        } finally {
            BlockTrace.end(3395);
        }
    }

    /**
     * Reverses buildFilterPreset: each non-null slot becomes a new EffectEntity. A null preset
     * throws NullPointerException at the first getter. A preset with every slot null starts from
     * an empty list, and that list still goes through copyEffective and serialization under the
     * preset's name.
     */
    public static NewPresetEntity toNewPreset(FilterPreset preset) {
        try {
            BlockTrace.begin(3390);
            // Filled in this method's fixed slot order, not the order of any earlier input. After
            // a round trip through buildFilterPreset, effects come back in this order: for
            // example, contrast ahead of structure and sharpness.
            List<EffectEntity> localEffects = new LinkedList<>();
            if (preset.getFilter() != null) {
                localEffects.add(new EffectEntity(preset.getFilter()));
            }
            if (preset.getBrightness() != null) {
                localEffects.add(new EffectEntity(preset.getBrightness()));
            }
            if (preset.getContrast() != null) {
                localEffects.add(new EffectEntity(preset.getContrast()));
            }
            if (preset.getStructure() != null) {
                localEffects.add(new EffectEntity(preset.getStructure()));
            }
            if (preset.getSharpness() != null) {
                localEffects.add(new EffectEntity(preset.getSharpness()));
            }
            if (preset.getSaturation() != null) {
                localEffects.add(new EffectEntity(preset.getSaturation()));
            }
            if (preset.getTemperature() != null) {
                localEffects.add(new EffectEntity(preset.getTemperature()));
            }
            if (preset.getTint() != null) {
                localEffects.add(new EffectEntity(preset.getTint()));
            }
            if (preset.getHighlight() != null) {
                localEffects.add(new EffectEntity(preset.getHighlight()));
            }
            if (preset.getShadow() != null) {
                localEffects.add(new EffectEntity(preset.getShadow()));
            }
            if (preset.getWhite() != null) {
                localEffects.add(new EffectEntity(preset.getWhite()));
            }
            if (preset.getBlack() != null) {
                localEffects.add(new EffectEntity(preset.getBlack()));
            }
            if (preset.getVignette() != null) {
                localEffects.add(new EffectEntity(preset.getVignette()));
            }
            if (preset.getGrain() != null) {
                localEffects.add(new EffectEntity(preset.getGrain()));
            }
            if (preset.getFade() != null) {
                localEffects.add(new EffectEntity(preset.getFade()));
            }
            if (preset.getAtmosphere() != null) {
                localEffects.add(new EffectEntity(preset.getAtmosphere()));
            }
            if (preset.getSkinTone() != null) {
                localEffects.add(new EffectEntity(preset.getSkinTone()));
            }
            // Colour slots go colour by colour, H then S then L, from orange through red. This
            // matches sub ids 0 to 7 in the apply helpers.
            if (preset.getOrangeH() != null) {
                localEffects.add(new EffectEntity(preset.getOrangeH()));
            }
            if (preset.getOrangeS() != null) {
                localEffects.add(new EffectEntity(preset.getOrangeS()));
            }
            if (preset.getOrangeL() != null) {
                localEffects.add(new EffectEntity(preset.getOrangeL()));
            }
            if (preset.getYellowH() != null) {
                localEffects.add(new EffectEntity(preset.getYellowH()));
            }
            if (preset.getYellowS() != null) {
                localEffects.add(new EffectEntity(preset.getYellowS()));
            }
            if (preset.getYellowL() != null) {
                localEffects.add(new EffectEntity(preset.getYellowL()));
            }
            if (preset.getGreenH() != null) {
                localEffects.add(new EffectEntity(preset.getGreenH()));
            }
            if (preset.getGreenS() != null) {
                localEffects.add(new EffectEntity(preset.getGreenS()));
            }
            if (preset.getGreenL() != null) {
                localEffects.add(new EffectEntity(preset.getGreenL()));
            }
            if (preset.getAquaH() != null) {
                localEffects.add(new EffectEntity(preset.getAquaH()));
            }
            if (preset.getAquaS() != null) {
                localEffects.add(new EffectEntity(preset.getAquaS()));
            }
            if (preset.getAquaL() != null) {
                localEffects.add(new EffectEntity(preset.getAquaL()));
            }
            if (preset.getBlueH() != null) {
                localEffects.add(new EffectEntity(preset.getBlueH()));
            }
            if (preset.getBlueS() != null) {
                localEffects.add(new EffectEntity(preset.getBlueS()));
            }
            if (preset.getBlueL() != null) {
                localEffects.add(new EffectEntity(preset.getBlueL()));
            }
            if (preset.getPurpleH() != null) {
                localEffects.add(new EffectEntity(preset.getPurpleH()));
            }
            if (preset.getPurpleS() != null) {
                localEffects.add(new EffectEntity(preset.getPurpleS()));
            }
            if (preset.getPurpleL() != null) {
                localEffects.add(new EffectEntity(preset.getPurpleL()));
            }
            if (preset.getMagentaH() != null) {
                localEffects.add(new EffectEntity(preset.getMagentaH()));
            }
            if (preset.getMagentaS() != null) {
                localEffects.add(new EffectEntity(preset.getMagentaS()));
            }
            if (preset.getMagentaL() != null) {
                localEffects.add(new EffectEntity(preset.getMagentaL()));
            }
            if (preset.getRedH() != null) {
                localEffects.add(new EffectEntity(preset.getRedH()));
            }
            if (preset.getRedS() != null) {
                localEffects.add(new EffectEntity(preset.getRedS()));
            }
            if (preset.getRedL() != null) {
                localEffects.add(new EffectEntity(preset.getRedL()));
            }
            // The face-related slots come last. They map back from Makeup, Skin, Eyes, Teeth, Lips
            // and Blush in buildFilterPreset.
            if (preset.getLookFilter() != null) {
                localEffects.add(new EffectEntity(preset.getLookFilter()));
            }
            if (preset.getSmoothSkin() != null) {
                localEffects.add(new EffectEntity(preset.getSmoothSkin()));
            }
            if (preset.getBrightEye() != null) {
                localEffects.add(new EffectEntity(preset.getBrightEye()));
            }
            if (preset.getWhiteTeeth() != null) {
                localEffects.add(new EffectEntity(preset.getWhiteTeeth()));
            }
            if (preset.getRedLip() != null) {
                localEffects.add(new EffectEntity(preset.getRedLip()));
            }
            if (preset.getBlush() != null) {
                localEffects.add(new EffectEntity(preset.getBlush()));
            }

            // The list returned by copyEffective replaces the collected one. That same list is
            // then both set as the entity's effects and serialized into its edit effects.
            localEffects = EffectHelper.copyEffective(localEffects);
            NewPresetEntity newPresetEntity = new NewPresetEntity(preset.getPresetName());
            newPresetEntity.setEffectEntities(localEffects);
            newPresetEntity.setEditEffects(EffectHelper.serializeEffectList(localEffects));
            return newPresetEntity;
        } finally {
            BlockTrace.end(3390);
        }
    }

    /**
     * Routes a hue effect by sub id: 0 orange, 1 yellow, 2 green, 3 aqua, 4 blue, 5 purple, 6
     * magenta, 7 red. Any other sub id matches no case, so the effect is dropped silently.
     * applySaturation, applyLightness and the colour order in toNewPreset use the same table, so
     * change them together.
     */
    private static void applyHue(FilterPreset preset, EffectEntity entity) {
        try {
            BlockTrace.begin(3391);
            switch (entity.getEffectSubId()) {
                case 0:
                    preset.setOrangeH(new PresetEffectData(entity));
                    break;
                case 1:
                    preset.setYellowH(new PresetEffectData(entity));
                    break;
                case 2:
                    preset.setGreenH(new PresetEffectData(entity));
                    break;
                case 3:
                    preset.setAquaH(new PresetEffectData(entity));
                    break;
                case 4:
                    preset.setBlueH(new PresetEffectData(entity));
                    break;
                case 5:
                    preset.setPurpleH(new PresetEffectData(entity));
                    break;
                case 6:
                    preset.setMagentaH(new PresetEffectData(entity));
                    break;
                case 7:
                    preset.setRedH(new PresetEffectData(entity));
                    break;
            }
        } finally {
            BlockTrace.end(3391);
        }
    }

    /**
     * Uses the same sub id table as applyHue but writes the S slots. For example, sub id 7 fills
     * setRedS. Ids outside 0 to 7 are dropped.
     */
    private static void applySaturation(FilterPreset preset, EffectEntity entity) {
        try {
            BlockTrace.begin(3392);
            switch (entity.getEffectSubId()) {
                case 0:
                    preset.setOrangeS(new PresetEffectData(entity));
                    break;
                case 1:
                    preset.setYellowS(new PresetEffectData(entity));
                    break;
                case 2:
                    preset.setGreenS(new PresetEffectData(entity));
                    break;
                case 3:
                    preset.setAquaS(new PresetEffectData(entity));
                    break;
                case 4:
                    preset.setBlueS(new PresetEffectData(entity));
                    break;
                case 5:
                    preset.setPurpleS(new PresetEffectData(entity));
                    break;
                case 6:
                    preset.setMagentaS(new PresetEffectData(entity));
                    break;
                case 7:
                    preset.setRedS(new PresetEffectData(entity));
                    break;
            }
        } finally {
            BlockTrace.end(3392);
        }
    }

    /**
     * Uses the same table once more for the L slots. For example, sub id 0 fills setOrangeL, and
     * ids outside 0 to 7 are ignored.
     */
    private static void applyLightness(FilterPreset preset, EffectEntity entity) {
        try {
            BlockTrace.begin(3393);
            switch (entity.getEffectSubId()) {
                case 0:
                    preset.setOrangeL(new PresetEffectData(entity));
                    break;
                case 1:
                    preset.setYellowL(new PresetEffectData(entity));
                    break;
                case 2:
                    preset.setGreenL(new PresetEffectData(entity));
                    break;
                case 3:
                    preset.setAquaL(new PresetEffectData(entity));
                    break;
                case 4:
                    preset.setBlueL(new PresetEffectData(entity));
                    break;
                case 5:
                    preset.setPurpleL(new PresetEffectData(entity));
                    break;
                case 6:
                    preset.setMagentaL(new PresetEffectData(entity));
                    break;
                case 7:
                    preset.setRedL(new PresetEffectData(entity));
                    break;
            }
        } finally {
            BlockTrace.end(3393);
        }
    }

    // The forms the callers use.

    public static NewPresetEntity toNewPresetEntity(FilterPreset preset) {
        // Alias; it gives the same result and the same trace as toNewPreset, including the
        // NullPointerException on a null preset.
        return toNewPreset(preset);
    }

    /**
     * Alias for buildFilterPreset, so it has none of toFilterPreset's null and empty checks. Pass
     * a non-null list.
     */
    public static FilterPreset buildPresetData(String name, List<EffectEntity> filterEffect) {
        return buildFilterPreset(name, filterEffect);
    }

    /**
     * Carries the same worker-thread marking as decodePresetCode, which it calls directly.
     */
    @androidx.annotation.WorkerThread
    public static String readPresetCode(Bitmap bitmap) {
        return decodePresetCode(bitmap);
    }

    /**
     * Alias for buildStatParams; it returns the same new map.
     */
    public static Map<String, String> buildReportParams(int source, boolean networkIssue) {
        return buildStatParams(source, networkIssue);
    }

}
