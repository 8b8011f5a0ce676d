/*
 * Room access to rows of new_preset_entity. Inserts and updates replace on conflict. Single
 * lookups match by onlineId, by code, or by onlineId with type, and list queries return one type
 * ordered by weight or the most recently updated rows.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface NewPresetDao {

    @Delete
    void delete(NewPresetEntity entity);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(NewPresetEntity entity);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<NewPresetEntity> presets);

    /**
     * Returns the rowid SQLite reports for the inserted row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertAndGetId(NewPresetEntity entity);

    /**
     * Room returns null for a single-entity query when no row matches.
     */
    @Query("select * from new_preset_entity where onlineId = (:onlineId)")
    NewPresetEntity findByOnlineId(String onlineId);

    @Query("select * from new_preset_entity where type = (:type) order by weight desc")
    List<NewPresetEntity> findByType(int type);

    @Query("select * from new_preset_entity where onlineId = (:onlineId) and type = (:type)")
    NewPresetEntity findByOnlineIdAndType(String onlineId, @NewPresetEntity.TypeLevel int type);

    @Query("select * from new_preset_entity where code = (:code)")
    NewPresetEntity findByCode(String code);

    /**
     * Rows whose updateTime is 0 are left out; at most 10 rows come back, newest first.
     */
    @Query("select * from new_preset_entity where updateTime != 0 order by updateTime desc limit 10 ")
    List<NewPresetEntity> getRecent();
}
