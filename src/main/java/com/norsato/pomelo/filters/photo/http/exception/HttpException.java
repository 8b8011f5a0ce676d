package com.norsato.pomelo.filters.photo.http.exception;

/**
 * A request that got no answer (code -1) or an answer other than HTTP 200 (its code and message).
 */
public class HttpException extends Exception {

    private final int code;

    public HttpException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
