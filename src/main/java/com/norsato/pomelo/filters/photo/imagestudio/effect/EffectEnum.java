/*
 * Lists the adjustable effects with their fixed metadata: numeric id, list position, edit folder,
 * label resource, optional filter parameter key and type, value range and an analysis name. Every
 * constructor funnels into the nine-argument one. Where a form omits them, it fills in a null key
 * and filter type 0, limits of 1.0 and 0.0, and a null analysis name, which is then derived from
 * the folder. Gson writes each constant as its id in string form, for example Brightness as
 * "1013".
 */
package com.norsato.pomelo.filters.photo.imagestudio.effect;

import android.support.annotation.Keep;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.norsato.pomelo.filters.photo.R;
import com.google.gson.annotations.SerializedName;
import com.renvozo.mtlab.filteronlinegl.core.MTFilterType;

/**
 * 特效枚举表
 */
@Keep
public enum EffectEnum {

    /**
     * A floor of -1.0 makes the range two-sided, -1.0 to 1.0; constants given no limits get 0.0 to
     * 1.0.
     */
    @SerializedName("1013")
    Brightness(1013, 7, "Brightness", R.string.tune_brightness, 1.0f, -1.0f),

    @SerializedName("1001")
    Comparison(1001, 8, "comparison", R.string.tune_comparison, 1.0f, -1.0f, "contrast"),

    /**
     * Sharpen and Structure share index 2 and folder details, Temperature and Tint share index 10,
     * and Hue, Saturation and Lightness share index 15, so index alone does not pick out one
     * constant.
     */
    @SerializedName("1007")
    Sharpen(1007, 2, "details", R.string.tune_sharp, "sharpenStrength", MTFilterType.r, "sharpness"),

    @SerializedName("1006")
    Structure(1006, 2, "details", R.string.tune_structure, "structureStrength", MTFilterType.r, 1.0f, -1.0f, "structure"),

    @SerializedName("1003")
    SaturationOld(1003, 9, "Saturation", R.string.tune_saturation, 1.0f, -1.0f),

    @SerializedName("1011")
    Temperature(1011, 10, "whiteBalance", R.string.tune_temperature, "temperature", MTFilterType.p, 1.0f, -1.0f, "temperature"),

    @SerializedName("1012")
    Tint(1012, 10, "whiteBalance", R.string.tune_tint, "tint", MTFilterType.p, 1.0f, -1.0f, "tint"),

    @SerializedName("1019")
    HighLights(1019, 0, "highlights", R.string.tune_highlights, 1.0f, -1.0f),

    @SerializedName("1000")
    Shadow(1000, 1, "shadows", R.string.tune_shadows, 1.0f, -1.0f),

    @SerializedName("1017")
    Whites(1017, 11, "Whites", R.string.tune_whites, 1.0f, -1.0f),

    @SerializedName("1018")
    Blacks(1018, 12, "blacks", R.string.tune_blacks, 1.0f, -1.0f),

    /**
     * Passes only an analysis name, so it gets no filter key, filter type 0 and the 0.0 to 1.0
     * range.
     */
    @SerializedName("1008")
    DarkCorner(1008, 18, "dark", R.string.tune_dark_corner, "vignette"),

    @SerializedName("1009")
    Grain(1009, 13, "Grain", R.string.tune_grain, "grainAmount", MTFilterType.w),

    /**
     * Uses the four-argument form, so its range is 0.0 to 1.0 and its analysis name becomes fade,
     * taken from the folder.
     */
    @SerializedName("1002")
    Fade(1002, 14, "Fade", R.string.tune_fade),

    @SerializedName("1005")
    Ambiance(1005, 3, "Ambiance", R.string.tune_ambiance, "SmartContrast", MTFilterType.t, 1.0f, -1.0f),

    @SerializedName("1014")
    Hue(1014, 15, "hsl", R.string.tune_hsl_h, "h", MTFilterType.m, 1.0f, -1.0f, "hue"),

    @SerializedName("1015")
    Saturation(1015, 15, "hsl", R.string.tune_hsl_s, "s", MTFilterType.m, 1.0f, -1.0f, "saturation"),

