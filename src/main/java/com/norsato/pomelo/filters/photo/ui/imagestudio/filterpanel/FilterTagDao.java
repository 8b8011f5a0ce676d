/*
 * Room DAO for the FILTER_TAG table: reads all tags, deletes given rows, and inserts rows that
 * replace any conflicting ones.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel;

import java.util.List;

@androidx.room.Dao
public interface FilterTagDao {

    @androidx.room.Query("SELECT * FROM FILTER_TAG")
    List<FilterTag> getAllTags();

    @androidx.room.Delete
    void deleteTags(List<FilterTag> filterTags);

    @androidx.room.Insert(onConflict = 1)
    void replaceTags(List<FilterTag> filterTags);
}
