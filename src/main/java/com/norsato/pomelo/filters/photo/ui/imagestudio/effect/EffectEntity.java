/*
 * Describes one adjustment in an image edit: an EffectEnum kind, a sub id, an alpha strength and a
 * tag, serialized by Gson, plus a transient applyEffect flag that starts true. Instances are built
 * from an enum, from another entity, or from a PresetEffectData whose integer enum id is resolved
 * by getEnumById. equals and hashCode use only the kind, sub id and alpha, leaving tag and
 * applyEffect out. @Keep protects the class from removal or renaming during code shrinking.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.effect;

import androidx.annotation.Keep;

import com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset.PresetEffectData;
import com.google.gson.annotations.SerializedName;
import com.nordadex.apm.trace.BlockTrace;

import java.util.Objects;

/**
 * 对应每一个具体的效果
 */
@Keep
public class EffectEntity {
    /**
     * 效果类型
     */
    @SerializedName("enum")
    private EffectEnum effectEnum;
    /**
     * 效果强度
     */
    @SerializedName("alpha")
    private float alpha;
    /**
     * 效果id
     */
    @SerializedName("subId")
    private int effectSubId;

    /**
     * Carried through copies and presets but not compared by equals.
     */
    @SerializedName("tag")
    private String tag;
    /**
     * 是否作用效果
     */
    private transient boolean applyEffect = true;

    public EffectEntity() {

    }

    public EffectEntity(EffectEnum effectEnum) {
        this.effectEnum = effectEnum;
    }

    public EffectEntity(EffectEnum effectEnum, int subId) {
        this.effectEnum = effectEnum;
        this.effectSubId = subId;
    }

    /**
     * Copies all five fields, applyEffect included, so a switched-off effect stays switched off in
     * the copy.
     */
    public EffectEntity(EffectEntity effectEntity) {
        this.effectEnum = effectEntity.getEffectEnum();
        this.effectSubId = effectEntity.getEffectSubId();
        this.tag = effectEntity.getTag();
        this.alpha = effectEntity.getAlpha();
        this.applyEffect = effectEntity.applyEffect;
    }

    /**
     * The integer enum id is resolved with getEnumById, leaving effectEnum null when no EffectEnum
     * matches; applyEffect is not set here, so it keeps its default true.
     */
    public EffectEntity(PresetEffectData presetEffectData) {
        this.effectEnum = getEnumById(presetEffectData.getEffectEnum());
        this.effectSubId = presetEffectData.getEffectSubId();
        this.alpha = presetEffectData.getAlpha();
        this.tag = presetEffectData.getTag();
    }

    public float getAlpha() {
        try {
            BlockTrace.enterMethod(4416);
            return alpha;
        } finally {
            BlockTrace.exitMethod(4416);
        }
    }

    public EffectEnum getEffectEnum() {
        try {
            BlockTrace.enterMethod(4418);
            return effectEnum;
        } finally {
            BlockTrace.exitMethod(4418);
        }
    }

    public int getEffectSubId() {
        try {
            BlockTrace.enterMethod(4420);
            return effectSubId;
        } finally {
            BlockTrace.exitMethod(4420);
        }
    }

    /**
     * Scans EffectEnum.values() in order and returns the first constant whose getId equals id, or
     * null when none does; it reads no instance state.
     */
    public EffectEnum getEnumById(int id) {
        try {
            BlockTrace.enterMethod(4426);
            for (EffectEnum effectEnum : EffectEnum.values()) {
                if (id == effectEnum.getId()) {
                    return effectEnum;
                }
            }
            return null;
        } finally {
            BlockTrace.exitMethod(4426);
        }
    }


    public String getTag() {
        try {
            BlockTrace.enterMethod(4422);
            return tag;
        } finally {
            BlockTrace.exitMethod(4422);
        }
    }

    public void setAlpha(float alpha) {
        try {
            BlockTrace.enterMethod(4417);
            this.alpha = alpha;
        } finally {
            BlockTrace.exitMethod(4417);
        }
    }

    public void setEffectEnum(EffectEnum effectEnum) {
        try {
            BlockTrace.enterMethod(4419);
            this.effectEnum = effectEnum;
        } finally {
            BlockTrace.exitMethod(4419);
        }
    }

    public void setEffectSubId(int effectSubId) {
        try {
            BlockTrace.enterMethod(4421);
            this.effectSubId = effectSubId;
        } finally {
            BlockTrace.exitMethod(4421);
        }
    }

    public void setTag(String tag) {
        try {
            BlockTrace.enterMethod(4423);
            this.tag = tag;
        } finally {
            BlockTrace.exitMethod(4423);
        }
    }

    /**
     * Tag and applyEffect are excluded, so two entities differing only in tag are equal;
     * ImageEditEffect.isSameEffect adds the applyEffect check itself.
     */
    @Override
    public boolean equals(Object o) {
        try {
            BlockTrace.enterMethod(4427);
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            EffectEntity that = (EffectEntity) o;
            return Float.compare(that.alpha, alpha) == 0 &&
                    effectSubId == that.effectSubId &&
                    effectEnum == that.effectEnum;
        } finally {
            BlockTrace.exitMethod(4427);
        }
    }

    /**
     * Hashes exactly the fields equals compares, keeping the equals/hashCode contract.
     */
    @Override
    public int hashCode() {
        try {
            BlockTrace.enterMethod(4428);
            return Objects.hash(effectEnum, alpha, effectSubId);
        } finally {
            BlockTrace.exitMethod(4428);
        }
    }

    public boolean isApplyEffect() {
        try {
            BlockTrace.enterMethod(4424);
            return applyEffect;
        } finally {
            BlockTrace.exitMethod(4424);
        }
    }

    public void setApplyEffect(boolean applyEffect) {
        try {
            BlockTrace.enterMethod(4425);
            this.applyEffect = applyEffect;
        } finally {
            BlockTrace.exitMethod(4425);
        }
    }
}
