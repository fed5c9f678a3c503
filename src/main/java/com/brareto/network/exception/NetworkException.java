package com.brareto.network.exception;

/**
 * A failed call as subscribers see it in handleException.
 */
public class NetworkException extends Exception {
    public NetworkException(String message) {
        super(message);
    }

    public NetworkException(Throwable cause) {
        super(cause);
    }
}
