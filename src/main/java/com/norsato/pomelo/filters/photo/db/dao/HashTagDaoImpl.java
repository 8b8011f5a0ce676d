/*
 * Implements HashTagDao over a RoomDatabase handle using three statement adapters, one each for
 * insert, delete and update, which the constructor builds once and every call shares. Each write
 * method wraps its adapter call in beginTransaction, setTransactionSuccessful and endTransaction,
 * so a failing statement rolls back and nothing partial stays. Each read method acquires a pooled
 * RoomSQLiteQuery, binds any argument, and maps cursor rows into new HashTagEntity objects using
 * the columns id, groupName, subTags, createTime and updateTime. It then closes the cursor and
 * releases the query in a finally block. Every method body sits inside BlockTrace calls in
 * try/finally, so the closing call runs on return and on exception alike.
 */
package com.norsato.pomelo.filters.photo.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norsato.pomelo.filters.photo.db.table.HashTagEntity;

import java.util.ArrayList;
import java.util.List;

public final class HashTagDaoImpl implements HashTagDao {
    /**
     * Every method's transactions and queries go through this handle, and all three adapters are
     * created against it.
     */
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<HashTagEntity> __insertionAdapterOfHashTagEntity;

    private final EntityDeletionOrUpdateAdapter<HashTagEntity> __deletionAdapterOfHashTagEntity;

    private final EntityDeletionOrUpdateAdapter<HashTagEntity> __updateAdapterOfHashTagEntity;

