/*
 * Builds one process-wide Room database at schema version 7 that holds filters, images, presets,
 * filter groups and tags, hashtag groups, makeup styles and splash entries. getInstance and
 * initialize share the volatile sInstance and create it lazily under a class lock, so callers may
 * use either one first. buildDatabase registers the MIGRATIONS chain, and Room runs the steps in
 * sequence from the version stored on the device up to 7. For example, a database at version 4
 * runs 4→5, then 5→6, then 6→7. Room generates the implementation of each abstract getter, which
 * returns the DAO of its declared type.
 */
package com.norsato.pomelo.filters.photo.db;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.norsato.pomelo.filters.photo.db.dao.HashTagDao;
import com.norsato.pomelo.filters.photo.db.dao.MakeupStyleDao;
import com.norsato.pomelo.filters.photo.db.dao.SplashAdvertisingDao;
import com.norsato.pomelo.filters.photo.db.table.HashTagEntity;
import com.norsato.pomelo.filters.photo.db.table.MakeupStyleEntity;
import com.norsato.pomelo.filters.photo.db.table.SplashAdvertisingEntity;
import com.norsato.pomelo.filters.photo.ui.album.ImageDao;
import com.norsato.pomelo.filters.photo.ui.album.ImageEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterDao;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterGroup;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterGroupDao;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterTag;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterTagDao;
import com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset.NewPresetDao;
import com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset.NewPresetEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset.PresetDao;
import com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset.PresetEntity;
import com.nordadex.apm.trace.BlockTrace;

/**
 * This version must equal the highest target version in MIGRATIONS. If it is raised without a step
 * starting at 7, Room has no path for existing databases, and because no destructive fallback is
 * set the open fails with an IllegalStateException.
 */
@androidx.room.Database(entities = {FilterEntity.class, ImageEntity.class, PresetEntity.class, FilterGroup.class, FilterTag.class, NewPresetEntity.class, HashTagEntity.class,MakeupStyleEntity.class, SplashAdvertisingEntity.class}, version = 7, exportSchema = false)
@TypeConverters(SplashAdvertisingEntity.LinkConverter.class)
public abstract class Database extends RoomDatabase {
    // This is the file name Room opens. Changing it makes Room open a different, empty database
    // file instead of the existing one.
    public static final String DB_NAME = "pomelo";
    // The field is volatile so that a thread which sees it non-null outside the lock in initialize
    // also sees the fully built instance.
    private static volatile Database sInstance;

