/*
 * Deprecated Room data access for PRESET_ENTITY rows: delete, update, an insert that replaces a
 * row with a conflicting key, and a full read sorted by weight, heaviest first.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import androidx.room.Dao;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Update;

import java.util.List;

@Deprecated
@Dao
public interface PresetDao {

    @Delete
    void deletePreset(PresetEntity presetEntity);

    @Query("SELECT * FROM PRESET_ENTITY ORDER BY weight DESC")
    List<PresetEntity> getAllPresets();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrReplacePreset(PresetEntity presetEntity);

    @Update
    void updatePreset(PresetEntity presetEntity);
}