    @SerializedName("1016")
    Lightness(1016, 15, "hsl", R.string.tune_hsl_l, "l", MTFilterType.m, 1.0f, -1.0f, "lightness"),

    @SerializedName("1004")
    Filter(1004, 17, "filter", R.string.studio_radio_filter),

    /**
     * No analysis name is given, so the constructor lowercases the folder SkinColour into
     * skincolour.
     */
    @SerializedName("1010")
    SkinColour(1010, 16, "SkinColour", R.string.tune_skin_colour, 1.0f, -1.0f);

    /** 特效Id */
    private int id;
    /** 列表索引 */
    private int index;
    /** 该选项对应编辑文件夹 */
    private String effectDir;
    /** 调节参数名称 */
    @StringRes
    private int nameResId;
    /** 调节参数传入key */
    private String filterDegreeKey;
    /** 调节效果对应的滤镜类型 */
    private int filterType;
    /** 调节参数上限 */
    private float upperLimit = 1.0f;
    /** 调节参数下限 */
    private float floorLimit = 0.0f;
    /** 分析参数名称，为空时由effectDir生成 */
    private String analyzeName;

    EffectEnum(int id, int index, String effectDir, int nameResId) {
        this(id, index, effectDir, nameResId, null, 0,
                1.0f, 0.0f, null);
    }

    EffectEnum(int id, int index, String effectDir, int nameResId, float upperLimit, float floorLimit) {
        this(id, index, effectDir, nameResId, null, 0,
                upperLimit, floorLimit, null);
    }

    EffectEnum(int id, int index, String effectDir, int nameResId, float upperLimit, float floorLimit, String analyzeName) {
        this(id, index, effectDir, nameResId, null, 0,
                upperLimit, floorLimit, analyzeName);
    }

    /**
     * Told apart from the six-argument key-and-type form by argument count, so here a lone
     * trailing String is always the analysis name.
     */
    EffectEnum(int id, int index, String effectDir, int nameResId, String analyzeName) {
        this(id, index, effectDir, nameResId, null, 0,
                1.0f, 0.0f, analyzeName);
    }

    EffectEnum(int id, int index, String effectDir, int nameResId, String filterDegreeKey, int filterType) {
        this(id, index, effectDir, nameResId, filterDegreeKey, filterType,
                1.0f, 0.0f, null);
    }

    EffectEnum(int id, int index, String effectDir, int nameResId, String filterDegreeKey, int filterType, float upperLimit, float floorLimit) {
        this(id, index, effectDir, nameResId, filterDegreeKey, filterType,
                upperLimit, floorLimit, null);
    }

    /**
     * Every other constructor delegates here, so the field initializers for the limits are always
     * overwritten by the values passed in.
     */
    EffectEnum(int id, int index, String effectDir, int nameResId, String filterDegreeKey, int filterType, float upperLimit, float floorLimit, String analyzeName) {
        this.id = id;
        this.index = index;
        this.effectDir = effectDir;
        this.nameResId = nameResId;
        this.filterDegreeKey = filterDegreeKey;
        this.filterType = filterType;
        this.upperLimit = upperLimit;
        this.floorLimit = floorLimit;
        // A null or empty analysis name falls back to the folder with spaces turned into
        // underscores and then lowercased, e.g. Blacks with folder blacks yields blacks and
        // HighLights with folder highlights yields highlights.
        if (TextUtils.isEmpty(analyzeName)) {
            this.analyzeName = effectDir.replace(" ", "_").toLowerCase();
        } else {
            this.analyzeName = analyzeName;
        }
    }

    /**
     * Used by Sharpen: filter key and type with the 0.0 to 1.0 range and an explicit analysis
     * name.
     */
    EffectEnum(int id, int index, String effectDir, int nameResId, String filterDegreeKey, int filterType, String analyzeName) {
        this(id, index, effectDir, nameResId, filterDegreeKey, filterType,
                1.0f, 0.0f, analyzeName);
    }

    public String getAnalyzeName() {
        return analyzeName;
    }

    public String getEffectDir() {
        return effectDir;
    }

    public String getFilterDegreeKey() {
        return filterDegreeKey;
    }

    public int getFilterType() {
        return filterType;
    }

    public float getFloorLimit() {
        return floorLimit;
    }

    public int getId() {
        return id;
    }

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