    // Each step migrates from version N to N+1. Room picks steps by their start and end versions,
    // not by their position in the array. After the last step, the schema must match what Room
    // expects from the entity classes, or Room rejects the database.
    private static Migration[] MIGRATIONS = new Migration[]{
            new Migration(1, 2) {
                @Override
                public void migrate(@NonNull SupportSQLiteDatabase database) {
                    // The finally call to BlockTrace runs even when execSQL throws, and the
                    // exception still reaches Room, so the open fails instead of recording version
                    // 2.
                    try {
                        BlockTrace.exitMethod(6613);
                        // SQLite only accepts ADD COLUMN with NOT NULL when a non-null default is
                        // given, which is why every NOT NULL column here has DEFAULT. Existing
                        // rows take that default; for example, each old filter gets versionType 1,
                        // status 1 and hasUnlock 0.
                        database.execSQL("ALTER TABLE FILTER ADD COLUMN 'versionType' INTEGER NOT NULL DEFAULT(1)");
                        database.execSQL("ALTER TABLE FILTER ADD COLUMN 'status' INTEGER NOT NULL DEFAULT(1)");
                        // Nullable TEXT columns need no default, so existing rows read back
                        // fileUrl as null.
                        database.execSQL("ALTER TABLE FILTER ADD COLUMN 'fileUrl' TEXT");
                        database.execSQL("ALTER TABLE FILTER ADD COLUMN 'groupSort' INTEGER NOT NULL DEFAULT(0)");
                        database.execSQL("ALTER TABLE FILTER ADD COLUMN 'desc' TEXT");
                        database.execSQL("ALTER TABLE FILTER ADD COLUMN 'fileMD5' TEXT");
                        database.execSQL("ALTER TABLE FILTER ADD COLUMN 'shareUrl' TEXT");
                        database.execSQL("ALTER TABLE FILTER ADD COLUMN 'unlockType' INTEGER NOT NULL DEFAULT(1)");
                        database.execSQL("ALTER TABLE FILTER ADD COLUMN 'internal' INTEGER NOT NULL DEFAULT(1)");
                        database.execSQL("ALTER TABLE FILTER ADD COLUMN 'hasUnlock' INTEGER NOT NULL DEFAULT(0)");
                        database.execSQL("ALTER TABLE FILTER ADD COLUMN 'hasDownloaded' INTEGER NOT NULL DEFAULT(0)");
                        database.execSQL("ALTER TABLE FILTER ADD COLUMN 'redPoint' INTEGER NOT NULL DEFAULT(0)");

                        database.execSQL("ALTER TABLE FILTER_GROUP ADD COLUMN 'icon' TEXT");
                        database.execSQL("ALTER TABLE FILTER_GROUP ADD COLUMN 'desc' TEXT");
                        database.execSQL("ALTER TABLE FILTER_GROUP ADD COLUMN 'sort' INTEGER NOT NULL DEFAULT(0)");
                        database.execSQL("ALTER TABLE FILTER_GROUP ADD COLUMN 'versionType' INTEGER NOT NULL DEFAULT(1)");

                        // IF NOT EXISTS keeps this statement from failing when FILTER_TAG is
                        // already present. Its column names and types must match what Room expects
                        // for the FilterTag entity.
                        database.execSQL("CREATE TABLE IF NOT EXISTS 'FILTER_TAG' " +
                                "('id'  TEXT NOT NULL PRIMARY KEY " +
                                ",'versionType' INTEGER NOT NULL DEFAULT(1) " +
                                ",'icon' TEXT" +
                                ",'filterSort' TEXT" +
                                ",'sort' INTEGER NOT NULL DEFAULT(0) " +
                                ",'color' TEXT" +
                                ",'name' TEXT" +
                                ");");
                    } finally {
                        BlockTrace.enterMethod(6613);
                    }
                }
            },
            new Migration(2, 3) {
                @Override
                public void migrate(@NonNull SupportSQLiteDatabase database) {
                    try {
                        BlockTrace.exitMethod(6726);
                        // This creates the table behind NewPresetEntity. Step 4→5 later adds six
                        // more columns to it, so its final shape is the union of both steps.
                        database.execSQL("CREATE TABLE IF NOT EXISTS NEW_PRESET_ENTITY " +
                                "('id'  INTEGER NOT NULL PRIMARY KEY " +
                                ",'weight' INTEGER NOT NULL DEFAULT(0) " +
                                ",'code' TEXT" +
                                ",'shareUrl' TEXT" +
                                ",'editEffects' TEXT" +
                                ",'name' TEXT" +
                                ");");
                    } finally {
                        BlockTrace.enterMethod(6726);
                    }
                }
            },
            new Migration(3, 4) {
                @Override
                public void migrate(@NonNull SupportSQLiteDatabase database) {
                    try {
                        BlockTrace.exitMethod(6642);
                        // SQLite matches table names without regard to case, so hash_tag_entity
                        // here and HASH_TAG_ENTITY in HashTagDaoImpl are the same table. Because
                        // id is an INTEGER PRIMARY KEY, an insert that binds NULL for it gets the
                        // next rowid.
                        database.execSQL("CREATE TABLE IF NOT EXISTS hash_tag_entity " +
                                "('id'  INTEGER NOT NULL PRIMARY KEY " +
                                ",'groupName' TEXT " +
                                ",'subTags' TEXT" +
                                ",'createTime' INTEGER NOT NULL DEFAULT(0), 'updateTime' INTEGER NOT NULL DEFAULT(0)" +
                                "); ");
                    } finally {
                        BlockTrace.enterMethod(6642);
                    }
                }
            },
            new Migration(4, 5) {
                @Override
                public void migrate(@NonNull SupportSQLiteDatabase db) {
                    try {
                        BlockTrace.exitMethod(6615);
                        // The quoted '0' defaults keep the text columns onlineId and categoryId
                        // non-null. Presets already present get type 2, status 1, isPaid 0 and
                        // updateTime 0.
                        db.execSQL("alter table NEW_PRESET_ENTITY add column 'type' integer not null default 2");
                        db.execSQL("alter table NEW_PRESET_ENTITY add column 'updateTime' integer not null default 0");
                        db.execSQL("alter table NEW_PRESET_ENTITY add column 'onlineId' text not null default '0'");
                        db.execSQL("alter table NEW_PRESET_ENTITY add column 'categoryId' text not null default '0'");
                        db.execSQL("alter table NEW_PRESET_ENTITY add column 'status' integer not null default 1");
                        db.execSQL("alter table NEW_PRESET_ENTITY add column 'isPaid' integer not null default 0");
                        // makeup_style_entity is created in the same step as the preset columns,
                        // so both exist once version 5 is reached.
                        db.execSQL("CREATE TABLE IF NOT EXISTS makeup_style_entity " +
                                "('id'  INTEGER NOT NULL PRIMARY KEY " +
                                ",'styleId' TEXT " +
                                ",'name' TEXT" +
                                ",'isPaid' INTEGER NOT NULL DEFAULT(0) " +
                                ", 'weight' INTEGER NOT NULL DEFAULT(0)" +
                                "); ");
                    } finally {
                        BlockTrace.enterMethod(6615);
                    }
                }
            },
            new Migration(5, 6) {
                @Override
                public void migrate(@NonNull SupportSQLiteDatabase db) {
                    try {
                        BlockTrace.exitMethod(6614);
                        // This step only adds a nullable column, so existing images read back
                        // editPath as null.
                        db.execSQL("alter table IMAGE_ENTITY add column 'editPath' TEXT ");
                    } finally {
                        BlockTrace.enterMethod(6614);
                    }
                }
            },
            new Migration(6, 7) {
                @Override
                public void migrate(@NonNull SupportSQLiteDatabase db) {
                    try {
                        BlockTrace.exitMethod(6621);
                        // The key column of this table is 'number' rather than 'id'. Its weight
                        // defaults to 1, while its other integer columns default to 0.
                        db.execSQL("CREATE TABLE IF NOT EXISTS SPLASH_ADVERTISING_ENTITY " +
                                "('number'  INTEGER NOT NULL PRIMARY KEY " +
                                ",'type' INTEGER NOT NULL DEFAULT(0) " +
                                ",'picture' TEXT" +
                                ",'weight' INTEGER NOT NULL DEFAULT(1)" +
                                ", 'link' TEXT" +
                                ", 'hasShow' INTEGER NOT NULL DEFAULT(0) " +
                                "); ");
                    } finally {
                        BlockTrace.enterMethod(6621);
                    }
                }
            }
    };

