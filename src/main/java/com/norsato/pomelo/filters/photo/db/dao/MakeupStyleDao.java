/*
 * Declares the Room operations on makeup style rows: read all rows sorted by descending weight,
 * insert one and get back its row id, and update one row or a batch of rows matched by id.
 */
package com.norsato.pomelo.filters.photo.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.norsato.pomelo.filters.photo.db.table.MakeupStyleEntity;

import java.util.List;

@Dao
public interface MakeupStyleDao {

    @Query("select * from MAKEUP_STYLE_ENTITY order by weight desc")
    List<MakeupStyleEntity> getAll();

    @Insert
    long insert(MakeupStyleEntity makeupStyleEntity);

    @Update
    void update(MakeupStyleEntity makeupStyleEntity);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateAll(List<MakeupStyleEntity> makeupStyleEntities);

}
