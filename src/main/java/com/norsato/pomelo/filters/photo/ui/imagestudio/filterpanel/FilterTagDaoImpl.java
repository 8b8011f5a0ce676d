/*
 * Room data access for the FILTER_TAG table. A prepared upsert statement and a delete-by-id
 * statement are built once per instance against the given database. replaceTags and deleteTags run
 * them over a whole list inside one transaction. getAllTags reads every row back through the
 * seven-argument FilterTag constructor, so only stored columns are restored. Each method wraps its
 * body in BlockTrace enter and exit calls.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.nordadex.apm.trace.BlockTrace;

import java.util.ArrayList;
import java.util.List;

public final class FilterTagDaoImpl implements FilterTagDao {
    private final RoomDatabase __db;
    private final EntityDeletionOrUpdateAdapter<FilterTag> __deletionAdapterOnFilterTag;
    private final EntityInsertionAdapter<FilterTag> __insertionAdapterOfFilterTag;

    public FilterTagDaoImpl(RoomDatabase database) {
        this.__db = database;
        // INSERT OR REPLACE makes each insert an upsert keyed on id: a tag whose id already exists
        // overwrites that row instead of failing.
        this.__insertionAdapterOfFilterTag = new EntityInsertionAdapter<FilterTag>(database) {
            @Override
            public String createQuery() {
                try {
                    BlockTrace.enterMethod(2800);
                    return "INSERT OR REPLACE INTO `FILTER_TAG`(`id`,`name`,`versionType`,`sort`,`color`,`icon`,`filterSort`) VALUES (?,?,?,?,?,?,?)";
                } finally {
                    BlockTrace.exitMethod(2800);
                }
            }

            @Override
            public void bind(SupportSQLiteStatement statement, FilterTag filterTag) {
                try {
                    BlockTrace.enterMethod(2801);
                    if (filterTag.getId() == null) {
                        statement.bindNull(1);
                    } else {
                        statement.bindString(1, filterTag.getId());
                    }
                    if (filterTag.getName() == null) {
                        statement.bindNull(2);
                    } else {
                        statement.bindString(2, filterTag.getName());
                    }
                    statement.bindLong(3, (long) filterTag.getVersionType());
                    statement.bindLong(4, (long) filterTag.getSort());
                    if (filterTag.getColor() == null) {
                        statement.bindNull(5);
                    } else {
                        statement.bindString(5, filterTag.getColor());
                    }
                    if (filterTag.getIcon() == null) {
                        statement.bindNull(6);
                    } else {
                        statement.bindString(6, filterTag.getIcon());
                    }
                    if (filterTag.getFilterSort() == null) {
                        statement.bindNull(7);
                    } else {
                        statement.bindString(7, filterTag.getFilterSort());
                    }
                } finally {
                    BlockTrace.exitMethod(2801);
                }
            }
        };
        // Deletes by primary key only, so any FilterTag with a matching id removes the row,
        // whatever its other fields hold.
        this.__deletionAdapterOnFilterTag = new EntityDeletionOrUpdateAdapter<FilterTag>(database) {
            @Override
            public String createQuery() {
                try {
                    BlockTrace.enterMethod(2679);
                    return "DELETE FROM `FILTER_TAG` WHERE `id` = ?";
                } finally {
                    BlockTrace.exitMethod(2679);
                }
            }

            @Override
            public void bind(SupportSQLiteStatement statement, FilterTag filterTag) {
                try {
                    BlockTrace.enterMethod(2680);
                    if (filterTag.getId() == null) {
                        statement.bindNull(1);
                    } else {
                        statement.bindString(1, filterTag.getId());
                    }
                } finally {
                    BlockTrace.exitMethod(2680);
                }
            }
        };
    }

    @Override
    public void replaceTags(List<FilterTag> list) {
        try {
            BlockTrace.enterMethod(2759);
            // One transaction makes the batch all-or-nothing: if any insert throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back every row.
            this.__db.beginTransaction();
            try {
                this.__insertionAdapterOfFilterTag.insert(list);
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            BlockTrace.exitMethod(2759);
        }
    }

    @Override
    public void deleteTags(List<FilterTag> list) {
        try {
            BlockTrace.enterMethod(2760);
            this.__db.beginTransaction();
            try {
                // Runs the delete statement once per list element; ids that are not in the table
                // match no row.
                this.__deletionAdapterOnFilterTag.handleMultiple(list);
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            BlockTrace.exitMethod(2760);
        }
    }

    @Override
    public List<FilterTag> getAllTags() {
        try {
            BlockTrace.enterMethod(2761);
            // The query has no bind arguments, hence 0; the acquired query must be released, which
            // the finally block does after closing the cursor.
            RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM FILTER_TAG", 0);
            Cursor cursor = this.__db.query(statement);
            try {
                // Column indexes are looked up by name once before the loop, and
                // getColumnIndexOrThrow throws if a column is missing from the result.
                int columnIndexOrThrow = cursor.getColumnIndexOrThrow("id");
                int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("name");
                int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("versionType");
                int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("sort");
                int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow("color");
                int columnIndexOrThrow6 = cursor.getColumnIndexOrThrow("icon");
                int columnIndexOrThrow7 = cursor.getColumnIndexOrThrow("filterSort");
                // Sized from the row count, so an empty table yields an empty list rather than
                // null.
                List<FilterTag> list = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    String string = cursor.getString(columnIndexOrThrow);
                    String string2 = cursor.getString(columnIndexOrThrow2);
                    int i2 = cursor.getInt(columnIndexOrThrow3);
                    int i3 = cursor.getInt(columnIndexOrThrow4);
                    String string3 = cursor.getString(columnIndexOrThrow5);
                    String string4 = cursor.getString(columnIndexOrThrow6);
                    String string5 = cursor.getString(columnIndexOrThrow7);
                    // Rebuilt tags have no items, display item or tagIds; getTagIds parses tagIds
                    // from filterSort when first asked.
                    FilterTag filterTag = new FilterTag(string, string2, i2, i3, string3, string4, string5);
                    list.add(filterTag);
                }
                return list;
            } finally {
                cursor.close();
                statement.release();
            }
        } finally {
            BlockTrace.exitMethod(2761);
        }
    }
}
