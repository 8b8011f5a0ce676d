/*
 * Defines the SQLite schema behind Database, at version 7. It creates, drops, checks after
 * migration and clears nine entity tables, and hands out the DAO implementations. createOpenHelper
 * wires a RoomOpenHelper delegate into an open helper, and Room calls the delegate's
 * createAllTables, dropAllTables, onCreate, onOpen and validateMigration as the file is created,
 * upgraded or opened. onOpen stores the connection in mDatabase and prepares the invalidation
 * tracker, whose table list comes from createInvalidationTracker. Each DAO getter builds its
 * implementation once, passing this database, and caches it in a volatile field shared by all
 * callers. The table names recur in the CREATE, DROP, DELETE, validation and tracker lists, so a
 * table change has to be made in each of them.
 */
package com.norsato.pomelo.filters.photo.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.norsato.pomelo.filters.photo.db.dao.HashTagDao;
import com.norsato.pomelo.filters.photo.db.dao.HashTagDaoImpl;
import com.norsato.pomelo.filters.photo.db.dao.MakeupStyleDao;
import com.norsato.pomelo.filters.photo.db.dao.MakeupStyleDaoImpl;
import com.norsato.pomelo.filters.photo.db.dao.SplashAdvertisingDao;
import com.norsato.pomelo.filters.photo.db.dao.SplashAdvertisingDaoImpl;
import com.norsato.pomelo.filters.photo.ui.album.ImageDao;
import com.norsato.pomelo.filters.photo.ui.album.ImageEntityDaoImpl;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterDao;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterDaoImpl;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterGroupDao;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterGroupDaoImpl;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterTagDao;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterTagDaoImpl;
import com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset.NewPresetDao;
import com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset.PresetEntityDaoImpl;
import com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset.PresetDao;
import com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset.NewPresetDaoImpl;
import com.nordadex.apm.trace.BlockTrace;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Concrete Database with the SQLite wiring; one instance owns all nine lazily built DAOs, and
 * every getter locks on the same instance monitor, so first-time creation of different DAOs is
 * serialized.
 */
@SuppressWarnings({"unchecked", "cast"})
public final class Database_Impl extends Database {
  // Cache for the FilterDaoImpl returned by getFilterGroupDao, null until that getter first runs;
  // volatile so a DAO published inside the synchronized block is seen fully built by a thread
  // reading it on the unlocked fast path.
  private volatile FilterDao filterDao;

  // Cache for the ImageEntityDaoImpl returned by getAlbumDao, null until first use.
  private volatile ImageDao imageDao;

  // Cache for the PresetEntityDaoImpl returned by getPresetDao, null until first use.
  private volatile PresetDao presetDao;

  // Cache for the FilterGroupDaoImpl returned by getFilterTagDao, null until first use.
  private volatile FilterGroupDao filterGroupDao;

  // Cache for the FilterTagDaoImpl returned by getImageStudioDao, null until first use.
  private volatile FilterTagDao filterTagDao;

  // Cache for the NewPresetDaoImpl returned by getNewPresetDao, null until first use.
  private volatile NewPresetDao newPresetDao;

  // Cache for the HashTagDaoImpl returned by getHashTagDao, null until first use.
  private volatile HashTagDao hashTagDao;

  // Cache for the MakeupStyleDaoImpl returned by getFilterDao, null until first use.
  private volatile MakeupStyleDao makeupStyleDao;

  // Cache for the SplashAdvertisingDaoImpl returned by getMakeupStyleDao, null until first use.
  private volatile SplashAdvertisingDao splashAdvertisingDao;

