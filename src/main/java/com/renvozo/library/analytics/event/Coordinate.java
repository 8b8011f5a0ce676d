/*
 * Holds an immutable pair of doubles and converts between that pair and text joined by SEPARATOR,
 * with format writing the text and parse reading it back.
 */
package com.renvozo.library.analytics.event;

public class Coordinate {
    public static final String SEPARATOR = ":";
    private final double first;
    private final double second;

    public Coordinate(double first, double second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Returns null unless the split yields exactly two parts: "1.5:2" gives (1.5, 2.0), while
     * "1:2:3" gives null. A non-numeric part makes Double.valueOf throw NumberFormatException.
     */
    public static Coordinate parse(String xy) {
        String[] xyInfo = xy.split(":");
        if (xyInfo.length != 2) {
            return null;
        }
        return new Coordinate(Double.valueOf(xyInfo[0]).doubleValue(), Double.valueOf(xyInfo[1]).doubleValue());
    }

    public static String format(double x, double y) {
        return String.valueOf(x) + SEPARATOR + String.valueOf(y);
    }

    public double getSecond() {
        return this.second;
    }

    public double getFirst() {
        return this.first;
    }
}
