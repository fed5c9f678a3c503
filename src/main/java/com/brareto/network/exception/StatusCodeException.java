package com.brareto.network.exception;

import com.brareto.network.BusinessStatus;

/**
 * The server answered, but with a business status other than success.
 */
public class StatusCodeException extends NetworkException {
    private final BusinessStatus status;

    public StatusCodeException(BusinessStatus status) {
        super(status.getCode() + ": " + status.getMessage());
        this.status = status;
    }

    public BusinessStatus getStatus() {
        return status;
    }
}