  // Builds the schema callback and asks the configured factory for the helper that opens the file.
  // Nothing is opened here; the delegate methods run later, when the helper first hands out a
  // database.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    try {
      // The same id goes to exitMethod here and to enterMethod in the finally block, so the pair
      // is recorded even when an exception leaves the method; every method in this file follows
      // that pattern.
      BlockTrace.exitMethod(6622);
      // 7 is the schema version. Room compares it with the version stored in the file to choose
      // between creating, migrating or just opening, so it has to rise whenever a table below
      // changes shape.
      final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
        // Creates the nine entity tables and then the metadata table. Every statement uses IF NOT
        // EXISTS, so rerunning it on a file that already holds some of them does not fail, but it
        // also leaves an existing table's shape untouched.
        @Override
        public void createAllTables(SupportSQLiteDatabase _db) {
          try {
            BlockTrace.exitMethod(6616);
            // FILTER is keyed by id without AUTOINCREMENT, so rows carry their own ids. Every TEXT
            // column here is nullable and every INTEGER column is NOT NULL.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `FILTER` (`id` INTEGER NOT NULL, `name` TEXT, `groupId` INTEGER NOT NULL, `alpha` INTEGER NOT NULL, `dirName` TEXT, `versionType` INTEGER NOT NULL, `status` INTEGER NOT NULL, `fileUrl` TEXT, `groupSort` INTEGER NOT NULL, `desc` TEXT, `unlockType` INTEGER NOT NULL, `internal` INTEGER NOT NULL, `hasUnlock` INTEGER NOT NULL, `hasDownloaded` INTEGER NOT NULL, `fileMD5` TEXT, `redPoint` INTEGER NOT NULL, `shareUrl` TEXT, PRIMARY KEY(`id`))");
            // IMAGE_ENTITY is keyed by oriPath, its only NOT NULL text column. path and editPath
            // may be null, and a second row with the same oriPath collides with the first.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `IMAGE_ENTITY` (`path` TEXT, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `modifyTime` TEXT, `editEffectJson` TEXT, `effectStack` TEXT, `oriPath` TEXT NOT NULL, `editPath` TEXT, PRIMARY KEY(`oriPath`))");
            // PRESET_ENTITY uses name as its key, so two rows cannot share a name.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `PRESET_ENTITY` (`name` TEXT NOT NULL, `editEffects` TEXT, `weight` INTEGER NOT NULL, PRIMARY KEY(`name`))");
            _db.execSQL("CREATE TABLE IF NOT EXISTS `FILTER_GROUP` (`id` INTEGER NOT NULL, `name` TEXT, `pay` INTEGER NOT NULL, `icon` TEXT, `versionType` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `desc` TEXT, PRIMARY KEY(`id`))");
            _db.execSQL("CREATE TABLE IF NOT EXISTS `FILTER_TAG` (`id` TEXT NOT NULL, `name` TEXT, `versionType` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `color` TEXT, `icon` TEXT, `filterSort` TEXT, PRIMARY KEY(`id`))");
            // This table and the hash-tag and makeup-style tables below use AUTOINCREMENT ids:
            // SQLite assigns ids that are not reused, even after rows are deleted.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `NEW_PRESET_ENTITY` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `editEffects` TEXT, `weight` INTEGER NOT NULL, `code` TEXT, `shareUrl` TEXT, `onlineId` TEXT NOT NULL, `updateTime` INTEGER NOT NULL, `type` INTEGER NOT NULL, `status` INTEGER NOT NULL, `isPaid` INTEGER NOT NULL, `categoryId` TEXT NOT NULL)");
            _db.execSQL("CREATE TABLE IF NOT EXISTS `HASH_TAG_ENTITY` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `groupName` TEXT, `subTags` TEXT, `createTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL)");
            _db.execSQL("CREATE TABLE IF NOT EXISTS `MAKEUP_STYLE_ENTITY` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `styleId` TEXT, `name` TEXT, `weight` INTEGER NOT NULL, `isPaid` INTEGER NOT NULL)");
            // SPLASH_ADVERTISING_ENTITY is keyed by number rather than an id column.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `SPLASH_ADVERTISING_ENTITY` (`number` INTEGER NOT NULL, `type` INTEGER NOT NULL, `picture` TEXT, `weight` INTEGER NOT NULL, `link` TEXT, `hasShow` INTEGER NOT NULL, PRIMARY KEY(`number`))");
            // room_master_table holds one row, id 42, carrying the schema's identity hash. INSERT
            // OR REPLACE overwrites that row instead of adding a second one when this method runs
            // again.
            _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // This string equals the first hash passed to RoomOpenHelper below. On open, Room
            // reads the stored value back and compares, and a difference means the file's schema
            // does not match this code.
            _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"d59c2f8613d6b359071aeeea208bcbc5\")");
          } finally {
            BlockTrace.enterMethod(6616);
          }
        }

        // Removes the nine entity tables for a destructive reset. room_master_table is kept, and
        // its row is overwritten when createAllTables runs next. Drop order does not matter
        // because no table declares a foreign key.
        @Override
        public void dropAllTables(SupportSQLiteDatabase _db) {
          try {
            BlockTrace.exitMethod(6617);
            _db.execSQL("DROP TABLE IF EXISTS `FILTER`");
            _db.execSQL("DROP TABLE IF EXISTS `IMAGE_ENTITY`");
            _db.execSQL("DROP TABLE IF EXISTS `PRESET_ENTITY`");
            _db.execSQL("DROP TABLE IF EXISTS `FILTER_GROUP`");
            _db.execSQL("DROP TABLE IF EXISTS `FILTER_TAG`");
            _db.execSQL("DROP TABLE IF EXISTS `NEW_PRESET_ENTITY`");
            _db.execSQL("DROP TABLE IF EXISTS `HASH_TAG_ENTITY`");
            _db.execSQL("DROP TABLE IF EXISTS `MAKEUP_STYLE_ENTITY`");
            _db.execSQL("DROP TABLE IF EXISTS `SPLASH_ADVERTISING_ENTITY`");
          } finally {
            BlockTrace.enterMethod(6617);
          }
        }

        // Runs once the tables of a new file exist and hands the database to each registered
        // callback in list order. mCallbacks is null when no callbacks were added, hence the
        // check.
        @Override
        public void onCreate(SupportSQLiteDatabase _db) {
          try {
            BlockTrace.exitMethod(6618);
            if (Database_Impl.this.mCallbacks != null) {
              // The size is read once before the loop, so the list is expected not to change while
              // callbacks run.
              for (int _i = 0, _size = Database_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                Database_Impl.this.mCallbacks.get(_i).onCreate(_db);
              }
            }
          } finally {
            BlockTrace.enterMethod(6618);
          }
        }

        // Runs every time the file is opened, after any create or migration step has finished.
        @Override
        public void onOpen(SupportSQLiteDatabase _db) {
          try {
            BlockTrace.exitMethod(6619);
            // Stored first, so the database object already holds its connection when the tracker
            // and the callbacks use it.
            Database_Impl.this.mDatabase = _db;
            // Prepares change tracking on this connection before any callback sees the database.
            Database_Impl.this.internalInitInvalidationTracker(_db);
            if (Database_Impl.this.mCallbacks != null) {
              for (int _i = 0, _size = Database_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                Database_Impl.this.mCallbacks.get(_i).onOpen(_db);
              }
            }
          } finally {
            BlockTrace.enterMethod(6619);
          }
        }

        // After a migration, rebuilds the expected shape of each table and compares it with what
        // TableInfo.read gets back from the file. It throws IllegalStateException at the first
        // table that differs, so a migration that missed a column fails on open rather than at
        // some later query.
        @Override
        protected void validateMigration(SupportSQLiteDatabase _db) {
          try {
            BlockTrace.exitMethod(6620);
            // The map capacity equals the column count, 17 for FILTER. Keys are column names, so
            // column order is not part of the comparison.
            final HashMap<String, TableInfo.Column> _columnsFilter = new HashMap<String, TableInfo.Column>(17);
            // The Column arguments are name, declared type, not-null and primary-key position. id
            // is INTEGER NOT NULL and the single key column, giving true and 1; every non-key
            // column passes 0.
            _columnsFilter.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
            _columnsFilter.put("name", new TableInfo.Column("name", "TEXT", false, 0));
            _columnsFilter.put("groupId", new TableInfo.Column("groupId", "INTEGER", true, 0));
            _columnsFilter.put("alpha", new TableInfo.Column("alpha", "INTEGER", true, 0));
            _columnsFilter.put("dirName", new TableInfo.Column("dirName", "TEXT", false, 0));
            _columnsFilter.put("versionType", new TableInfo.Column("versionType", "INTEGER", true, 0));
            _columnsFilter.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
            _columnsFilter.put("fileUrl", new TableInfo.Column("fileUrl", "TEXT", false, 0));
            _columnsFilter.put("groupSort", new TableInfo.Column("groupSort", "INTEGER", true, 0));
            _columnsFilter.put("desc", new TableInfo.Column("desc", "TEXT", false, 0));
            _columnsFilter.put("unlockType", new TableInfo.Column("unlockType", "INTEGER", true, 0));
            _columnsFilter.put("internal", new TableInfo.Column("internal", "INTEGER", true, 0));
            _columnsFilter.put("hasUnlock", new TableInfo.Column("hasUnlock", "INTEGER", true, 0));
            _columnsFilter.put("hasDownloaded", new TableInfo.Column("hasDownloaded", "INTEGER", true, 0));
            _columnsFilter.put("fileMD5", new TableInfo.Column("fileMD5", "TEXT", false, 0));
            _columnsFilter.put("redPoint", new TableInfo.Column("redPoint", "INTEGER", true, 0));
            _columnsFilter.put("shareUrl", new TableInfo.Column("shareUrl", "TEXT", false, 0));
            // FILTER declares no foreign keys, so the expected set is empty.
            final HashSet<TableInfo.ForeignKey> _foreignKeysFilter = new HashSet<TableInfo.ForeignKey>(0);
            final HashSet<TableInfo.Index> _indicesFilter = new HashSet<TableInfo.Index>(0);
            final TableInfo _infoFilter = new TableInfo("FILTER", _columnsFilter, _foreignKeysFilter, _indicesFilter);
            final TableInfo _existingFilter = TableInfo.read(_db, "FILTER");
            // The message carries both descriptions. A migration that built FILTER without
            // shareUrl, for instance, yields 16 columns where 17 are expected, so validation stops
            // here before the later tables are checked.
            if (! _infoFilter.equals(_existingFilter)) {
              throw new IllegalStateException("Migration didn't properly handle FILTER(com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.filter.FilterEntity).\n"
                      + " Expected:\n" + _infoFilter + "\n"
                      + " Found:\n" + _existingFilter);
            }
            final HashMap<String, TableInfo.Column> _columnsImageEntity = new HashMap<String, TableInfo.Column>(8);
            _columnsImageEntity.put("path", new TableInfo.Column("path", "TEXT", false, 0));
            _columnsImageEntity.put("width", new TableInfo.Column("width", "INTEGER", true, 0));
            _columnsImageEntity.put("height", new TableInfo.Column("height", "INTEGER", true, 0));
            _columnsImageEntity.put("modifyTime", new TableInfo.Column("modifyTime", "TEXT", false, 0));
            _columnsImageEntity.put("editEffectJson", new TableInfo.Column("editEffectJson", "TEXT", false, 0));
            _columnsImageEntity.put("effectStack", new TableInfo.Column("effectStack", "TEXT", false, 0));
            // The key is oriPath at position 1, matching PRIMARY KEY(`oriPath`); path is an
            // ordinary nullable column.
            _columnsImageEntity.put("oriPath", new TableInfo.Column("oriPath", "TEXT", true, 1));
            _columnsImageEntity.put("editPath", new TableInfo.Column("editPath", "TEXT", false, 0));
            final HashSet<TableInfo.ForeignKey> _foreignKeysImageEntity = new HashSet<TableInfo.ForeignKey>(0);
            final HashSet<TableInfo.Index> _indicesImageEntity = new HashSet<TableInfo.Index>(0);
            final TableInfo _infoImageEntity = new TableInfo("IMAGE_ENTITY", _columnsImageEntity, _foreignKeysImageEntity, _indicesImageEntity);
            final TableInfo _existingImageEntity = TableInfo.read(_db, "IMAGE_ENTITY");
            if (! _infoImageEntity.equals(_existingImageEntity)) {
              throw new IllegalStateException("Migration didn't properly handle IMAGE_ENTITY(com.norsato.pomelo.filters.photo.ui.album.ImageEntity).\n"
                      + " Expected:\n" + _infoImageEntity + "\n"
                      + " Found:\n" + _existingImageEntity);
            }
            final HashMap<String, TableInfo.Column> _columnsPresetEntity = new HashMap<String, TableInfo.Column>(3);
            // name is both NOT NULL and key position 1, matching the TEXT key of PRESET_ENTITY.
            _columnsPresetEntity.put("name", new TableInfo.Column("name", "TEXT", true, 1));
            _columnsPresetEntity.put("editEffects", new TableInfo.Column("editEffects", "TEXT", false, 0));
            _columnsPresetEntity.put("weight", new TableInfo.Column("weight", "INTEGER", true, 0));
            final HashSet<TableInfo.ForeignKey> _foreignKeysPresetEntity = new HashSet<TableInfo.ForeignKey>(0);
            final HashSet<TableInfo.Index> _indicesPresetEntity = new HashSet<TableInfo.Index>(0);
            final TableInfo _infoPresetEntity = new TableInfo("PRESET_ENTITY", _columnsPresetEntity, _foreignKeysPresetEntity, _indicesPresetEntity);
            final TableInfo _existingPresetEntity = TableInfo.read(_db, "PRESET_ENTITY");
            if (! _infoPresetEntity.equals(_existingPresetEntity)) {
              throw new IllegalStateException("Migration didn't properly handle PRESET_ENTITY(com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset.PresetEntity).\n"
                      + " Expected:\n" + _infoPresetEntity + "\n"
                      + " Found:\n" + _existingPresetEntity);
            }
            final HashMap<String, TableInfo.Column> _columnsFilterGroupEntity = new HashMap<String, TableInfo.Column>(7);
            // FILTER_GROUP's id is an INTEGER key, whereas FILTER_TAG below uses a TEXT id as its
            // key.
            _columnsFilterGroupEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
            _columnsFilterGroupEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0));
            _columnsFilterGroupEntity.put("pay", new TableInfo.Column("pay", "INTEGER", true, 0));
            _columnsFilterGroupEntity.put("icon", new TableInfo.Column("icon", "TEXT", false, 0));
            _columnsFilterGroupEntity.put("versionType", new TableInfo.Column("versionType", "INTEGER", true, 0));
            _columnsFilterGroupEntity.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0));
            _columnsFilterGroupEntity.put("desc", new TableInfo.Column("desc", "TEXT", false, 0));
            final HashSet<TableInfo.ForeignKey> _foreignKeysFilterGroupEntity = new HashSet<TableInfo.ForeignKey>(0);
            final HashSet<TableInfo.Index> _indicesFilterGroupEntity = new HashSet<TableInfo.Index>(0);
            final TableInfo _infoFilterGroupEntity = new TableInfo("FILTER_GROUP", _columnsFilterGroupEntity, _foreignKeysFilterGroupEntity, _indicesFilterGroupEntity);
            final TableInfo _existingFilterGroupEntity = TableInfo.read(_db, "FILTER_GROUP");
            if (! _infoFilterGroupEntity.equals(_existingFilterGroupEntity)) {
              throw new IllegalStateException("Migration didn't properly handle FILTER_GROUP(com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.filter.FilterGroupEntity).\n"
                      + " Expected:\n" + _infoFilterGroupEntity + "\n"
                      + " Found:\n" + _existingFilterGroupEntity);
            }
            final HashMap<String, TableInfo.Column> _columnsFilterTagEntity = new HashMap<String, TableInfo.Column>(7);
            // TEXT key at position 1, matching PRIMARY KEY(`id`) in the FILTER_TAG statement.
            _columnsFilterTagEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1));
            _columnsFilterTagEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0));
            _columnsFilterTagEntity.put("versionType", new TableInfo.Column("versionType", "INTEGER", true, 0));
            _columnsFilterTagEntity.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0));
            _columnsFilterTagEntity.put("color", new TableInfo.Column("color", "TEXT", false, 0));
            _columnsFilterTagEntity.put("icon", new TableInfo.Column("icon", "TEXT", false, 0));
            _columnsFilterTagEntity.put("filterSort", new TableInfo.Column("filterSort", "TEXT", false, 0));
            final HashSet<TableInfo.ForeignKey> _foreignKeysFilterTagEntity = new HashSet<TableInfo.ForeignKey>(0);
            final HashSet<TableInfo.Index> _indicesFilterTagEntity = new HashSet<TableInfo.Index>(0);
            final TableInfo _infoFilterTagEntity = new TableInfo("FILTER_TAG", _columnsFilterTagEntity, _foreignKeysFilterTagEntity, _indicesFilterTagEntity);
            final TableInfo _existingFilterTagEntity = TableInfo.read(_db, "FILTER_TAG");
            if (! _infoFilterTagEntity.equals(_existingFilterTagEntity)) {
              throw new IllegalStateException("Migration didn't properly handle FILTER_TAG(com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.filter.FilterTagEntity).\n"
                      + " Expected:\n" + _infoFilterTagEntity + "\n"
                      + " Found:\n" + _existingFilterTagEntity);
            }
            final HashMap<String, TableInfo.Column> _columnsNewPresetEntity = new HashMap<String, TableInfo.Column>(12);
            // The CREATE statement declares this column AUTOINCREMENT, but the column description
            // carries no such flag, so only type, not-null and key position are checked.
            _columnsNewPresetEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
            _columnsNewPresetEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0));
            _columnsNewPresetEntity.put("editEffects", new TableInfo.Column("editEffects", "TEXT", false, 0));
            _columnsNewPresetEntity.put("weight", new TableInfo.Column("weight", "INTEGER", true, 0));
            _columnsNewPresetEntity.put("code", new TableInfo.Column("code", "TEXT", false, 0));
            _columnsNewPresetEntity.put("shareUrl", new TableInfo.Column("shareUrl", "TEXT", false, 0));
            // onlineId and categoryId are the two NOT NULL text columns of this table, matching
            // its CREATE statement.
            _columnsNewPresetEntity.put("onlineId", new TableInfo.Column("onlineId", "TEXT", true, 0));
            _columnsNewPresetEntity.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0));
            _columnsNewPresetEntity.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
            _columnsNewPresetEntity.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
            _columnsNewPresetEntity.put("isPaid", new TableInfo.Column("isPaid", "INTEGER", true, 0));
            _columnsNewPresetEntity.put("categoryId", new TableInfo.Column("categoryId", "TEXT", true, 0));
            final HashSet<TableInfo.ForeignKey> _foreignKeysNewPresetEntity = new HashSet<TableInfo.ForeignKey>(0);
            final HashSet<TableInfo.Index> _indicesNewPresetEntity = new HashSet<TableInfo.Index>(0);
            final TableInfo _infoNewPresetEntity = new TableInfo("NEW_PRESET_ENTITY", _columnsNewPresetEntity, _foreignKeysNewPresetEntity, _indicesNewPresetEntity);
            final TableInfo _existingNewPresetEntity = TableInfo.read(_db, "NEW_PRESET_ENTITY");
            if (! _infoNewPresetEntity.equals(_existingNewPresetEntity)) {
              throw new IllegalStateException("Migration didn't properly handle NEW_PRESET_ENTITY(com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset.NewPresetEntity).\n"
                      + " Expected:\n" + _infoNewPresetEntity + "\n"
                      + " Found:\n" + _existingNewPresetEntity);
            }
            final HashMap<String, TableInfo.Column> _columnsHashTagEntity = new HashMap<String, TableInfo.Column>(5);
            // Same shape as the NEW_PRESET_ENTITY id: an INTEGER key at position 1, with
            // AUTOINCREMENT left out of the check.
            _columnsHashTagEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
            _columnsHashTagEntity.put("groupName", new TableInfo.Column("groupName", "TEXT", false, 0));
            _columnsHashTagEntity.put("subTags", new TableInfo.Column("subTags", "TEXT", false, 0));
            _columnsHashTagEntity.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0));
            _columnsHashTagEntity.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0));
            final HashSet<TableInfo.ForeignKey> _foreignKeysHashTagEntity = new HashSet<TableInfo.ForeignKey>(0);
            final HashSet<TableInfo.Index> _indicesHashTagEntity = new HashSet<TableInfo.Index>(0);
            final TableInfo _infoHashTagEntity = new TableInfo("HASH_TAG_ENTITY", _columnsHashTagEntity, _foreignKeysHashTagEntity, _indicesHashTagEntity);
            final TableInfo _existingHashTagEntity = TableInfo.read(_db, "HASH_TAG_ENTITY");
            if (! _infoHashTagEntity.equals(_existingHashTagEntity)) {
              throw new IllegalStateException("Migration didn't properly handle HASH_TAG_ENTITY(com.norsato.pomelo.filters.photo.db.table.HashTagEntity).\n"
                      + " Expected:\n" + _infoHashTagEntity + "\n"
                      + " Found:\n" + _existingHashTagEntity);
            }
            final HashMap<String, TableInfo.Column> _columnsMakeupStyleEntity = new HashMap<String, TableInfo.Column>(5);
            _columnsMakeupStyleEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
            _columnsMakeupStyleEntity.put("styleId", new TableInfo.Column("styleId", "TEXT", false, 0));
            _columnsMakeupStyleEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0));
            _columnsMakeupStyleEntity.put("weight", new TableInfo.Column("weight", "INTEGER", true, 0));
            _columnsMakeupStyleEntity.put("isPaid", new TableInfo.Column("isPaid", "INTEGER", true, 0));
            final HashSet<TableInfo.ForeignKey> _foreignKeysMakeupStyleEntity = new HashSet<TableInfo.ForeignKey>(0);
            final HashSet<TableInfo.Index> _indicesMakeupStyleEntity = new HashSet<TableInfo.Index>(0);
            final TableInfo _infoMakeupStyleEntity = new TableInfo("MAKEUP_STYLE_ENTITY", _columnsMakeupStyleEntity, _foreignKeysMakeupStyleEntity, _indicesMakeupStyleEntity);
            final TableInfo _existingMakeupStyleEntity = TableInfo.read(_db, "MAKEUP_STYLE_ENTITY");
            if (! _infoMakeupStyleEntity.equals(_existingMakeupStyleEntity)) {
              throw new IllegalStateException("Migration didn't properly handle MAKEUP_STYLE_ENTITY(com.norsato.pomelo.filters.photo.db.table.MakeupStyleEntity).\n"
                      + " Expected:\n" + _infoMakeupStyleEntity + "\n"
                      + " Found:\n" + _existingMakeupStyleEntity);
            }
            final HashMap<String, TableInfo.Column> _columnsSplashAdvertisingEntity = new HashMap<String, TableInfo.Column>(6);
            // number is the key at position 1, matching PRIMARY KEY(`number`).
            _columnsSplashAdvertisingEntity.put("number", new TableInfo.Column("number", "INTEGER", true, 1));
            _columnsSplashAdvertisingEntity.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
            _columnsSplashAdvertisingEntity.put("picture", new TableInfo.Column("picture", "TEXT", false, 0));
            _columnsSplashAdvertisingEntity.put("weight", new TableInfo.Column("weight", "INTEGER", true, 0));
            _columnsSplashAdvertisingEntity.put("link", new TableInfo.Column("link", "TEXT", false, 0));
            _columnsSplashAdvertisingEntity.put("hasShow", new TableInfo.Column("hasShow", "INTEGER", true, 0));
            final HashSet<TableInfo.ForeignKey> _foreignKeysSplashAdvertisingEntity = new HashSet<TableInfo.ForeignKey>(0);
            final HashSet<TableInfo.Index> _indicesSplashAdvertisingEntity = new HashSet<TableInfo.Index>(0);
            final TableInfo _infoSplashAdvertisingEntity = new TableInfo("SPLASH_ADVERTISING_ENTITY", _columnsSplashAdvertisingEntity, _foreignKeysSplashAdvertisingEntity, _indicesSplashAdvertisingEntity);
            final TableInfo _existingSplashAdvertisingEntity = TableInfo.read(_db, "SPLASH_ADVERTISING_ENTITY");
            if (! _infoSplashAdvertisingEntity.equals(_existingSplashAdvertisingEntity)) {
              throw new IllegalStateException("Migration didn't properly handle SPLASH_ADVERTISING_ENTITY(com.norsato.pomelo.filters.photo.db.table.SplashAdvertisingEntity).\n"
                      + " Expected:\n" + _infoSplashAdvertisingEntity + "\n"
                      + " Found:\n" + _existingSplashAdvertisingEntity);
            }
          } finally {
            BlockTrace.enterMethod(6620);
          }
        }
      }, "d59c2f8613d6b359071aeeea208bcbc5", "1b0718d08f39ff0f2757e1faeb99f632");
      // The helper takes the context and file name from Room's configuration. The RoomOpenHelper
      // becomes its callback and routes create, upgrade and open events into the delegate above.
      final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
          .name(configuration.name)
          .callback(_openCallback)
          .build();
      // The factory also comes from the configuration, so the builder decides which SQLite helper
      // implementation opens the file.
      final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
      return _helper;
    } finally {
      BlockTrace.enterMethod(6622);
    }
  }

  // Lists the nine tables that observers may watch. The names have to match the CREATE statements
  // exactly, and a table left out here cannot be observed.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    try {
      BlockTrace.exitMethod(6623);
      return new InvalidationTracker(this, "FILTER", "IMAGE_ENTITY", "PRESET_ENTITY", "FILTER_GROUP", "FILTER_TAG", "NEW_PRESET_ENTITY", "HASH_TAG_ENTITY", "MAKEUP_STYLE_ENTITY", "SPLASH_ADVERTISING_ENTITY");
    } finally {
      BlockTrace.enterMethod(6623);
    }
  }

  // Empties every entity table but keeps the tables themselves and room_master_table.
  @Override
  public void clearAllTables() {
    try {
      BlockTrace.exitMethod(6624);
      // Throws when called on the main thread unless main-thread queries were allowed on the
      // builder; the deletes and VACUUM below can block.
      super.assertNotMainThread();
      final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
      try {
        // All nine deletes share one transaction. If any of them throws, setTransactionSuccessful
        // is skipped and endTransaction rolls everything back, so the tables are not left half
        // cleared.
        super.beginTransaction();
        _db.execSQL("DELETE FROM `FILTER`");
        _db.execSQL("DELETE FROM `IMAGE_ENTITY`");
        _db.execSQL("DELETE FROM `PRESET_ENTITY`");
        _db.execSQL("DELETE FROM `FILTER_GROUP`");
        _db.execSQL("DELETE FROM `FILTER_TAG`");
        // DELETE does not reset the AUTOINCREMENT counters, so new rows in the three auto-id
        // tables continue after the highest id ever issued.
        _db.execSQL("DELETE FROM `NEW_PRESET_ENTITY`");
        _db.execSQL("DELETE FROM `HASH_TAG_ENTITY`");
        _db.execSQL("DELETE FROM `MAKEUP_STYLE_ENTITY`");
        _db.execSQL("DELETE FROM `SPLASH_ADVERTISING_ENTITY`");
        super.setTransactionSuccessful();
      } finally {
        // Runs whether or not the deletes succeeded, so the transaction opened above is always
        // closed.
        super.endTransaction();
        // Flush the WAL and reclaim the freed space once no transaction is open.
        _db.query("PRAGMA wal_checkpoint(FULL)").close();
        // SQLite refuses VACUUM inside a transaction. When an outer transaction is still open, for
        // example when this is called from within another transaction, only the checkpoint above
        // runs.
        if (!_db.inTransaction()) {
          _db.execSQL("VACUUM");
        }
      }
    } finally {
      BlockTrace.enterMethod(6624);
    }
  }

  // Double-checked lazy creation. The unlocked read serves every call after the first, and the
  // second null check inside synchronized(this) means two threads racing on the first call build
  // only one FilterDaoImpl. The same instance is returned for the life of this database.
  @Override
  public FilterDao getFilterGroupDao() {
    try {
      BlockTrace.exitMethod(6628);
      if (filterDao != null) {
        return filterDao;
      } else {
        synchronized(this) {
          if(filterDao == null) {
            filterDao = new FilterDaoImpl(this);
          }
          // Returning inside the lock gives the caller whichever instance was stored, never null.
          return filterDao;
        }
      }
    } finally {
      BlockTrace.enterMethod(6628);
    }
  }

  // Same double-checked pattern. ImageEntityDaoImpl receives this database, is cached in imageDao
  // and is reused by every later call.
  @Override
  public ImageDao getAlbumDao() {
    try {
      BlockTrace.exitMethod(6625);
      if (imageDao != null) {
        return imageDao;
      } else {
        synchronized(this) {
          if(imageDao == null) {
            imageDao = new ImageEntityDaoImpl(this);
          }
          return imageDao;
        }
      }
    } finally {
      BlockTrace.enterMethod(6625);
    }
  }

  // Same double-checked pattern. PresetEntityDaoImpl is built at most once and cached in
  // presetDao.
  @Override
  public PresetDao getPresetDao() {
    try {
      BlockTrace.exitMethod(6626);
      if (presetDao != null) {
        return presetDao;
      } else {
        synchronized(this) {
          if(presetDao == null) {
            presetDao = new PresetEntityDaoImpl(this);
          }
          return presetDao;
        }
      }
    } finally {
      BlockTrace.enterMethod(6626);
    }
  }

  // Same double-checked pattern. FilterGroupDaoImpl is built at most once and cached in
  // filterGroupDao.
  @Override
  public FilterGroupDao getFilterTagDao() {
    try {
      BlockTrace.exitMethod(6629);
      if (filterGroupDao != null) {
        return filterGroupDao;
      } else {
        synchronized(this) {
          if(filterGroupDao == null) {
            filterGroupDao = new FilterGroupDaoImpl(this);
          }
          return filterGroupDao;
        }
      }
    } finally {
      BlockTrace.enterMethod(6629);
    }
  }

  // Same double-checked pattern. FilterTagDaoImpl is built at most once and cached in
  // filterTagDao.
  @Override
  public FilterTagDao getImageStudioDao() {
    try {
      BlockTrace.exitMethod(6630);
      if (filterTagDao != null) {
        return filterTagDao;
      } else {
        synchronized(this) {
          if(filterTagDao == null) {
            filterTagDao = new FilterTagDaoImpl(this);
          }
          return filterTagDao;
        }
      }
    } finally {
      BlockTrace.enterMethod(6630);
    }
  }

  // Same double-checked pattern. NewPresetDaoImpl is built at most once and cached in
  // newPresetDao.
  @Override
  public NewPresetDao getNewPresetDao() {
    try {
      BlockTrace.exitMethod(6627);
      if (newPresetDao != null) {
        return newPresetDao;
      } else {
        synchronized(this) {
          if(newPresetDao == null) {
            newPresetDao = new NewPresetDaoImpl(this);
          }
          return newPresetDao;
        }
      }
    } finally {
      BlockTrace.enterMethod(6627);
    }
  }

  // Same double-checked pattern. HashTagDaoImpl is built at most once and cached in hashTagDao.
  @Override
  public HashTagDao getHashTagDao() {
    try {
      BlockTrace.exitMethod(6631);
      if (hashTagDao != null) {
        return hashTagDao;
      } else {
        synchronized(this) {
          if(hashTagDao == null) {
            hashTagDao = new HashTagDaoImpl(this);
          }
          return hashTagDao;
        }
      }
    } finally {
      BlockTrace.enterMethod(6631);
    }
  }

  // Same double-checked pattern. MakeupStyleDaoImpl is built at most once and cached in
  // makeupStyleDao.
  @Override
  public MakeupStyleDao getFilterDao() {
    try {
      BlockTrace.exitMethod(6632);
      if (makeupStyleDao != null) {
        return makeupStyleDao;
      } else {
        synchronized(this) {
          if(makeupStyleDao == null) {
            makeupStyleDao = new MakeupStyleDaoImpl(this);
          }
          return makeupStyleDao;
        }
      }
    } finally {
      BlockTrace.enterMethod(6632);
    }
  }

  // Same double-checked pattern. SplashAdvertisingDaoImpl is built at most once and cached in
  // splashAdvertisingDao, and since it shares the instance lock, creating it waits behind any
  // other getter's first call.
  @Override
  public SplashAdvertisingDao getMakeupStyleDao() {
    try {
      BlockTrace.exitMethod(6633);
      if (splashAdvertisingDao != null) {
        return splashAdvertisingDao;
      } else {
        synchronized(this) {
          if(splashAdvertisingDao == null) {
            splashAdvertisingDao = new SplashAdvertisingDaoImpl(this);
          }
          return splashAdvertisingDao;
        }
      }
    } finally {
      BlockTrace.enterMethod(6633);
    }
  }
}
