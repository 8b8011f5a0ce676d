/*
 * Declares the Room data access calls for the FILTER table: one query that reads every row, a
 * delete of all rows, inserts that replace rows with the same key, a delete of listed rows and an
 * update of one row.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel;

import java.util.List;

@androidx.room.Dao
public interface FilterDao {

    @androidx.room.Query(value = "SELECT * FROM FILTER")
    List<FilterEntity> getAll();

    @androidx.room.Query("DELETE FROM FILTER")
    void deleteAll();

    // onConflict 1: replace existing rows
    @androidx.room.Insert(onConflict = 1)
    void insertAll(List<FilterEntity> itemList);

    @androidx.room.Insert(onConflict = 1)
    void insert(FilterEntity filter);

    @androidx.room.Delete
    void deleteItems(List<FilterEntity> items);

    @androidx.room.Update
    void updateItem(FilterEntity filter);
}
