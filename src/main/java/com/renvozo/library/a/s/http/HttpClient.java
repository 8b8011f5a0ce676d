/*
 * Defines the contract for blocking GET and POST calls and the result object they return, along
 * with shared status, error and timeout constants. A concrete client fills an HttpResponse's
 * package-private fields, and callers read them through the getters, checking isSuccess and
 * getErrorType before code and body.
 */
package com.renvozo.library.a.s.http;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;

/**
 * Abstract class for http client.
 *
 */
public abstract class HttpClient {

    public static final int BUFFER_SIZE = 64;

    /**
     * errorType takes STATUS_SUCCESS or one of the three ERROR codes, while STATUS_UNSET marks
     * code when no HTTP reply arrived.
     */
    public static final int STATUS_UNSET = -1;
    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_PENDING = 1;

    public static final int ERROR_OTHER = 2;
    public static final int ERROR_CONNECT = 3;
    public static final int ERROR_TIMEOUT = 4;

    protected final static int CONNECT_TIMEOUT_MS = 10 * 1000;
    protected final static int READ_TIMEOUT_MS = 10 * 1000;
    protected final static int MAX_RETRIES = 3;

    public abstract HttpResponse get(@NonNull String url);
    public abstract HttpResponse post(@NonNull String url, @Nullable byte[] content);

    /**
     * Result of an http request.
     */
    public static class HttpResponse {
        // HTTP status code, or STATUS_UNSET when no response was received.
        int code;
        // One of STATUS_SUCCESS or the ERROR values.
        int errorType;
        boolean success;
        byte[] body;

        public byte[] getBody() {
            return body;
        }

        public int getErrorType() {
            return errorType;
        }

        public int getCode() {
            return code;
        }

        public boolean isSuccess() {
            return success;
        }

        @Override
        public String toString() {
            // Prints the body as a list of byte values rather than text, and leaves out success
            // and errorType.
            return "HttpResponse{" +
                    "code=" + code +
                    ", body=" + Arrays.toString(body) +
                    '}';
        }
    }
}
