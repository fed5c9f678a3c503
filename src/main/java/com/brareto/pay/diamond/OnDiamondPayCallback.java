/*
 * Callback contract with one method for a successful and one for a failed diamond payment.
 */
package com.brareto.pay.diamond;

public interface OnDiamondPayCallback {

    /**
     * 支付成功
     */
    void paySuccess();

    /**
     * 支付失败
     */
    void payFailed();

}
