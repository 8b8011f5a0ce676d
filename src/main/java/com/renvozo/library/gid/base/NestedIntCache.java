package com.renvozo.library.gid.base;

import android.util.SparseArray;
import android.util.SparseIntArray;

import androidx.annotation.Nullable;

final class NestedIntCache {

    /**
     * A two-level table of int values. The notation of [x][y], x is the row key while y is the key inside the row.
     */
    private final SparseArray<SparseIntArray> table = new SparseArray<SparseIntArray>();

    /**
     * Counts entries across all rows, not rows. Emptied rows still exist but add nothing.
     */
    final int entryCount() {
        synchronized (this) {
            final SparseArray<SparseIntArray> cache = table;
            final int count = cache.size();
            int res = 0;
            for (int i = 0; i < count; ++i) {
                res += cache.valueAt(i).size();
            }
            return res;
        }
    }

    /**
     * Removes and returns the entry at [counterId][component], or defaultValue when the row or
     * entry is absent. The row itself stays in the table even when emptied.
     */
    int takeValue(final int counterId, final int component, final int defaultValue) {
        synchronized (this) {
            final SparseIntArray subTable = table.get(counterId);
            if (subTable != null) {
                int value = subTable.get(component, defaultValue);
                subTable.delete(component);
                return value;
            }
            return defaultValue;
        }
    }

    /**
     * Returns a copy, so the caller can read it outside the lock. Returns null when no row exists
     * for counterId.
     */
    @Nullable
    SparseIntArray cloneRow(final int counterId) {
        synchronized (this) {
            final SparseIntArray subTable = table.get(counterId);
            if (subTable == null) {
                return null;
            }
            return subTable.clone();
        }
    }

    /**
     * Stores value and returns the previous one, or defaultValue when there was none. A stored
     * value equal to defaultValue looks the same as absence.
     */
    int putValue(final int counterId, final int component, final int value, final int defaultValue) {
        synchronized (this) {
            SparseArray<SparseIntArray> cache = table;
            SparseIntArray subTable = cache.get(counterId);
            //Create a sub cache instance for the given counter.
            if (subTable == null) {
                subTable = new SparseIntArray();
                subTable.put(component, value);
                cache.put(counterId, subTable);
                return defaultValue;
            }
            int oldValue = subTable.get(component, defaultValue);
            subTable.put(component, value);
            return oldValue;
        }
    }

    /** How many records all processes hold (same as entryCount). */
    final int size() {
        return entryCount();
    }

    /** Sets the state of record index of process pid; returns its former state, or defaultValue. */
    int update(final int index, final int pid, final int state, final int defaultValue) {
        return putValue(pid, index, state, defaultValue);
    }

    /** Drops record index of process pid; returns its state, or defaultValue if it had none. */
    int remove(final int index, final int pid, final int defaultValue) {
        return takeValue(pid, index, defaultValue);
    }
}
