/*
 * Bundles everything applied to one image: a list of EffectEntity adjustments, one CropEntity and
 * an integer state, serialized by Gson under short names. create and the copy constructor both
 * start from EffectHelper.createDefaultEffects and a new CropEntity. updateImageEditEffect then
 * copies values into those existing objects rather than replacing them, which lets EditHistory
 * keep one current instance and mutate it. isSameEffect compares two instances field by field, and
 * initState derives state from EffectHelper.isFilterMissing.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.effect;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.nordadex.apm.trace.BlockTrace;

import java.util.List;
import java.util.Objects;

/**
 * 目前可作用于图片的所有特效
 */
@Keep
public class ImageEditEffect {
    /**
     * initState stores this when EffectHelper.isFilterMissing returns true, and 0 otherwise.
     */
    public static final int FILTER_ERROR = 1;
    /**
     * 特效列表
     */
    @SerializedName("e")
    private List<EffectEntity> effectEntityList;
    /**
     * 裁剪
     */
    @SerializedName("crs")
    private CropEntity cropEntity;
    /**
     * 处理状态
     */
    @SerializedName("s")
    private int state;

    /**
     * Leaves the list and the crop null; clear and updateImageEditEffect need a crop first, which
     * create and the copy constructor supply.
     */
    public ImageEditEffect() {

    }

    public static ImageEditEffect create() {
        try {
            BlockTrace.enterMethod(4529);
            ImageEditEffect imageEditEffect = new ImageEditEffect();
            imageEditEffect.effectEntityList = EffectHelper.createDefaultEffects();
            // 裁剪默认必须有，不能为null
            imageEditEffect.cropEntity = new CropEntity();
            return imageEditEffect;
        } finally {
            BlockTrace.exitMethod(4529);
        }
    }


    /**
     * Builds a default list and a new crop, then copies the source's values into them through
     * updateImageEditEffect, so the copy never holds the source's crop object.
     */
    public ImageEditEffect(@NonNull ImageEditEffect source) {
        this.cropEntity = new CropEntity();
        this.effectEntityList = EffectHelper.createDefaultEffects();
        updateImageEditEffect(source);
    }

    /**
     * Resets in place: every entity's alpha goes to 0, Filter entities also get sub id 0 and tag
     * "0", and the crop is overwritten from a fresh CropEntity, which also sets applyCrop back to
     * true. The list itself and the applyEffect flags are kept.
     */
    public void clear() {
        try {
            BlockTrace.enterMethod(4530);
            if (effectEntityList != null) {
                for (EffectEntity effectEntity : effectEntityList) {
                    effectEntity.setAlpha(0);
                    if (effectEntity.getEffectEnum() == EffectEnum.Filter) {
                        effectEntity.setEffectSubId(0);
                        effectEntity.setTag("0");
                    }
                }
            }
            cropEntity.copyFrom(new CropEntity());
        } finally {
            BlockTrace.exitMethod(4530);
        }
    }

    public CropEntity getCropEntity() {
        try {
            BlockTrace.enterMethod(4524);
            return cropEntity;
        } finally {
            BlockTrace.exitMethod(4524);
        }
    }

    public List<EffectEntity> getEffectEntityList() {
        try {
            BlockTrace.enterMethod(4522);
            return effectEntityList;
        } finally {
            BlockTrace.exitMethod(4522);
        }
    }

    public int getState() {
        try {
            BlockTrace.enterMethod(4526);
            return state;
        } finally {
            BlockTrace.exitMethod(4526);
        }
    }

    public void initState() {
        try {
            BlockTrace.enterMethod(4528);
            state = EffectHelper.isFilterMissing(effectEntityList) ? FILTER_ERROR : 0;
        } finally {
            BlockTrace.exitMethod(4528);
        }
    }

    /**
     * 是否与另一个ImageEditEffect一样
     *
     * @param other 另一个ImageEditEffect
     * @return true则表示一样，false表示不一样
     */
    public boolean isSameEffect(ImageEditEffect other) {
        try {
            BlockTrace.enterMethod(4531);
            // Only other is checked for null; this instance must already have its list and crop.
            if (other == null || other.getEffectEntityList() == null || other.getCropEntity() == null) {
                return false;
            }

            //裁剪数据是否一样
            boolean isSameCrop = Objects.equals(getCropEntity(), other.getCropEntity()) && getCropEntity().isApplyCrop() == other.getCropEntity().isApplyCrop();
            // CropEntity.equals ignores applyCrop, so the flag is compared separately; for
            // example, the same rectangle with cropping switched off on one side is not the same
            // effect.
            if (!isSameCrop) {
                return false;
            }
            //特效的数量不一样
            if (getEffectEntityList().size() != other.getEffectEntityList().size()) {
                return false;
            }
            //遍历特效判断特效中的每一项数据是否一样，其中包括是否使用效果。
            for (int i = 0; i < getEffectEntityList().size(); i++) {
                // Entities are matched by position, so the same entities in a different order
                // count as different; since EffectEntity.equals skips tags, effects whose filters
                // differ only in tag still count as the same.
                EffectEntity compareItem1 = getEffectEntityList().get(i);
                EffectEntity compareItem2 = other.getEffectEntityList().get(i);
                if (!(compareItem2.equals(compareItem1) && compareItem2.isApplyEffect() == compareItem1.isApplyEffect())) {
                    return false;
                }
            }
            return true;
        } finally {
            BlockTrace.exitMethod(4531);
        }
    }

    /**
     * Replaces the crop object itself, unlike updateImageEditEffect; with null stored here, clear
     * and updateImageEditEffect throw NullPointerException.
     */
    public void setCropEntity(CropEntity cropEntity) {
        try {
            BlockTrace.enterMethod(4525);
            this.cropEntity = cropEntity;
        } finally {
            BlockTrace.exitMethod(4525);
        }
    }

    public void setEffectEntityList(List<EffectEntity> effectEntityList) {
        try {
            BlockTrace.enterMethod(4523);
            this.effectEntityList = effectEntityList;
        } finally {
            BlockTrace.exitMethod(4523);
        }
    }

    public void setState(int state) {
        try {
            BlockTrace.enterMethod(4527);
            this.state = state;
        } finally {
            BlockTrace.exitMethod(4527);
        }
    }

    /**
     * Copies values, not references: effect values go through EffectHelper.copyEffectValues with
     * the given list and this list, and the crop through copyFrom, so this object keeps pointing
     * at the same list and crop. A null argument changes nothing.
     */
    public void updateImageEditEffect(ImageEditEffect imageEditEffect) {
        try {
            BlockTrace.enterMethod(4521);
            if (imageEditEffect == null) {
                return;
            }
            EffectHelper.copyEffectValues(imageEditEffect.getEffectEntityList(), effectEntityList);
            cropEntity.copyFrom(imageEditEffect.getCropEntity());
        } finally {
            BlockTrace.exitMethod(4521);
        }
    }
}
