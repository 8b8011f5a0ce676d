/*
 * Converts DataCache.CacheBean objects to and from rows of the CacheBean SQLite table. createTable
 * gives the schema, assignValuesByEntity fills ContentValues for a write, and readBeanFromCursor
 * rebuilds a bean from the current cursor row. The byte payload is stored as URL-safe Base64 text
 * with no line breaks, so encoding and decoding must keep the same flags. Each method is wrapped
 * in BlockTrace start and end calls, with the end call in a finally block so it runs even when the
 * body throws.
 */
package com.nordadex.apm.report.cache

import android.annotation.SuppressLint
import android.content.ContentValues
import android.database.Cursor
import android.util.Base64
import androidx.annotation.RestrictTo
import com.nordadex.apm.trace.BlockTrace

@RestrictTo(RestrictTo.Scope.LIBRARY)
object CacheBeanMapper {
    const val TABLE_NAME = "CacheBean"

    init {
        BlockTrace.startMethod(9262)
        try {
        } finally {
            BlockTrace.endMethod(9262)
        }
    }

    fun <T> assignValuesByEntity(t: T, values: ContentValues) {
        BlockTrace.startMethod(9260)
        try {
            // The unchecked cast throws ClassCastException if anything other than a CacheBean is
            // passed.
            val bean = t as DataCache.CacheBean
            val id = bean.id
            // Beans built with the three-argument constructor keep id -1, so _id is left out and
            // AUTOINCREMENT assigns it; only a positive id is written.
            if (id > 0) {
                values.put("_id", id)
            }
            values.put("tag", bean.tag)
            values.put("time", bean.cacheTimeMillis)
            values.put("data", Base64.encodeToString(bean.data, Base64.URL_SAFE or Base64.NO_WRAP))
        } finally {
            BlockTrace.endMethod(9260)
        }
    }

    fun createTable(): String {
        BlockTrace.startMethod(9259)
        try {
            val builder = StringBuilder()
            builder.append("CREATE TABLE ").append(TABLE_NAME).append("(")
            // AUTOINCREMENT keeps row ids growing, so a deleted id is not handed out again.
            builder.append("_id").append(" ").append("INTEGER").append(" PRIMARY KEY AUTOINCREMENT")

            builder.append(",").append("tag").append(" ").append("TEXT")
            builder.append(",").append("data").append(" ").append("TEXT")
            builder.append(",").append("time").append(" ").append("INTEGER")
            builder.append(")")
            return builder.toString()
        } finally {
            BlockTrace.endMethod(9259)
        }
    }

    /**
     * getColumnIndex returns -1 for a missing column, so the cursor must include all four columns.
     */
    @SuppressLint("Range")
    fun readBeanFromCursor(cursor: Cursor): DataCache.CacheBean {
        BlockTrace.startMethod(9261)
        try {
            val tag = cursor.getString(cursor.getColumnIndex("tag"))
            val cacheTimeMillis = cursor.getLong(cursor.getColumnIndex("time"))
            // Decoding must use the same flags as assignValuesByEntity, and text that is not valid
            // Base64 throws IllegalArgumentException.
            val data = Base64.decode(cursor.getString(cursor.getColumnIndex("data")), Base64.URL_SAFE or Base64.NO_WRAP)
            val _id = cursor.getLong(cursor.getColumnIndex("_id"))

            return DataCache.CacheBean(_id, data, cacheTimeMillis, tag)
        } finally {
            BlockTrace.endMethod(9261)
        }
    }
}
