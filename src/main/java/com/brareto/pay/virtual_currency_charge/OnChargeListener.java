/*
 * Callback that the charge dialog uses to report whether payment verification passed.
 */
package com.brareto.pay.virtual_currency_charge;

public interface OnChargeListener {
    /**
     * 充值成功
     */
    void onChargeSuccess();

    /**
     * 充值失败
     */
    void onChargeFailed();
}
