/*
 * Keeps up to 20 upload results keyed by string, and all reads and writes lock on the instance.
 */
package com.nordadex.apm.report.file

class UploadResultCache {

    private val mResultCache: LinkedHashMap<String, String> =
        object : LinkedHashMap<String, String>(MAX_CACHE_SIZE) {
            override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, String>?): Boolean {
                // Runs after each put, so at 21 entries it drops the earliest inserted one; the
                // map keeps insertion order, so get does not protect an entry.
                return size > MAX_CACHE_SIZE
            }
        }

    fun save(key: String, result: String) {
        synchronized(this) { mResultCache.put(key, result) }
    }

    operator fun get(key: String): String? {
        synchronized(this) { return mResultCache[key] }
    }

    fun clear() {
        synchronized(this) { mResultCache.clear() }
    }

    companion object {
        private const val MAX_CACHE_SIZE = 20
    }
}
