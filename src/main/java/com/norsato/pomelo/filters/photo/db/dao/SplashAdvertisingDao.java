/*
 * Declares the Room operations on splash advertising rows: replace-on-conflict inserts of one row
 * or many, a batch delete, updates of one row or many, and reads of all rows or of the rows with a
 * given type.
 */
package com.norsato.pomelo.filters.photo.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.norsato.pomelo.filters.photo.db.table.SplashAdvertisingEntity;

import java.util.List;

@Dao
public interface SplashAdvertisingDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(SplashAdvertisingEntity splashAdvertisingEntity);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<SplashAdvertisingEntity> splashAdvertisingEntities);

    @Delete
    void deleteAll(List<SplashAdvertisingEntity> splashAdvertisingEntities);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(SplashAdvertisingEntity splashAdvertisingEntity);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateAll(List<SplashAdvertisingEntity> splashAdvertisingEntities);

    @Query("select * from splash_advertising_entity")
    List<SplashAdvertisingEntity> getAll();

    /**
     * The query has no order by clause, so rows come back in no defined order. The same holds for
     * getAll.
     */
    @Query("select * from splash_advertising_entity where type = :type")
    List<SplashAdvertisingEntity> getByType(int type);

}
