/*
 * Implements PresetDao on a RoomDatabase through three statement adapters built in the
 * constructor, for insert, delete and update, each binding a PresetEntity's fields to positional
 * parameters. Each write method runs its adapter in its own transaction and marks it successful
 * only after the adapter returns, so if the adapter throws, endTransaction rolls the change back.
 * getAllPresets reads all rows, highest weight first, into new PresetEntity objects. Each method
 * and adapter callback is bracketed by a BlockTrace exitMethod/enterMethod pair with a fixed id.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;

public final class PresetEntityDaoImpl implements PresetDao {
    private final RoomDatabase database;

    /**
     * Uses INSERT OR REPLACE, so inserting a name that already exists replaces the stored row.
     */
    private final androidx.room.EntityInsertionAdapter<PresetEntity> insertAdapter;

    private final androidx.room.EntityDeletionOrUpdateAdapter<PresetEntity> deleteAdapter;

    private final androidx.room.EntityDeletionOrUpdateAdapter<PresetEntity> updateAdapter;

    public PresetEntityDaoImpl(RoomDatabase database) {
        this.database = database;
        // The parameter order name, editEffects, weight in the insert query must match indexes 1
        // to 3 in bindEntity below.
        this.insertAdapter = new androidx.room.EntityInsertionAdapter<PresetEntity>(database) {
            @Override
            public String createQuery() {
                try {
                    com.nordadex.apm.trace.BlockTrace.exitMethod(3235);
                    return "INSERT OR REPLACE INTO `PRESET_ENTITY`(`name`,`editEffects`,`weight`) VALUES (?,?,?)";
                } finally {
                    com.nordadex.apm.trace.BlockTrace.enterMethod(3235);
                }
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, PresetEntity entity) {
                try {
                    com.nordadex.apm.trace.BlockTrace.exitMethod(3236);
                    // bind and bindEntity carry the same trace id, so each bind yields two nested
                    // exitMethod/enterMethod pairs under 3236.
                    bindEntity(statement, entity);
                } finally {
                    com.nordadex.apm.trace.BlockTrace.enterMethod(3236);
                }
            }

            public void bindEntity(androidx.sqlite.db.SupportSQLiteStatement statement, PresetEntity entity) {
                try {
                    com.nordadex.apm.trace.BlockTrace.exitMethod(3236);
                    // A Java null is bound with bindNull rather than passed to bindString.
                    if (entity.getName() == null) {
                        statement.bindNull(1);
                    } else {
                        statement.bindString(1, entity.getName());
                    }
                    if (entity.getEditEffects() == null) {
                        statement.bindNull(2);
                    } else {
                        statement.bindString(2, entity.getEditEffects());
                    }
                    // The int weight widens to long for bindLong, so every int value is stored
                    // unchanged.
                    statement.bindLong(3, entity.getWeight());
                } finally {
                    com.nordadex.apm.trace.BlockTrace.enterMethod(3236);
                }
            }
        };
        this.deleteAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<PresetEntity>(database) {
            @Override
            public String createQuery() {
                try {
                    com.nordadex.apm.trace.BlockTrace.exitMethod(3568);
                    // Matches on name alone: the entity's other fields are ignored, and a name
                    // with no row deletes nothing without an error.
                    return "DELETE FROM `PRESET_ENTITY` WHERE `name` = ?";
                } finally {
                    com.nordadex.apm.trace.BlockTrace.enterMethod(3568);
                }
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, PresetEntity entity) {
                try {
                    com.nordadex.apm.trace.BlockTrace.exitMethod(3569);
                    bindEntity(statement, entity);
                } finally {
                    com.nordadex.apm.trace.BlockTrace.enterMethod(3569);
                }
            }

            public void bindEntity(androidx.sqlite.db.SupportSQLiteStatement statement, PresetEntity entity) {
                try {
                    com.nordadex.apm.trace.BlockTrace.exitMethod(3569);
                    if (entity.getName() == null) {
                        statement.bindNull(1);
                    } else {
                        statement.bindString(1, entity.getName());
                    }
                } finally {
                    com.nordadex.apm.trace.BlockTrace.enterMethod(3569);
                }
            }
        };
        this.updateAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<PresetEntity>(database) {
            @Override
            public String createQuery() {
                try {
                    com.nordadex.apm.trace.BlockTrace.exitMethod(3432);
                    // Parameters 1 and 4 both come from getName, so this statement can never
                    // change a preset's name; a rename needs a delete and then an insert. OR ABORT
                    // stops the statement if it breaks a constraint.
                    return "UPDATE OR ABORT `PRESET_ENTITY` SET `name` = ?,`editEffects` = ?,`weight` = ? WHERE `name` = ?";
                } finally {
                    com.nordadex.apm.trace.BlockTrace.enterMethod(3432);
                }
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, PresetEntity entity) {
                try {
                    com.nordadex.apm.trace.BlockTrace.exitMethod(3433);
                    bindEntity(statement, entity);
                } finally {
                    com.nordadex.apm.trace.BlockTrace.enterMethod(3433);
                }
            }

            public void bindEntity(androidx.sqlite.db.SupportSQLiteStatement statement, PresetEntity entity) {
                try {
                    com.nordadex.apm.trace.BlockTrace.exitMethod(3433);
                    if (entity.getName() == null) {
                        statement.bindNull(1);
                    } else {
                        statement.bindString(1, entity.getName());
                    }
                    if (entity.getEditEffects() == null) {
                        statement.bindNull(2);
                    } else {
                        statement.bindString(2, entity.getEditEffects());
                    }
                    statement.bindLong(3, entity.getWeight());
                    // The fourth parameter is the WHERE key, bound from the same name as parameter
                    // 1.
                    if (entity.getName() == null) {
                        statement.bindNull(4);
                    } else {
                        statement.bindString(4, entity.getName());
                    }
                } finally {
                    com.nordadex.apm.trace.BlockTrace.enterMethod(3433);
                }
            }
        };
    }

    @Override
    public void insertOrReplacePreset(PresetEntity preset) {
        try {
            com.nordadex.apm.trace.BlockTrace.exitMethod(3403);
            // Every call opens its own transaction, so a caller making several writes in a row
            // gets one separate commit for each.
            this.database.beginTransaction();
            try {
                this.insertAdapter.insert(preset);
                // Reached only when insert returns normally; endTransaction in the finally block
                // then commits, and otherwise rolls back.
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            com.nordadex.apm.trace.BlockTrace.enterMethod(3403);
        }
    }

    @Override
    public void deletePreset(PresetEntity preset) {
        try {
            com.nordadex.apm.trace.BlockTrace.exitMethod(3404);
            this.database.beginTransaction();
            try {
                // handle returns the number of rows deleted, which this method drops, so a caller
                // cannot tell whether the name existed.
                this.deleteAdapter.handle(preset);
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            com.nordadex.apm.trace.BlockTrace.enterMethod(3404);
        }
    }

    @Override
    public void updatePreset(PresetEntity preset) {
        try {
            com.nordadex.apm.trace.BlockTrace.exitMethod(3405);
            this.database.beginTransaction();
            try {
                // If no row has this name, the update touches nothing and no error reaches the
                // caller.
                this.updateAdapter.handle(preset);
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            com.nordadex.apm.trace.BlockTrace.enterMethod(3405);
        }
    }

    @Override
    public List<PresetEntity> getAllPresets() {
        try {
            com.nordadex.apm.trace.BlockTrace.exitMethod(3406);
            // The 0 means the query has no placeholders to bind; the acquired statement is
            // released in the finally block below.
            final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM PRESET_ENTITY ORDER BY weight DESC", 0);
            final Cursor cursor = this.database.query(_statement);
            try {
                // Column indexes are looked up once before the loop; getColumnIndexOrThrow throws
                // IllegalArgumentException if a column is missing.
                final int _cursorIndexOfName = cursor.getColumnIndexOrThrow("name");
                final int _cursorIndexOfEditEffects = cursor.getColumnIndexOrThrow("editEffects");
                final int _cursorIndexOfWeight = cursor.getColumnIndexOrThrow("weight");
                // Sized to the row count so the list does not grow while rows are added.
                final List<PresetEntity> _result = new ArrayList<PresetEntity>(cursor.getCount());
                // An empty table skips the loop and returns an empty list, not null.
                while (cursor.moveToNext()) {
                    final PresetEntity _item;
                    final String _tmpName;
                    _tmpName = cursor.getString(_cursorIndexOfName);
                    final String _tmpEditEffects;
                    // getString returns null for a NULL editEffects value, which is passed on
                    // unchanged into the entity.
                    _tmpEditEffects = cursor.getString(_cursorIndexOfEditEffects);
                    final int _tmpWeight;
                    _tmpWeight = cursor.getInt(_cursorIndexOfWeight);
                    // Uses the persisted constructor, leaving effects null.
                    _item = new PresetEntity(_tmpName, _tmpEditEffects, _tmpWeight);
                    _result.add(_item);
                }
                return _result;
            } finally {
                // Closing the cursor and releasing the statement in finally frees both both when
                // the list is returned and when reading throws.
                cursor.close();
                _statement.release();
            }
        } finally {
            com.nordadex.apm.trace.BlockTrace.enterMethod(3406);
        }
    }
}
