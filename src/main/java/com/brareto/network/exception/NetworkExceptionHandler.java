package com.brareto.network.exception;

/**
 * App-wide handling of failed calls, set once with Http.setNetworkExceptionHandler; subscribers
 * hand it what their own handleException leaves to super.
 */
public interface NetworkExceptionHandler {
    /**
     * Returns true when the exception was handled.
     */
    boolean handleException(NetworkException exception);
}
