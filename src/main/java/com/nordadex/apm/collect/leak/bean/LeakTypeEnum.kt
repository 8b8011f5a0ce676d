package com.nordadex.apm.collect.leak.bean

/** The kinds of leak report: a Java heap leak or native heap leaks. */
enum class LeakTypeEnum(val type: String) {
    JAVA("java"),
    Native("native")
}
