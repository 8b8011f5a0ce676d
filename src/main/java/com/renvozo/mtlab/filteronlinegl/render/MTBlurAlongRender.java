/*
 * Sets up the blur-along filter from its bundled plist and turns on the native blur mask.
 * Visibility and blur type are then toggled through uniforms of blurAlongFilterId 1006.
 */
package com.renvozo.mtlab.filteronlinegl.render;

import androidx.annotation.AnyThread;

import com.renvozo.mtlab.filteronlinegl.core.MTFilterGLRender;
import com.renvozo.mtlab.filteronlinegl.core.MTFilterType;
import com.renvozo.mtlab.filteronlinegl.parse.FilterData;
import com.renvozo.mtlab.filteronlinegl.parse.FilterDataHelper;

public class MTBlurAlongRender extends MTFilterGLRender {
    private int blurLevel;
    /**
     * Default alpha read from the loaded configuration; it is 0 before loadBlurAlongFilter, so
     * showing the blur before loading writes alpha 0.
     */
    private float blurAlongAlpha;
    private FilterData filterData;
    private MTBlurAlongRender.BlurAlongType blurAlongType;

    public MTBlurAlongRender() {
        super(FilterRenderType.MLabFilterRenderType_Blur);
    }

    @AnyThread
    public void loadBlurAlongFilter() {
        this.filterData = FilterDataHelper.parserFilterData("1006", "glfilter/1006/drawArray1.plist");
        this.blurAlongAlpha = this.filterData.getBlurAlongAlpha();
        this.setFilterData(this.filterData);
        this.isNeedBlurAlongMask(true);
    }

    public void setBlurAlongVisible(boolean enable) {
        // Visible writes the configured alpha rather than 1; hidden writes 0.
        float alpha = 0.0F;
        if (enable) {
            alpha = this.blurAlongAlpha;
        }

        this.changeUniformValue(MTFilterType.blurAlongFilterId, "alpha", alpha, MTFilterType.floatUniformType);
    }

    public void setBlurAlongType(BlurAlongType blurAlongType, int blurLevel) {
        this.blurAlongType = blurAlongType;
        this.blurLevel = blurLevel;
        // Blur_Normal and Blur_Line both send 1 and blurAlong_body sends 3; the value goes as a
        // float with intUniformType.
        int bluralong = 0;
        switch(blurAlongType) {
            case Blur_Normal:
            case Blur_Line:
                bluralong = 1;
                break;
            case blurAlong_body:
                bluralong = 3;
        }

        this.changeUniformValue(MTFilterType.blurAlongFilterId, "blurtype", (float)bluralong, MTFilterType.intUniformType);
    }

    public enum BlurAlongType {
        Blur_Normal,
        Blur_Line,
        blurAlong_body;

        BlurAlongType() {
        }
    }
}
