/*
 * Java handle to a native filter description, held in the public nativeInstance field, that
 * mirrors blend strengths, a style string, input needs and the filter ID in private fields. The
 * no-arg constructor creates a native object; the long constructor adopts one, such as the handle
 * that FilterDataHelper parses, and copies most values at once. Getters re-read native state and
 * overwrite the mirror, except getFilterID. Setters write both native and mirror, while material,
 * uniform and texture changes go straight to native. finalize frees the native object, and each
 * public method runs inside a BlockTrace begin/end pair closed in a finally.
 */
package com.renvozo.mtlab.filteronlinegl.parse;

import androidx.annotation.Keep;

import com.nordadex.apm.trace.BlockTrace;

@Keep
public class FilterData {
    /**
     * Public and non-final, so outside code can read or replace the handle that every native call
     * and the finalizer use.
     */
    public long nativeInstance;
    private float filterAlpha;
    private float darkAlpha;
    private float skinAlpha;
    private float whiteAlpha;
    private float blurAlongAlpha;
    /**
     * The long constructor does not read it, so it stays null until getDarkStyle or setDarkStyle
     * runs; needHairMask is likewise filled only by isNeedHairMask().
     */
    private String darkStyle;
    private boolean needFaceData;
    private boolean needBodyMask;
    private boolean needHairMask;
    /**
     * Read once in the long constructor and never refreshed; for an object made with the no-arg
     * constructor it stays at the int default of 0.
     */
    private int filterID;

    public FilterData() {
        this.nativeInstance = this.nCreate();
    }

    /**
     * The adopted handle becomes this wrapper's to free, because finalize passes it to nFinalizer.
     */
    public FilterData(long nativeInstance) {
        this.nativeInstance = nativeInstance;
        this.filterAlpha = this.nGetFilterAlpha(nativeInstance);
        this.darkAlpha = this.nGetDarkAlpha(nativeInstance);
        this.skinAlpha = this.nGetSkinAlpha(nativeInstance);
        this.whiteAlpha = this.nGetWhiteAlpha(nativeInstance);
        this.blurAlongAlpha = this.nGetBlurAlongAlpha(nativeInstance);
        this.needFaceData = this.isNeedFaceData(nativeInstance);
        this.needBodyMask = this.isNeedBodyMask(nativeInstance);
        this.filterID = this.nGetFilterID(this.nativeInstance);
    }

    /**
     * Overloads the public no-argument isNeedBodyMask; the long parameter selects this native
     * version, and the same pairing holds for isNeedFaceData and isNeedHairMask.
     */
    private native boolean isNeedBodyMask(long instance);

    private native boolean isNeedFaceData(long instance);

    private native boolean isNeedHairMask(long instance);

    private native boolean nChangeFilterMaterialTexture(long instance, int type, int index, String materialName, int materialType);

    private native boolean nChangeFilterUniformValue(long instance, int type, String name, float value);

    private native void nChangeInputTextureValue(long instance, String name, String path);

    private native void nChangeUniformValue(long instance, int type, String name, float value);

    private native long nCreate();

    private native void nFinalizer(long instance);

    private native float nGetBlurAlongAlpha(long instance);

    private native float nGetDarkAlpha(long instance);

    private native String nGetDarkStyle(long instance);

    private native float nGetFilterAlpha(long instance);

    private native int nGetFilterID(long instance);

    private native float nGetSkinAlpha(long instance);

    private native float nGetWhiteAlpha(long instance);

    private native void nSetBlurAlongAlpha(long instance, float alpha);

    private native void nSetDarkAlpha(long instance, float alpha);

    private native void nSetDarkStyle(long instance, String style);

    private native void nSetFilterAlpha(long instance, float alpha);

    private native void nSetSkinAlpha(long instance, float alpha);

    private native void nSetWhiteAlpha(long instance, float alpha);

    /**
     * Discards the boolean that the native call returns, because this method is void;
     * changeFilterUniformValue does the same.
     */
    public void changeFilterMatrialTexture(int type, int index, String materialName, int materialType) {
        try {
            BlockTrace.begin(10298);
            this.nChangeFilterMaterialTexture(this.nativeInstance, type, index, materialName, materialType);
        } finally {
            BlockTrace.end(10298);
        }
    }

    public void changeFilterUniformValue(int type, String tex, float value) {
        try {
            BlockTrace.begin(10299);
            this.nChangeFilterUniformValue(this.nativeInstance, type, tex, value);
        } finally {
            BlockTrace.end(10299);
        }
    }

    public void changeTextureValue(String name, String path) {
        try {
            BlockTrace.begin(10292);
            this.nChangeInputTextureValue(this.nativeInstance, name, path);
        } finally {
            BlockTrace.end(10292);
        }
    }

