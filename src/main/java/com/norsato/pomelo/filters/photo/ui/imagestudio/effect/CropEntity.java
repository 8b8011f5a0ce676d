/*
 * Holds the crop settings for one image edit: a Rotation value, a fine rotation degree, a crop
 * rectangle and two skew values, serialized by Gson under the names given, plus a transient
 * applyCrop flag that Gson leaves out. Copies are made field by field through copyFrom, which
 * gives the copy its own RectF, while getRectF and setRectF hand over the live instance. Every
 * method wraps its body in BlockTrace enter and exit calls with a per-method id, with the exit in
 * finally so it is reported even when the body throws.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.effect;

import android.graphics.RectF;

import com.norsato.pomelo.filters.photo.utils.opengl.Rotation;
import com.google.gson.annotations.SerializedName;
import com.nordadex.apm.trace.BlockTrace;

import java.util.Objects;

/**
 * 裁剪效果
 */
public class CropEntity {
    /**
     * 旋转方向
     */
    @SerializedName("rotation")
    private Rotation rotation = Rotation.NORMAL;
    /**
     * 旋转的小角度
     */
    @SerializedName("degree")
    private float degree = 0.0F;
    /**
     * 裁剪的坐标框
     */
    @SerializedName("rectF")
    private RectF rectF = new RectF(0, 0, 1, 1);
    /**
     * X轴扭曲角
     */
    @SerializedName("skewX")
    private float skewX = 0.5F;
    /**
     * Y轴扭曲角
     */
    @SerializedName("skewY")
    private float skewY = 0.5F;
    /**
     * 是否有裁剪效果
     */
    private transient boolean applyCrop = true;

    public CropEntity() {

    }

    /**
     * Starts from the defaults and then overwrites every field, applyCrop included, from the
     * source; a null source leaves a default entity because copyFrom returns early.
     */
    public CropEntity(CropEntity cropEntity) {
        this();
        this.copyFrom(cropEntity);
    }

    /**
     * True for NORMAL and ROTATION_180 and false for every other Rotation value, including null.
     */
    private boolean isUpright() {
        try {
            BlockTrace.enterMethod(4453);
            return rotation == Rotation.NORMAL || rotation == Rotation.ROTATION_180;
        } finally {
            BlockTrace.exitMethod(4453);
        }
    }

    public float getDegree() {
        try {
            BlockTrace.enterMethod(4443);
            return degree;
        } finally {
            BlockTrace.exitMethod(4443);
        }
    }

    /**
     * Returns the stored RectF itself, so a caller that edits it changes this entity and anything
     * else holding the same rectangle.
     */
    public RectF getRectF() {
        try {
            BlockTrace.enterMethod(4447);
            return rectF;
        } finally {
            BlockTrace.exitMethod(4447);
        }
    }

    public Rotation getRotation() {
        try {
            BlockTrace.enterMethod(4445);
            return rotation;
        } finally {
            BlockTrace.exitMethod(4445);
        }
    }

    public float getSkewX() {
        try {
            BlockTrace.enterMethod(4449);
            return skewX;
        } finally {
            BlockTrace.exitMethod(4449);
        }
    }

    public float getSkewY() {
        try {
            BlockTrace.enterMethod(4451);
            return skewY;
        } finally {
            BlockTrace.exitMethod(4451);
        }
    }

    /**
     * Compares degree, both skews, rotation and the rectangle but not applyCrop, so two entities
     * differing only in that flag are equal; ImageEditEffect.isSameEffect checks the flag on its
     * own. Float.compare treats 0.0 and -0.0 as different and NaN as equal to itself.
     */
    @Override
    public boolean equals(Object o) {
        try {
            BlockTrace.enterMethod(4456);
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            CropEntity that = (CropEntity) o;
            return Float.compare(that.degree, degree) == 0 && Float.compare(that.skewX, skewX) == 0 && Float.compare(that.skewY, skewY) == 0 && rotation == that.rotation && Objects.equals(rectF, that.rectF);
        } finally {
            BlockTrace.exitMethod(4456);
        }
    }

    public boolean isApplyCrop() {
        try {
            BlockTrace.enterMethod(4454);
            return applyCrop;
        } finally {
            BlockTrace.exitMethod(4454);
        }
    }

    public void setApplyCrop(boolean applyCrop) {
        try {
            BlockTrace.enterMethod(4455);
            this.applyCrop = applyCrop;
        } finally {
            BlockTrace.exitMethod(4455);
        }
    }

    /**
     * Hashes only degree, rotation, rectF and skewX, a subset of what equals compares, so equal
     * entities still get equal hashes while entities differing only in skewY share a hash.
     */
    @Override
    public int hashCode() {
        try {
            BlockTrace.enterMethod(4457);
            return Objects.hash(degree, rotation, rectF, skewX);
        } finally {
            BlockTrace.exitMethod(4457);
        }
    }

    public void setDegree(float degree) {
        try {
            BlockTrace.enterMethod(4444);
            this.degree = degree;
        } finally {
            BlockTrace.exitMethod(4444);
        }
    }

    /**
     * Overwrites this instance in place, so every reference already held to it sees the new
     * values; the rectangle goes into a new RectF so later edits to the source's rectangle do not
     * reach this one. A null source changes nothing.
     */
    public void copyFrom(CropEntity cropEntity) {
        try {
            BlockTrace.enterMethod(4442);
            if (cropEntity == null) {
                return;
            }
            this.degree = cropEntity.getDegree();
            this.rotation = cropEntity.getRotation();
            this.rectF = new RectF(cropEntity.getRectF());
            this.skewX = cropEntity.getSkewX();
            this.skewY = cropEntity.getSkewY();
            this.applyCrop = cropEntity.isApplyCrop();
        } finally {
            BlockTrace.exitMethod(4442);
        }
    }

    /**
     * Stores the given reference without copying, unlike copyFrom, so the caller and this entity
     * share the rectangle afterwards.
     */
    public void setRectF(RectF rectF) {
        try {
            BlockTrace.enterMethod(4448);
            this.rectF = rectF;
        } finally {
            BlockTrace.exitMethod(4448);
        }
    }

    public void setRotation(Rotation rotation) {
        try {
            BlockTrace.enterMethod(4446);
            this.rotation = rotation;
        } finally {
            BlockTrace.exitMethod(4446);
        }
    }

    public void setSkewX(float skewX) {
        try {
            BlockTrace.enterMethod(4450);
            this.skewX = skewX;
        } finally {
            BlockTrace.exitMethod(4450);
        }
    }

    public void setSkewY(float skewY) {
        try {
            BlockTrace.enterMethod(4452);
            this.skewY = skewY;
        } finally {
            BlockTrace.exitMethod(4452);
        }
    }
}
