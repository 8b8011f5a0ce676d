/*
 * Gives SQLite the schema, database name, version and entity mapping it needs for the single
 * "CacheBean" table. CacheBean objects are turned into ContentValues on write and rebuilt from a
 * Cursor on read, both through CacheBeanMapper.
 */
package com.nordadex.apm.report.cache

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal class SQLiteTable: SQLite.Callback {

    /**
     * At database version 1 there are no upgrade steps.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    override fun createTablesSQL(): MutableList<String> {
        return mutableListOf<String>(CacheBeanMapper.createTable())
    }

    override val databaseName: String
        get() = DATABASE_NAME

    override val version: Int
        get() = DATABASE_VERSION

    override fun <T : Any?> assignValuesByEntity(tableName: String, t: T, values: ContentValues) {
        // Other tables or entity types leave values untouched.
        if (tableName == "CacheBean" && t is DataCache.CacheBean) {
            CacheBeanMapper.assignValuesByEntity(t, values)
        }
    }

    override fun <T : Any?> newEntityByCursor(tableName: String, cursor: Cursor): T? {
        if (tableName != "CacheBean") {
            return null
        }
        // The caller's T must be CacheBean, or a ClassCastException surfaces where the result is
        // used.
        @Suppress("UNCHECKED_CAST")
        val data: T = CacheBeanMapper.readBeanFromCursor(cursor) as T
        return data
    }

    companion object {
        const val TYPE_TEXT = "TEXT"
        const val TYPE_INTEGER = "INTEGER"
        const val TYPE_REAL = "REAL"
        const val TYPE_BOOLEAN = "BLOB"
        private const val DATABASE_VERSION = 1
        private const val DATABASE_NAME = "pix_apm.db"
    }
}