    public void changeUniformValue(int type, String tex, float value) {
        try {
            BlockTrace.begin(10291);
            this.nChangeUniformValue(this.nativeInstance, type, tex, value);
        } finally {
            BlockTrace.end(10291);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            BlockTrace.begin(10301);
            try {
                // Frees the native object without checking any flag, so a handle should be wrapped
                // by only one FilterData, or it would be freed once per wrapper.
                this.nFinalizer(this.nativeInstance);
            } finally {
                // Runs even if the native free throws, so the superclass finalizer is never
                // skipped.
                super.finalize();
            }
        } finally {
            BlockTrace.end(10301);
        }

    }

    public float getBlurAlongAlpha() {
        try {
            BlockTrace.begin(10285);
            // The assignment inside the return caches the fresh native value, so changes made on
            // the native side show up here and in the field.
            return this.blurAlongAlpha = this.nGetBlurAlongAlpha(this.nativeInstance);
        } finally {
            BlockTrace.end(10285);
        }
    }

    public float getDarkAlpha() {
        try {
            BlockTrace.begin(10283);
            return this.darkAlpha = this.nGetDarkAlpha(this.nativeInstance);
        } finally {
            BlockTrace.end(10283);
        }
    }

    public String getDarkStyle() {
        try {
            BlockTrace.begin(10293);
            return this.darkStyle = this.nGetDarkStyle(this.nativeInstance);
        } finally {
            BlockTrace.end(10293);
        }
    }

    public float getFilterAlpha() {
        try {
            BlockTrace.begin(10281);
            return this.filterAlpha = this.nGetFilterAlpha(this.nativeInstance);
        } finally {
            BlockTrace.end(10281);
        }
    }

    public int getFilterID() {
        try {
            BlockTrace.begin(10300);
            // Returns the cached value without a native read, unlike the other getters.
            return this.filterID;
        } finally {
            BlockTrace.end(10300);
        }
    }

    public float getSkinAlpha() {
        try {
            BlockTrace.begin(10287);
            return this.skinAlpha = this.nGetSkinAlpha(this.nativeInstance);
        } finally {
            BlockTrace.end(10287);
        }
    }

    public float getWhiteAlpha() {
        try {
            BlockTrace.begin(10289);
            return this.whiteAlpha = this.nGetWhiteAlpha(this.nativeInstance);
        } finally {
            BlockTrace.end(10289);
        }
    }

    public boolean isNeedBodyMask() {
        try {
            BlockTrace.begin(10296);
            return this.needBodyMask = this.isNeedBodyMask(this.nativeInstance);
        } finally {
            BlockTrace.end(10296);
        }
    }

    public boolean isNeedFaceData() {
        try {
            BlockTrace.begin(10295);
            return this.needFaceData = this.isNeedFaceData(this.nativeInstance);
        } finally {
            BlockTrace.end(10295);
        }
    }

    public boolean isNeedHairMask() {
        try {
            BlockTrace.begin(10297);
            return this.needHairMask = this.isNeedHairMask(this.nativeInstance);
        } finally {
            BlockTrace.end(10297);
        }
    }

    public void setBlurAlongAlpha(float alpha) {
        try {
            BlockTrace.begin(10286);
            // Native is written first, so the mirror changes only if the native call returns
            // normally; setDarkAlpha and setFilterAlpha follow this order, while setSkinAlpha and
            // setWhiteAlpha set the field first.
            this.nSetBlurAlongAlpha(this.nativeInstance, alpha);
            this.blurAlongAlpha = alpha;
        } finally {
            BlockTrace.end(10286);
        }
    }

    public void setDarkAlpha(float alpha) {
        try {
            BlockTrace.begin(10284);
            this.nSetDarkAlpha(this.nativeInstance, alpha);
            this.darkAlpha = alpha;
        } finally {
            BlockTrace.end(10284);
        }
    }

    public void setDarkStyle(String darkStyle) {
        try {
            BlockTrace.begin(10294);
            this.darkStyle = darkStyle;
            // A null style is cached as null but sent to native as an empty string, so the native
            // setter never receives null; a later getDarkStyle returns native's value, not the
            // cached null.
            if (darkStyle == null) {
                this.nSetDarkStyle(this.nativeInstance, "");
            } else {
                this.nSetDarkStyle(this.nativeInstance, darkStyle);
            }
        } finally {
            BlockTrace.end(10294);
        }

    }

    public void setFilterAlpha(float alpha) {
        try {
            BlockTrace.begin(10282);
            this.nSetFilterAlpha(this.nativeInstance, alpha);
            this.filterAlpha = alpha;
        } finally {
            BlockTrace.end(10282);
        }
    }

    public void setSkinAlpha(float alpha) {
        try {
            BlockTrace.begin(10288);
            this.skinAlpha = alpha;
            this.nSetSkinAlpha(this.nativeInstance, alpha);
        } finally {
            BlockTrace.end(10288);
        }
    }

    public void setWhiteAlpha(float alpha) {
        try {
            BlockTrace.begin(10290);
            this.whiteAlpha = alpha;
            this.nSetWhiteAlpha(this.nativeInstance, alpha);
        } finally {
            BlockTrace.end(10290);
        }
    }
}
