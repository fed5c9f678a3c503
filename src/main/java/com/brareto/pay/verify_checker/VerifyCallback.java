/*
 * Result codes and outcome methods through which each checker reports whether the user may
 * proceed.
 */
package com.brareto.pay.verify_checker;

public interface VerifyCallback {
    int CODE_PAY_VERIFYING = 1;
    int CODE_CANCEL = 2;
    int CODE_NET_ERROR = 3;
    int CODE_DATA_ERROR = 4;
    int CODE_VIP_LEVEL_NOT_ENOUGH = 5;
    int CODE_FREE_CHANCE_USE_UP = 6;
    int CODE_OTHER_ERROR = 100;

    void onPassed();

    void onFailed(int code, String reason);
}
