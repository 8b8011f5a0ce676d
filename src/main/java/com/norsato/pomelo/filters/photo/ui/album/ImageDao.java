/*
 * Room data-access interface for the IMAGE_ENTITY table: read every row, and insert, update or
 * delete one ImageEntity.
 */
package com.norsato.pomelo.filters.photo.ui.album;

import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Update;
import androidx.room.Delete;
import androidx.room.Insert;

import java.util.List;

@Dao
public interface ImageDao {
    @Query("SELECT * FROM IMAGE_ENTITY")
    List<ImageEntity> getAll();

    /**
     * Conflict strategy 1 is Room's REPLACE, so inserting an entity whose key already exists
     * overwrites that row.
     */
    @Insert(onConflict = 1)
    void insert(ImageEntity entity);

    @Update
    void update(ImageEntity entity);

    @Delete
    void delete(ImageEntity entity);
}
