/*
 * Defines a Room table row for a preset, holding its name, effect parameters, weight, type level,
 * status, paid flag and related columns. It also carries a list of effect objects that is neither
 * stored in the database nor serialized. Room builds rows through the full constructor, because
 * the other three constructors are marked to be ignored. Every getter and setter wraps its one
 * field access in a BlockTrace begin/end pair, each method with its own number. The type level can
 * be set outright, or raised but never lowered through setTypeUpLevel.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEntity;
import com.nordadex.apm.trace.BlockTrace;

import java.io.Serializable;
import java.util.List;

/**
 * 预设表
 */
@Entity(tableName = "NEW_PRESET_ENTITY")
public class NewPresetEntity implements Serializable {
    /**
     * Room assigns the key on insert, so an entity built by hand holds 0 until then. It is not a
     * parameter of the database constructor, so Room fills it through setId when reading rows
     * back.
     */
    @PrimaryKey(autoGenerate = true)
    @NonNull
    private int id;

    //服务端下发的id，默认为0
    @ColumnInfo(name = "onlineId")
    @NonNull
    private String onlineId = "0";

    //预设类型，见TypeLevel
    @ColumnInfo(name = "type")
    @TypeLevel
    private int type = TypeLevel.ADVANCED;

    //状态，1为可用
    @ColumnInfo(name = "status")
    private int status = 1;

    //专辑id
    @ColumnInfo(name = "categoryId")
    @NonNull
    private String categoryId = "0";

    //名称
    @ColumnInfo(name = "name")
    private String name;

    //编辑效果参数
    @ColumnInfo(name = "editEffects")
    private String editEffects;

    //权重
    @ColumnInfo(name = "weight")
    private long weight;

    @ColumnInfo(name = "code")
    private String code;

    //full share url
    @ColumnInfo(name = "shareUrl")
    private String shareUrl;

    @ColumnInfo(name = "updateTime")
    private long updateTime;

    //is paid effect
    @ColumnInfo(name = "isPaid")
    private int isPaid;

    /**
     * Skipped both by Room and by Java serialization, so after a database load or deserialization
     * this is null until setEffectEntities is called.
     */
    @Ignore
    private transient List<EffectEntity> effectEntities;

    /**
     * Carries over only name, editEffects and weight from the older preset. Every other column
     * keeps its field default: onlineId "0", type ADVANCED, status 1, categoryId "0", isPaid 0.
     */
    @Ignore
    public NewPresetEntity(PresetEntity entity) {
        // A null source does not throw; it yields an entity with only defaults and a null name.
        if (entity == null) {
            return;
        }
        name = entity.getName();
        editEffects = entity.getEditEffects();
        weight = entity.getWeight();
    }

    /**
     * Leaves every other column at its field default, so the preset counts as available, ADVANCED
     * and unpaid.
     */
    @Ignore
    public NewPresetEntity(String name) {
        this.name = name;
    }

    /** for db */
    public NewPresetEntity(String name,
                           String editEffects,
                           long weight,
                           String code,
                           String shareUrl,
                           String onlineId,
                           long updateTime,
                           int type,
                           int status,
                           int isPaid,
                           String categoryId) {
        // Room uses this constructor, the only one not marked ignored, to build each row. Its
        // parameters must match the persisted columns other than id.
        this.name = name;
        this.editEffects = editEffects;
        this.weight = weight;
        this.code = code;
        this.shareUrl = shareUrl;
        this.onlineId = onlineId;
        this.updateTime = updateTime;
        this.type = type;
        this.status = status;
        this.isPaid = isPaid;
        this.categoryId = categoryId;
    }

    /**
     * Marked ignored so that Room does not pick it over the full constructor.
     */
    @Ignore
    public NewPresetEntity() {
    }

    public String getCategoryId() {
        // The finally block runs after the return value has been read, so end always follows begin
        // with the same number. Any new accessor should keep its begin and end numbers paired this
        // way.
        try {
            BlockTrace.begin(3307);
            return categoryId;
        } finally {
            BlockTrace.end(3307);
        }
    }

    public String getCode() {
        try {
            BlockTrace.begin(3317);
            return code;
        } finally {
            BlockTrace.end(3317);
        }
    }

    public String getEditEffects() {
        try {
            BlockTrace.begin(3313);
            return editEffects;
        } finally {
            BlockTrace.end(3313);
        }
    }

    /**
     * Returns null unless setEffectEntities has been called on this same object, because the list
     * is never loaded from storage.
     */
    public List<EffectEntity> getEffectEntities() {
        try {
            BlockTrace.begin(3321);
            return effectEntities;
        } finally {
            BlockTrace.end(3321);
        }
    }

    public int getId() {
        try {
            BlockTrace.begin(3309);
            return id;
        } finally {
            BlockTrace.end(3309);
        }
    }

    public int getIsPaid() {
        try {
            BlockTrace.begin(3327);
            return isPaid;
        } finally {
            BlockTrace.end(3327);
        }
    }

