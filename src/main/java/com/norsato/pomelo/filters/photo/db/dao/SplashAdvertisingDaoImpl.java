/*
 * Implements the splash advertising queries on a Room database. The constructor builds three
 * statement adapters, for insert, delete and update, and each binds entity fields to positional
 * parameters. Rows are identified by number, which serves as the WHERE key for both delete and
 * update. Each write method runs its adapter inside a transaction that commits only when the
 * adapter call returns. The two read methods map each cursor row onto a new entity through its
 * setters. link is stored as JSON text through LinkConverter, and hasShow as the integer 0 or 1.
 */
package com.norsato.pomelo.filters.photo.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norsato.pomelo.filters.photo.db.table.SplashAdvertisingEntity;
import com.nordadex.apm.trace.BlockTrace;

import java.util.ArrayList;
import java.util.List;

public final class SplashAdvertisingDaoImpl implements SplashAdvertisingDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<SplashAdvertisingEntity> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<SplashAdvertisingEntity> deleteAdapter;

  private final EntityDeletionOrUpdateAdapter<SplashAdvertisingEntity> updateAdapter;

  public SplashAdvertisingDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<SplashAdvertisingEntity>(database) {
      @Override
      public String createQuery() {
        try {
          BlockTrace.exitMethod(6643);
        } finally {
          BlockTrace.enterMethod(6643);
        }
        // With OR REPLACE, a row that would break a uniqueness constraint is deleted and the new
        // row is written in its place. Inserting an ad that is already stored therefore overwrites
        // it instead of failing.
        return "INSERT OR REPLACE INTO `SPLASH_ADVERTISING_ENTITY`(`number`,`type`,`picture`,`weight`,`link`,`hasShow`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SplashAdvertisingEntity entity) {
        try {
          BlockTrace.exitMethod(6644);
          // number is bound exactly as given, with no nullif, so a number of 0 is stored as 0.
          statement.bindLong(1, entity.getNumber());
          statement.bindLong(2, entity.getType());
          if (entity.getPicture() == null) {
            statement.bindNull(3);
          } else {
            statement.bindString(3, entity.getPicture());
          }
          statement.bindLong(4, entity.getWeight());
          final String _tmp;
          // link is stored as the text returned by LinkConverter.toJson. A null result is bound as
          // SQL NULL, and the query methods read it back through fromJson.
          _tmp = SplashAdvertisingEntity.LinkConverter.toJson(entity.getLink());
          if (_tmp == null) {
            statement.bindNull(5);
          } else {
            statement.bindString(5, _tmp);
          }
          final int _tmp_1;
          // SQLite has no boolean type, so true is written as 1 and false as 0.
          _tmp_1 = entity.isHasShow() ? 1 : 0;
          statement.bindLong(6, _tmp_1);
        } finally {
          BlockTrace.enterMethod(6644);
        }
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<SplashAdvertisingEntity>(database) {
      @Override
      public String createQuery() {
        try {
          BlockTrace.exitMethod(6645);
        } finally {
          BlockTrace.enterMethod(6645);
        }
        // Only number is bound, so deletion matches on number alone and ignores every other field
        // of the passed entity.
        return "DELETE FROM `SPLASH_ADVERTISING_ENTITY` WHERE `number` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SplashAdvertisingEntity entity) {
        try {
          BlockTrace.exitMethod(6646);
          statement.bindLong(1, entity.getNumber());
        } finally {
          BlockTrace.enterMethod(6646);
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<SplashAdvertisingEntity>(database) {
      @Override
      public String createQuery() {
        try {
          BlockTrace.exitMethod(6676);
        } finally {
          BlockTrace.enterMethod(6676);
        }
        // Here OR REPLACE settles a constraint conflict by removing the conflicting row instead of
        // aborting. number is written back with its own value, so the row keeps its key.
        return "UPDATE OR REPLACE `SPLASH_ADVERTISING_ENTITY` SET `number` = ?,`type` = ?,`picture` = ?,`weight` = ?,`link` = ?,`hasShow` = ? WHERE `number` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SplashAdvertisingEntity entity) {
        try {
          BlockTrace.exitMethod(6677);
          statement.bindLong(1, entity.getNumber());
          statement.bindLong(2, entity.getType());
          if (entity.getPicture() == null) {
            statement.bindNull(3);
          } else {
            statement.bindString(3, entity.getPicture());
          }
          statement.bindLong(4, entity.getWeight());
          final String _tmp;
          _tmp = SplashAdvertisingEntity.LinkConverter.toJson(entity.getLink());
          if (_tmp == null) {
            statement.bindNull(5);
          } else {
            statement.bindString(5, _tmp);
          }
          final int _tmp_1;
          _tmp_1 = entity.isHasShow() ? 1 : 0;
          statement.bindLong(6, _tmp_1);
          // The seventh placeholder is the WHERE number. If no row has that number, nothing
          // changes and nothing is inserted.
          statement.bindLong(7, entity.getNumber());
        } finally {
          BlockTrace.enterMethod(6677);
        }
      }
    };
  }

  @Override
  public void insertAll(final List<SplashAdvertisingEntity> splashAdvertisingEntities) {
    try {
      BlockTrace.exitMethod(6649);
      this.database.beginTransaction();
      try {
        // The whole list is inserted within one transaction. If any row fails, the rows inserted
        // before it are rolled back as well. An empty list inserts nothing.
        this.insertionAdapter.insert(splashAdvertisingEntities);
        this.database.setTransactionSuccessful();
      } finally {
        this.database.endTransaction();
      }
    }finally {
      BlockTrace.enterMethod(6649);
    }
  }

  @Override
  public void insert(final SplashAdvertisingEntity splashAdvertisingEntity) {
    try {
      BlockTrace.exitMethod(6650);
      this.database.beginTransaction();
      try {
        this.insertionAdapter.insert(splashAdvertisingEntity);
        this.database.setTransactionSuccessful();
      } finally {
        this.database.endTransaction();
      }
    }finally {
      BlockTrace.enterMethod(6650);
    }
  }

  @Override
  public void deleteAll(final List<SplashAdvertisingEntity> splashAdvertisingEntities) {
    try {
      BlockTrace.exitMethod(6651);
      this.database.beginTransaction();
      try {
        // Each entity is deleted by its number, and a number with no stored row deletes nothing.
        // The batch commits or rolls back as a unit.
        this.deleteAdapter.handleMultiple(splashAdvertisingEntities);
        this.database.setTransactionSuccessful();
      } finally {
        this.database.endTransaction();
      }
    }finally {
      BlockTrace.enterMethod(6651);
    }
  }

  @Override
  public void update(final SplashAdvertisingEntity splashAdvertisingEntity) {
    try {
      BlockTrace.exitMethod(6652);
      this.database.beginTransaction();
      try {
        // handle's affected-row count is discarded, so updating an ad that is not stored gives the
        // caller no signal.
        this.updateAdapter.handle(splashAdvertisingEntity);
        this.database.setTransactionSuccessful();
      } finally {
        this.database.endTransaction();
      }
    }finally {
      BlockTrace.enterMethod(6652);
    }
  }

  @Override
  public void updateAll(final List<SplashAdvertisingEntity> splashAdvertisingEntities) {
    try {
      BlockTrace.exitMethod(6653);
      this.database.beginTransaction();
      try {
        // All rows are updated within one transaction, so one failing row undoes the updates made
        // before it.
        this.updateAdapter.handleMultiple(splashAdvertisingEntities);
        this.database.setTransactionSuccessful();
      } finally {
        this.database.endTransaction();
      }
    }finally {
      BlockTrace.enterMethod(6653);
    }
  }

  @Override
  public List<SplashAdvertisingEntity> getAll() {
    try {
      BlockTrace.exitMethod(6654);
      final String _sql = "select * from splash_advertising_entity";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      final Cursor _cursor = this.database.query(_statement);
      try {
        // Columns are looked up by name, so the mapping does not depend on the column order of
        // select *. A missing column throws before any row is read.
        final int _cursorIndexOfNumber = _cursor.getColumnIndexOrThrow("number");
        final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
        final int _cursorIndexOfPicture = _cursor.getColumnIndexOrThrow("picture");
        final int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("weight");
        final int _cursorIndexOfLink = _cursor.getColumnIndexOrThrow("link");
        final int _cursorIndexOfHasShow = _cursor.getColumnIndexOrThrow("hasShow");
        final List<SplashAdvertisingEntity> _result = new ArrayList<SplashAdvertisingEntity>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final SplashAdvertisingEntity _item;
          // The no-argument constructor plus setters lets every column, number included, be filled
          // from the row.
          _item = new SplashAdvertisingEntity();
          final long _tmpNumber;
          _tmpNumber = _cursor.getLong(_cursorIndexOfNumber);
          _item.setNumber(_tmpNumber);
          final int _tmpType;
          _tmpType = _cursor.getInt(_cursorIndexOfType);
          _item.setType(_tmpType);
          final String _tmpPicture;
          _tmpPicture = _cursor.getString(_cursorIndexOfPicture);
          _item.setPicture(_tmpPicture);
          final int _tmpWeight;
          _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
          _item.setWeight(_tmpWeight);
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfLink);
          // getString returns null for a SQL NULL link, and that null is passed to fromJson
          // unchanged.
          _item.setLink(SplashAdvertisingEntity.LinkConverter.fromJson(_tmp));
          final boolean _tmpHasShow;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfHasShow);
          // Any nonzero stored value counts as shown, not only 1.
          _tmpHasShow = _tmp_1 != 0;
          _item.setHasShow(_tmpHasShow);
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closing the cursor and releasing the pooled statement both happen even if mapping
        // throws. The statement must not be used after release.
        _cursor.close();
        _statement.release();
      }
    }finally {
      BlockTrace.enterMethod(6654);
    }
  }

  @Override
  public List<SplashAdvertisingEntity> getByType(final int type) {
    try {
      BlockTrace.exitMethod(6655);
      final String _sql = "select * from splash_advertising_entity where type = ?";
      // The pooled statement is sized for one argument. Bind indices start at 1, matching the
      // single ? in the SQL.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      // The int type is bound as a long, which SQLite compares as an integer against the type
      // column.
      _statement.bindLong(_argIndex, type);
      final Cursor _cursor = this.database.query(_statement);
      try {
        final int _cursorIndexOfNumber = _cursor.getColumnIndexOrThrow("number");
        final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
        final int _cursorIndexOfPicture = _cursor.getColumnIndexOrThrow("picture");
        final int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("weight");
        final int _cursorIndexOfLink = _cursor.getColumnIndexOrThrow("link");
        final int _cursorIndexOfHasShow = _cursor.getColumnIndexOrThrow("hasShow");
        final List<SplashAdvertisingEntity> _result = new ArrayList<SplashAdvertisingEntity>(_cursor.getCount());
        // This row mapping matches the one in getAll, so a change to the columns or converters
        // must be made in both loops.
        while (_cursor.moveToNext()) {
          final SplashAdvertisingEntity _item;
          _item = new SplashAdvertisingEntity();
          final long _tmpNumber;
          _tmpNumber = _cursor.getLong(_cursorIndexOfNumber);
          _item.setNumber(_tmpNumber);
          final int _tmpType;
          _tmpType = _cursor.getInt(_cursorIndexOfType);
          _item.setType(_tmpType);
          final String _tmpPicture;
          _tmpPicture = _cursor.getString(_cursorIndexOfPicture);
          _item.setPicture(_tmpPicture);
          final int _tmpWeight;
          _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
          _item.setWeight(_tmpWeight);
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfLink);
          _item.setLink(SplashAdvertisingEntity.LinkConverter.fromJson(_tmp));
          final boolean _tmpHasShow;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfHasShow);
          _tmpHasShow = _tmp_1 != 0;
          _item.setHasShow(_tmpHasShow);
          _result.add(_item);
        }
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    }finally {
      BlockTrace.enterMethod(6655);
    }
  }
}
