/*
 * Wraps one process-wide SQLiteOpenHelper behind static helpers that move entities in and out of
 * SQLite tables. The Callback supplies the database name, version, schema, upgrade logic and the
 * conversion between entities and rows, so this class stays generic over tables and entity types.
 * init must run before any other companion method, since every helper reads the single INSTANCE.
 * Most helpers log and swallow exceptions, but queryCount lets them propagate.
 */
package com.nordadex.apm.report.cache

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteBlobTooBigException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.annotation.RestrictTo
import com.nordadex.apm.report.ReportLog

@RestrictTo(RestrictTo.Scope.LIBRARY)
class SQLite private constructor(context: Context, private val callBack: Callback) : SQLiteOpenHelper(context,
    callBack.databaseName, null, callBack.version) {

    /**
     * Every mapping call receives the table name, so one implementation can serve several tables.
     */
    interface Callback {
        fun createTablesSQL(): List<String>
        fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int)
        val databaseName: String
        val version: Int
        fun <T> assignValuesByEntity(tableName: String, entity: T, values: ContentValues)
        fun <T> newEntityByCursor(tableName: String, cursor: Cursor): T?
    }

    override fun onCreate(db: SQLiteDatabase) {
        for (sql in callBack.createTablesSQL()) {
            db.execSQL(sql)
        }
    }

    override fun onUpgrade(sqLiteDatabase: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        callBack.onUpgrade(sqLiteDatabase, oldVersion, newVersion)
    }

    companion object {

        /**
         * Any helper called before init throws UninitializedPropertyAccessException, and calling
         * init again replaces the helper without closing the previous one.
         */
        private lateinit var INSTANCE: SQLite

        @JvmStatic
        fun init(context: Context, callBack: Callback) {
            INSTANCE = SQLite(context, callBack)
        }

        fun <T> insert(tableName: String, entity: T) {
            val db: SQLiteDatabase = INSTANCE.writableDatabase
            try {
                val cv = ContentValues()
                INSTANCE.callBack.assignValuesByEntity(tableName, entity, cv)
                val index: Long = db.insert(tableName, null, cv)
                // db.insert returns the new rowid, or -1 on failure, so an id is filled in only
                // when the row was written and the entity had none; for example, an id of 0 with a
                // rowid of 7 becomes 7.
                if (entity is DataCache.CacheBean) {
                    if (entity.id <= 0 && index > 0) {
                        entity.id = index
                    }
                }
                cv.clear()
            } catch (e: Exception) {
                ReportLog.logErrorThrowable(e)
            }
        }

        fun <T> insert(tableName: String, entities: List<T>) {
            val db: SQLiteDatabase = INSTANCE.writableDatabase
            try {
                // The one ContentValues is reused and cleared after each row so one entity's
                // columns do not carry into the next. An exception stops the loop, and rows
                // already inserted stay because there is no transaction.
                val cv = ContentValues()
                for (entity in entities) {
                    INSTANCE.callBack.assignValuesByEntity(tableName, entity, cv)
                    val index: Long = db.insert(tableName, null, cv)
                    if (entity is DataCache.CacheBean){
                        if (entity.id <= 0 && index > 0) {
                            entity.id = index
                        }
                    }
                    cv.clear()
                }
            } catch (e: Exception) {
                ReportLog.logErrorThrowable(e)
            }
        }

        fun <T> update(tableName: String, entity: T, whereClause: String?, whereArgs: Array<String>?) {
            val db: SQLiteDatabase = INSTANCE.writableDatabase
            try {
                val cv = ContentValues()
                INSTANCE.callBack.assignValuesByEntity(tableName, entity, cv)
                // A null whereClause updates every row in the table with these values.
                db.update(tableName, cv, whereClause, whereArgs)
                cv.clear()
            } catch (e: Exception) {
                ReportLog.logErrorThrowable(e)
            }
        }

        @JvmStatic
        fun delete(tableName: String, whereClause: String?, whereArgs: Array<String>?) {
            val db: SQLiteDatabase = INSTANCE.writableDatabase
            try {
                db.delete(tableName, whereClause, whereArgs)
            } catch (e: Exception) {
                ReportLog.logErrorThrowable(e)
            }
        }

        @JvmStatic
        fun <T> query(tableName: String, queryStr: String, selectionArgs: Array<String>?): List<T> {
            var cursor: Cursor? = null
            try {
                cursor = INSTANCE.readableDatabase.rawQuery(queryStr, selectionArgs)
                // The entity is left out of the list when the callback returns null for a row, so
                // the result can be shorter than the cursor count.
                val list = ArrayList<T>(cursor.count)
                var entity: T?
                if (cursor.moveToFirst()) {
                    do {
                        entity = INSTANCE.callBack.newEntityByCursor(tableName, cursor)
                        if (null != entity) {
                            list.add(entity)
                        }
                    } while (cursor.moveToNext())
                }
                return list
            } catch (e: SQLiteBlobTooBigException) {
                // A row no longer fits the cursor window, so the table's contents are dropped
                ReportLog.logError("must clear all cache now!", e)
                // After the table is cleared, control falls through to the empty list below, so
                // the caller gets no rows instead of an exception.
                clearTable(tableName)
            } catch (e: Throwable) {
                ReportLog.logErrorThrowable(e)
            } finally {
                cursor?.close()
            }
            return ArrayList(0)
        }

        @JvmStatic
        fun queryCount(tableName: String): Int {
            val db: SQLiteDatabase = INSTANCE.readableDatabase
            var cursor: Cursor? = null
            try {
                // The table name is pasted into the SQL text, and with no catch block any error
                // reaches the caller.
                cursor = db.rawQuery("select count(*) from $tableName", null)
                return if (cursor.moveToFirst()) cursor.getInt(0) else 0
            } finally {
                cursor?.close()
            }
        }

        fun execSQL(sql: String) {
            val db: SQLiteDatabase = INSTANCE.writableDatabase
            db.beginTransaction()
            try {
                db.execSQL(sql)
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
                // The database is closed after each statement, and a later readableDatabase or
                // writableDatabase call on the helper opens it again.
                db.close()
            }
        }

        private fun clearTable(tableName: String) {
            val db: SQLiteDatabase = INSTANCE.writableDatabase
            db.beginTransaction()
            try {
                db.execSQL("DELETE FROM $tableName")
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
                db.close()
            }
        }

        fun close() {
            try {
                // Closing the helper closes any open database; a later call through INSTANCE
                // reopens it.
                INSTANCE.close()
            } catch (e: Exception) {
                ReportLog.logErrorThrowable(e)
            }
        }

    }
}