    public String getName() {
        try {
            BlockTrace.begin(3311);
            return name;
        } finally {
            BlockTrace.end(3311);
        }
    }

    public String getOnlineId() {
        try {
            BlockTrace.begin(3332);
            return onlineId;
        } finally {
            BlockTrace.end(3332);
        }
    }

    public String getShareUrl() {
        try {
            BlockTrace.begin(3319);
            return shareUrl;
        } finally {
            BlockTrace.end(3319);
        }
    }

    public int getStatus() {
        try {
            BlockTrace.begin(3334);
            return status;
        } finally {
            BlockTrace.end(3334);
        }
    }

    public int getType() {
        try {
            BlockTrace.begin(3325);
            return type;
        } finally {
            BlockTrace.end(3325);
        }
    }

    public long getUpdateTime() {
        try {
            BlockTrace.begin(3323);
            return updateTime;
        } finally {
            BlockTrace.end(3323);
        }
    }

    public long getWeight() {
        try {
            BlockTrace.begin(3315);
            return weight;
        } finally {
            BlockTrace.end(3315);
        }
    }

    public boolean isAvailable() {
        try {
            BlockTrace.begin(3331);
            // Only a status of exactly 1 counts as available; 0, negatives and any other value do
            // not.
            return status == 1;
        } finally {
            BlockTrace.end(3331);
        }
    }

    public boolean isNeedPay() {
        try {
            BlockTrace.begin(3330);
            // Both flags must be exactly 1. For example, isPaid 1 with status 0 gives false, so a
            // disabled paid preset does not ask for payment.
            return isPaid == 1 && status == 1;
        } finally {
            BlockTrace.end(3330);
        }
    }

    public void setCategoryId(String categoryId) {
        try {
            BlockTrace.begin(3308);
            this.categoryId = categoryId;
        } finally {
            BlockTrace.end(3308);
        }
    }

    public void setCode(String code) {
        try {
            BlockTrace.begin(3318);
            this.code = code;
        } finally {
            BlockTrace.end(3318);
        }
    }

    public void setEditEffects(String editEffects) {
        try {
            BlockTrace.begin(3314);
            this.editEffects = editEffects;
        } finally {
            BlockTrace.end(3314);
        }
    }

    public void setEffectEntities(List<EffectEntity> effectEntities) {
        try {
            BlockTrace.begin(3322);
            this.effectEntities = effectEntities;
        } finally {
            BlockTrace.end(3322);
        }
    }

    public void setId(int id) {
        try {
            BlockTrace.begin(3310);
            this.id = id;
        } finally {
            BlockTrace.end(3310);
        }
    }

    public void setIsPaid(int isPaid) {
        try {
            BlockTrace.begin(3328);
            this.isPaid = isPaid;
        } finally {
            BlockTrace.end(3328);
        }
    }

    public void setName(String name) {
        try {
            BlockTrace.begin(3312);
            this.name = name;
        } finally {
            BlockTrace.end(3312);
        }
    }

    public void setOnlineId(String onlineId) {
        try {
            BlockTrace.begin(3333);
            this.onlineId = onlineId;
        } finally {
            BlockTrace.end(3333);
        }
    }

    public void setShareUrl(String shareUrl) {
        try {
            BlockTrace.begin(3320);
            this.shareUrl = shareUrl;
        } finally {
            BlockTrace.end(3320);
        }
    }

    public void setStatus(int status) {
        try {
            BlockTrace.begin(3335);
            this.status = status;
        } finally {
            BlockTrace.end(3335);
        }
    }

    /**
     * Overwrites the level unconditionally, so unlike setTypeUpLevel it can lower ADVANCED to
     * BASIC or NONE.
     */
    public void setType(int type) {
        try {
            BlockTrace.begin(3326);
            this.type = type;
        } finally {
            BlockTrace.end(3326);
        }
    }

    /** 只在新类型更高时才提升类型 */
    public void setTypeUpLevel(@TypeLevel int type) {
        try {
            BlockTrace.begin(3329);
            // Compares the raw ints, so the order NONE(-1) < BASIC(1) < ADVANCED(2) decides the
            // result. For example, a current ADVANCED(2) given BASIC(1) stays 2, while BASIC(1)
            // given ADVANCED(2) becomes 2. NONE never changes anything, and since the default is
            // ADVANCED, only a value above 2 could raise a default-built entity.
            if (this.type < type) {
                this.type = type;
            }
        } finally {
            BlockTrace.end(3329);
        }
    }

    public void setUpdateTime(long updateTime) {
        try {
            BlockTrace.begin(3324);
            this.updateTime = updateTime;
        } finally {
            BlockTrace.end(3324);
        }
    }

    public void setWeight(long weight) {
        try {
            BlockTrace.begin(3316);
            this.weight = weight;
        } finally {
            BlockTrace.end(3316);
        }
    }

    /**
     * The constants are compared numerically by setTypeUpLevel, so a new level must get a number
     * that keeps this ordering.
     */
    public @interface TypeLevel {
        int BASIC = 1;
        int ADVANCED = 2;
        int NONE = -1;
    }
}
