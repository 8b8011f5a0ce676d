/*
 * Drives a per-color HSL adjustment in one of two modes, each backed by its own bundled plist.
 * setHslType loads the mode's filter data and fixes how setHslShift scales hue, saturation and
 * intensity before writing them under hslFilterId 1011. getHslShift reads the stored uniform back
 * by key and undoes the same mode's scaling.
 */
package com.renvozo.mtlab.filteronlinegl.render;

import androidx.annotation.AnyThread;

import com.renvozo.mtlab.filteronlinegl.core.MTFilterType;
import com.renvozo.mtlab.filteronlinegl.parse.FilterDataHelper;

public class MTHSLFilter extends BaseFilterRender {
    /**
     * Starts as MIX, but no filter data is loaded until loadHslFilter or setHslType runs.
     */
    private HSLTYPE hslType = MTHSLFilter.HSLTYPE.MIX;

    public void setHslShift(float Hvalue, float Svalue, float Ivalue, HSLCOLORTYPE hslcolortype) {

        // Each of the eight color constants maps to its own uniform key.
        String key = "";
        switch (hslcolortype) {
            case RED:
                key = "redShift";
                break;
            case ORANGE:
                key = "orangeShift";
                break;
            case YELLOW:
                key = "yellowShift";
                break;
            case GREEN:
                key = "greenShift";
                break;
            case AQUA:
                key = "aquaShift";
                break;
            case BLUE:
                key = "blueShift";
                break;
            case PURPLE:
                key = "purpleShift";
                break;
            case MAGENTA:
                key = "magentaShift";
                break;
        }

        if (hslType == HSLTYPE.MIX) {
            // MIX scales all three values by 100: (0.5, -0.2, 0.1) becomes (50, -20, 10).
            float[] values = {Hvalue * 100, Svalue * 100.0f, Ivalue * 100.0f};
            changeUniformValue2(MTFilterType.hslFilterId, key, values, MTFilterType.floatArrayUniformType);
        } else if (hslType == HSLTYPE.Colorstory) {
            // Colorstory sends hue as a small offset and saturation and intensity as factors
            // around 1: (1, 0.5, -1) becomes (0.05, 1.3, 0.65).
            float[] values = {0.05f * Hvalue, 1 + 0.6f * Svalue, 1 + 0.35f * Ivalue};
            changeUniformValue2(MTFilterType.hslFilterId, key, values, MTFilterType.floatArrayUniformType);
        }

    }

    public float[] getHslShift(HSLCOLORTYPE hslcolortype) {
        float[] values = new float[3];

        String key = "";
        switch (hslcolortype) {
            case RED:
                key = "redShift";
                break;
            case ORANGE:
                key = "orangeShift";
                break;
            case YELLOW:
                key = "yellowShift";
                break;
            case GREEN:
                key = "greenShift";
                break;
            case AQUA:
                key = "aquaShift";
                break;
            case BLUE:
                key = "blueShift";
                break;
            case PURPLE:
                key = "purpleShift";
                break;
            case MAGENTA:
                key = "magentaShift";
                break;
        }

        // The read goes by key alone, with no filter id.
        getUniformValue(key, values);
        if (hslType == HSLTYPE.MIX) {
            values[0] /= 100.0f;
            values[1] /= 100.0f;
            values[2] /= 100.0f;
        } else if (hslType == HSLTYPE.Colorstory) {
            // Inverts the Colorstory mapping: a stored saturation of 1.3 gives (1.3 - 1) / 0.6 =
            // 0.5.
            values[0] /= 0.05f;
            values[1] = (values[1] - 1) / 0.6f;
            values[2] = (values[2] - 1) / 0.35f;

        }
        return values;
    }

    /**
     * 加载Hls滤镜
     */
    @AnyThread
    public void loadHslFilter() {
        setHslType(HSLTYPE.MIX);
    }

    public void setHslType(HSLTYPE hslType) {
        this.hslType = hslType;
        // Switching mode loads different filter data, and this class does not resend shifts set
        // under the previous mode.
        if (hslType ==HSLTYPE.MIX) {
            this.setFilterData(FilterDataHelper.parserFilterData("mixhsl", "glfilter/mixhsl/drawArray.plist"));
        } else if (hslType == HSLTYPE.Colorstory) {
            this.setFilterData(FilterDataHelper.parserFilterData("hsl", "glfilter/hsl/drawArray.plist"));
        }
    }

    /**
     * 标记改变图片
     */
    public void markChangePicture() {

        // Sends 1 with type code 2, which is the value of intUniformType, to hslChangeFilterId
        // 1108.
        this.changeUniformValue(MTFilterType.hslChangeFilterId, "isChangePicture", 1, 2);
    }

    public enum HSLCOLORTYPE {
        ORANGE,
        YELLOW,
        GREEN,
        AQUA,
        BLUE,
        PURPLE,
        MAGENTA,
        RED
    }


    public enum HSLTYPE {
        MIX,
        Colorstory
    }
}
