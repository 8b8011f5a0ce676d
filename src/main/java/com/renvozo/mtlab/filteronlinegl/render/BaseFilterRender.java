package com.renvozo.mtlab.filteronlinegl.render;

import com.renvozo.mtlab.filteronlinegl.core.MTFilterGLRender;
import com.renvozo.mtlab.filteronlinegl.parse.FilterData;
import com.renvozo.mtlab.filteronlinegl.parse.FilterDataHelper;

/**
 * Base of the plist-driven render filters (HSL, curve, mapy): one effect-type native renderer whose
 * filter data is loaded from a plist under glfilter/.
 */
public class BaseFilterRender extends MTFilterGLRender {

    public BaseFilterRender() {
        super(FilterRenderType.MLabFilterRenderType_Effect);
    }

    /**
     * Parses the plist and applies it. Returns the parsed data, or null when it could not be
     * applied.
     */
    public FilterData loadFilter(String filterName, String filePath, int width, int height) {
        FilterData filterData = FilterDataHelper.parserFilterData(filterName, filePath, width, height);
        return setFilterData(filterData) ? filterData : null;
    }
}
