/*
 * Wraps the darker-area GL filter. loadData parses the fixed plist for id "1007", installs it in
 * the base renderer and reads the starting alpha from it. The style setters change the held
 * FilterData and push it back through setFilterData, so loadData must run before either of them.
 * The alpha setters write the "alpha" float uniform of FILTER_DARKER.
 */
package com.renvozo.mtlab.filteronlinegl.render;

import androidx.annotation.WorkerThread;

import com.renvozo.mtlab.filteronlinegl.core.MTFilterGLRender;
import com.renvozo.mtlab.filteronlinegl.core.MTFilterType;
import com.renvozo.mtlab.filteronlinegl.parse.FilterData;
import com.renvozo.mtlab.filteronlinegl.parse.FilterDataHelper;
import com.nordadex.apm.trace.BlockTrace;

/***
 * Darker 暗部滤镜
 */
public class DarkerFilter extends MTFilterGLRender {
    /**
     * Last strength set. It is 0 until loadData reads it from the parsed data, and
     * setAlphaEnabled(false) leaves it unchanged.
     */
    private float alpha = 0.0f;
    private FilterData filterData;

    public DarkerFilter() {
        super(FilterRenderType.MLabFilterRenderType_Darker);
    }

    public void setAlpha(float s) {
        try {
            BlockTrace.begin(10306);
            this.alpha = s;
            this.changeUniformValue(MTFilterType.FILTER_DARKER, "alpha", s, MTFilterType.UNIFORM_FLOAT);
        } finally {
            BlockTrace.end(10306);
        }
    }

    @WorkerThread
    public void setStyleIndex(int index) {
        try {
            BlockTrace.begin(10304);
            // 两位数编号，不足两位补 0
            String style;
            // Index 7 gives "A07.jpg" and 12 gives "A12.jpg"; 100 gives "A100.jpg", since only
            // indexes below 10 get padding.
            if (index >= 10) {
                style = "A" + index + ".jpg";
            } else {
                style = "A0" + index + ".jpg";
            }
            filterData.setDarkStyle(style);
            setFilterData(filterData);
        } finally {
            BlockTrace.end(10304);
        }
    }

    @WorkerThread
    public void setStylePath(String path) {
        try {
            BlockTrace.begin(10305);
            // The path replaces the style name exactly as given, with no padding or suffix added.
            filterData.setDarkStyle(path);
            setFilterData(filterData);
        } finally {
            BlockTrace.end(10305);
        }
    }

    public float getAlpha() {
        try {
            BlockTrace.begin(10307);
            return alpha;
        } finally {
            BlockTrace.end(10307);
        }
    }

    @WorkerThread
    public void loadData() {
        try {
            BlockTrace.begin(10303);
            filterData = FilterDataHelper.parserFilterData("1007", "glfilter/1007/drawArray.plist");
            setFilterData(filterData);
            alpha = filterData.getDarkAlpha();
        } finally {
            BlockTrace.end(10303);
        }
    }

    public void setAlphaEnabled(boolean enabled) {
        try {
            BlockTrace.begin(10308);
            // Disabling sends 0 but keeps the stored alpha, so enabling again sends, say, 0.6 back
            // instead of 0.
            float a = enabled ? alpha : 0;
            this.changeUniformValue(MTFilterType.FILTER_DARKER, "alpha", a, MTFilterType.UNIFORM_FLOAT);
        } finally {
            BlockTrace.end(10308);
        }
    }

}
