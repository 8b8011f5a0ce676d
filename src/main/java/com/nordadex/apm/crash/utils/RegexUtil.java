/*
 * Holds string constants for crash, ANR and memory text: literal markers, printf-style formats, a
 * date pattern and two regular expressions.
 */
package com.nordadex.apm.crash.utils;

public final class RegexUtil {
    public static final RegexUtil INSTANCE = new RegexUtil();


    //总结信息
    public static final String sepProcessSummary = "Process Summary (From: android.os.Debug.MemoryInfo)\n";
    //内存信息
    public static final String memInfoFmt = "%21s %8s\n";
    /**
     * Formats two label/value column pairs per line, with each label right-aligned to 21
     * characters and each value to 8.
     */
    public static final String memInfoFmt2 = "%21s %8s %21s %8s\n";
    /**
     * Date pattern with milliseconds and a numeric zone offset such as +0800 from Z.
     */
    public static final String timeFormatterStr = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    public static final String sepErrorOriginStack = "Caused by:";
    public static final String sepLine = "--- --- --- --- --- --- --- --- --- --- --- --- --- --- --- ---\n";
    public static final String sepMemoryInfo = " System Summary (From: /proc/meminfo)\n";
    public static final String sepMemTotal = "MemTotal:";
    public static final String sepMemFree = "MemFree:";
    public static final String sepMemAvailable = "MemAvailable:";
    public static final String sepAnrThread = ">>>";
    public static final String sepStackFirstLine = "\n\t";
    public static final String sepTid = "tid:";
    public static final String sepThreadName = "name:";
    public static final String sepStackHead = " <<<\n\n";
    public static final String sepLogHeaderPrefix = "\n";
    public static final String sepComma = ",";
    public static final String sepBackTrace = "backtrace:\n";
    public static final String sepStack = "stack:";
    public static final String sepJavaStackHead = "java stacktrace:\n";
    public static final String sepEmptyJavaStack = "java stacktrace:\n\n";

    public static final String sepKb = "kb";
    /**
     * The leading newline makes this marker match only at the start of a line.
     */
    public static final String sepOtherThreads = "\ntotal JVM threads (exclude the crashed thread):";

    public static final String sepOtherThreadJavaEnd = "\ntotal threads (exclude the crashed thread)";

    /**
     * Lookbehind regex: in "main" prio=5 tid=1 Native it matches only 1, the digits after tid=.
     */
    public static final String sepAnrTid = "(?<=tid=)\\d+";
    /**
     * Matches the text between quotes without the quotes themselves, so "main" prio=5 yields main.
     * Because the greedy class also crosses newlines, input with several quotes gives a match that
     * runs from the first quote to the last.
     */
    public static final String sepAnrTidName = "(?<=\")[\\S\\s]+(?=\")";
    public static final String sepCrashSummary = "):\n";
    public static final String sepOtherThreadNativeEnd = "\n\n";
    public static final String sepAnrMainThreadFlag = "\"main\"";
    public static final String sepAnrAllThreadFlag = "--------- tail end of ";

    private RegexUtil(){}
}
