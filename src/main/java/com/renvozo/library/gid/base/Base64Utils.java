package com.renvozo.library.gid.base;

/**
 * One change of the activity records kept by ActivityTaskProvider: the record count before
 * (from) and after (to), and the record's state before and after.
 */
final class Base64Utils {
    final int from;
    final int to;
    final int prevState;
    final int nowState;

    Base64Utils(int from, int to, int prevState, int nowState) {
        this.from = from;
        this.to = to;
        this.prevState = prevState;
        this.nowState = nowState;
    }

    @Override
    public String toString() {
        return "[" + from + "->" + to + ", " + prevState + "->" + nowState + "]";
    }
}
