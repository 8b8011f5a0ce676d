package com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel;

import java.util.List;

@androidx.room.b_2
public interface FilterTagDao {

    /**
     * Returns every FILTER_TAG row. loadFromDatabase copies the result into the tag cache.
     */
    @androidx.room.q("SELECT * FROM FILTER_TAG")
    List<FilterTag> getAllTags();

    @androidx.room.e_2
    void insertTags(List<FilterTag> filterTags);

    @androidx.room.m(onConflict = 1)
    void replaceTags(List<FilterTag> filterTags);
}
