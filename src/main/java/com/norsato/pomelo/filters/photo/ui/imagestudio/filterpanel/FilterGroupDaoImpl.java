/*
 * Implements FilterGroupDao over a RoomDatabase using three statement adapters built once in the
 * constructor. They cover a seven-column INSERT OR REPLACE, a DELETE by id and a DELETE of every
 * row. insertAll and delete run their whole list inside one transaction, so a failure on any row
 * rolls back the batch. getAll maps each cursor row through the seven-argument FilterGroup
 * constructor in column order, so column names here must stay in step with the FilterGroup entity.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.nordadex.apm.trace.BlockTrace;

import java.util.ArrayList;
import java.util.List;

public final class FilterGroupDaoImpl implements FilterGroupDao {
    private final EntityDeletionOrUpdateAdapter<FilterGroup> deleteAdapter;

    private final SharedSQLiteStatement deleteAllAdapter;

    private final RoomDatabase db;

    private final EntityInsertionAdapter<FilterGroup> insertAdapter;

    /**
     * The constructor only builds the adapters. Nothing touches the database until a DAO method
     * runs.
     */
    public FilterGroupDaoImpl(RoomDatabase _db) {
        this.db = _db;
        this.insertAdapter = new EntityInsertionAdapter<FilterGroup>(_db) {
            @Override
            public String createQuery() {
                try {
                    BlockTrace.exitMethod(2792);
                    // The desc column is quoted with backticks because DESC is an SQL keyword.
                    // With OR REPLACE, a conflicting row is replaced instead of failing the
                    // insert.
                    return "INSERT OR REPLACE INTO `FILTER_GROUP`(`id`,`name`,`pay`,`icon`,`versionType`,`sort`,`desc`) VALUES (?,?,?,?,?,?,?)";
                } finally {
                    BlockTrace.enterMethod(2792);
                }
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FilterGroup value) {
                try {
                    BlockTrace.exitMethod(2793);
                    bindEntity(stmt, value);
                } finally {
                    BlockTrace.enterMethod(2793);
                }
            }

            // Bind positions 1 to 7 follow the column order in createQuery. Null strings are bound
            // as SQL NULL, and needPay is stored as 1 or 0, which getAll turns back into a boolean
            // by testing for non-zero.
            public void bindEntity(SupportSQLiteStatement stmt, FilterGroup value) {
                try {
                    BlockTrace.exitMethod(2793);
                    stmt.bindLong(1, value.getId());
                    if (value.getName() == null) {
                        stmt.bindNull(2);
                    } else {
                        stmt.bindString(2, value.getName());
                    }
                    stmt.bindLong(3, value.isNeedPay() ? 1 : 0);
                    if (value.getIcon() == null) {
                        stmt.bindNull(4);
                    } else {
                        stmt.bindString(4, value.getIcon());
                    }
                    // versionType and sort are widened to long, because bindLong is the only
                    // integer binder.
                    stmt.bindLong(5, (long) value.getVersionType());
                    stmt.bindLong(6, (long) value.getSort());
                    if (value.getDescription() == null) {
                        stmt.bindNull(7);
                    } else {
                        stmt.bindString(7, value.getDescription());
                    }
                } finally {
                    BlockTrace.enterMethod(2793);
                }
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<FilterGroup>(_db) {
            @Override
            public String createQuery() {
                try {
                    BlockTrace.exitMethod(2908);
                    // Rows are matched by id alone, so any other field values in the passed
                    // entities are ignored.
                    return "DELETE FROM `FILTER_GROUP` WHERE `id` = ?";
                } finally {
                    BlockTrace.enterMethod(2908);
                }
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FilterGroup value) {
                try {
                    BlockTrace.exitMethod(2909);
                    bindEntity(stmt, value);
                } finally {
                    BlockTrace.enterMethod(2909);
                }
            }

            public void bindEntity(SupportSQLiteStatement stmt, FilterGroup value) {
                try {
                    BlockTrace.exitMethod(2909);
                    // Binds only the id, at the single placeholder in the WHERE clause.
                    stmt.bindLong(1, value.getId());
                } finally {
                    BlockTrace.enterMethod(2909);
                }
            }
        };
        // A shared statement reused across calls; deleteAll must release what it acquires.
        this.deleteAllAdapter = new SharedSQLiteStatement(_db) {
            @Override
            public String createQuery() {
                try {
                    BlockTrace.exitMethod(2673);
                    return "DELETE FROM FILTER_GROUP";
                } finally {
                    BlockTrace.enterMethod(2673);
                }
            }
        };
    }

    @Override
    public void insertAll(List<FilterGroup> filterGroups) {
        try {
            BlockTrace.exitMethod(2669);
            // setTransactionSuccessful is reached only after every row has been inserted. If
            // insert throws, endTransaction runs without it and the whole batch is rolled back.
            this.db.beginTransaction();
            try {
                this.insertAdapter.insert(filterGroups);
                this.db.setTransactionSuccessful();
            } finally {
                this.db.endTransaction();
            }
        } finally {
            BlockTrace.enterMethod(2669);
        }
    }

    @Override
    public void delete(List<FilterGroup> filterGroups) {
        try {
            BlockTrace.exitMethod(2670);
            this.db.beginTransaction();
            try {
                // handleMultiple binds and runs the delete once for each entity. Ids that are not
                // in the table simply match nothing.
                this.deleteAdapter.handleMultiple(filterGroups);
                this.db.setTransactionSuccessful();
            } finally {
                this.db.endTransaction();
            }
        } finally {
            BlockTrace.enterMethod(2670);
        }
    }

    @Override
    public void deleteAll() {
        try {
            BlockTrace.exitMethod(2671);
            // Acquired before the transaction and released in the finally block after
            // endTransaction, so the shared statement is returned even when the delete fails.
            SupportSQLiteStatement acquire = this.deleteAllAdapter.acquire();
            this.db.beginTransaction();
            try {
                acquire.executeUpdateDelete();
                this.db.setTransactionSuccessful();
            } finally {
                this.db.endTransaction();
                this.deleteAllAdapter.release(acquire);
            }
        } finally {
            BlockTrace.enterMethod(2671);
        }
    }

    @Override
    public List<FilterGroup> getAll() {
        try {
            BlockTrace.exitMethod(2672);
            // The query has zero bind arguments. The pooled query object is released in the
            // finally block along with the cursor.
            RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM FILTER_GROUP", 0);
            Cursor _cursor = this.db.query(_statement);
            try {
                // Indices are looked up by name once, before the loop. A missing column throws
                // IllegalArgumentException here, before any row is read.
                int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                int _cursorIndexOfNeedPay = _cursor.getColumnIndexOrThrow("pay");
                int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
                int _cursorIndexOfVersionType = _cursor.getColumnIndexOrThrow("versionType");
                int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
                int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("desc");
                // Pre-sized to the row count. An empty table yields an empty list, not null.
                List<FilterGroup> _result = new ArrayList<>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    FilterGroup _item;
                    int _tmpId = _cursor.getInt(_cursorIndexOfId);
                    String _tmpName = _cursor.getString(_cursorIndexOfName);
                    boolean _tmpNeedPay = false;
                    // Any non-zero pay value reads as true, such as the 1 that insertAll writes.
                    if (_cursor.getInt(_cursorIndexOfNeedPay) != 0) {
                        _tmpNeedPay = true;
                    }
                    String _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                    int _tmpVersionType = _cursor.getInt(_cursorIndexOfVersionType);
                    int _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                    String _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                    _item = new FilterGroup(_tmpId, _tmpName, _tmpNeedPay, _tmpIcon, _tmpVersionType, _tmpSort, _tmpDescription);
                    _result.add(_item);
                }
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            BlockTrace.enterMethod(2672);
        }
    }
}
