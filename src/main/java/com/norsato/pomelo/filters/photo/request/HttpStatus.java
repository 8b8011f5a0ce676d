/*
 * Names the success status code 200 and the -1 code for unknown errors.
 */
package com.norsato.pomelo.filters.photo.request;

public @interface HttpStatus {

    int HTTP_OK = 200;
    int UNKNOWN_ERROR = -1;
}
