/*
 * Stores and reads preset rows in the NEW_PRESET_ENTITY table through Room. The constructor builds
 * three statement adapters once: an insert-or-replace, a delete by id and an update-or-replace by
 * id. The write methods run one adapter call inside a transaction on the shared database. The read
 * methods acquire a pooled query, bind their arguments, and map each cursor row into a
 * NewPresetEntity. The mapping builds the entity from eleven column values and then sets the id.
 * The cursor and the query are released in finally blocks, so the pool and the database are left
 * clean even when mapping throws.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation for the NEW_PRESET_ENTITY table. Every method wraps its work in
 * MethodTrace.enter(n) and MethodTrace.exit(n) with the same number. The exit call sits in a
 * finally, so it also runs when the query or write throws.
 */
public final class NewPresetDaoImpl implements NewPresetDao {
    /**
     * Database shared by all three adapters and every query; the adapters are bound to it at
     * construction, so replacing this field alone would leave them pointing at the old database.
     */
    private final RoomDatabase __db;

    /**
     * Prepared insert used by insertAll and insertAndGetId; Room compiles the SQL from createQuery
     * and reuses the statement across calls.
     */
    private final androidx.room.EntityInsertionAdapter<NewPresetEntity> __insertionAdapterOfNewPresetEntity;

    /**
     * Prepared delete used only by delete(); it binds nothing but the id.
     */
    private final androidx.room.EntityDeletionOrUpdateAdapter<NewPresetEntity> __deletionAdapterOfNewPresetEntity;

    /**
     * Prepared update used only by update(); it rewrites all twelve columns of the row matched by
     * id.
     */
    private final androidx.room.EntityDeletionOrUpdateAdapter<NewPresetEntity> __updateAdapterOfNewPresetEntity;

