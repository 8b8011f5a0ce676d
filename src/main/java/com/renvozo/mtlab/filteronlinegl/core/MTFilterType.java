/*
 * Holds the integer ids that pick a sub-filter inside loaded filter data and the uniform type
 * codes passed as the last argument of the changeUniformValue calls. It also holds the scale-type
 * enum that MTFilterGLRender maps to native integers.
 */
package com.renvozo.mtlab.filteronlinegl.core;

public class MTFilterType {
    /**
     * All fields are public static and not final, so any code can reassign them. The alias fields
     * below copy their values once at class initialization, so a later change to filterId1000 does
     * not change FILTER_BASE.
     */
    public static int defaultFilterId = 0;
    public static int beautyLevelFilterId = 1005;//等级美肤
    public static int blurAlongFilterId = 1006;
    public static int beautyFilterId = 1008;
    public static int meiyanAnattaFilterId = 1009;
    public static int neutralFilterId = 1012;
    public static int filterId1000 = 1000;
    public static int filterId1001 = 1001;
    public static int filterId1002 = 1002;
    public static int filterId1003 = 1003;
    public static int filterId1004 = 1004;
    public static int filterId1007 = 1007;
    public static int filterId1010 = 1010;
    public static int filterId1060 = 1060;
    public static int filterId1100 = 1100;
    public static int filterId1101 = 1101;
    public static int filterId1102 = 1102;
    public static int filterId1103 = 1103;
    public static int filterId1104 = 1104;
    public static int filterId1105 = 1105;
    public static int filterId1106 = 1106;
    public static int filterId1107 = 1107;
    public static int hslFilterId = 1011;
    public static int hslChangeFilterId = 1108;
    public static int curveFilterId = 1109;
    /**
     * The renders send floats with floatUniformType 1 and ints, widened to float, with
     * intUniformType 2; MTHSLFilter sends its three-value shifts with floatArrayUniformType 33.
     */
    public static int intUniformType = 2;
    public static int floatUniformType = 1;
    public static int uniformTypeEleven = 11;
    public static int uniformTypeTwentyTwo = 22;
    public static int uniformTypeThirtyTwo = 32;
    public static int floatArrayUniformType = 33;
    public static int uniformTypeThirtyFour = 34;
    public static int uniformTypeFortyTwo = 42;
    public static int uniformTypeFortyThree = 43;
    public static int uniformTypeFortyFour = 44;
    // Filter targets and uniform type under the names the render filters use.
    public static int FILTER_BASE = filterId1000;
    public static int FILTER_EFFECT = filterId1001;
    public static int FILTER_DARKER = filterId1002;
    public static int FILTER_SHARPEN = filterId1003;
    public static int UNIFORM_FLOAT = floatUniformType;
    // The adjustment filters the tune tools drive by uniform.
    public static int whiteBalanceFilterId = filterId1100;
    public static int detailsFilterId = filterId1101;
    public static int grainFilterId = filterId1102;
    public static int smartContrastFilterId = filterId1103;

    /**
     * setFilterScaleType maps these constants to 0 through 3 in declaration order.
     */
    public enum MTFilterScaleType {
        Filter_Scale_NO,
        Filter_Scale_4_3,
        Filter_Scale_16_9,
        Filter_Scale_1_1,

    }
}
