/*
 * Bundles a whole image edit, made of a list of effect entries and a crop, with a validity state,
 * all stored under short Gson keys. create() and the copy constructor give a filled list and crop.
 * Updating and clearing then change those same objects in place rather than replacing them.
 */
package com.norsato.pomelo.filters.photo.imagestudio.effect;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 图片编辑特效
 */
@Keep
public class ImageEditEffect {

    /**
     * 特效列表无效时的状态
     */
    public static final int FILTER_ERROR = 1;

    @SerializedName("s")
    private int state;

    @SerializedName("e")
    private List<EffectEntity> effectEntityList;

    @SerializedName("crs")
    private CropEntity cropEntity;

    /**
     * Leaves the list and crop null; clear and updateImageEditEffect need both set first.
     */
    public ImageEditEffect() {
    }

    public ImageEditEffect(@NonNull ImageEditEffect imageEditEffect) {
        this.cropEntity = new CropEntity();
        this.effectEntityList = EffectUtils.newEffectEntityList();

        updateImageEditEffect(imageEditEffect);
    }

    public static ImageEditEffect create() {
        ImageEditEffect imageEditEffect = new ImageEditEffect();
        imageEditEffect.effectEntityList = EffectUtils.newEffectEntityList();
        imageEditEffect.cropEntity = new CropEntity();
        return imageEditEffect;
    }

    public void clear() {
        if (effectEntityList != null) {
            for (EffectEntity effectEntity : effectEntityList) {
                effectEntity.setAlpha(0);
                // Filter entries also drop their chosen filter, set to sub id 0 and tag "0"; other
                // entries keep their sub id and tag.
                if (effectEntity.getEffectEnum() == EffectEnum.Filter) {
                    effectEntity.setEffectSubId(0);
                    effectEntity.setTag("0");
                }
            }
        }

        // Resets the crop by copying a default CropEntity into the existing one, so anyone holding
        // this crop reference sees the reset.
        cropEntity.copyFrom(new CropEntity());
    }

    public CropEntity getCropEntity() {
        return cropEntity;
    }

    public List<EffectEntity> getEffectEntityList() {
        return effectEntityList;
    }

    public int getState() {
        return state;
    }

    public void initState() {
        // State is 0 for a valid list and FILTER_ERROR otherwise; it is not recomputed when the
        // list changes, so call this again afterwards.
        if (!EffectUtils.isValidEffectList(effectEntityList)) {
            state = FILTER_ERROR;
        } else {
            state = 0;
        }
    }

    public void setCropEntity(CropEntity cropEntity) {
        this.cropEntity = cropEntity;
    }

    public void setEffectEntityList(List<EffectEntity> effectEntityList) {
        this.effectEntityList = effectEntityList;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void updateImageEditEffect(ImageEditEffect imageEditEffect) {
        EffectUtils.copyEffectEntities(imageEditEffect.getEffectEntityList(), effectEntityList);
        cropEntity.copyFrom(imageEditEffect.getCropEntity());
    }

}
