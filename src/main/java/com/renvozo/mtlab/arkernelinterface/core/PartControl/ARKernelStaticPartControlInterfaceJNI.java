/*
 * Adds static-part queries to the base part wrapper, each reading native data through the
 * inherited handle. Three enums convert native integer codes to constants. Each enum has a
 * valueOf(int) that falls back to a default constant when a code is unknown. getPartInfo()
 * combines the rectangle, the path and the operation code, read as a watermark location, into one
 * value object.
 */
package com.renvozo.mtlab.arkernelinterface.core.PartControl;

import android.graphics.RectF;

import com.renvozo.mtlab.arkernelinterface.core.ARKernelPartControlInterfaceJNI;

public class ARKernelStaticPartControlInterfaceJNI extends ARKernelPartControlInterfaceJNI {
    public enum MTWaterMarkLocation {
        WaterMark_ERROR(-1),
        WaterMark_NORMAL(0),
        WaterMark_ALIGN_LEFT_TOP(1),
        WaterMark_ALIGN_RIGHT_TOP(2),
        WaterMark_ALIGN_LEFT_BOTTOM(3),
        WaterMark_ALIGN_RIGHT_BOTTOM(4),
        WaterMark_ALIGN_MIDDLE_TOP(5),
        WaterMark_ALIGN_MIDDLE_BOTTOM(6),
        WaterMark_OVERSPREAD(7);
        
        private final int m_type;

        private MTWaterMarkLocation(int type) {
            this.m_type = type;
        }

        public int value() {
            return this.m_type;
        }

        /**
         * A linear search over the constants. Any code outside -1 to 7 gives WaterMark_ERROR,
         * which is the same constant as a real -1.
         */
        public static MTWaterMarkLocation valueOf(int index) {
            for (MTWaterMarkLocation type : values()) {
                if (type.value() == index) {
                    return type;
                }
            }
            return WaterMark_ERROR;
        }
    }

    public enum MUTypeEnum {
        MU_UNDEFINED(-1),
        MU_COMMON(0),
        MU_MOUTH(1),
        MU_EYEBROW(2),
        MU_EYE(3),
        MU_CHEEK(4),
        MU_ACCESSORIES(5),
        MU_HAIR(6),
        MU_NOSE(7),
        MU_OTHER(8),
        MU_LIFT(9),
        MU_LOGO_PREVIEW(10),
        MU_LOGO_PREVIEW_MASK(11),
        MU_LOGO_ML(12);
        
        private final int m_mutype;

        private MUTypeEnum(int mutype) {
            this.m_mutype = mutype;
        }

        public int value() {
            return this.m_mutype;
        }

        /**
         * Unknown codes give MU_UNDEFINED, the same constant as -1.
         */
        public static MUTypeEnum valueOf(int index) {
            for (MUTypeEnum type : values()) {
                if (type.value() == index) {
                    return type;
                }
            }
            return MU_UNDEFINED;
        }
    }

    /**
     * An inner class rather than a static one, so an instance needs an enclosing wrapper;
     * getPartInfo supplies it.
     */
    public class PartInfo {
        public RectF rectangle;
        public String path;
        public MTWaterMarkLocation watermarkLocation;
    }

    public enum EyeShadowType {
        EyeShadowNone(0),
        EyeShadowFirst(1),
        EyeShadowSecond(2),
        EyeShadowSequins(3),
        EyeShadowThird(4),
        EyeShadowFourth(5);

        private final int m_type;

        private EyeShadowType(int type) {
            this.m_type = type;
        }

        public int value() {
            return this.m_type;
        }

        /**
         * Unknown codes fall back to EyeShadowNone, so they cannot be told apart from a real 0.
         */
        public static EyeShadowType valueOf(int index) {
            for (EyeShadowType type : values()) {
                if (type.value() == index) {
                    return type;
                }
            }
            return EyeShadowNone;
        }
    }

    private native int nativeGetEyeShadowType(long handle);

    private native float[] nativeGetHairMidPoints(long handle);

    private native boolean nativeGetIsGlobalFilter(long handle);

    private native int nativeGetMUType(long handle);

    private native int nativeGetOperation(long handle);

    private native String nativeGetPath(long handle);

    private native float[] nativeGetRectangle(long handle);

    private native boolean nativeSetHairMidPoints(long handle, float[] points);

    public ARKernelStaticPartControlInterfaceJNI(long handle) {
        super(handle);
    }

    public MUTypeEnum getMUType() {
        return MUTypeEnum.valueOf(nativeGetMUType(this.handle));
    }

    public RectF getRectangle() {
        // Native data is x, y, width, height
        float[] borderData = nativeGetRectangle(this.handle);
        // Converts width and height into right and bottom edges; for example, {10, 20, 30, 40}
        // becomes left 10, top 20, right 40, bottom 60.
        return new RectF(borderData[0], borderData[1], borderData[0] + borderData[2], borderData[1] + borderData[3]);
    }

    public int getOperation() {
        return nativeGetOperation(this.handle);
    }

    public boolean isGlobalFilter() {
        return nativeGetIsGlobalFilter(this.handle);
    }

    /**
     * Makes three separate native calls, so the fields reflect the part's state at slightly
     * different moments.
     */
    public PartInfo getPartInfo() {
        PartInfo part = new PartInfo();
        part.rectangle = getRectangle();
        part.path = getPath();
        // The operation code is read with the watermark-location numbering, so an unknown code
        // becomes WaterMark_ERROR.
        part.watermarkLocation = MTWaterMarkLocation.valueOf(getOperation());
        return part;
    }

    public EyeShadowType getEyeShadowType() {
        return EyeShadowType.valueOf(nativeGetEyeShadowType(this.handle));
    }

    public String getPath() {
        return nativeGetPath(this.handle);
    }

    public float[] getHairMidPoints() {
        return nativeGetHairMidPoints(this.handle);
    }

    /**
     * Returns the native call's success flag; the points array is passed to it unchanged.
     */
    public boolean setHairMidPoints(float[] points) {
        return nativeSetHairMidPoints(this.handle, points);
    }
}
