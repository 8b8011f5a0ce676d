/*
 * Drives an effect filter loaded from any plist. loadFilter parses the plist at a given size and
 * installs it through the overridden setFilterData, which also keeps the data and takes its alpha.
 * The alpha setters send the "alpha" float uniform either to the filter's own ID or to a fixed
 * type. ResultListener is called here only with the null result from notifyEmpty.
 */
package com.renvozo.mtlab.filteronlinegl.render;

import androidx.annotation.FloatRange;
import androidx.annotation.WorkerThread;

import com.renvozo.mtlab.filteronlinegl.core.MTFilterGLRender;
import com.renvozo.mtlab.filteronlinegl.core.MTFilterType;
import com.renvozo.mtlab.filteronlinegl.parse.FilterData;
import com.renvozo.mtlab.filteronlinegl.parse.FilterDataHelper;
import com.nordadex.apm.trace.BlockTrace;

import java.util.List;

/***
 * Effect 滤镜效果
 *
 */
public class EffectFilter extends MTFilterGLRender {
    public int index;

    public interface ResultListener {
        /**
         * 结果回调
         *
         * @param filterNames 结果
         */
        void onResult(List<String> filterNames);
    }

    /**
     * Starts at 1 and is replaced by the data's own alpha whenever data with a native instance is
     * installed.
     */
    private float alpha = 1.0f;

    // 当前处理的滤镜数据
    private FilterData filterData = null;
    private ResultListener listener;

    public EffectFilter() {
        super(FilterRenderType.MLabFilterRenderType_Effect);
    }

    public float getAlpha() {
        try {
            BlockTrace.begin(10267);
            return alpha;
        } finally {
            BlockTrace.end(10267);
        }
    }

    public void notifyEmpty() {
        try {
            BlockTrace.begin(10268);
            if (listener != null) {
                listener.onResult(null);
            }
        } finally {
            BlockTrace.end(10268);
        }
    }

    public FilterData loadFilter(String filterName, String filePath, int width, int height) {
        try {
            BlockTrace.begin(10263);
            filterData = FilterDataHelper.parserFilterData(filterName, filePath, width, height);

            // The field keeps the parsed data even when installation fails and null is returned.
            return setFilterData(filterData) ? filterData : null;
        } finally {
            BlockTrace.end(10263);
        }
    }

    /**
     * 设置浮点型的 alpha uniform
     */
    public void setAlpha(@FloatRange(from = 0.0, to = 1.0) float s) {
        try {
            BlockTrace.begin(10265);
            // filterData must already be set. A filter ID of 0 sends the uniform to the generic
            // FILTER_EFFECT target instead.
            if (filterData.getFilterID() != 0) {
                this.changeUniformValue(filterData.getFilterID(), "alpha", s, MTFilterType.UNIFORM_FLOAT);
            } else {
                this.changeUniformValue(MTFilterType.FILTER_EFFECT, "alpha", s, MTFilterType.UNIFORM_FLOAT);
            }

            this.alpha = s;
        } finally {
            BlockTrace.end(10265);
        }
    }

    public void setListener(ResultListener l) {
        try {
            BlockTrace.begin(10262);
            listener = l;
        } finally {
            BlockTrace.end(10262);
        }
    }

    public void setAlphaWithFlag(@FloatRange(from = 0.0, to = 1.0) float s, boolean flag) {
        try {
            BlockTrace.begin(10266);
            // true targets FILTER_EFFECT and false targets FILTER_BASE; in both cases the stored
            // alpha is updated.
            int type = flag ? MTFilterType.FILTER_EFFECT : MTFilterType.FILTER_BASE;
            this.changeUniformValue(type, "alpha", s, MTFilterType.UNIFORM_FLOAT);

            this.alpha = s;
        } finally {
            BlockTrace.end(10266);
        }
    }

    @Override
    @WorkerThread
    public boolean setFilterData(FilterData data) {
        boolean flag;
        try {
            BlockTrace.begin(10264);
            // Stored before the base call, so the field matches the data whether or not
            // installation succeeds.
            filterData = data;

            flag = super.setFilterData(data);

            // Null data, or data with no native instance, leaves the previous alpha in place.
            if (data != null && data.nativeInstance != 0) {
                alpha = data.getFilterAlpha();
            }
        } finally {
            BlockTrace.end(10264);
        }

        return flag;
    }

}
