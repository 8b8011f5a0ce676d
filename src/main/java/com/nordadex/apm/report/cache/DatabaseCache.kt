/*
 * Stores report payloads as rows of a SQLite table named "CacheBean", set up through SQLite with
 * SQLiteTable when an instance is created. Writes go through put, reads sort rows by time with
 * newest first and can filter by tag or limit the count, and rows are deleted by id, by tag or in
 * bulk. Most methods lock on the instance, and deleteOutdated trims the table by row count.
 */
package com.nordadex.apm.report.cache

import android.os.SystemClock
import androidx.annotation.RestrictTo
import com.nordadex.apm.report.ApmReportClient
import com.nordadex.apm.report.ReportLog

/**
 * 磁盘缓存
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
internal class DatabaseCache :DataCache(){

    init {
        SQLite.init(ApmReportClient.getContext(), SQLiteTable())
    }

    /**
     * Returns -1 when the payload is too large and nothing is inserted; otherwise returns whatever
     * id the bean holds after the insert call.
     */
    override fun put(tag: String?, data: ByteArray): Long {
        synchronized(this) {
            // entries above 2 MiB minus 128 bytes are rejected
            if (data.size > 2097024) {
                ReportLog.logVerbose("dc put size too long = " + data.size)
                return -1L
            }
            val bean = CacheBean(data, System.currentTimeMillis(), tag)
            SQLite.insert("CacheBean", bean)
            return bean.id
        }
    }


    override val cachesDataCount: Long
        get() = SQLite.queryCount("CacheBean").toLong()

    /**
     * A null tag adds no WHERE clause, so this reads across all tags.
     */
    override fun readCaches(defaultLimit: Int) = synchronized(this) {
        readCachesByTag(null, defaultLimit)
    }

    /**
     * A limit of -1 fails the limit > 0 check, so every matching row is returned.
     */
    override fun readCachesByTag(tag: String?) = readCachesInternal(tag, -1)

    override fun readCachesByTag(tag: String?, limit: Int) = readCachesInternal(tag, limit)

    override fun removeBeans(beanList: List<CacheBean>) {
        if (beanList.isEmpty()) {
            return
        }
        // Builds one OR-joined placeholder per bean, so three beans give " _id == ? or _id == ? or
        // _id == ? ", with args in list order.
        val whereBuilder = java.lang.StringBuilder()
        val whereArgsList = ArrayList<String>()
        for (i in beanList.indices) {
            if (i == beanList.size - 1) {
                whereBuilder.append(" _id == ? ")
            } else {
                whereBuilder.append(" _id == ? or")
            }
            whereArgsList.add(beanList[i].id.toString())
        }
        SQLite.delete("CacheBean", whereBuilder.toString(), whereArgsList.toTypedArray())
    }

    override fun removeBean(cacheBean: CacheBean) {
        synchronized(this) {
            val whereBuilder = java.lang.StringBuilder()
            // The id wins when positive; otherwise every row sharing the tag is deleted, and a
            // bean with neither deletes nothing.
            if (cacheBean.id > 0) {
                whereBuilder.append(" _id == ? ")
                SQLite.delete("CacheBean", whereBuilder.toString(), arrayOf(cacheBean.id.toString()))
            } else {
                val tag = cacheBean.tag
                if (tag != null) {
                    whereBuilder.append(" tag == ? ")
                    SQLite.delete("CacheBean", whereBuilder.toString(), arrayOf(tag))
                }
            }
        }
    }

    override fun removeById(cacheId: Long) {
        val whereBuilder = java.lang.StringBuilder()
        whereBuilder.append(" _id == ? ")
        SQLite.delete("CacheBean", whereBuilder.toString(), arrayOf(cacheId.toString()))
    }

    override fun deleteOutdated() {
        var startTime: Long = 0
        if (ReportLog.isLogOpen()) {
            ReportLog.logDebug("enter del overflow")
            startTime = SystemClock.elapsedRealtime()
        }
        // Example: with 600 rows the offset is 600 * 4 / 5 = 480, so the 120 rows with the lowest
        // _id go. With 500 rows the count check 500 < 500 fails and nothing is deleted. Integer
        // division at 501 rows gives 400, so 101 are removed.
        val maxSize = 500L
        // once more than maxSize rows are stored, the oldest fifth is deleted
        val selection = java.lang.StringBuilder(128)
            .append(maxSize)
            .append(" < (").append(" SELECT COUNT(").append("_id").append(") FROM ").append("CacheBean").append(" )")
            .append(" AND ").append("_id").append(" IN (")
            .append("SELECT ").append("_id").append(" FROM ").append("CacheBean").append(" ORDER BY ").append("_id").append(" DESC ")
            .append(" LIMIT -1 OFFSET ((SELECT COUNT(").append("_id").append(") FROM ").append("CacheBean").append(" ) * 4 / 5)")
            .append(")")
            .toString()
        SQLite.delete("CacheBean", selection, null)
        if (ReportLog.isLogOpen()) {
            ReportLog.logDebug("clean cost: " + (SystemClock.elapsedRealtime() - startTime))
            ReportLog.logDebug("selection: $selection")
        }
    }

    private fun readCachesInternal(tag: String?, limit: Int) = synchronized(this) {
        val sqlBuilder = StringBuilder("SELECT * FROM ")
        sqlBuilder.append("CacheBean")
        if (tag != null) {
            sqlBuilder.append(" WHERE tag == ?")
        }
        sqlBuilder.append(" ORDER BY time DESC ")
        // Zero or a negative limit leaves the query unbounded.
        if (limit > 0) {
            sqlBuilder.append(" limit ").append(limit)
        }
        val params = if(tag != null)  arrayOf(tag) else null
        SQLite.query<CacheBean>("CacheBean", sqlBuilder.toString(), params)
    }

    /**
     * Closes the SQLite helper when this instance is finalized.
     */
    protected fun finalize() {
        SQLite.close()
    }
}
