package com.renvozo.library.analytics.observer;

/**
 * Something that happened (an activity's step, a process start) and when: the time is taken when
 * the holder is made.
 */
public class EventHolder<T> {
    public final T info;
    public final long time;

    public EventHolder(T info) {
        this.info = info;
        this.time = System.currentTimeMillis();
    }
}
