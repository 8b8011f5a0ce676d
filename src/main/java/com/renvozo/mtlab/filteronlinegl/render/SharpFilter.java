/*
 * Wraps the sharpen GL filter. loadFilter installs the fixed plist for id "1010". The setters
 * write the "sharpen" float uniform of FILTER_SHARPEN and keep the last strength for getSharpen
 * and for re-enabling.
 */
package com.renvozo.mtlab.filteronlinegl.render;

import androidx.annotation.FloatRange;
import androidx.annotation.WorkerThread;

import com.renvozo.mtlab.filteronlinegl.core.MTFilterGLRender;
import com.renvozo.mtlab.filteronlinegl.core.MTFilterType;
import com.renvozo.mtlab.filteronlinegl.parse.FilterData;
import com.renvozo.mtlab.filteronlinegl.parse.FilterDataHelper;
import com.nordadex.apm.trace.BlockTrace;

public class SharpFilter extends MTFilterGLRender {
    /**
     * Default strength. loadFilter does not read it from the data, so getSharpen reports 0.2 until
     * setSharpen is called.
     */
    private float sharpen = 0.2f;
    private FilterData filterData;

    public SharpFilter() {
        super(FilterRenderType.MLabFilterRenderType_Sharp);
    }

    public float getSharpen() {
        try {
            BlockTrace.begin(10246);
            return sharpen;
        } finally {
            BlockTrace.end(10246);
        }
    }

    @WorkerThread
    public void loadFilter() {
        try {
            BlockTrace.begin(10243);
            filterData = FilterDataHelper.parserFilterData("1010", "glfilter/1010/drawArray1.plist");
            setFilterData(filterData);
        } finally {
            BlockTrace.end(10243);
        }
    }

    /**
     * @param strength 0~1
     */
    public void setSharpen(@FloatRange(from = 0.0, to = 1.0) float strength) {
        try {
            BlockTrace.begin(10245);
            sharpen = strength;
            this.changeUniformValue(MTFilterType.FILTER_SHARPEN, "sharpen", strength, MTFilterType.UNIFORM_FLOAT);
        } finally {
            BlockTrace.end(10245);
        }
    }

    public void setSharpenEnabled(boolean enabled) {
        try {
            BlockTrace.begin(10244);
            // Disabling sends 0 but keeps the stored strength, so enabling again sends, say, 0.5
            // back instead of 0.
            float s = enabled ? sharpen : 0f;
            this.changeUniformValue(MTFilterType.FILTER_SHARPEN, "sharpen", s, MTFilterType.UNIFORM_FLOAT);
        } finally {
            BlockTrace.end(10244);
        }
    }
}
