/*
 * Holds the per-color lookup tables shared by the HSL panel, all built once in a static block.
 * Every table is indexed by the color index 0 to 7 that the strip uses as item data, so the arrays
 * must keep the same color order. gradientPoints holds three entries per color, one for each
 * slider.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.hsl;

import android.graphics.Point;

import com.norsato.pomelo.filters.photo.R;
import com.nordadex.apm.trace.BlockTrace;

public class HslColors {
    /**
     * Three entries per color, in the hue, saturation, lightness order that HslEffectViewHolder
     * reads as colorIndex * 3 + offset, so color 2's third slider uses entry 8. Each Point's x and
     * y are used as the start and end colors of a linear slider gradient, not as coordinates.
     */
    public static final Point[] gradientPoints;
    public static final int[] iconResIds;
    public static final int[] nameResIds;
    /**
     * Values sent as the color parameter of analytics events, indexed by the same color index as
     * iconResIds.
     */
    public static final String[] analyzeNames;

    static {
        try {
            BlockTrace.begin(3697);
            // The static block runs once, on first use of the class, inside a trace span whose end
            // is reached even if initialization throws.
            gradientPoints = new Point[]{
                    new Point(-1947574, -74449), new Point(-7237231, -158682), new Point(-6710887, -1315861),
                    new Point(-158682, -9971644), new Point(-6908266, -74449), new Point(-6710887, -1315861),
                    new Point(-74449, -11409946), new Point(-7434610, -9971644), new Point(-6710887, -1315861),
                    new Point(-9971644, -12104734), new Point(-6579301, -11409946), new Point(-6710887, -1315861),
                    new Point(-11409946, -7058205), new Point(-7039852, -12104734), new Point(-6710887, -1315861),
                    new Point(-12104734, -1880606), new Point(-6842473, -7058205), new Point(-6710887, -1315861),
                    new Point(-7058205, -1947574), new Point(-6776680, -1880606), new Point(-6710887, -1315861),
                    new Point(-1880606, -158682), new Point(-1907998, -1947574), new Point(-6710887, -1315861)
            };
            iconResIds = new int[]{
                    R.drawable.icon_hsl_red, R.drawable.icon_hsl_orange, R.drawable.icon_hsl_yellow, R.drawable.icon_hsl_green, R.drawable.icon_hsl_blueness, R.drawable.icon_hsl_blue, R.drawable.icon_hsl_purple, R.drawable.icon_hsl_pink
            };
            nameResIds = new int[]{
                    R.string.hsl_color_name_0, R.string.hsl_color_name_1, R.string.hsl_color_name_2, R.string.hsl_color_name_3, R.string.hsl_color_name_4, R.string.hsl_color_name_5, R.string.hsl_color_name_6, R.string.hsl_color_name_7
            };
            analyzeNames = new String[]{
                    "red", "orange", "yellow", "green", "cyan", "blue", "purple", "magenta"
            };
        } finally {
            BlockTrace.end(3697);
        }
    }
}
