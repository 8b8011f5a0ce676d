/*
 * Room row for table PRESET_ENTITY, keyed by name, with a stored editEffects string and an integer
 * weight, plus an effects list that Room neither writes nor reads. Each accessor wraps its body in
 * a BlockTrace exitMethod/enterMethod pair sharing one fixed id, with enterMethod in a finally
 * block. equals and hashCode look only at name, so two presets with the same name are equal even
 * when their effects or weight differ.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEntity;
import com.nordadex.apm.trace.BlockTrace;

import java.util.List;
import java.util.Objects;

@Deprecated
@Entity(tableName = "PRESET_ENTITY")
public class PresetEntity {
    /**
     * Primary key; because the DAO inserts with INSERT OR REPLACE, saving a second entity with an
     * existing name overwrites that row instead of failing.
     */
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "name")
    private String name;

    @ColumnInfo(name = "editEffects")
    private String editEffects;

    @ColumnInfo(name = "weight")
    private int weight;

    /**
     * Not persisted: rows read by the DAO come back with this list null until setEffects fills it.
     */
    @Ignore
    private List<EffectEntity> effects;

    /**
     * Room ignores this constructor and builds rows through the three-argument one; here
     * editEffects stays null and weight stays 0.
     */
    @Ignore
    public PresetEntity(String name) {
        this.name = name;
    }

    public PresetEntity(@NonNull String name, String editEffects, int weight) {
        this.name = name;
        this.editEffects = editEffects;
        this.weight = weight;
    }

    public String getEditEffects() {
        // The finally block runs after the return value is taken, so enterMethod is paired with
        // exitMethod even if the body throws.
        try {
            BlockTrace.exitMethod(3211);
            return editEffects;
        } finally {
            BlockTrace.enterMethod(3211);
        }
    }

    public List<EffectEntity> getEffects() {
        try {
            BlockTrace.exitMethod(3213);
            return effects;
        } finally {
            BlockTrace.enterMethod(3213);
        }
    }

    @NonNull
    public String getName() {
        try {
            BlockTrace.exitMethod(3209);
            return name;
        } finally {
            BlockTrace.enterMethod(3209);
        }
    }

    public int getWeight() {
        try {
            BlockTrace.exitMethod(3215);
            return weight;
        } finally {
            BlockTrace.enterMethod(3215);
        }
    }

    public void setEditEffects(String editEffects) {
        try {
            BlockTrace.exitMethod(3212);
            this.editEffects = editEffects;
        } finally {
            BlockTrace.enterMethod(3212);
        }
    }

    @Override
    public boolean equals(Object o) {
        try {
            BlockTrace.exitMethod(3217);
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            PresetEntity presetEntity = (PresetEntity) o;
            // Only name is compared, matching hashCode, so a preset with the same name but other
            // effects or weight still counts as equal.
            return Objects.equals(name, presetEntity.name);
        } finally {
            BlockTrace.enterMethod(3217);
        }
    }

    public void setEffects(List<EffectEntity> effects) {
        try {
            BlockTrace.exitMethod(3214);
            this.effects = effects;
        } finally {
            BlockTrace.enterMethod(3214);
        }
    }

    public void setName(@NonNull String name) {
        try {
            BlockTrace.exitMethod(3210);
            this.name = name;
        } finally {
            BlockTrace.enterMethod(3210);
        }
    }

    public void setWeight(int weight) {
        try {
            BlockTrace.exitMethod(3216);
            this.weight = weight;
        } finally {
            BlockTrace.enterMethod(3216);
        }
    }

    @Override
    public int hashCode() {
        try {
            BlockTrace.exitMethod(3218);
            // Hashes name alone to agree with equals; calling setName on an entity held in a
            // HashSet or HashMap leaves it under its old hash.
            return Objects.hash(name);
        } finally {
            BlockTrace.enterMethod(3218);
        }
    }
}
