package com.norsato.pomelo.filters.photo.ui.imagestudio.effect;

import androidx.annotation.IntDef;
import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * One step of the edit history: the whole effect before and after the step (for undo and redo),
 * and what the step changed (effect) beside the values it replaced (originalEffect). A crop step
 * holds the crops; any other step holds the changed effect entities, in list order, with no crop.
 * An item with no effect and no title stands for the original photo.
 */
@Keep
public class EffectItem {

    /** A plain edit from a tool. */
    public static final int TYPE_EDIT = 0;
    /** A preset applied; its text (the preset's name) is the item's title. */
    public static final int TYPE_PRESET = 1;
    /** A tool reset to its defaults. */
    public static final int TYPE_DEFAULT = 2;
    /** All effects reset at once. */
    public static final int TYPE_REFRESH = 3;

    @IntDef({TYPE_EDIT, TYPE_PRESET, TYPE_DEFAULT, TYPE_REFRESH})
    @Retention(RetentionPolicy.SOURCE)
    public @interface EffectTypeValue {
    }

    @SerializedName("type")
    private int type;

    @SerializedName("title")
    private String title;

    @SerializedName("tag")
    private String tag;

    @SerializedName("time")
    private long timestamp;

    @SerializedName("before")
    private ImageEditEffect beforeEffect;

    @SerializedName("after")
    private ImageEditEffect afterEffect;

    @SerializedName("effect")
    private ImageEditEffect effect;

    @SerializedName("original")
    private ImageEditEffect originalEffect;

    public EffectItem() {
    }

    /**
     * The step from oldEffect to newEffect, or null when they are the same. A changed crop makes a
     * crop step; otherwise the entities that differ (value or applied flag) make the step.
     */
    public static EffectItem merge(ImageEditEffect oldEffect, ImageEditEffect newEffect, @EffectTypeValue int type) {
        if (oldEffect == null || newEffect == null || oldEffect.isSameEffect(newEffect)) {
            return null;
        }
        EffectItem item = new EffectItem();
        item.type = type;
        item.beforeEffect = new ImageEditEffect(oldEffect);
        item.afterEffect = new ImageEditEffect(newEffect);

        CropEntity oldCrop = oldEffect.getCropEntity();
        CropEntity newCrop = newEffect.getCropEntity();
        boolean cropChanged = newCrop != null && (oldCrop == null || !newCrop.equals(oldCrop)
                || newCrop.isApplyCrop() != oldCrop.isApplyCrop());

        ImageEditEffect changed = new ImageEditEffect();
        ImageEditEffect original = new ImageEditEffect();
        List<EffectEntity> changedEntities = new ArrayList<>();
        List<EffectEntity> originalEntities = new ArrayList<>();
        if (cropChanged) {
            changed.setCropEntity(new CropEntity(newCrop));
            original.setCropEntity(oldCrop == null ? new CropEntity() : new CropEntity(oldCrop));
        } else {
            List<EffectEntity> oldList = oldEffect.getEffectEntityList();
            List<EffectEntity> newList = newEffect.getEffectEntityList();
            for (int i = 0; i < newList.size(); i++) {
                EffectEntity newEntity = newList.get(i);
                EffectEntity oldEntity = oldList != null && i < oldList.size() ? oldList.get(i) : null;
                if (oldEntity == null || !newEntity.equals(oldEntity) || newEntity.isApplyEffect() != oldEntity.isApplyEffect()) {
                    changedEntities.add(new EffectEntity(newEntity));
                    originalEntities.add(oldEntity == null ? new EffectEntity(newEntity.getEffectEnum()) : new EffectEntity(oldEntity));
                }
            }
            if (changedEntities.isEmpty()) {
                return null;
            }
        }
        changed.setEffectEntityList(changedEntities);
        original.setEffectEntityList(originalEntities);
        item.effect = changed;
        item.originalEffect = original;
        return item;
    }

    public int getType() {
        return type;
    }

    public void setType(@EffectTypeValue int type) {
        this.type = type;
    }

    /** The title set, or for a preset step its tag (the preset's text). */
    public String getTitle() {
        if (title == null && type == TYPE_PRESET) {
            return tag;
        }
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTime(long time) {
        this.timestamp = time;
    }

    public ImageEditEffect getBeforeEffect() {
        return beforeEffect;
    }

    public ImageEditEffect getAfterEffect() {
        return afterEffect;
    }

    public ImageEditEffect getEffect() {
        return effect;
    }

    public ImageEditEffect getOriginalEffect() {
        return originalEffect;
    }
}
