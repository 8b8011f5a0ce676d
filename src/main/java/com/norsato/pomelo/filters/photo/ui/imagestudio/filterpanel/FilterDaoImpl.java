/*
 * Maps FilterEntity objects to and from rows of the FILTER table through a RoomDatabase. The
 * constructor builds one statement helper per kind of write: a 17-column insert, a delete keyed by
 * id, an 18-parameter update keyed by id, and a parameterless delete of every row. The DAO methods
 * open a transaction around those helpers, while getAll reads with a plain query and a cursor.
 * Each helper's bindEntity must bind values in the same order as the column list in its
 * createQuery, so the SQL text and the binding code have to change together.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.nordadex.apm.trace.BlockTrace;

import java.util.ArrayList;
import java.util.List;

/**
 * Every write has the same shape: beginTransaction, the operation, setTransactionSuccessful, then endTransaction in finally.
 * setTransactionSuccessful is reached only when the operation returns normally, and endTransaction runs on every path.
 */
@SuppressWarnings("unchecked")
public final class FilterDaoImpl implements FilterDao {
    /**
     * The database that every method queries or runs its transaction on; each adapter and the
     * shared statement is also built against it.
     */
    private final RoomDatabase __db;

    /**
     * Writes every column with INSERT OR REPLACE; both insert and insertAll go through it.
     */
    private final androidx.room.EntityInsertionAdapter __insertionAdapterOfFilterEntity;

    /**
     * Deletes rows by primary key only; deleteItems uses it.
     */
    private final androidx.room.EntityDeletionOrUpdateAdapter __deletionAdapterOfFilterEntity;

    /**
     * Rewrites all 17 columns of the row with a matching id; updateItem uses it.
     */
    private final androidx.room.EntityDeletionOrUpdateAdapter __updateAdapterOfFilterEntity;

