/*
 * Five fixed log severities, from DEBUG at 3 up to ASSERT at 7; the private constructor keeps
 * these the only instances, compared through value.
 */
package com.renvozo.library.gid.config;

public final class Level {

    public static final Level ASSERT = new Level(7);
    public static final Level ERROR = new Level(6);
    public static final Level WARN = new Level(5);
    public static final Level INFO = new Level(4);
    public static final Level DEBUG = new Level(3);

    public final int value;

    private Level(int levelValue) {
        value = levelValue;
    }

}
