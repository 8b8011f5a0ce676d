/*
 * Sets up the curve filter from its bundled plist. Tone-curve control points are sent as flat
 * float arrays under curveFilterId 1109, with one uniform key per channel.
 */
package com.renvozo.mtlab.filteronlinegl.render;

import android.graphics.PointF;

import androidx.annotation.AnyThread;

import com.renvozo.mtlab.filteronlinegl.core.MTFilterType;
import com.renvozo.mtlab.filteronlinegl.parse.FilterDataHelper;

public class MTCurveFilter extends BaseFilterRender {
    public void setCurve(CurveType curveType, PointF[] pointFS) {
        // Flattens points as x, y pairs: the points (0,0), (0.5,0.6), (1,1) become [0, 0, 0.5,
        // 0.6, 1, 1], and the length 6 is sent as the count.
        float[] ponits = new float[pointFS.length * 2];
        for (int i = 0; i < pointFS.length; i++) {
            ponits[i * 2] = pointFS[i].x;
            ponits[i * 2 + 1] = pointFS[i].y;
        }
        String key = "";
        switch (curveType) {
            case CurveType_RGB:
                key = "CURVE_RGB";
                break;
            case CurveType_R:
                key = "CURVE_R";
                break;
            case CurveType_G:
                key = "CURVE_G";
                break;
            case CurveType_B:
                key = "CURVE_B";
                break;
        }
        // The key stays empty only when no case matched, and then nothing is sent.
        if (key.length() > 0) {
            changeUniformValueArry(MTFilterType.curveFilterId, key, ponits);
        }
    }

    @AnyThread
    public void loadCurveFilter() {
        this.setFilterData(FilterDataHelper.parserFilterData("Curve", "glfilter/Curve/drawArray.plist"));
    }

    private enum CurveType {
        CurveType_RGB, CurveType_R, CurveType_G, CurveType_B
    }
}