    /**
     * All three adapters are created here and never replaced, so each DAO method works against the
     * same compiled statements for the life of this object.
     */
    public NewPresetDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfNewPresetEntity = new androidx.room.EntityInsertionAdapter<NewPresetEntity>(__db) {
            @Override
            public String createQuery() {
                try {
                    com.nordadex.apm.core.trace.MethodTrace.enter(3336);
                    // nullif(?, 0) turns an id of 0 into NULL before it reaches the id column, so
                    // a new entity with id 0 is stored without a given id and the table's key is
                    // filled in by the database. Any other id is written as given, and OR REPLACE
                    // then overwrites an existing row that has the same key. For example, id 0 is
                    // sent as NULL, while id 7 replaces row 7 if it exists.
                    return "INSERT OR REPLACE INTO `NEW_PRESET_ENTITY`(`id`,`name`,`editEffects`,`weight`,`code`,`shareUrl`,`onlineId`,`updateTime`,`type`,`status`,`isPaid`,`categoryId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
                } finally {
                    com.nordadex.apm.core.trace.MethodTrace.exit(3336);
                }
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, NewPresetEntity entity) {
                try {
                    com.nordadex.apm.core.trace.MethodTrace.enter(3337);
                    // Position 1 is the id, matched to the first column in the INSERT list; the
                    // nullif in the SQL, not this binding, is what maps 0 to NULL.
                    statement.bindLong(1, entity.getId());
                    // Each nullable String column gets an explicit bindNull when the getter
                    // returns null, because a prepared statement keeps no default for an unbound
                    // slot. The index order 1 to 12 must match the column list in createQuery
                    // exactly, or values land in the wrong columns.
                    if (entity.getName() == null) {
                        statement.bindNull(2);
                    } else {
                        statement.bindString(2, entity.getName());
                    }
                    if (entity.getEditEffects() == null) {
                        statement.bindNull(3);
                    } else {
                        statement.bindString(3, entity.getEditEffects());
                    }
                    // Primitive fields (weight, updateTime, type, status, isPaid) have no null
                    // case and are bound with bindLong, with int getters widened to long.
                    statement.bindLong(4, entity.getWeight());
                    if (entity.getCode() == null) {
                        statement.bindNull(5);
                    } else {
                        statement.bindString(5, entity.getCode());
                    }
                    if (entity.getShareUrl() == null) {
                        statement.bindNull(6);
                    } else {
                        statement.bindString(6, entity.getShareUrl());
                    }
                    if (entity.getOnlineId() == null) {
                        statement.bindNull(7);
                    } else {
                        statement.bindString(7, entity.getOnlineId());
                    }
                    statement.bindLong(8, entity.getUpdateTime());
                    statement.bindLong(9, entity.getType());
                    statement.bindLong(10, entity.getStatus());
                    statement.bindLong(11, entity.getIsPaid());
                    // categoryId is bound as text, unlike the numeric type and status columns, and
                    // it is the twelfth and last placeholder.
                    if (entity.getCategoryId() == null) {
                        statement.bindNull(12);
                    } else {
                        statement.bindString(12, entity.getCategoryId());
                    }
                } finally {
                    com.nordadex.apm.core.trace.MethodTrace.exit(3337);
                }
            }
        };
        this.__deletionAdapterOfNewPresetEntity = new androidx.room.EntityDeletionOrUpdateAdapter<NewPresetEntity>(__db) {
            @Override
            public String createQuery() {
                try {
                    com.nordadex.apm.core.trace.MethodTrace.enter(3305);
                    // Rows are matched on the id alone; every other field of the passed entity is
                    // ignored.
                    return "DELETE FROM `NEW_PRESET_ENTITY` WHERE `id` = ?";
                } finally {
                    com.nordadex.apm.core.trace.MethodTrace.exit(3305);
                }
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, NewPresetEntity entity) {
                try {
                    com.nordadex.apm.core.trace.MethodTrace.enter(3306);
                    // If no row carries this id the DELETE matches nothing, which SQLite treats as
                    // success rather than an error.
                    statement.bindLong(1, entity.getId());
                } finally {
                    com.nordadex.apm.core.trace.MethodTrace.exit(3306);
                }
            }
        };
        this.__updateAdapterOfNewPresetEntity = new androidx.room.EntityDeletionOrUpdateAdapter<NewPresetEntity>(__db) {
            @Override
            public String createQuery() {
                try {
                    com.nordadex.apm.core.trace.MethodTrace.enter(3434);
                    // Every column is set, including id, and the row is found by the thirteenth
                    // placeholder. OR REPLACE means that if the new values break a uniqueness
                    // constraint held by another row, that other row is removed instead of the
                    // update failing.
                    return "UPDATE OR REPLACE `NEW_PRESET_ENTITY` SET `id` = ?,`name` = ?,`editEffects` = ?,`weight` = ?,`code` = ?,`shareUrl` = ?,`onlineId` = ?,`updateTime` = ?,`type` = ?,`status` = ?,`isPaid` = ?,`categoryId` = ? WHERE `id` = ?";
                } finally {
                    com.nordadex.apm.core.trace.MethodTrace.exit(3434);
                }
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, NewPresetEntity entity) {
                try {
                    com.nordadex.apm.core.trace.MethodTrace.enter(3435);
                    // Positions 1 to 12 repeat the insert binding order so the SET list and the
                    // values stay aligned.
                    statement.bindLong(1, entity.getId());
                    if (entity.getName() == null) {
                        statement.bindNull(2);
                    } else {
                        statement.bindString(2, entity.getName());
                    }
                    if (entity.getEditEffects() == null) {
                        statement.bindNull(3);
                    } else {
                        statement.bindString(3, entity.getEditEffects());
                    }
                    statement.bindLong(4, entity.getWeight());
                    if (entity.getCode() == null) {
                        statement.bindNull(5);
                    } else {
                        statement.bindString(5, entity.getCode());
                    }
                    if (entity.getShareUrl() == null) {
                        statement.bindNull(6);
                    } else {
                        statement.bindString(6, entity.getShareUrl());
                    }
                    if (entity.getOnlineId() == null) {
                        statement.bindNull(7);
                    } else {
                        statement.bindString(7, entity.getOnlineId());
                    }
                    statement.bindLong(8, entity.getUpdateTime());
                    statement.bindLong(9, entity.getType());
                    statement.bindLong(10, entity.getStatus());
                    statement.bindLong(11, entity.getIsPaid());
                    if (entity.getCategoryId() == null) {
                        statement.bindNull(12);
                    } else {
                        statement.bindString(12, entity.getCategoryId());
                    }
                    // Position 13 feeds WHERE id = ?, and it is bound with the same id as position
                    // 1, so the row keeps its key. An entity whose id matches no row changes
                    // nothing.
                    statement.bindLong(13, entity.getId());
                } finally {
                    com.nordadex.apm.core.trace.MethodTrace.exit(3435);
                }
            }
        };
    }

    // Removes the row with the entity's id.
    @Override
    public void delete(final NewPresetEntity entity) {
        // The exit trace sits in the outer finally, after the inner finally has ended the
        // transaction, so it is reported only after the database work has been closed out.
        try {
            com.nordadex.apm.core.trace.MethodTrace.enter(3367);
            // The transaction opens before the adapter call. If handle throws,
            // setTransactionSuccessful is skipped and endTransaction in the finally rolls the
            // delete back.
            this.__db.beginTransaction();
            try {
                this.__deletionAdapterOfNewPresetEntity.handle(entity);
                // This must follow the write and precede endTransaction; endTransaction commits
                // only if this mark was set.
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            com.nordadex.apm.core.trace.MethodTrace.exit(3367);
        }
    }

    @Override
    public void insertAll(final List<NewPresetEntity> entities) {
        try {
            com.nordadex.apm.core.trace.MethodTrace.enter(3366);
            this.__db.beginTransaction();
            try {
                // All entities go in under one transaction, so if any insert throws, none of the
                // list is committed. An empty list inserts nothing and commits an empty
                // transaction.
                this.__insertionAdapterOfNewPresetEntity.insert(entities);
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            com.nordadex.apm.core.trace.MethodTrace.exit(3366);
        }
    }

    @Override
    public void update(final NewPresetEntity entity) {
        try {
            com.nordadex.apm.core.trace.MethodTrace.enter(3368);
            this.__db.beginTransaction();
            try {
                // The same begin, mark, end order as delete applies. A failing update leaves the
                // row as it was.
                this.__updateAdapterOfNewPresetEntity.handle(entity);
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            com.nordadex.apm.core.trace.MethodTrace.exit(3368);
        }
    }

    @Override
    public long insertAndGetId(final NewPresetEntity entity) {
        try {
            com.nordadex.apm.core.trace.MethodTrace.enter(3365);
            this.__db.beginTransaction();
            try {
                // Returns the row id SQLite reports for the inserted row, so an entity passed with
                // id 0 gets back the key the database assigned.
                long _result = this.__insertionAdapterOfNewPresetEntity.insertAndReturnId(entity);
                this.__db.setTransactionSuccessful();
                // The return value is computed first, then the finally ends the transaction and
                // commits, so the id is only handed back once the row is durable.
                return _result;
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            com.nordadex.apm.core.trace.MethodTrace.exit(3365);
        }
    }

    @Override
    public List<NewPresetEntity> getRecent() {
        try {
            com.nordadex.apm.core.trace.MethodTrace.enter(3370);
            // Rows with updateTime 0 are excluded. The rest are sorted newest first and cut to 10;
            // for example, with 12 rows having a nonzero updateTime, the 10 largest are returned.
            // The second argument is 0 because the SQL has no placeholders.
            final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("select * from new_preset_entity where updateTime != 0 order by updateTime desc limit 10 ", 0);
            // The query runs outside any transaction, and the returned cursor must be closed,
            // which the finally below does.
            final Cursor _cursor = this.__db.query(_statement);
            try {
                // Column positions are looked up by name once before the loop, not per row.
                // getColumnIndexOrThrow throws IllegalArgumentException if a column is absent, so
                // a schema without one of these twelve columns fails here.
                final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                final int _cursorIndexOfEditEffects = _cursor.getColumnIndexOrThrow("editEffects");
                final int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("weight");
                final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
                final int _cursorIndexOfShareUrl = _cursor.getColumnIndexOrThrow("shareUrl");
                final int _cursorIndexOfOnlineId = _cursor.getColumnIndexOrThrow("onlineId");
                final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("updateTime");
                final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
                final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
                final int _cursorIndexOfIsPaid = _cursor.getColumnIndexOrThrow("isPaid");
                final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
                // The list is presized to the cursor's row count, which is 10 at most for this
                // query.
                final List<NewPresetEntity> _result = new ArrayList<NewPresetEntity>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final NewPresetEntity _item;
                    final String _tmpName;
                    // getString returns null for a NULL column, so nullable text fields come back
                    // as null rather than an empty string.
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                    final String _tmpEditEffects;
                    _tmpEditEffects = _cursor.getString(_cursorIndexOfEditEffects);
                    final long _tmpWeight;
                    _tmpWeight = _cursor.getLong(_cursorIndexOfWeight);
                    final String _tmpCode;
                    _tmpCode = _cursor.getString(_cursorIndexOfCode);
                    final String _tmpShareUrl;
                    _tmpShareUrl = _cursor.getString(_cursorIndexOfShareUrl);
                    final String _tmpOnlineId;
                    _tmpOnlineId = _cursor.getString(_cursorIndexOfOnlineId);
                    final long _tmpUpdateTime;
                    _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                    final int _tmpType;
                    _tmpType = _cursor.getInt(_cursorIndexOfType);
                    final int _tmpStatus;
                    _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                    final int _tmpIsPaid;
                    _tmpIsPaid = _cursor.getInt(_cursorIndexOfIsPaid);
                    final String _tmpCategoryId;
                    _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
                    // The constructor takes every column except the id, which is read and set
                    // after construction.
                    _item = new NewPresetEntity(_tmpName,_tmpEditEffects,_tmpWeight,_tmpCode,_tmpShareUrl,_tmpOnlineId,_tmpUpdateTime,_tmpType,_tmpStatus,_tmpIsPaid,_tmpCategoryId);
                    final int _tmpId;
                    // The id is read last and applied with setId, overwriting whatever id the
                    // constructor left on the new object.
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                    _item.setId(_tmpId);
                    _result.add(_item);
                }
                return _result;
            } finally {
                // The cursor is closed and the statement released even if mapping throws. Release
                // hands the statement back to Room's query pool, so _statement must not be touched
                // after this.
                _cursor.close();
                _statement.release();
            }
        } finally {
            com.nordadex.apm.core.trace.MethodTrace.exit(3370);
        }
    }

    @Override
    public List<NewPresetEntity> findByType(final int type) {
        try {
            com.nordadex.apm.core.trace.MethodTrace.enter(3369);
            // Rows are filtered by exact type and ordered by weight, highest first. Rows with
            // equal weight come back in no defined order, and a type with no rows gives an empty
            // list, not null.
            final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("select * from new_preset_entity where type = (?) order by weight desc", 1);
            int _argIndex = 1;
            // The int type is bound as a long at the only placeholder.
            _statement.bindLong(_argIndex, type);
            final Cursor _cursor = this.__db.query(_statement);
            try {
                final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                final int _cursorIndexOfEditEffects = _cursor.getColumnIndexOrThrow("editEffects");
                final int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("weight");
                final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
                final int _cursorIndexOfShareUrl = _cursor.getColumnIndexOrThrow("shareUrl");
                final int _cursorIndexOfOnlineId = _cursor.getColumnIndexOrThrow("onlineId");
                final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("updateTime");
                final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
                final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
                final int _cursorIndexOfIsPaid = _cursor.getColumnIndexOrThrow("isPaid");
                final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
                // Row mapping from here on matches getRecent; only the SQL and the bound argument
                // differ.
                final List<NewPresetEntity> _result = new ArrayList<NewPresetEntity>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final NewPresetEntity _item;
                    final String _tmpName;
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                    final String _tmpEditEffects;
                    _tmpEditEffects = _cursor.getString(_cursorIndexOfEditEffects);
                    final long _tmpWeight;
                    _tmpWeight = _cursor.getLong(_cursorIndexOfWeight);
                    final String _tmpCode;
                    _tmpCode = _cursor.getString(_cursorIndexOfCode);
                    final String _tmpShareUrl;
                    _tmpShareUrl = _cursor.getString(_cursorIndexOfShareUrl);
                    final String _tmpOnlineId;
                    _tmpOnlineId = _cursor.getString(_cursorIndexOfOnlineId);
                    final long _tmpUpdateTime;
                    _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                    final int _tmpType;
                    _tmpType = _cursor.getInt(_cursorIndexOfType);
                    final int _tmpStatus;
                    _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                    final int _tmpIsPaid;
                    _tmpIsPaid = _cursor.getInt(_cursorIndexOfIsPaid);
                    final String _tmpCategoryId;
                    _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
                    _item = new NewPresetEntity(_tmpName,_tmpEditEffects,_tmpWeight,_tmpCode,_tmpShareUrl,_tmpOnlineId,_tmpUpdateTime,_tmpType,_tmpStatus,_tmpIsPaid,_tmpCategoryId);
                    final int _tmpId;
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                    _item.setId(_tmpId);
                    _result.add(_item);
                }
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            com.nordadex.apm.core.trace.MethodTrace.exit(3369);
        }
    }

    @Override
    public NewPresetEntity findByCode(final String code) {
        try {
            com.nordadex.apm.core.trace.MethodTrace.enter(3371);
            // Only the first matching row is read. The SQL has no ORDER BY, so if several rows
            // share a code, which one is returned is not defined.
            final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("select * from new_preset_entity where code = (?)", 1);
            int _argIndex = 1;
            // A null code is bound as NULL. In SQL, code = NULL is never true, so a null argument
            // always yields a null result.
            if (code == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, code);
            }
            final Cursor _cursor = this.__db.query(_statement);
            try {
                final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                final int _cursorIndexOfEditEffects = _cursor.getColumnIndexOrThrow("editEffects");
                final int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("weight");
                final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
                final int _cursorIndexOfShareUrl = _cursor.getColumnIndexOrThrow("shareUrl");
                final int _cursorIndexOfOnlineId = _cursor.getColumnIndexOrThrow("onlineId");
                final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("updateTime");
                final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
                final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
                final int _cursorIndexOfIsPaid = _cursor.getColumnIndexOrThrow("isPaid");
                final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
                final NewPresetEntity _result;
                // moveToFirst returns false on an empty result, which sends control to the null
                // branch.
                if (_cursor.moveToFirst()) {
                    final String _tmpName;
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                    final String _tmpEditEffects;
                    _tmpEditEffects = _cursor.getString(_cursorIndexOfEditEffects);
                    final long _tmpWeight;
                    _tmpWeight = _cursor.getLong(_cursorIndexOfWeight);
                    final String _tmpCode;
                    _tmpCode = _cursor.getString(_cursorIndexOfCode);
                    final String _tmpShareUrl;
                    _tmpShareUrl = _cursor.getString(_cursorIndexOfShareUrl);
                    final String _tmpOnlineId;
                    _tmpOnlineId = _cursor.getString(_cursorIndexOfOnlineId);
                    final long _tmpUpdateTime;
                    _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                    final int _tmpType;
                    _tmpType = _cursor.getInt(_cursorIndexOfType);
                    final int _tmpStatus;
                    _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                    final int _tmpIsPaid;
                    _tmpIsPaid = _cursor.getInt(_cursorIndexOfIsPaid);
                    final String _tmpCategoryId;
                    _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
                    _result = new NewPresetEntity(_tmpName,_tmpEditEffects,_tmpWeight,_tmpCode,_tmpShareUrl,_tmpOnlineId,_tmpUpdateTime,_tmpType,_tmpStatus,_tmpIsPaid,_tmpCategoryId);
                    final int _tmpId;
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                    _result.setId(_tmpId);
                } else {
                    // Callers must handle null when no row matches.
                    _result = null;
                }
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            com.nordadex.apm.core.trace.MethodTrace.exit(3371);
        }
    }

    @Override
    public NewPresetEntity findByOnlineId(final String onlineId) {
        try {
            com.nordadex.apm.core.trace.MethodTrace.enter(3372);
            // This lookup works like findByCode but on onlineId: the first matching row is
            // returned, or null, and a null onlineId matches nothing.
            final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("select * from new_preset_entity where onlineId = (?)", 1);
            int _argIndex = 1;
            if (onlineId == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, onlineId);
            }
            final Cursor _cursor = this.__db.query(_statement);
            try {
                final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                final int _cursorIndexOfEditEffects = _cursor.getColumnIndexOrThrow("editEffects");
                final int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("weight");
                final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
                final int _cursorIndexOfShareUrl = _cursor.getColumnIndexOrThrow("shareUrl");
                final int _cursorIndexOfOnlineId = _cursor.getColumnIndexOrThrow("onlineId");
                final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("updateTime");
                final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
                final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
                final int _cursorIndexOfIsPaid = _cursor.getColumnIndexOrThrow("isPaid");
                final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
                final NewPresetEntity _result;
                if (_cursor.moveToFirst()) {
                    final String _tmpName;
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                    final String _tmpEditEffects;
                    _tmpEditEffects = _cursor.getString(_cursorIndexOfEditEffects);
                    final long _tmpWeight;
                    _tmpWeight = _cursor.getLong(_cursorIndexOfWeight);
                    final String _tmpCode;
                    _tmpCode = _cursor.getString(_cursorIndexOfCode);
                    final String _tmpShareUrl;
                    _tmpShareUrl = _cursor.getString(_cursorIndexOfShareUrl);
                    final String _tmpOnlineId;
                    _tmpOnlineId = _cursor.getString(_cursorIndexOfOnlineId);
                    final long _tmpUpdateTime;
                    _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                    final int _tmpType;
                    _tmpType = _cursor.getInt(_cursorIndexOfType);
                    final int _tmpStatus;
                    _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                    final int _tmpIsPaid;
                    _tmpIsPaid = _cursor.getInt(_cursorIndexOfIsPaid);
                    final String _tmpCategoryId;
                    _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
                    _result = new NewPresetEntity(_tmpName,_tmpEditEffects,_tmpWeight,_tmpCode,_tmpShareUrl,_tmpOnlineId,_tmpUpdateTime,_tmpType,_tmpStatus,_tmpIsPaid,_tmpCategoryId);
                    final int _tmpId;
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                    _result.setId(_tmpId);
                } else {
                    _result = null;
                }
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            com.nordadex.apm.core.trace.MethodTrace.exit(3372);
        }
    }

    @Override
    public NewPresetEntity findByOnlineIdAndType(final String onlineId, final int type) {
        try {
            com.nordadex.apm.core.trace.MethodTrace.enter(3373);
            // Both conditions must hold: onlineId at placeholder 1 and type at placeholder 2. The
            // count passed to acquire must equal the number of placeholders.
            final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("select * from new_preset_entity where onlineId = (?) and type = (?)", 2);
            int _argIndex = 1;
            if (onlineId == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, onlineId);
            }
            // The index is reset explicitly to 2 so the type lands on the second placeholder
            // whichever branch bound the first.
            _argIndex = 2;
            _statement.bindLong(_argIndex, type);
            final Cursor _cursor = this.__db.query(_statement);
            try {
                final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                final int _cursorIndexOfEditEffects = _cursor.getColumnIndexOrThrow("editEffects");
                final int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("weight");
                final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
                final int _cursorIndexOfShareUrl = _cursor.getColumnIndexOrThrow("shareUrl");
                final int _cursorIndexOfOnlineId = _cursor.getColumnIndexOrThrow("onlineId");
                final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("updateTime");
                final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
                final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
                final int _cursorIndexOfIsPaid = _cursor.getColumnIndexOrThrow("isPaid");
                final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
                final NewPresetEntity _result;
                if (_cursor.moveToFirst()) {
                    final String _tmpName;
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                    final String _tmpEditEffects;
                    _tmpEditEffects = _cursor.getString(_cursorIndexOfEditEffects);
                    final long _tmpWeight;
                    _tmpWeight = _cursor.getLong(_cursorIndexOfWeight);
                    final String _tmpCode;
                    _tmpCode = _cursor.getString(_cursorIndexOfCode);
                    final String _tmpShareUrl;
                    _tmpShareUrl = _cursor.getString(_cursorIndexOfShareUrl);
                    final String _tmpOnlineId;
                    _tmpOnlineId = _cursor.getString(_cursorIndexOfOnlineId);
                    final long _tmpUpdateTime;
                    _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                    final int _tmpType;
                    _tmpType = _cursor.getInt(_cursorIndexOfType);
                    final int _tmpStatus;
                    _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                    final int _tmpIsPaid;
                    _tmpIsPaid = _cursor.getInt(_cursorIndexOfIsPaid);
                    final String _tmpCategoryId;
                    _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
                    _result = new NewPresetEntity(_tmpName,_tmpEditEffects,_tmpWeight,_tmpCode,_tmpShareUrl,_tmpOnlineId,_tmpUpdateTime,_tmpType,_tmpStatus,_tmpIsPaid,_tmpCategoryId);
                    final int _tmpId;
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                    _result.setId(_tmpId);
                } else {
                    _result = null;
                }
                // This returns either the first row matching both onlineId and type, or null.
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            com.nordadex.apm.core.trace.MethodTrace.exit(3373);
        }
    }
}
