package com.norsato.pomelo.filters.photo.ui.album;

import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.e0;
import androidx.room.e_2;
import androidx.room.m;

import java.util.List;

@Dao
public interface ImageDao {
    /**
     * Loads the whole table into memory in one call.
     */
    @Query("SELECT * FROM IMAGE_ENTITY")
    List<ImageEntity> getAll();

    /**
     * Conflict strategy 1 replaces an existing row that has the same primary key.
     */
    @m(onConflict = 1)
    void insert(ImageEntity entity);

    @e0
    void update(ImageEntity entity);

    @e_2
    void delete(ImageEntity entity);
}
