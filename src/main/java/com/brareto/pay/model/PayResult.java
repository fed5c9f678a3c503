/*
 * Keeps only resultStatus from a raw payment result; it stays null if the string is empty or no
 * part yields it.
 */
package com.brareto.pay.model;

import android.text.TextUtils;

/**
 * 支付宝支付结果，形如 resultStatus={9000};memo={...};result={...}
 */
public class PayResult {
    private String resultStatus;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus")) {
                // For resultStatus={9000}, start is 14 and end is 18, giving 9000; without "={"
                // start is 1, and the check below rejects it.
                int start = part.indexOf("={") + 2;
                int end = part.lastIndexOf("}");
                if (start >= 2 && end >= start) {
                    resultStatus = part.substring(start, end);
                }
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
