/*
 * Room data access for the FILTER_GROUP table: bulk insert (the implementation uses INSERT OR
 * REPLACE), deletion of given rows or of every row, and reading all rows.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface FilterGroupDao {
    @Insert(onConflict = 1)
    void insertAll(List<FilterGroup> list);

    @Delete
    void delete(List<FilterGroup> list);

    @Query("DELETE FROM FILTER_GROUP")
    void deleteAll();

    @Query("SELECT * FROM FILTER_GROUP")
    List<FilterGroup> getAll();
}
