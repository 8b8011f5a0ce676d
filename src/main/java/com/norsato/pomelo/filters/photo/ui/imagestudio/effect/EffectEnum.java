/*
 * Catalogs each editable image adjustment (tone, colour, detail, HSL, filter and makeup) with a
 * numeric id, a grouping index, an effect directory, a display string and an icon. Some constants
 * also carry a filter-engine parameter key, a filter type and a slider range. Eight shorter
 * constructors all delegate to the full one. They fill defaults of no degree key, filter type 0
 * and a range of 0.0 to 1.0, and the full constructor derives the analytics name when none is
 * given. Gson writes each constant as its @SerializedName string, and @Keep stops shrinking tools
 * from removing or renaming the enum.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.effect;

import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.annotation.Keep;
import androidx.annotation.StringRes;

import com.norsato.pomelo.filters.photo.R;
import com.google.gson.annotations.SerializedName;
import com.renvozo.mtlab.filteronlinegl.core.MTFilterType;

@Keep
public enum EffectEnum {

    @SerializedName("1013")
    Brightness(1013, 9, "Brightness", R.string.tune_brightness, 1.0f, -1.0f, R.drawable.icon_brightness),
    @SerializedName("1001")
    Contrast(1001, 10, "comparison", R.string.tune_comparison, 1.0f, -1.0f, "contrast", R.drawable.icon_contrast),
    @SerializedName("1003")
    SaturationTune(1003, 11, "Saturation", R.string.tune_saturation, 1.0f, -1.0f, R.drawable.icon_saturation),
    @SerializedName("1011")
    Temperature(1011, 13, "whiteBalance", R.string.tune_temperature, "temperature", MTFilterType.whiteBalanceFilterId, 1.0f, -1.0f,
            "temperature", R.drawable.icon_temperature),
    @SerializedName("1012")
    Tint(1012, 12, "whiteBalance", R.string.tune_tint, "tint", MTFilterType.whiteBalanceFilterId, 1.0f, -1.0f, "tint", R.drawable.icon_tint),
    @SerializedName("1019")
    HighLights(1019, 0, "highlights", R.string.tune_highlights, 1.0f, -1.0f, R.drawable.icon_highlights),
    @SerializedName("1000")
    Shadow(1000, 1, "shadows", R.string.tune_shadows, 1.0f, -1.0f, R.drawable.icon_shadhow),
    @SerializedName("1017")
    Whites(1017, 14, "Whites", R.string.tune_whites, 1.0f, -1.0f, R.drawable.icon_whites),
    @SerializedName("1018")
    Blacks(1018, 15, "blacks", R.string.tune_blacks, 1.0f, -1.0f, R.drawable.icon_blacks),
    @SerializedName("1007")
    Sharpness(1007, 2, "details", R.string.tune_sharp, "sharpenStrength", MTFilterType.detailsFilterId,
            "sharpness", R.drawable.icon_sharpness),
    @SerializedName("1006")
    Structure(1006, 2, "details", R.string.tune_structure, "structureStrength", MTFilterType.detailsFilterId, 1.0f, -1.0f, "structure", R.drawable.icon_structure),
    /**
     * No degree key or range is given here, so filterType stays 0 and the range is 0.0 to 1.0.
     */
    @SerializedName("1008")
    Vignette(1008, 22, "dark", R.string.tune_dark_corner, "vignette", R.drawable.icon_vignette),
    @SerializedName("1009")
    Grain(1009, 20, "Grain", R.string.tune_grain, "grainAmount", MTFilterType.grainFilterId, R.drawable.icon_grain),
    /**
     * The shortest constructor applies, so the analytics name is derived: "Fade" becomes "fade".
     */
    @SerializedName("1002")
    Fade(1002, 17, "Fade", R.string.tune_fade, R.drawable.icon_fade),
    @SerializedName("1005")
    Ambiance(1005, 3, "Ambiance", R.string.tune_ambiance, "SmartContrast", MTFilterType.smartContrastFilterId, 1.0f, -1.0f, R.drawable.icon_ambiance),
    @SerializedName("1010")
    SkinColour(1010, 19, "SkinColour", R.string.tune_skin_colour, 1.0f, -1.0f, "skin_tone", R.drawable.icon_skin_stone),
    /**
     * Hue, Saturation and Lightness share index 18, the "hsl" directory and the HSL filter type.
     * They differ by the keys "h", "s" and "l", and they pass 0 instead of an icon resource.
     */
    @SerializedName("1014")
    Hue(1014, 18, "hsl", R.string.tune_hsl_h, "h", MTFilterType.hslFilterId, 1.0f, -1.0f, "hue", 0),
    @SerializedName("1015")
    Saturation(1015, 18, "hsl", R.string.tune_hsl_s, "s", MTFilterType.hslFilterId, 1.0f, -1.0f, "saturation", 0),
    @SerializedName("1016")
    Lightness(1016, 18, "hsl", R.string.tune_hsl_l, "l", MTFilterType.hslFilterId, 1.0f, -1.0f, "lightness", 0),
    @SerializedName("1004")
    Filter(1004, 21, "filter", R.string.studio_radio_filter, 0),
    @SerializedName("1020")
    Makeup(1020, 5, "Makeup", R.string.looks_all, "效果", R.drawable.icon_looks_all),
    @SerializedName("1021")
    Skin(1021, 5, "Makeup", R.string.looks_smooth_skin, "柔肤", R.drawable.icon_smooth_skin),
    @SerializedName("1022")
    Eyes(1022, 5, "Makeup", R.string.looks_bright_eyes, "亮眼", R.drawable.icon_bright_eyes),
    @SerializedName("1023")
    Teeth(1023, 5, "Makeup", R.string.looks_white_teeth, "白牙", R.drawable.icon_teeth),
    @SerializedName("1024")
    Lips(1024, 4, "Makeup", R.string.looks_red_lips, "红唇", R.drawable.icon_red_lips),
    @SerializedName("1025")
    Blush(1025, 4, "Makeup", R.string.looks_blush, "腮红", R.drawable.icon_blush),

    ;

    private int id;
    /**
     * Stays 0 for every constant built without a filter type argument.
     */
    private int filterType;
    /**
     * Not unique: several constants share one index, such as 2, 5 and 18.
     */
    private int index;
    private String effectDir;
    /**
     * Null unless the constant names a filter-engine parameter.
     */
    private String filterDegreeKey;
    private String analyzeName;

    @StringRes
    private int nameResId;
    /**
     * These initializers are always overwritten, because every constructor path ends in the full
     * constructor, which assigns both limits.
     */
    private float upperLimit = 1.0f;
    private float floorLimit = 0.0f;
    @DrawableRes
    private int drawableResId;

    EffectEnum(
            int id,
            int index,
            String effectDir,
            @StringRes int nameResId,
            @DrawableRes int drawableResId
    ) {
        this(id, index, effectDir, nameResId, null, 0, 1.0f, 0.0f, null, drawableResId);
    }

    EffectEnum(
            int id,
            int index,
            String effectDir,
            @StringRes int nameResId,
            String analyzeName,
            @DrawableRes int drawableResId
    ) {
        this(id, index, effectDir, nameResId, null, 0, 1.0f, 0.0f, analyzeName, drawableResId);
    }

    EffectEnum(
            int id,
            int index,
            String effectDir,
            @StringRes int nameResId,
            String filterDegreeKey,
            int filterType,
            @DrawableRes int drawableResId
    ) {
        this(id, index, effectDir, nameResId, filterDegreeKey, filterType, 1.0f, 0.0f, null, drawableResId);
    }

    EffectEnum(
            int id,
            int index,
            String effectDir,
            @StringRes int nameResId,
            String filterDegreeKey,
            int filterType,
            String analyzeName,
            @DrawableRes int drawableResId
    ) {
        this(id, index, effectDir, nameResId, filterDegreeKey, filterType, 1.0f, 0.0f, analyzeName, drawableResId);
    }

    /**
     * Used by the bipolar tone sliders such as Brightness, Shadow and Whites, which pass 1.0 and
     * -1.0.
     */
    EffectEnum(
            int id,
            int index,
            String effectDir,
            @StringRes int nameResId,
            float upperLimit,
            float floorLimit,
            @DrawableRes int drawableResId
    ) {
        this(id, index, effectDir, nameResId, null, 0,
                upperLimit, floorLimit, null, drawableResId);
    }

    EffectEnum(
            int id,
            int index,
            String effectDir,
            int nameResId,
            float upperLimit,
            float floorLimit,
            String analyzeName,
            @DrawableRes int drawableResId
    ) {
        this(id, index, effectDir, nameResId, null, 0, upperLimit, floorLimit, analyzeName, drawableResId);
    }

    EffectEnum(
            int id,
            int index,
            String effectDir,
            @StringRes int nameResId,
            String filterDegreeKey,
            int filterType,
            float upperLimit,
            float floorLimit,
            @DrawableRes int drawableResId
    ) {
        this(id, index, effectDir, nameResId, filterDegreeKey, filterType,
                upperLimit, floorLimit, null, drawableResId);
    }

    /**
     * The single constructor that every other constructor delegates to. It needs a non-null
     * effectDir whenever analyzeName is empty, because it derives the name from that directory.
     */
    EffectEnum(int id,
               int index,
               String effectDir,
               @StringRes int nameResId,
               String filterDegreeKey,
               int filterType,
               float upperLimit,
               float floorLimit,
               String analyzeName,
               @DrawableRes int drawableResId
    ) {
        this.id = id;
        this.index = index;
        this.effectDir = effectDir;
        this.nameResId = nameResId;
        this.filterDegreeKey = filterDegreeKey;
        this.filterType = filterType;
        this.upperLimit = upperLimit;
        this.floorLimit = floorLimit;
        this.drawableResId = drawableResId;
        // Without an explicit analytics name, derive one from the effect directory
        if (TextUtils.isEmpty(analyzeName)) {
            // Spaces become underscores before lowercasing. For example, "Brightness" becomes
            // "brightness" and "SkinColour" would become "skincolour", although SkinColour passes
            // "skin_tone" explicitly.
            this.analyzeName = effectDir.replace(" ", "_").toLowerCase();
        } else {
            this.analyzeName = analyzeName;
        }
    }

    /**
     * Either the explicit name or the one derived from the effect directory. It is never empty for
     * the declared constants, since each has a non-empty directory.
     */
    public String getAnalyzeName() {
        return analyzeName;
    }

    public int getDrawableResId() {
        return drawableResId;
    }

    public String getEffectDir() {
        return effectDir;
    }

    /**
     * Returns null for constants that set no engine parameter key, such as Brightness or Fade.
     */
    public String getFilterDegreeKey() {
        return filterDegreeKey;
    }

    public int getFilterType() {
        return filterType;
    }

    /**
     * Returns -1.0 for constants that pass a bipolar range and 0.0 otherwise.
     */
    public float getFloorLimit() {
        return floorLimit;
    }

    public int getId() {
        return id;
    }

    /**
     * Constants can share this value, so it cannot serve as a lookup key the way getId() can.
     */
    public int getIndex() {
        return index;
    }

    public int getNameResId() {
        return nameResId;
    }

    public float getUpperLimit() {
        return upperLimit;
    }
}
