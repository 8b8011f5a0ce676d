/*
 * Defines how cached byte payloads are stored, read by optional tag and removed, and provides one
 * shared instance for the whole process. getInstance uses double-checked locking on a volatile
 * field, so only one DatabaseCache is created even when threads race. The constants are size,
 * count and batch limits for implementations to use.
 */
package com.nordadex.apm.report.cache

import androidx.annotation.RestrictTo
import com.nordadex.apm.trace.BlockTrace

@RestrictTo(RestrictTo.Scope.LIBRARY)
abstract class DataCache {

	companion object {

		@Volatile
		private var sInstance: DataCache? = null
		/**
		 * 2048 * 1024 - 128 = 2,097,024 bytes.
		 */
		const val MAX_SIZE = 2048 * 1024 - 128L
		const val MAX_COUNT = 500L
		const val BATCH_COUNT = 64

		fun getInstance(): DataCache {
			BlockTrace.startMethod(9263)
			try {
				if (sInstance == null) {
					synchronized(DataCache::class.java) {
						if (sInstance == null) {
							sInstance = DatabaseCache()
						}
					}
				}
				// The field is non-null here because the block above assigns it whenever it was
				// null.
				return sInstance!!
			} finally {
				BlockTrace.endMethod(9263)
			}
		}
	}

	abstract fun put(tag: String?, data: ByteArray): Long
	abstract val cachesDataCount: Long
	abstract fun readCaches(limit: Int): List<CacheBean>?
	abstract fun readCachesByTag(tag: String?): List<CacheBean>?
	abstract fun readCachesByTag(tag: String?, limit: Int): List<CacheBean>?
	abstract fun removeBean(cacheBean: CacheBean)
	abstract fun removeById(id: Long)
	abstract fun removeBeans(beans: List<CacheBean>)
	abstract fun deleteOutdated()

	class CacheBean {
		@JvmField
		var id = -1L
		@JvmField
		val data: ByteArray
		@JvmField
		val cacheTimeMillis: Long
		@JvmField
		val tag: String?

		constructor(data: ByteArray, cacheTimeMillis: Long, tag: String?) {
			this.data = data
			this.cacheTimeMillis = cacheTimeMillis
			this.tag = tag
		}

		// Used when rebuilding a bean from a stored row that already has an id.
		constructor(id: Long, data: ByteArray, cacheTimeMillis: Long, tag: String?) {
			this.id = id
			this.data = data
			this.cacheTimeMillis = cacheTimeMillis
			this.tag = tag
		}
	}
}
