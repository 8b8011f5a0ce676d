/*
 * Holds one record describing an event, whose default name is "android_anr", as a set of
 * independent mutable properties with defaults that callers fill in through setters and read back
 * through getters. Every getter and setter wraps its single read or write between
 * BlockTrace.onWindowBlockEnter and BlockTrace.onWindowBlockExit, passing the same numeric id to
 * both calls. Across the 23 properties, the 46 accessors use each id from 7865 to 7910 exactly
 * once. No property reads another, and the class keeps no other state, so properties can be set in
 * any order.
 */
package com.nordadex.apm.crash.bean

import androidx.annotation.Keep
import com.nordadex.apm.collect.trace.looper.LooperMessage
import com.nordadex.apm.trace.BlockTrace

@Keep
class PixAnrBean {
    /**
     * Starts at 0, so a reader cannot tell an unset time from a real value of zero.
     */
    var event_time : Long = 0
        get() {
            // The enter and exit calls in one accessor carry the same id. If either one is edited
            // alone, the pair no longer matches by id.
            BlockTrace.onWindowBlockEnter(7877)
            // The return value is read inside try, and then finally runs the exit call before
            // control leaves the getter, so the exit always comes after the read.
            try {
                return field
            } finally {
                BlockTrace.onWindowBlockExit(7877)
            }
        }
        set(value) {
            // The setter follows the getter's pattern with its own id, one above the getter's.
            // Every property pairs an odd getter id with the next even setter id. The ids do not
            // follow declaration order: event_name, declared later, uses 7875 and 7876.
            BlockTrace.onWindowBlockEnter(7878)
            try {
                field = value
            } finally {
                BlockTrace.onWindowBlockExit(7878)
            }
        }
    /**
     * The declared type is a read-only Map that starts as an empty HashMap. Since it offers no
     * mutators, callers change it by assigning a whole new map through the traced setter.
     */
    var memory : Map<String,String> = HashMap()
        get() {
            BlockTrace.onWindowBlockEnter(7881)
            try {
                return field
            } finally {
                BlockTrace.onWindowBlockExit(7881)
            }
        }
        set(value) {
            BlockTrace.onWindowBlockEnter(7882)
            try {
                field = value
            } finally {
                BlockTrace.onWindowBlockExit(7882)
            }
        }
    /**
     * Defaults to 1 on every new instance unless a caller overwrites it.
     */
    var event_source : Int = 1
        get() {
            BlockTrace.onWindowBlockEnter(7879)
            try {
                return field
            } finally {
                BlockTrace.onWindowBlockExit(7879)
            }
        }
        set(value) {
            BlockTrace.onWindowBlockEnter(7880)
            try {
                field = value
            } finally {
                BlockTrace.onWindowBlockExit(7880)
            }
        }
    /**
     * A fresh instance already carries "android_anr", so a caller that never sets this property
     * still reports that value.
     */
    var event_name : String = "android_anr"//事件类型
        get() {
            BlockTrace.onWindowBlockEnter(7875)
            try {
                return field
            } finally {
                BlockTrace.onWindowBlockExit(7875)
            }
        }
        set(value) {
            BlockTrace.onWindowBlockEnter(7876)
            try {
                field = value
            } finally {
                BlockTrace.onWindowBlockExit(7876)
            }
        }

