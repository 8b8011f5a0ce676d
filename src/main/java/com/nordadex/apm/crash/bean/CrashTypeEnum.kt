package com.nordadex.apm.crash.bean

/**
 * The kinds of crash record, by the "Crash type" text xCrash writes into its tombstones; ERROR is
 * a custom error the app posts.
 */
enum class CrashTypeEnum(val type: String) {
    JAVA("java"),
    Native("native"),
    ANR("anr"),
    ERROR("error")
}
