/*
 * Holds one crash event as six mutable properties, filled at construction with defaults. Two of
 * the defaults come from TombstoneParserUtil, and the rest are constants. @Keep stops code
 * shrinking from removing or renaming the class and its members.
 */
package com.nordadex.apm.crash.bean

import androidx.annotation.Keep
import com.nordadex.apm.trace.BlockTrace
import com.nordadex.apm.crash.utils.TombstoneParserUtil

// Every accessor is wrapped in begin/end trace markers identified by a numeric id.
@Keep
class PixApmCrashBean {
    /**
     * Starts empty, so a bean whose reason is never set carries "" rather than null.
     */
    var crash_reason: String = ""
        get() {
            try {
                // begin sits inside the try, so end(7911) still runs if begin itself throws. Each
                // getter uses an odd id, and its setter uses the next even one.
                BlockTrace.begin(7911)
                return field
            } finally {
                BlockTrace.end(7911)
            }
        }
        set(value) {
            try {
                BlockTrace.begin(7912)
                field = value
            } finally {
                BlockTrace.end(7912)
            }
        }
    /**
     * Read once per instance when the bean is built, so later values from TombstoneParserUtil
     * reach an existing bean only through this setter.
     */
    var variant_id: String = TombstoneParserUtil.getVariantId()
        get() {
            try {
                BlockTrace.begin(7913)
                return field
            } finally {
                BlockTrace.end(7913)
            }
        }
        set(value) {
            try {
                BlockTrace.begin(7914)
                field = value
            } finally {
                BlockTrace.end(7914)
            }
        }
    /**
     * Also taken from TombstoneParserUtil once per instance at construction.
     */
    var build_number: String = TombstoneParserUtil.getBuildNumber()
        get() {
            try {
                BlockTrace.begin(7915)
                return field
            } finally {
                BlockTrace.end(7915)
            }
        }
        set(value) {
            try {
                BlockTrace.begin(7916)
                field = value
            } finally {
                BlockTrace.end(7916)
            }
        }
    var event_name: String = "android_self_crash"
        get() {
            try {
                BlockTrace.begin(7917)
                return field
            } finally {
                BlockTrace.end(7917)
            }
        }
        set(value) {
            try {
                BlockTrace.begin(7918)
                field = value
            } finally {
                BlockTrace.end(7918)
            }
        }
    /**
     * Stays 0 unless a caller sets it.
     */
    var event_time: Long = 0
        get() {
            try {
                BlockTrace.begin(7919)
                return field
            } finally {
                BlockTrace.end(7919)
            }
        }
        set(value) {
            try {
                BlockTrace.begin(7920)
                field = value
            } finally {
                BlockTrace.end(7920)
            }
        }
    var event_source: Int = 1
        get() {
            try {
                BlockTrace.begin(7921)
                return field
            } finally {
                BlockTrace.end(7921)
            }
        }
        set(value) {
            try {
                BlockTrace.begin(7922)
                // The ids 7911 to 7922 each appear once, so every id marks exactly one accessor.
                field = value
            } finally {
                BlockTrace.end(7922)
            }
        }
}