    public HashTagDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // INSERT OR REPLACE combined with nullif(?, 0) means an entity whose id is 0 binds NULL,
        // so SQLite assigns the next rowid, for example 4 after rows 1 to 3. An entity whose id is
        // 2 instead replaces row 2 as a whole.
        this.__insertionAdapterOfHashTagEntity = new EntityInsertionAdapter<HashTagEntity>(__db) {
            @Override
            public String createQuery() {
                try {
                    com.nordadex.apm.trace.BlockTrace.exitMethod(6666);
                    return "INSERT OR REPLACE INTO `HASH_TAG_ENTITY`(`id`,`groupName`,`subTags`,`createTime`,`updateTime`) VALUES (nullif(?, 0),?,?,?,?)";
                } finally {
                    com.nordadex.apm.trace.BlockTrace.enterMethod(6666);
                }
            }

            @Override
            public void bind(SupportSQLiteStatement statement, HashTagEntity entity) {
                try {
                    com.nordadex.apm.trace.BlockTrace.exitMethod(6667);
                    statement.bindLong(1, entity.getId());
                    if (entity.getGroupName() == null) {
                        statement.bindNull(2);
                    } else {
                        statement.bindString(2, entity.getGroupName());
                    }
                    if (entity.getSubTags() == null) {
                        statement.bindNull(3);
                    } else {
                        statement.bindString(3, entity.getSubTags());
                    }
                    statement.bindLong(4, entity.getCreateTime());
                    statement.bindLong(5, entity.getUpdateTime());
                } finally {
                    com.nordadex.apm.trace.BlockTrace.enterMethod(6667);
                }
            }
        };
        // The delete matches on id only. Other fields of the passed entity are ignored, and an id
        // with no matching row deletes nothing.
        this.__deletionAdapterOfHashTagEntity = new EntityDeletionOrUpdateAdapter<HashTagEntity>(__db) {
            @Override
            public String createQuery() {
                try {
                    com.nordadex.apm.trace.BlockTrace.exitMethod(6656);
                    return "DELETE FROM `HASH_TAG_ENTITY` WHERE `id` = ?";
                } finally {
                    com.nordadex.apm.trace.BlockTrace.enterMethod(6656);
                }
            }

            @Override
            public void bind(SupportSQLiteStatement statement, HashTagEntity entity) {
                try {
                    com.nordadex.apm.trace.BlockTrace.exitMethod(6657);
                    statement.bindLong(1, entity.getId());
                } finally {
                    com.nordadex.apm.trace.BlockTrace.enterMethod(6657);
                }
            }
        };
        // Parameters 1 to 5 are the new values and parameter 6 is the WHERE id. Both the SET and
        // WHERE ids come from the same getter, so a row's id never changes. OR REPLACE means that
        // if the new values clash with another row's unique key, that other row is removed first.
        this.__updateAdapterOfHashTagEntity = new EntityDeletionOrUpdateAdapter<HashTagEntity>(__db) {
            @Override
            public String createQuery() {
                try {
                    com.nordadex.apm.trace.BlockTrace.exitMethod(6670);
                    return "UPDATE OR REPLACE `HASH_TAG_ENTITY` SET `id` = ?,`groupName` = ?,`subTags` = ?,`createTime` = ?,`updateTime` = ? WHERE `id` = ?";
                } finally {
                    com.nordadex.apm.trace.BlockTrace.enterMethod(6670);
                }
            }

            @Override
            public void bind(SupportSQLiteStatement statement, HashTagEntity entity) {
                try {
                    com.nordadex.apm.trace.BlockTrace.exitMethod(6671);
                    statement.bindLong(1, entity.getId());
                    if (entity.getGroupName() == null) {
                        statement.bindNull(2);
                    } else {
                        statement.bindString(2, entity.getGroupName());
                    }
                    if (entity.getSubTags() == null) {
                        statement.bindNull(3);
                    } else {
                        statement.bindString(3, entity.getSubTags());
                    }
                    statement.bindLong(4, entity.getCreateTime());
                    statement.bindLong(5, entity.getUpdateTime());
                    // Without this second binding, parameter 6 would stay unbound, which SQLite
                    // treats as NULL. WHERE id = NULL matches no row.
                    statement.bindLong(6, entity.getId());
                } finally {
                    com.nordadex.apm.trace.BlockTrace.enterMethod(6671);
                }
            }
        };
    }

    @Override
    public List<HashTagEntity> getAllHashTags() {
        List<HashTagEntity> _result;
        try {
            com.nordadex.apm.trace.BlockTrace.exitMethod(6662);
            String _sql = "select * from hash_tag_entity";
            // The query is acquired from a pool with room for 0 arguments. release in the finally
            // block returns it to the pool, so it must not be used after that.
            RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
            Cursor _cursor = __db.query(_statement);
            try {
                // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing,
                // so a table whose shape differs from the mapping fails here rather than reading
                // wrong columns.
                int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                int _cursorIndexOfGroupName = _cursor.getColumnIndexOrThrow("groupName");
                int _cursorIndexOfSubTags = _cursor.getColumnIndexOrThrow("subTags");
                int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
                int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("updateTime");
                // The list is sized to the row count up front. An empty table yields an empty
                // list, never null.
                _result = new ArrayList<HashTagEntity>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    HashTagEntity _item;
                    _item = new HashTagEntity();
                    _item.setId(_cursor.getLong(_cursorIndexOfId));
                    // Cursor.getString returns null for a NULL column, so groupName and subTags
                    // may come back null.
                    _item.setGroupName(_cursor.getString(_cursorIndexOfGroupName));
                    _item.setSubTags(_cursor.getString(_cursorIndexOfSubTags));
                    _item.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
                    _item.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
                    _result.add(_item);
                }
            } finally {
                // Both calls run even when mapping a row throws, so the cursor is not leaked and
                // the pooled query goes back.
                _cursor.close();
                _statement.release();
            }
        } finally {
            com.nordadex.apm.trace.BlockTrace.enterMethod(6662);
        }
        return _result;
    }

    @Override
    public void insertAll(List<HashTagEntity> entities) {
        try {
            com.nordadex.apm.trace.BlockTrace.exitMethod(6661);
            // The whole list is written in one transaction. If any row's statement throws,
            // endTransaction runs without setTransactionSuccessful and every change from this call
            // rolls back.
            __db.beginTransaction();
            try {
                // handleMultiple runs the UPDATE once for each entity. An empty list runs no
                // statement and commits an empty transaction.
                __updateAdapterOfHashTagEntity.handleMultiple(entities);
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            com.nordadex.apm.trace.BlockTrace.enterMethod(6661);
        }
    }

    @Override
    public void insert(HashTagEntity entity) {
        try {
            com.nordadex.apm.trace.BlockTrace.exitMethod(6660);
            __db.beginTransaction();
            try {
                // The single-entity form uses the same update adapter, so it writes to the row
                // whose id matches the entity's id.
                __updateAdapterOfHashTagEntity.handle(entity);
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            com.nordadex.apm.trace.BlockTrace.enterMethod(6660);
        }
    }

    @Override
    public List<HashTagEntity> getTagsWithGroupName() {
        List<HashTagEntity> _result;
        try {
            com.nordadex.apm.trace.BlockTrace.exitMethod(6664);
            // "order by updateTime desc" puts the most recently updated rows first; for example,
            // update times 30, 10 and 20 come back as 30, 20, 10.
            String _sql = "select * from hash_tag_entity where groupName != '' order by updateTime desc";
            RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
            Cursor _cursor = __db.query(_statement);
            try {
                int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                int _cursorIndexOfGroupName = _cursor.getColumnIndexOrThrow("groupName");
                int _cursorIndexOfSubTags = _cursor.getColumnIndexOrThrow("subTags");
                int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
                int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("updateTime");
                _result = new ArrayList<HashTagEntity>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    HashTagEntity _item;
                    _item = new HashTagEntity();
                    _item.setId(_cursor.getLong(_cursorIndexOfId));
                    _item.setGroupName(_cursor.getString(_cursorIndexOfGroupName));
                    _item.setSubTags(_cursor.getString(_cursorIndexOfSubTags));
                    _item.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
                    _item.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
                    _result.add(_item);
                }
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            com.nordadex.apm.trace.BlockTrace.enterMethod(6664);
        }
        return _result;
    }

    @Override
    public List<HashTagEntity> getTagsByGroupName(String groupName) {
        List<HashTagEntity> _result;
        try {
            com.nordadex.apm.trace.BlockTrace.exitMethod(6665);
            String _sql = "select * from hash_tag_entity where groupName = ?";
            RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
            // A null groupName binds NULL, and groupName = NULL is never true in SQL, so the
            // result is an empty list rather than the rows whose group is NULL.
            if (groupName == null) {
                _statement.bindNull(1);
            } else {
                _statement.bindString(1, groupName);
            }
            Cursor _cursor = __db.query(_statement);
            try {
                int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                int _cursorIndexOfGroupName = _cursor.getColumnIndexOrThrow("groupName");
                int _cursorIndexOfSubTags = _cursor.getColumnIndexOrThrow("subTags");
                int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
                int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("updateTime");
                _result = new ArrayList<HashTagEntity>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    HashTagEntity _item;
                    _item = new HashTagEntity();
                    _item.setId(_cursor.getLong(_cursorIndexOfId));
                    _item.setGroupName(_cursor.getString(_cursorIndexOfGroupName));
                    _item.setSubTags(_cursor.getString(_cursorIndexOfSubTags));
                    _item.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
                    _item.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
                    _result.add(_item);
                }
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            com.nordadex.apm.trace.BlockTrace.enterMethod(6665);
        }
        return _result;
    }

    @Override
    public long insertAndReturnId(HashTagEntity entity) {
        try {
            com.nordadex.apm.trace.BlockTrace.exitMethod(6658);
            __db.beginTransaction();
            try {
                // Returns the rowid SQLite reports for the written row. When the entity's id is 0,
                // that value is the newly assigned id. setTransactionSuccessful runs before the
                // return, so endTransaction in the finally block commits the row.
                long _result = __insertionAdapterOfHashTagEntity.insertAndReturnId(entity);
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                __db.endTransaction();
            }
        } finally {
            com.nordadex.apm.trace.BlockTrace.enterMethod(6658);
        }
    }

    @Override
    public void delete(HashTagEntity entity) {
        try {
            com.nordadex.apm.trace.BlockTrace.exitMethod(6659);
            __db.beginTransaction();
            try {
                // Deletes by id inside its own transaction, so an error thrown here leaves the
                // table unchanged.
                __deletionAdapterOfHashTagEntity.handle(entity);
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            com.nordadex.apm.trace.BlockTrace.enterMethod(6659);
        }
    }

    @Override
    public List<HashTagEntity> getAllTagsOrderedByUpdate() {
        List<HashTagEntity> _result;
        try {
            com.nordadex.apm.trace.BlockTrace.exitMethod(6663);
            // Uses the same mapping as getAllHashTags, with no filter and the newest updateTime
            // first. Rows with equal updateTime have no defined order among themselves.
            String _sql = "select * from hash_tag_entity order by updateTime desc";
            RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
            Cursor _cursor = __db.query(_statement);
            try {
                int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                int _cursorIndexOfGroupName = _cursor.getColumnIndexOrThrow("groupName");
                int _cursorIndexOfSubTags = _cursor.getColumnIndexOrThrow("subTags");
                int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
                int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("updateTime");
                _result = new ArrayList<HashTagEntity>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    HashTagEntity _item;
                    _item = new HashTagEntity();
                    _item.setId(_cursor.getLong(_cursorIndexOfId));
                    _item.setGroupName(_cursor.getString(_cursorIndexOfGroupName));
                    _item.setSubTags(_cursor.getString(_cursorIndexOfSubTags));
                    _item.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
                    _item.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
                    _result.add(_item);
                }
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            com.nordadex.apm.trace.BlockTrace.enterMethod(6663);
        }
        return _result;
    }
}
