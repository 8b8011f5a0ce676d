package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import androidx.room.Dao;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.e0;
import androidx.room.e_2;
import androidx.room.m;

import java.util.List;

@Deprecated
@Dao
public interface PresetDao {

    @e_2
    void insertPreset(PresetEntity presetEntity);

    /**
     * Highest weight first. Rows with equal weight come back in no fixed order.
     */
    @Query("SELECT * FROM PRESET_ENTITY ORDER BY weight DESC")
    List<PresetEntity> getAllPresets();

    /**
     * A row with the same primary key is replaced instead of raising a conflict.
     */
    @m(onConflict = OnConflictStrategy.REPLACE)
    void insertOrReplacePreset(PresetEntity presetEntity);

    @e0
    void deletePreset(PresetEntity presetEntity);
}
