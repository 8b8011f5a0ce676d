/*
 * Drives the beauty filter. loadBeautyFilter parses one of several bundled plist configurations,
 * hands the result to the native renderer and records which filter id later uniform writes must
 * target. The alpha setters then write single uniforms under that id and keep Java copies of skin
 * and white alpha for the getters. Loading must come first: before it, filterId is 0 and
 * filterData is null.
 */
package com.renvozo.mtlab.filteronlinegl.render;

import androidx.annotation.FloatRange;
import androidx.annotation.AnyThread;

import com.renvozo.mtlab.filteronlinegl.core.MTFilterGLRender;
import com.renvozo.mtlab.filteronlinegl.core.MTFilterType;
import com.renvozo.mtlab.filteronlinegl.parse.FilterData;
import com.renvozo.mtlab.filteronlinegl.parse.FilterDataHelper;

/**
 * 美颜
 */
public class MTBeautyRender extends MTFilterGLRender {

    /**
     * Last parsed configuration; its skin and white alpha seed the cached values on each load.
     */
    private FilterData filterData;
    /**
     * Target of every uniform write; only loadBeautyFilter sets it.
     */
    private int filterId;
    private float skinAlpha;
    private float whiteAlpha;

    public MTBeautyRender() {
        super(FilterRenderType.MLabFilterRenderType_Beauty);
    }

    public void setBeautyType(BeautyType type) {
        loadBeautyFilter(type);
    }

    public float getSkinAlpha() {
        return skinAlpha;
    }

    public float getWhiteAlpha() {
        return whiteAlpha;
    }

    @AnyThread
    public void loadBeautyFilter(final BeautyType beautyType) {
        // The seven constants do not pair ids and configs one to one. ScaleBeauty, MeiYanNew and
        // Makeup all use beautyFilterId 1008, with drawArray2, 3 and 4 of folder 1005.
        // ScaleBeautyLevel uses 1005 with drawArray1. Both Anatta variants use 1009, although the
        // second parses folder 1010.
        switch (beautyType) {
            case Beauty_ScaleBeauty:
                this.filterData = FilterDataHelper.parserFilterData("1005", "glfilter/1005/drawArray2.plist");
                this.filterId = MTFilterType.beautyFilterId;
                break;
            case Beauty_ScaleBeautyLevel:
                this.filterData = FilterDataHelper.parserFilterData("1005", "glfilter/1005/drawArray1.plist");
                this.filterId = MTFilterType.beautyLevelFilterId;
                break;
            case Beauty_MeiYanNew:
                this.filterData = FilterDataHelper.parserFilterData("1005", "glfilter/1005/drawArray3.plist");
                this.filterId = MTFilterType.beautyFilterId;
                break;
            case Beauty_Makeup:
                this.filterData = FilterDataHelper.parserFilterData("1005", "glfilter/1005/drawArray4.plist");
                this.filterId = MTFilterType.beautyFilterId;
                break;
            case Beauty_Meiyan_Anatta:
                this.filterData = FilterDataHelper.parserFilterData("1009", "glfilter/1009/configuration.plist");
                this.filterId = MTFilterType.meiyanAnattaFilterId;
                break;
            case Beauty_Meiyan_Anatta_filter:
                this.filterData = FilterDataHelper.parserFilterData("1010", "glfilter/1010/configuration.plist");
                this.filterId = MTFilterType.meiyanAnattaFilterId;
                break;
            case Beauty_Meiyan_Neutral:
                this.filterData = FilterDataHelper.parserFilterData("1012", "glfilter/1012/configuration.plist");
                this.filterId = MTFilterType.neutralFilterId;
                break;
        }
        // The parsed data goes to the native side before the cached alphas are refreshed from it,
        // so the getters report the new configuration's defaults until a setter changes them.
        this.setFilterData(filterData);
        skinAlpha = filterData.getSkinAlpha();
        whiteAlpha = filterData.getWhiteAlpha();
    }

    public void setSkinAlpha(@FloatRange(from = 0f, to = 1f) float skinAlpha) {
        // Updates the cache read by getSkinAlpha, then sends the value under the current filterId.
        this.skinAlpha = skinAlpha;
        changeUniformValue(this.filterId, "skinAlpha", skinAlpha, MTFilterType.floatUniformType);
    }

    public void setWhiteAlpha(@FloatRange(from = 0f, to = 1f) float whiteAlpha) {
        this.whiteAlpha = whiteAlpha;
        changeUniformValue(this.filterId, "whiteAlpha", whiteAlpha, MTFilterType.floatUniformType);
    }

    public void setClarityAlpha(@FloatRange(from = 0f, to = 1f) float clarityAlpha) {
        changeUniformValue(this.filterId, "clarityAlpha", clarityAlpha, MTFilterType.floatUniformType);
    }

    public void setNeutralAlpha(@FloatRange(from = 0f, to = 1f) float neutralAlpha) {
        changeUniformValue(this.filterId, "neutralAlpha", neutralAlpha, MTFilterType.floatUniformType);
    }

    public void setSkinType(int skinType) {
        // The int is widened to float for the call and sent with intUniformType.
        changeUniformValue(this.filterId, "skinType", skinType, MTFilterType.intUniformType);
    }

    /**
     * 设置所有美颜的透明度
     *
     * @param visibility true为1，false为0
     */
    public void setAllAlpha(boolean visibility) {
        // Maps true to 1 and false to 0, then writes that value to falpha, which the next
        // renderToTexture uses, and to five uniforms. The cached skinAlpha and whiteAlpha are left
        // unchanged, so the getters still return the last values set or loaded even while
        // everything is hidden.
        float alpha = 0;
        if (visibility == true) {
            alpha = 1;
        }
        falpha = alpha;
        changeUniformValue(this.filterId, "alpha", alpha, MTFilterType.floatUniformType);
        changeUniformValue(this.filterId, "skinAlpha", alpha, MTFilterType.floatUniformType);
        changeUniformValue(this.filterId, "whiteAlpha", alpha, MTFilterType.floatUniformType);
        changeUniformValue(this.filterId, "clarityAlpha", alpha, MTFilterType.floatUniformType);
        changeUniformValue(this.filterId, "neutralAlpha", alpha, MTFilterType.floatUniformType);

    }

    public enum BeautyType {
        Beauty_ScaleBeautyLevel,
        Beauty_ScaleBeauty,
        Beauty_MeiYanNew,
        Beauty_Makeup,
        Beauty_Meiyan_Anatta,
        Beauty_Meiyan_Anatta_filter,
        Beauty_Meiyan_Neutral
    }
}
