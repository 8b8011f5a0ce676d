/*
 * Implements the makeup style queries on a Room database. The constructor builds one insert
 * adapter and one update adapter, each binding an entity's five fields to positional parameters in
 * table column order. insert, update and updateAll run their adapter inside a transaction that is
 * committed only if the adapter call returns. getAll reads a cursor and maps each row back into an
 * entity. Each public method and adapter callback wraps its body in BlockTrace calls using
 * try/finally, so the call in the finally block runs even when the body throws.
 */
package com.norsato.pomelo.filters.photo.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norsato.pomelo.filters.photo.db.table.MakeupStyleEntity;
import com.nordadex.apm.trace.BlockTrace;

import java.util.ArrayList;
import java.util.List;

public final class MakeupStyleDaoImpl implements MakeupStyleDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<MakeupStyleEntity> insertionAdapter2;

  private final EntityDeletionOrUpdateAdapter<MakeupStyleEntity> updateAdapter;

  public MakeupStyleDaoImpl(final RoomDatabase database) {
    this.database = database;
    // nullif(?, 0) makes an entity whose id is still 0 be written with a NULL id instead of 0.
    // insertAndReturnId then hands back the row id SQLite recorded for the new row.
    this.insertionAdapter2 = new EntityInsertionAdapter<MakeupStyleEntity>(database) {
      @Override
      public String createQuery() {
        try {
          BlockTrace.exitMethod(6647);
        } finally {
          BlockTrace.enterMethod(6647);
        }
        return "INSERT OR ABORT INTO `MAKEUP_STYLE_ENTITY`(`id`,`styleId`,`name`,`weight`,`isPaid`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, MakeupStyleEntity entity) {
        try {
          BlockTrace.exitMethod(6648);
          // Bind positions 1 to 5 must match the column list in the INSERT text, or values land in
          // the wrong columns. Null strings are bound with bindNull, so bindString only ever gets
          // non-null values.
          statement.bindLong(1, entity.getId());
          if (entity.getStyleId() == null) {
            statement.bindNull(2);
          } else {
            statement.bindString(2, entity.getStyleId());
          }
          if (entity.getName() == null) {
            statement.bindNull(3);
          } else {
            statement.bindString(3, entity.getName());
          }
          statement.bindLong(4, entity.getWeight());
          statement.bindLong(5, entity.isPaid());
        } finally {
          BlockTrace.enterMethod(6648);
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<MakeupStyleEntity>(database) {
      @Override
      public String createQuery() {
        try {
          BlockTrace.exitMethod(6668);
        } finally {
          BlockTrace.enterMethod(6668);
        }
        // id appears twice, once in SET and once as the WHERE key. Both values come from getId, so
        // an update never moves a row to a different id. OR ABORT makes a constraint conflict
        // throw.
        return "UPDATE OR ABORT `MAKEUP_STYLE_ENTITY` SET `id` = ?,`styleId` = ?,`name` = ?,`weight` = ?,`isPaid` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, MakeupStyleEntity entity) {
        try {
          BlockTrace.exitMethod(6669);
          statement.bindLong(1, entity.getId());
          if (entity.getStyleId() == null) {
            statement.bindNull(2);
          } else {
            statement.bindString(2, entity.getStyleId());
          }
          if (entity.getName() == null) {
            statement.bindNull(3);
          } else {
            statement.bindString(3, entity.getName());
          }
          statement.bindLong(4, entity.getWeight());
          statement.bindLong(5, entity.isPaid());
          // The sixth placeholder is the WHERE id. An entity whose id matches no row changes
          // nothing and raises no error.
          statement.bindLong(6, entity.getId());
        } finally {
          BlockTrace.enterMethod(6669);
        }
      }
    };
  }

  @Override
  public long insert(final MakeupStyleEntity makeupStyleEntity) {
    try {
      BlockTrace.exitMethod(6672);
      // The transaction is marked successful only after the insert returns. If insertAndReturnId
      // throws, for example on an OR ABORT conflict, endTransaction in the finally block rolls
      // back and the exception propagates to the caller.
      this.database.beginTransaction();
      try {
        long _result = this.insertionAdapter2.insertAndReturnId(makeupStyleEntity);
        this.database.setTransactionSuccessful();
        return _result;
      } finally {
        this.database.endTransaction();
      }
    }finally {
      BlockTrace.enterMethod(6672);
    }
  }

  @Override
  public void update(final MakeupStyleEntity makeupStyleEntity) {
    try {
      BlockTrace.exitMethod(6673);
      this.database.beginTransaction();
      try {
        // handle returns the number of rows affected, and this method discards it.
        this.updateAdapter.handle(makeupStyleEntity);
        this.database.setTransactionSuccessful();
      } finally {
        this.database.endTransaction();
      }
    }finally {
      BlockTrace.enterMethod(6673);
    }
  }

  @Override
  public void updateAll(final List<MakeupStyleEntity> makeupStyleEntities) {
    try {
      BlockTrace.exitMethod(6674);
      this.database.beginTransaction();
      try {
        // Every entity in the list is updated within the same transaction, so a failure on any one
        // of them rolls back the whole batch.
        this.updateAdapter.handleMultiple(makeupStyleEntities);
        this.database.setTransactionSuccessful();
      } finally {
        this.database.endTransaction();
      }
    }finally {
      BlockTrace.enterMethod(6674);
    }
  }

  @Override
  public List<MakeupStyleEntity> getAll() {
    try {
      BlockTrace.exitMethod(6675);
      // weight desc puts the seeded styles in the order Gigi, Kim, Bella, Miranda, Iggy, Anne,
      // which follows their weights from 6 down to 1.
      final String _sql = "select * from MAKEUP_STYLE_ENTITY order by weight desc";
      // acquire takes a pooled statement sized for zero arguments. It must be released in the
      // finally block so the pool can reuse it.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      final Cursor _cursor = this.database.query(_statement);
      try {
        // Column positions are resolved by name once, before the loop. A missing column throws
        // IllegalArgumentException before any row is read.
        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
        final int _cursorIndexOfStyleId = _cursor.getColumnIndexOrThrow("styleId");
        final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
        final int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("weight");
        final int _cursorIndexOfIsPaid = _cursor.getColumnIndexOrThrow("isPaid");
        // The list is presized to the row count. An empty table yields an empty list, never null.
        final List<MakeupStyleEntity> _result = new ArrayList<MakeupStyleEntity>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final MakeupStyleEntity _item;
          final String _tmpStyleId;
          _tmpStyleId = _cursor.getString(_cursorIndexOfStyleId);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final int _tmpWeight;
          _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
          final int _tmpIsPaid;
          _tmpIsPaid = _cursor.getInt(_cursorIndexOfIsPaid);
          // The constructor takes styleId, name, weight and isPaid. id is not one of its
          // arguments, so it is read and set separately.
          _item = new MakeupStyleEntity(_tmpStyleId,_tmpName,_tmpWeight,_tmpIsPaid);
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          _item.setId(_tmpId);
          _result.add(_item);
        }
        return _result;
      } finally {
        // The cursor is closed before the statement goes back to the pool. Both steps run even if
        // mapping a row throws.
        _cursor.close();
        _statement.release();
      }
    }finally {
      BlockTrace.enterMethod(6675);
    }
  }
}
