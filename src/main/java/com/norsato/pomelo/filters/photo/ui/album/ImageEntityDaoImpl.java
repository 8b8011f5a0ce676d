/*
 * Stores ImageEntity rows in the IMAGE_ENTITY table through Room's statement adapters. The
 * constructor builds three adapters, each pairing an SQL string with a bind routine that maps
 * entity getters to numbered placeholders. insert, delete and update each run one adapter inside
 * their own transaction, and getAll maps every row of a plain SELECT back into entities. Writes
 * are keyed by the oriPath column: insert replaces a row with the same oriPath, and update and
 * delete match on it. No rows are cached here, so each call goes to the database.
 */
package com.norsato.pomelo.filters.photo.ui.album;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.nordadex.apm.trace.BlockTrace;

import java.util.ArrayList;
import java.util.List;

public final class ImageEntityDaoImpl implements ImageDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter __insertionAdapterOfImageEntity;

    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfImageEntity;

    private final EntityDeletionOrUpdateAdapter __updateAdapterOfImageEntity;

    public ImageEntityDaoImpl(RoomDatabase database) {
        this.database = database;
        // Insert statement: placeholders 1 to 8 follow the column list in the query, so bindEntity
        // must bind in exactly that order.
        this.__insertionAdapterOfImageEntity = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                try {
                    BlockTrace.enterMethod(977);
                } finally {
                    BlockTrace.exitMethod(977);
                }
                // OR REPLACE means inserting an entity whose oriPath already exists overwrites
                // that row instead of failing on the primary key.
                return "INSERT OR REPLACE INTO `IMAGE_ENTITY`(`path`,`width`,`height`,`modifyTime`,`editEffectJson`,`effectStack`,`oriPath`,`editPath`) VALUES (?,?,?,?,?,?,?,?)";
            }

            public void bindEntity(SupportSQLiteStatement statement, ImageEntity value) {
                try {
                    BlockTrace.enterMethod(978);
                    // Nullable strings go through bindNull, so the column receives SQL NULL rather
                    // than a null being handed to bindString.
                    if (value.getPath() == null) {
                        statement.bindNull(1);
                    } else {
                        statement.bindString(1, value.getPath());
                    }

                    // Width and height are primitive ints widened to long, so they need no null
                    // check.
                    statement.bindLong(2, value.getWidth());
                    statement.bindLong(3, value.getHeight());
                    if (value.getModifyTime() == null) {
                        statement.bindNull(4);
                    } else {
                        statement.bindString(4, value.getModifyTime());
                    }

                    if (value.getEditEffectJson() == null) {
                        statement.bindNull(5);
                    } else {
                        statement.bindString(5, value.getEditEffectJson());
                    }

                    if (value.getEffectStackJson() == null) {
                        statement.bindNull(6);
                    } else {
                        statement.bindString(6, value.getEffectStackJson());
                    }

                    if (value.getOriPath() == null) {
                        statement.bindNull(7);
                    } else {
                        statement.bindString(7, value.getOriPath());
                    }

                    if (value.getEditPath() == null) {
                        statement.bindNull(8);
                    } else {
                        statement.bindString(8, value.getEditPath());
                    }
                } finally {
                    BlockTrace.exitMethod(978);
                }
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object value) {
                try {
                    BlockTrace.enterMethod(978);
                    // The cast throws ClassCastException if anything other than an ImageEntity
                    // reaches this adapter.
                    this.bindEntity(statement, (ImageEntity) value);
                } finally {
                    BlockTrace.exitMethod(978);
                }
            }
        };
        // Delete statement keyed by oriPath alone; no other field of the passed entity is read.
        this.__deletionAdapterOfImageEntity = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public String createQuery() {
                try {
                    BlockTrace.enterMethod(1186);
                } finally {
                    BlockTrace.exitMethod(1186);
                }

                return "DELETE FROM `IMAGE_ENTITY` WHERE `oriPath` = ?";
            }

            public void bindOriPath(SupportSQLiteStatement statement, ImageEntity value) {
                try {
                    BlockTrace.enterMethod(1187);
                    // With a null oriPath the WHERE clause compares against NULL, which SQL treats
                    // as unknown, so no row is deleted.
                    if (value.getOriPath() == null) {
                        statement.bindNull(1);
                    } else {
                        statement.bindString(1, value.getOriPath());
                    }
                } finally {
                    BlockTrace.exitMethod(1187);
                }
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object value) {
                try {
                    BlockTrace.enterMethod(1187);
                    this.bindOriPath(statement, (ImageEntity) value);
                } finally {
                    BlockTrace.exitMethod(1187);
                }
            }
        };
        // Update statement: placeholders 1 to 8 carry the new values and placeholder 9 the key
        // used in WHERE.
        this.__updateAdapterOfImageEntity = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public String createQuery() {
                try {
                    BlockTrace.enterMethod(1064);
                } finally {
                    BlockTrace.exitMethod(1064);
                }

                // OR ABORT stops this statement on a constraint violation. If no row has the given
                // oriPath, nothing is written, unlike insert.
                return "UPDATE OR ABORT `IMAGE_ENTITY` SET `path` = ?,`width` = ?,`height` = ?,`modifyTime` = ?,`editEffectJson` = ?,`effectStack` = ?,`oriPath` = ?,`editPath` = ? WHERE `oriPath` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object value) {
                try {
                    BlockTrace.enterMethod(1065);
                    this.bindEntity(statement, (ImageEntity) value);
                } finally {
                    BlockTrace.exitMethod(1065);
                }

            }

            public void bindEntity(SupportSQLiteStatement statement, ImageEntity value) {
                try {
                    BlockTrace.enterMethod(1065);
                    if (value.getPath() == null) {
                        statement.bindNull(1);
                    } else {
                        statement.bindString(1, value.getPath());
                    }

                    statement.bindLong(2, value.getWidth());
                    statement.bindLong(3, value.getHeight());
                    if (value.getModifyTime() == null) {
                        statement.bindNull(4);
                    } else {
                        statement.bindString(4, value.getModifyTime());
                    }

                    if (value.getEditEffectJson() == null) {
                        statement.bindNull(5);
                    } else {
                        statement.bindString(5, value.getEditEffectJson());
                    }

                    if (value.getEffectStackJson() == null) {
                        statement.bindNull(6);
                    } else {
                        statement.bindString(6, value.getEffectStackJson());
                    }

                    if (value.getOriPath() == null) {
                        statement.bindNull(7);
                    } else {
                        statement.bindString(7, value.getOriPath());
                    }

                    if (value.getEditPath() == null) {
                        statement.bindNull(8);
                    } else {
                        statement.bindString(8, value.getEditPath());
                    }

                    // oriPath is bound both as new value 7 and as key 9, so an update never moves
                    // a row to a different oriPath. Changing it takes a delete followed by an
                    // insert.
                    if (value.getOriPath() == null) {
                        statement.bindNull(9);
                    } else {
                        statement.bindString(9, value.getOriPath());
                    }

                } finally {
                    BlockTrace.exitMethod(1065);
                }

            }
        };
    }

    @Override
    public void insert(ImageEntity imageEntity) {
        try {
            BlockTrace.enterMethod(1181);
            // Begin, mark successful, then end in finally. If the adapter throws,
            // setTransactionSuccessful is skipped and endTransaction rolls the write back.
            this.database.beginTransaction();

            try {
                this.__insertionAdapterOfImageEntity.insert(imageEntity);
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            BlockTrace.exitMethod(1181);
        }
    }

    @Override
    public void delete(ImageEntity imageEntity) {
        try {
            BlockTrace.enterMethod(1182);
            this.database.beginTransaction();

            try {
                // A missing row is not an error; the statement simply affects nothing and the
                // transaction still commits.
                this.__deletionAdapterOfImageEntity.handle(imageEntity);
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            BlockTrace.exitMethod(1182);
        }
    }

    @Override
    public void update(ImageEntity imageEntity) {
        try {
            BlockTrace.enterMethod(1183);
            this.database.beginTransaction();

            try {
                // Same transaction pattern as insert. The entity's current oriPath selects the row
                // to overwrite.
                this.__updateAdapterOfImageEntity.handle(imageEntity);
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            BlockTrace.exitMethod(1183);
        }
    }

    @Override
    public List<ImageEntity> getAll() {
        try {
            BlockTrace.enterMethod(1184);
            String sql = "SELECT * FROM IMAGE_ENTITY";
            // The query takes no arguments, hence 0. The acquired query is pooled by Room and must
            // be released, which the finally below does together with closing the cursor.
            RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(sql, 0);
            Cursor cursor = this.database.query(acquire);

            List<ImageEntity> list;
            try {
                // Column indexes are looked up once by name. getColumnIndexOrThrow throws
                // IllegalArgumentException before any row is read if the table lacks one of them.
                int _cursorIndexOfPath = cursor.getColumnIndexOrThrow("path");
                int _cursorIndexOfWidth = cursor.getColumnIndexOrThrow("width");
                int _cursorIndexOfHeight = cursor.getColumnIndexOrThrow("height");
                int _cursorIndexOfModifyTime = cursor.getColumnIndexOrThrow("modifyTime");
                int _cursorIndexOfEditEffectJson = cursor.getColumnIndexOrThrow("editEffectJson");
                // The table column is named effectStack while the entity field is effectStackJson.
                int _cursorIndexOfEffectStackJson = cursor.getColumnIndexOrThrow("effectStack");
                int _cursorIndexOfOriPath = cursor.getColumnIndexOrThrow("oriPath");
                int _cursorIndexOfEditPath = cursor.getColumnIndexOrThrow("editPath");
                // Sized to the row count; an empty table yields an empty list, not null.
                list = new ArrayList<>(cursor.getCount());

                while (cursor.moveToNext()) {
                    String _item_path = cursor.getString(_cursorIndexOfPath);
                    int _item_width = cursor.getInt(_cursorIndexOfWidth);
                    int _item_height = cursor.getInt(_cursorIndexOfHeight);
                    String _item_modifyTime = cursor.getString(_cursorIndexOfModifyTime);
                    String _item_editEffectJson = cursor.getString(_cursorIndexOfEditEffectJson);
                    String _item_effectStackJson = cursor.getString(_cursorIndexOfEffectStackJson);
                    String _item_oriPath = cursor.getString(_cursorIndexOfOriPath);
                    // id and bucketName are not in the table, so rows come back with id 0 and
                    // bucketName null. editPath is set after construction because the constructor
                    // has no parameter for it.
                    ImageEntity _item = new ImageEntity(_item_path, _item_width, _item_height, _item_modifyTime, _item_editEffectJson, _item_effectStackJson, _item_oriPath);
                    _item.setEditPath(cursor.getString(_cursorIndexOfEditPath));
                    list.add(_item);
                }
            } finally {
                cursor.close();
                acquire.release();
            }

            return list;
        } finally {
            BlockTrace.exitMethod(1184);
        }
    }
}
