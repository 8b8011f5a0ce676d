/*
 * Mutable box for one value, for example a result set inside a callback that the enclosing code
 * reads afterwards. Both accessors are wrapped in BlockTrace enter/exit pairs.
 */
package com.norsato.pomelo.filters.photo.base;

import com.nordadex.apm.trace.BlockTrace;

public class ValueHolder<T> {
    private T value;

    public ValueHolder(T value) {
        this.value = value;
    }

    public T getValue() {
        try {
            BlockTrace.enter(260);
            return value;
        } finally {
            BlockTrace.exit(260);
        }
    }

    public void setValue(T value) {
        try {
            BlockTrace.enter(261);
            this.value = value;
        } finally {
            BlockTrace.exit(261);
        }
    }
}
