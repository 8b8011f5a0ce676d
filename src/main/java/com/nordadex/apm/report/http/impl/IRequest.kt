/*
 * Request builders meet this contract. URL parameters, headers and form fields each take a name
 * with a value of any primitive type or a String. addText, addFile and addBytes attach a body part
 * tagged with a type string. url sets the target, and cancel stops the request.
 */
package com.nordadex.apm.report.http.impl

import java.io.File

/** An HTTP request as the report module builds it. */
interface IRequest {
    /**
     * Each of the three kinds has nine overloads, so callers can pass numbers, chars and flags
     * without turning them into text first.
     */
    fun addUrlParam(name: String, value: Byte)
    fun addUrlParam(name: String, value: Char)
    fun addUrlParam(name: String, value: Double)
    fun addUrlParam(name: String, value: Boolean)
    fun addUrlParam(name: String, value: Short)
    fun addUrlParam(name: String, value: Long)
    fun addUrlParam(name: String, value: Float)
    fun addUrlParam(name: String, value: Int)
    fun addUrlParam(name: String, value: String)
    fun addHeader(name: String, value: Byte)
    fun addHeader(name: String, value: Char)
    fun addHeader(name: String, value: Double)
    fun addHeader(name: String, value: Boolean)
    fun addHeader(name: String, value: Short)
    fun addHeader(name: String, value: Long)
    fun addHeader(name: String, value: Float)
    fun addHeader(name: String, value: Int)
    fun addHeader(name: String, value: String)
    fun addForm(name: String, value: Byte)
    fun addForm(name: String, value: Char)
    fun addForm(name: String, value: Double)
    fun addForm(name: String, value: Boolean)
    fun addForm(name: String, value: Short)
    fun addForm(name: String, value: Long)
    fun addForm(name: String, value: Float)
    fun addForm(name: String, value: Int)
    fun addForm(name: String, value: String)
    /**
     * Unlike the name/value methods, these three take the type string first and then the content
     * it labels.
     */
    fun addText(type: String, str: String)
    fun addFile(type: String, file: File)
    fun addBytes(type: String, bytes: ByteArray)
    fun url(url: String)
    fun cancel()
}
