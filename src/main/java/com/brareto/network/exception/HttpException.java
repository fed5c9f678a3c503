package com.brareto.network.exception;

/**
 * The request itself failed: no connection, an HTTP error code, a body that could not be read.
 */
public class HttpException extends NetworkException {
    public HttpException(Throwable cause) {
        super(cause);
    }
}
