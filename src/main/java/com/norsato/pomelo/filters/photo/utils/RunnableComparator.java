package com.norsato.pomelo.filters.photo.utils;

import java.util.Comparator;

/**
 * Raw comparator: both arguments must be Runnables, or a ClassCastException is thrown. The
 * ordering is defined by PriorityExecutors.taskComparator.
 */
public final class RunnableComparator implements Comparator {
    public static final RunnableComparator INSTANCE = new RunnableComparator();

    private RunnableComparator() {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        return PriorityExecutors.taskComparator.compare((Runnable) obj, (Runnable) obj2);
    }
}
