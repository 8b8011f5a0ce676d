/*
 * Holds one adjustment in an edit: which effect, a sub id, a free-form tag and a strength, written
 * by Gson under short keys, plus a runtime-only flag saying whether to apply it. Copies take the
 * effect, strength, sub id and tag, while equality looks only at the effect, strength and sub id.
 */
package com.norsato.pomelo.filters.photo.imagestudio.effect;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * 单个特效Entity：特效类型、子Id、标签与强度
 */
@Keep
public class EffectEntity {

    @SerializedName("enum")
    private EffectEnum effectEnum;

    @SerializedName("alpha")
    private float alpha;

    @SerializedName("subId")
    private int effectSubId;

    @SerializedName("tag")
    private String tag;

    /**
     * Transient, so Gson neither writes nor reads it; normal construction starts it at true.
     */
    private transient boolean applyEffect = true;

    public EffectEntity(EffectEnum effectEnum) {
        this.effectEnum = effectEnum;
    }

    public EffectEntity(EffectEnum effectEnum, int effectSubId) {
        this.effectEnum = effectEnum;
        this.effectSubId = effectSubId;
    }

    /**
     * Copies effect, sub id, tag and alpha but not applyEffect, which starts at true in the copy
     * whatever the source held.
     */
    public EffectEntity(EffectEntity effectEntity) {
        this.effectEnum = effectEntity.getEffectEnum();
        this.effectSubId = effectEntity.getEffectSubId();
        this.tag = effectEntity.getTag();
        this.alpha = effectEntity.getAlpha();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        EffectEntity that = (EffectEntity) o;
        // Tag and applyEffect are left out, so two entries differing only there are equal;
        // Float.compare also treats two NaN alphas as equal.
        return Float.compare(that.alpha, alpha) == 0 &&
                effectSubId == that.effectSubId &&
                effectEnum == that.effectEnum;
    }

    public float getAlpha() {
        return alpha;
    }

    public EffectEnum getEffectEnum() {
        return effectEnum;
    }

    public int getEffectSubId() {
        return effectSubId;
    }

    public String getTag() {
        return tag;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the three fields equals compares, keeping the two consistent.
        return Objects.hash(effectEnum, alpha, effectSubId);
    }

    public boolean isApplyEffect() {
        return applyEffect;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setApplyEffect(boolean applyEffect) {
        this.applyEffect = applyEffect;
    }

    public void setEffectEnum(EffectEnum effectEnum) {
        this.effectEnum = effectEnum;
    }

    public void setEffectSubId(int effectSubId) {
        this.effectSubId = effectSubId;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
