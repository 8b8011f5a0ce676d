package com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel;

import java.util.List;

@androidx.room.b_2
public interface FilterDao {

    /**
     * There is no ORDER BY, so callers cannot rely on row order.
     */
    @androidx.room.q(value = "SELECT * FROM FILTER")
    List<FilterEntity> getAll();

    @androidx.room.q("DELETE FROM FILTER")
    void deleteAll();

    // onConflict 1: replace existing rows
    @androidx.room.m(onConflict = 1)
    void insertAll(List<FilterEntity> itemList);

    @androidx.room.m(onConflict = 1)
    void insert(FilterEntity filter);

    /**
     * Rows are matched by id alone.
     */
    @androidx.room.e_2
    void deleteItems(List<FilterEntity> items);

    @androidx.room.e0
    void updateItem(FilterEntity filter);
}
