/*
 * Immutable record of a page event: id, category, name, timestamp, bit flags and a set of
 * key/value EventParams. The params array is stored exactly as it was passed in. The nested
 * EventParam offers a plain key/value form and a multi-value form whose key carries the "$"
 * prefix.
 */
package com.renvozo.library.analytics.observer.intent;

import com.renvozo.library.gid.base.StringUtils;

public class ActivityPages {

    private static final char SEPARATOR = 7;
    private static final String PREFIX = "$";
    public static final int FLAG_NONE = 0;
    public static final int FLAG_SINGLE = 1;

    public final int id;
    public final int category;
    public final String name;
    public final EventParam[] params;
    public final long timestamp;
    public final int flags;

    public ActivityPages(int id, int category, String name, long timestamp, int flags, EventParam... params) {
        this.id = id;
        this.category = category;
        this.name = name;
        this.params = params;
        this.timestamp = timestamp;
        this.flags = flags;
    }

    public boolean hasSingleFlag() {
        // Tests only the FLAG_SINGLE bit, so other bits do not matter: flags 3 gives true and
        // flags 2 gives false.
        return (flags & FLAG_SINGLE) == FLAG_SINGLE;
    }

    public static class EventParam {
        public final String key;
        public final String value;

        public EventParam(String key, String value) {
            this.key = key;
            this.value = value;
        }

        /**
         * Multi-value form, which prefixes the key with "$" and joins the values with SEPARATOR. A
         * call with exactly one String after the key resolves to the (String, String) constructor
         * instead, so that key gets no prefix.
         */
        public EventParam(String key, String... value) {
            this.key = PREFIX + key;
            this.value = StringUtils.join(value, SEPARATOR);
        }
    }
}
