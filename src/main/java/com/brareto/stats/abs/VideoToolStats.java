package com.brareto.stats.abs;

import com.brareto.stats.anno.SingleParamEvent;

/**
 * Payments made from the tools; each sends one text under its method name.
 */
public interface VideoToolStats {

    @SingleParamEvent("buyVipSuccess")
    void buyVipSuccess(String key);

    @SingleParamEvent("buyVipSuccessFee")
    void buyVipSuccessFee(String funcAndPrice);

    @SingleParamEvent("useGoldPay")
    void useGoldPay(String funcAndCoin);

    @SingleParamEvent("buyGoldSuccessFee")
    void buyGoldSuccessFee(String funcAndPrice);
}
