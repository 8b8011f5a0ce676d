/*
 * Checked exception that carries only a detail message, with no cause.
 */
package com.norsato.pomelo.filters.photo.http.exception;

public class JsonConvertException extends Exception{
    public JsonConvertException(String detailMessage) {
        super(detailMessage);
    }
}