    // This method always goes through initialize, so the first caller on any thread builds the
    // database and later calls return the same object. If building throws, the exception
    // propagates and sInstance stays null, so the next call tries again.
    public static Database getInstance(final Context context) {
        initialize(context);
        return sInstance;
    }

    // This is double-checked locking. The outer null test skips the lock once the instance exists.
    // The inner test stops a thread that was waiting on the lock from building a second instance.
    public static void initialize(final Context context) {
        if (sInstance == null) {
            synchronized (Database.class) {
                if (sInstance == null) {
                    sInstance = buildDatabase(context);
                }
            }
        }
    }

    // allowMainThreadQueries turns off Room's check that would otherwise throw
    // IllegalStateException for queries on the main thread, so these DAOs may be called from the
    // UI thread. addMigrations registers the chain; with no fallback, a stored version that has no
    // path to 7 cannot be opened.
    private static Database buildDatabase(final Context appContext) {
        return Room.databaseBuilder(appContext, Database.class, DB_NAME)
                .allowMainThreadQueries()
                .addMigrations(MIGRATIONS)
                .build();
    }


    // Each DAO's declared type, not the getter's name, decides which DAO is returned. getFilterDao
    // returns MakeupStyleDao, getFilterGroupDao returns FilterDao, getFilterTagDao returns
    // FilterGroupDao, getMakeupStyleDao returns SplashAdvertisingDao, and getImageStudioDao
    // returns FilterTagDao.
    public abstract PresetDao getPresetDao();

    public abstract NewPresetDao getNewPresetDao();

    public abstract ImageDao getAlbumDao();

    public abstract MakeupStyleDao getFilterDao();

    public abstract FilterDao getFilterGroupDao();

    public abstract FilterGroupDao getFilterTagDao();

    // This is the DAO that HashTagSeeder writes the default hashtag groups through.
    public abstract HashTagDao getHashTagDao();

    public abstract SplashAdvertisingDao getMakeupStyleDao();

    public abstract FilterTagDao getImageStudioDao();
}
