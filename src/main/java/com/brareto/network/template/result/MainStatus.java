package com.brareto.network.template.result;

import com.brareto.network.BusinessStatus;

/**
 * The status of a main-API result: getCode is its "status" (OK, MESSAGE, ERROR ...), getSrcCode
 * its "code".
 */
public class MainStatus implements BusinessStatus {
    private final String status;
    private final String message;
    private final String srcCode;

    public MainStatus(String status, String message, String srcCode) {
        this.status = status;
        this.message = message;
        this.srcCode = srcCode;
    }

    @Override
    public String getCode() {
        return status;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public String getSrcCode() {
        return srcCode;
    }
}