    /**
     * Holds the parameterless DELETE FROM FILTER statement for deleteAll.
     */
    private final androidx.room.SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Only builds the four statement helpers over the same database. No SQL runs here, so a wrong
     * column name surfaces only when a DAO method is first called.
     */
    public FilterDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFilterEntity = new androidx.room.EntityInsertionAdapter(__db) {
            @Override
            public String createQuery() {
                try {
                    BlockTrace.begin(2681);
                } finally {
                    BlockTrace.end(2681);
                }
                // INSERT OR REPLACE means an existing row with the same id is removed and the new
                // values are written in its place. For example, inserting id 5 twice leaves one
                // row 5 that holds the second entity's values.
                return "INSERT OR REPLACE INTO `FILTER`(`id`,`name`,`groupId`,`alpha`,`dirName`,`versionType`,`status`,`fileUrl`,`groupSort`,`desc`,`unlockType`,`internal`,`hasUnlock`,`hasDownloaded`,`fileMD5`,`redPoint`,`shareUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement,
                    Object o) {
                try {
                    BlockTrace.begin(2682);
                    // bind and bindEntity share trace id 2682, so each bind records nested begin/end
                    // pairs under one id.
                    bindEntity(statement, (FilterEntity)o);
                } finally {
                    BlockTrace.end(2682);
                }
            }

            // Placeholder n receives the nth column of the INSERT list, so position 1 is id and
            // position 17 is shareUrl. Reordering the columns in createQuery without changing
            // these indices would store values in the wrong columns.
            public void bindEntity(androidx.sqlite.db.SupportSQLiteStatement statement, FilterEntity value) {
                try {
                    BlockTrace.begin(2682);
                    statement.bindLong(1, value.getId());
                    // Each nullable String field is passed to bindNull when it is null, so
                    // bindString is only ever given a value. The same check covers dirName,
                    // fileUrl, desc, fileMD5 and shareUrl.
                    if (value.getName() == null) {
                        statement.bindNull(2);
                    } else {
                        statement.bindString(2, value.getName());
                    }
                    // The int fields widen to long for bindLong; every int value fits.
                    statement.bindLong(3, value.getGroupId());
                    statement.bindLong(4, value.getAlpha());
                    if (value.getDirName() == null) {
                        statement.bindNull(5);
                    } else {
                        statement.bindString(5, value.getDirName());
                    }
                    statement.bindLong(6, value.getVersionType());
                    statement.bindLong(7, value.getStatus());
                    if (value.getFileUrl() == null) {
                        statement.bindNull(8);
                    } else {
                        statement.bindString(8, value.getFileUrl());
                    }
                    statement.bindLong(9, value.getGroupSort());
                    if (value.getDesc() == null) {
                        statement.bindNull(10);
                    } else {
                        statement.bindString(10, value.getDesc());
                    }
                    statement.bindLong(11, value.getUnlockType());
                    final int _tmp;
                    // Booleans are stored as 1 or 0. getAll turns any nonzero stored value back
                    // into true.
                    _tmp = value.isInternal() ? 1 : 0;
                    statement.bindLong(12, _tmp);
                    final int _tmp_1;
                    // The hasUnlock column holds the entity's isUnlocked flag, and hasDownloaded
                    // and redPoint below follow the same column-to-accessor pairing. The column
                    // names are not the accessor names.
                    _tmp_1 = value.isUnlocked() ? 1 : 0;
                    statement.bindLong(13, _tmp_1);
                    final int _tmp_2;
                    _tmp_2 = value.isDownloaded() ? 1 : 0;
                    statement.bindLong(14, _tmp_2);
                    if (value.getFileMD5() == null) {
                        statement.bindNull(15);
                    } else {
                        statement.bindString(15, value.getFileMD5());
                    }
                    final int _tmp_3;
                    _tmp_3 = value.isRedPoint() ? 1 : 0;
                    statement.bindLong(16, _tmp_3);
                    if (value.getShareUrl() == null) {
                        statement.bindNull(17);
                    } else {
                        statement.bindString(17, value.getShareUrl());
                    }
                } finally {
                    BlockTrace.end(2682);
                }
            }
        };
        this.__deletionAdapterOfFilterEntity = new androidx.room.EntityDeletionOrUpdateAdapter(__db) {
            @Override
            public String createQuery() {
                try {
                    BlockTrace.begin(2790);
                } finally {
                    BlockTrace.end(2790);
                }
                // Rows are matched by id alone, so the other fields of the passed entity play no
                // part in which row is removed.
                return "DELETE FROM `FILTER` WHERE `id` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement,
                    Object o) {
                try {
                    BlockTrace.begin(2791);
                    bindEntity(statement, (FilterEntity)o);
                } finally {
                    BlockTrace.end(2791);
                }
            }

            public void bindEntity(androidx.sqlite.db.SupportSQLiteStatement statement, FilterEntity value) {
                try {
                    BlockTrace.begin(2791);
                    // Only the id is bound. An entity with id 7 and a stale name still deletes row
                    // 7, and an id that is not in the table deletes nothing.
                    statement.bindLong(1, value.getId());
                } finally {
                    BlockTrace.end(2791);
                }
            }
        };
        this.__updateAdapterOfFilterEntity = new androidx.room.EntityDeletionOrUpdateAdapter(__db) {
            @Override
            public String createQuery() {
                try {
                    BlockTrace.begin(2709);
                } finally {
                    BlockTrace.end(2709);
                }
                // There are 18 placeholders: 17 in SET and the id in WHERE. With UPDATE OR ABORT,
                // a constraint conflict aborts the statement and throws, so updateItem then skips
                // setTransactionSuccessful and nothing is committed.
                return "UPDATE OR ABORT `FILTER` SET `id` = ?,`name` = ?,`groupId` = ?,`alpha` = ?,`dirName` = ?,`versionType` = ?,`status` = ?,`fileUrl` = ?,`groupSort` = ?,`desc` = ?,`unlockType` = ?,`internal` = ?,`hasUnlock` = ?,`hasDownloaded` = ?,`fileMD5` = ?,`redPoint` = ?,`shareUrl` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement,
                    Object o) {
                try {
                    BlockTrace.begin(2710);
                    bindEntity(statement, (FilterEntity)o);
                } finally {
                    BlockTrace.end(2710);
                }
            }

            public void bindEntity(androidx.sqlite.db.SupportSQLiteStatement statement, FilterEntity value) {
                try {
                    BlockTrace.begin(2710);
                    // The SET placeholders 1 to 17 use the same order and the same null and
                    // boolean handling as the insert binding above. Any change to one method needs
                    // the same change in the other.
                    statement.bindLong(1, value.getId());
                    if (value.getName() == null) {
                        statement.bindNull(2);
                    } else {
                        statement.bindString(2, value.getName());
                    }
                    statement.bindLong(3, value.getGroupId());
                    statement.bindLong(4, value.getAlpha());
                    if (value.getDirName() == null) {
                        statement.bindNull(5);
                    } else {
                        statement.bindString(5, value.getDirName());
                    }
                    statement.bindLong(6, value.getVersionType());
                    statement.bindLong(7, value.getStatus());
                    if (value.getFileUrl() == null) {
                        statement.bindNull(8);
                    } else {
                        statement.bindString(8, value.getFileUrl());
                    }
                    statement.bindLong(9, value.getGroupSort());
                    if (value.getDesc() == null) {
                        statement.bindNull(10);
                    } else {
                        statement.bindString(10, value.getDesc());
                    }
                    statement.bindLong(11, value.getUnlockType());
                    final int _tmp;
                    _tmp = value.isInternal() ? 1 : 0;
                    statement.bindLong(12, _tmp);
                    final int _tmp_1;
                    _tmp_1 = value.isUnlocked() ? 1 : 0;
                    statement.bindLong(13, _tmp_1);
                    final int _tmp_2;
                    _tmp_2 = value.isDownloaded() ? 1 : 0;
                    statement.bindLong(14, _tmp_2);
                    if (value.getFileMD5() == null) {
                        statement.bindNull(15);
                    } else {
                        statement.bindString(15, value.getFileMD5());
                    }
                    final int _tmp_3;
                    _tmp_3 = value.isRedPoint() ? 1 : 0;
                    statement.bindLong(16, _tmp_3);
                    if (value.getShareUrl() == null) {
                        statement.bindNull(17);
                    } else {
                        statement.bindString(17, value.getShareUrl());
                    }
                    // Placeholder 18 is the WHERE id, and it gets the same value as placeholder 1.
                    // The matched row keeps its id, and an id with no row updates zero rows
                    // without an error.
                    statement.bindLong(18, value.getId());
                } finally {
                    BlockTrace.end(2710);
                }
            }
        };
        // The statement has no parameters. deleteAll acquires it and releases it after each use
        // rather than building a new one each time.
        this.__preparedStmtOfDeleteAll = new androidx.room.SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                try {
                    BlockTrace.begin(2910);
                } finally {
                    BlockTrace.end(2910);
                }
                return "DELETE FROM FILTER";
            }
        };
    }

    /**
     * Returns every FILTER row as a new FilterEntity, in cursor order. An empty table gives an
     * empty list, not null.
     */
    @Override
    public List<FilterEntity> getAll() {
        try {
            BlockTrace.begin(2799);
            final String _sql = "SELECT * FROM FILTER";
            // The 0 is the number of bind arguments, since the SQL has no placeholders. The query
            // object is released in the inner finally.
            final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
            // The read runs outside any transaction opened by this class.
            final Cursor _cursor = __db.query(_statement);
            try {
                // Column positions are looked up by name once, before the loop, so the table's
                // physical column order does not matter. A renamed or missing column makes
                // getColumnIndexOrThrow throw IllegalArgumentException before any row is read.
                final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("groupId");
                final int _cursorIndexOfAlpha = _cursor.getColumnIndexOrThrow("alpha");
                final int _cursorIndexOfDirName = _cursor.getColumnIndexOrThrow("dirName");
                final int _cursorIndexOfVersionType = _cursor.getColumnIndexOrThrow("versionType");
                final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
                final int _cursorIndexOfFileUrl = _cursor.getColumnIndexOrThrow("fileUrl");
                final int _cursorIndexOfGroupSort = _cursor.getColumnIndexOrThrow("groupSort");
                final int _cursorIndexOfDesc = _cursor.getColumnIndexOrThrow("desc");
                final int _cursorIndexOfUnlockType = _cursor.getColumnIndexOrThrow("unlockType");
                final int _cursorIndexOfIsInternal = _cursor.getColumnIndexOrThrow("internal");
                final int _cursorIndexOfIsUnlocked = _cursor.getColumnIndexOrThrow("hasUnlock");
                final int _cursorIndexOfIsDownloaded = _cursor.getColumnIndexOrThrow("hasDownloaded");
                final int _cursorIndexOfFileMD5 = _cursor.getColumnIndexOrThrow("fileMD5");
                final int _cursorIndexOfIsRedPoint = _cursor.getColumnIndexOrThrow("redPoint");
                final int _cursorIndexOfShareUrl = _cursor.getColumnIndexOrThrow("shareUrl");
                // Sized from the row count. The cursor starts before the first row, so moveToNext
                // visits each row once and stops after the last one.
                final List<FilterEntity> _result = new ArrayList<FilterEntity>(_cursor.getCount());
                while(_cursor.moveToNext()) {
                    final FilterEntity _item;
                    final int _tmpId;
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                    final String _tmpName;
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                    final int _tmpGroupId;
                    _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
                    final int _tmpAlpha;
                    _tmpAlpha = _cursor.getInt(_cursorIndexOfAlpha);
                    final String _tmpDirName;
                    _tmpDirName = _cursor.getString(_cursorIndexOfDirName);
                    final int _tmpVersionType;
                    _tmpVersionType = _cursor.getInt(_cursorIndexOfVersionType);
                    final int _tmpStatus;
                    _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                    final String _tmpFileUrl;
                    _tmpFileUrl = _cursor.getString(_cursorIndexOfFileUrl);
                    final int _tmpGroupSort;
                    _tmpGroupSort = _cursor.getInt(_cursorIndexOfGroupSort);
                    final String _tmpDesc;
                    _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
                    final int _tmpUnlockType;
                    _tmpUnlockType = _cursor.getInt(_cursorIndexOfUnlockType);
                    final boolean _tmpInternal;
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfIsInternal);
                    // Any nonzero stored value reads as true; for example, a stored 2 gives true,
                    // and only 0 gives false.
                    _tmpInternal = _tmp != 0;
                    final boolean _tmpUnlocked;
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_cursorIndexOfIsUnlocked);
                    _tmpUnlocked = _tmp_1 != 0;
                    final boolean _tmpDownloaded;
                    final int _tmp_2;
                    _tmp_2 = _cursor.getInt(_cursorIndexOfIsDownloaded);
                    _tmpDownloaded = _tmp_2 != 0;
                    final String _tmpFileMD5;
                    _tmpFileMD5 = _cursor.getString(_cursorIndexOfFileMD5);
                    final boolean _tmpRedPoint;
                    final int _tmp_3;
                    _tmp_3 = _cursor.getInt(_cursorIndexOfIsRedPoint);
                    _tmpRedPoint = _tmp_3 != 0;
                    final String _tmpShareUrl;
                    _tmpShareUrl = _cursor.getString(_cursorIndexOfShareUrl);
                    // The arguments are positional and must follow the FilterEntity constructor's
                    // parameter order. Swapping two same-typed values, such as groupId and alpha,
                    // would compile but give wrong data.
                    _item = new FilterEntity(_tmpId,_tmpName,_tmpGroupId,_tmpAlpha,_tmpDirName,_tmpVersionType,_tmpStatus,_tmpFileUrl,_tmpGroupSort,_tmpDesc,_tmpUnlockType,_tmpInternal,_tmpUnlocked,_tmpDownloaded,_tmpFileMD5,_tmpRedPoint,_tmpShareUrl);
                    _result.add(_item);
                }
                return _result;
            } finally {
                // Runs on every path, including a throw while mapping a row. The cursor is closed
                // before the query object goes back.
                _cursor.close();
                _statement.release();
            }
        } finally {
            BlockTrace.end(2799);
        }
    }

    @Override
    public void deleteAll() {
        try {
            BlockTrace.begin(2798);
            // The statement is taken before beginTransaction and released in finally on every path,
            // even when the delete throws.
            final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
            __db.beginTransaction();
            try {
                // The number of deleted rows is not used; an empty table is not an error.
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
                __preparedStmtOfDeleteAll.release(_stmt);
            }
        } finally {
            BlockTrace.end(2798);
        }
    }

    /**
     * Inserts or replaces every listed entity in one transaction, so all of them are stored or
     * none are.
     */
    @Override
    public void insertAll(List<FilterEntity> itemList) {
        try {
            BlockTrace.begin(2795);
            __db.beginTransaction();
            try {
                // The whole list goes through one call between beginTransaction and setTransactionSuccessful, so an
                // exception on any element skips setTransactionSuccessful for all of them.
                __insertionAdapterOfFilterEntity.insert(itemList);
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            BlockTrace.end(2795);
        }
    }

    @Override
    public void insert(FilterEntity filter) {
        try {
            BlockTrace.begin(2794);
            __db.beginTransaction();
            try {
                // One transaction per call. Calling this in a loop commits each entity on its own,
                // whereas insertAll commits the whole list at once.
                __insertionAdapterOfFilterEntity.insert(filter);
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            BlockTrace.end(2794);
        }
    }

    @Override
    public void deleteItems(List<FilterEntity> items) {
        try {
            BlockTrace.begin(2796);
            __db.beginTransaction();
            try {
                // Binds each item's id and runs the delete for each. Items whose ids are absent
                // match no rows, and the whole batch commits together.
                __deletionAdapterOfFilterEntity.handleMultiple(items);
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            BlockTrace.end(2796);
        }
    }

    @Override
    public void updateItem(FilterEntity filter) {
        try {
            BlockTrace.begin(2797);
            __db.beginTransaction();
            try {
                // Only a row whose id equals filter's id is changed. If no such row exists,
                // nothing is written and the empty transaction still commits.
                __updateAdapterOfFilterEntity.handle(filter);
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            BlockTrace.end(2797);
        }
    }
}
