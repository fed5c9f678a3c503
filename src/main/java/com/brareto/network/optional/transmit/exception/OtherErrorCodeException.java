package com.brareto.network.optional.transmit.exception;

import java.io.IOException;

/**
 * The server answered with a 4xx or 5xx code other than 404.
 */
public class OtherErrorCodeException extends IOException {
    public OtherErrorCodeException(int code) {
        super("http error code " + code);
    }
}
