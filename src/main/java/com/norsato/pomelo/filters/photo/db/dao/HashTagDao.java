/*
 * Declares the Room reads and writes for the hash_tag_entity table, whose rows each hold an id, a
 * groupName, a subTags string and two time values.
 */
package com.norsato.pomelo.filters.photo.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.norsato.pomelo.filters.photo.db.table.HashTagEntity;

import java.util.List;

@Dao
public interface HashTagDao {
    
    /**
     * onConflict = 1 is Room's REPLACE strategy. HashTagDaoImpl runs both update methods as UPDATE
     * OR REPLACE matched on id, while insertAndReturnId runs INSERT OR REPLACE.
     */
    @Update(onConflict = 1)
    void insertAll(List<HashTagEntity> entities);
    
    @Update(onConflict = 1)
    void insert(HashTagEntity entity);
    
    @Query("select * from hash_tag_entity")
    List<HashTagEntity> getAllHashTags();
    
    /**
     * Rows whose groupName is NULL are excluded as well, because NULL != '' is never true in SQL.
     */
    @Query("select * from hash_tag_entity where groupName != '' order by updateTime desc")
    List<HashTagEntity> getTagsWithGroupName();
    
    @Query("select * from hash_tag_entity where groupName = :groupName")
    List<HashTagEntity> getTagsByGroupName(String groupName);
    
    @Delete
    void delete(HashTagEntity entity);
    
    @Query("select * from hash_tag_entity order by updateTime desc")
    List<HashTagEntity> getAllTagsOrderedByUpdate();
    
    @Insert(onConflict = 1)
    long insertAndReturnId(HashTagEntity entity);
}
