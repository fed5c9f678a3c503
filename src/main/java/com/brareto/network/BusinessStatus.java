package com.brareto.network;

/**
 * The business status of a response: a code (OK for success) and the server's message.
 */
public interface BusinessStatus {
    String OK = "OK";

    String getCode();

    String getMessage();
}