    /**
     * This is the only nullable property. It stays null until set, so readers must handle null as
     * well as an empty list.
     */
    var looper_message : List<LooperMessage>? = null
        get() {
            BlockTrace.onWindowBlockEnter(7865)
            try {
                return field
            } finally {
                BlockTrace.onWindowBlockExit(7865)
            }
        }
        set(value) {
            BlockTrace.onWindowBlockEnter(7866)
            try {
                field = value
            } finally {
                BlockTrace.onWindowBlockExit(7866)
            }
        }
    /**
     * Starts as an empty string, so an unset name and an empty name read the same.
     */
    var process_name : String = ""//进程名称
        get() {
            BlockTrace.onWindowBlockEnter(7867)
            try {
                return field
            } finally {
                BlockTrace.onWindowBlockExit(7867)
            }
        }
        set(value) {
            BlockTrace.onWindowBlockEnter(7868)
            try {
                field = value
            } finally {
                BlockTrace.onWindowBlockExit(7868)
            }
        }
    /**
     * Like the other String properties, this starts empty rather than null, so readers never need
     * a null check here.
     */
    var dump_stack_log : String = ""//堆栈日志
        get() {
            BlockTrace.onWindowBlockEnter(7869)
            try {
                return field
            } finally {
                BlockTrace.onWindowBlockExit(7869)
            }
        }
        set(value) {
            BlockTrace.onWindowBlockEnter(7870)
            try {
                field = value
            } finally {
                BlockTrace.onWindowBlockExit(7870)
            }
        }
    var page_tracking : String = ""
        get() {
            BlockTrace.onWindowBlockEnter(7871)
            try {
                return field
            } finally {
                BlockTrace.onWindowBlockExit(7871)
            }
        }
        set(value) {
            BlockTrace.onWindowBlockEnter(7872)
            try {
                field = value
            } finally {
                BlockTrace.onWindowBlockExit(7872)
            }
        }
    /**
     * Defaults to an empty string, so a caller that never sets it gets "" rather than any
     * foreground or background marker.
     */
    var ground : String = ""//前后台
        get() {
            BlockTrace.onWindowBlockEnter(7873)
            try {
                return field
            } finally {
                BlockTrace.onWindowBlockExit(7873)
            }
        }
        set(value) {
            BlockTrace.onWindowBlockEnter(7874)
            try {
                field = value
            } finally {
                BlockTrace.onWindowBlockExit(7874)
            }
        }
    /**
     * Starts at 0 like event_time and is stored independently, so nothing here keeps the two times
     * consistent with each other.
     */
    var app_start_time : Long = 0
        get() {
            BlockTrace.onWindowBlockEnter(7883)
            try {
                return field
            } finally {
                BlockTrace.onWindowBlockExit(7883)
            }
        }
        set(value) {
            BlockTrace.onWindowBlockEnter(7884)
            try {
                field = value
            } finally {
                BlockTrace.onWindowBlockExit(7884)
            }
        }
    /**
     * Another Long that starts at 0. The getter returns it exactly as stored, with no unit
     * conversion.
     */
    var time : Long = 0
        get() {
            BlockTrace.onWindowBlockEnter(7885)
            try {
                return field
            } finally {
                BlockTrace.onWindowBlockExit(7885)
            }
        }
        set(value) {
            BlockTrace.onWindowBlockEnter(7886)
            try {
                field = value
            } finally {
                BlockTrace.onWindowBlockExit(7886)
            }
        }
    /**
     * Property initializers run once per instance, so each bean gets its own empty HashMap and
     * beans never share a default map.
     */
    var stack_info : Map<String,String> = HashMap()
        get() {
            BlockTrace.onWindowBlockEnter(7887)
            try {
                return field
            } finally {
                BlockTrace.onWindowBlockExit(7887)
            }
        }
        set(value) {
            BlockTrace.onWindowBlockEnter(7888)
            try {
                field = value
            } finally {
                BlockTrace.onWindowBlockExit(7888)
            }
        }
    /**
     * This map is separate from stack_info. Assigning one leaves the other untouched.
     */
    var other_stack_info : Map<String,String> = HashMap()
        get() {
            BlockTrace.onWindowBlockEnter(7889)
            try {
                return field
            } finally {
                BlockTrace.onWindowBlockExit(7889)
            }
        }
        set(value) {
            BlockTrace.onWindowBlockEnter(7890)
            try {
                field = value
            } finally {
                BlockTrace.onWindowBlockExit(7890)
            }
        }
    /**
     * Starts empty. The setter accepts any string, including an empty one, without checks.
     */
    var summary : String = ""
        get() {
            BlockTrace.onWindowBlockEnter(7891)
            try {
                return field
            } finally {
                BlockTrace.onWindowBlockExit(7891)
            }
        }
        set(value) {
            BlockTrace.onWindowBlockEnter(7892)
            try {
                field = value
            } finally {
                BlockTrace.onWindowBlockExit(7892)
            }
        }
    var console_log : String = ""
        get() {
            BlockTrace.onWindowBlockEnter(7893)
            try {
                return field
            } finally {
                BlockTrace.onWindowBlockExit(7893)
            }
        }
        set(value) {
            BlockTrace.onWindowBlockEnter(7894)
            try {
                field = value
            } finally {
                BlockTrace.onWindowBlockExit(7894)
            }
        }
    /**
     * Stored as a String with an empty default. The accessors neither parse nor validate it.
     */
    var variant_id : String = ""
        get() {
            BlockTrace.onWindowBlockEnter(7895)
            try {
                return field
            } finally {
                BlockTrace.onWindowBlockExit(7895)
            }
        }
        set(value) {
            BlockTrace.onWindowBlockEnter(7896)
            try {
                field = value
            } finally {
                BlockTrace.onWindowBlockExit(7896)
            }
        }
    /**
     * Kept as a String even though the name suggests a number, so any text the caller assigns is
     * kept as-is.
     */
    var build_number : String = ""
        get() {
            BlockTrace.onWindowBlockEnter(7897)
            try {
                return field
            } finally {
                BlockTrace.onWindowBlockExit(7897)
            }
        }
        set(value) {
            BlockTrace.onWindowBlockEnter(7898)
            try {
                field = value
            } finally {
                BlockTrace.onWindowBlockExit(7898)
            }
        }
    var apm_version : String = ""
        get() {
            BlockTrace.onWindowBlockEnter(7899)
            try {
                return field
            } finally {
                BlockTrace.onWindowBlockExit(7899)
            }
        }
        set(value) {
            BlockTrace.onWindowBlockEnter(7900)
            try {
                field = value
            } finally {
                BlockTrace.onWindowBlockExit(7900)
            }
        }
    /**
     * Read-only Map with its own empty HashMap per instance. To add entries, assign a new map
     * through the setter.
     */
    var custom_params : Map<String,String> = HashMap()
        get() {
            BlockTrace.onWindowBlockEnter(7901)
            try {
                return field
            } finally {
                BlockTrace.onWindowBlockExit(7901)
            }
        }
        set(value) {
            BlockTrace.onWindowBlockEnter(7902)
            try {
                field = value
            } finally {
                BlockTrace.onWindowBlockExit(7902)
            }
        }
    /**
     * Starts as an empty string. Like every other property, an assignment replaces the whole
     * value.
     */
    var method_info : String = ""
        get() {
            BlockTrace.onWindowBlockEnter(7903)
            try {
                return field
            } finally {
                BlockTrace.onWindowBlockExit(7903)
            }
        }
        set(value) {
            BlockTrace.onWindowBlockEnter(7904)
            try {
                field = value
            } finally {
                BlockTrace.onWindowBlockExit(7904)
            }
        }
    /**
     * This is the only MutableMap, and the getter returns the stored instance itself. Callers can
     * therefore add entries in place: only fetching the map is traced, not the put. HashMap(5)
     * sets an initial capacity of 5, and the map still grows past that as entries are added.
     */
    var other_info : MutableMap<String,String> = HashMap(5)
        get() {
            BlockTrace.onWindowBlockEnter(7905)
            try {
                return field
            } finally {
                BlockTrace.onWindowBlockExit(7905)
            }
        }
        set(value) {
            BlockTrace.onWindowBlockEnter(7906)
            try {
                field = value
            } finally {
                BlockTrace.onWindowBlockExit(7906)
            }
        }
    /**
     * Defaults to an empty string. Nothing in this class generates an id, so it stays empty until
     * a caller assigns one.
     */
    var log_id : String = ""
        get() {
            BlockTrace.onWindowBlockEnter(7907)
            try {
                return field
            } finally {
                BlockTrace.onWindowBlockExit(7907)
            }
        }
        set(value) {
            BlockTrace.onWindowBlockEnter(7908)
            try {
                field = value
            } finally {
                BlockTrace.onWindowBlockExit(7908)
            }
        }
    /**
     * The last property: its getter and setter use 7909 and 7910, the highest ids in the class, so
     * a new property must avoid reusing any id from 7865 to 7910.
     */
    var cpu_type : String = ""
        get() {
            BlockTrace.onWindowBlockEnter(7909)
            try {
                return field
            } finally {
                BlockTrace.onWindowBlockExit(7909)
            }
        }
        set(value) {
            BlockTrace.onWindowBlockEnter(7910)
            try {
                field = value
            } finally {
                BlockTrace.onWindowBlockExit(7910)
            }
        }
}
