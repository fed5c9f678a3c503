/*
 * Immutable BusinessStatus holding a code and a message fixed at construction; success means a
 * code equal to BusinessStatus.OK.
 */
package com.brareto.network;

public class SimpleStatus implements BusinessStatus {
    private final String code;
    private final String message;

    public SimpleStatus(String code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
