/*
 * Reports a coin payment's outcome as success or failure, with no details.
 */
package com.brareto.pay.coin;

/**
 * 金币支付结果回调
 */
public interface OnCoinPayCallback {
    void paySuccess();

    void payFailed();
}
