/*
 * VIP-page events declared as methods whose annotation string matches the method name. enterVip
 * and showRetain send one text, the two retain pay results send none, and the rest send keyed maps
 * built from their @MultiParam keys.
 */
package com.brareto.stats.abs;

import com.brareto.stats.anno.MultiParam;
import com.brareto.stats.anno.MultiParamEvent;
import com.brareto.stats.anno.NoParamEvent;
import com.brareto.stats.anno.SingleParamEvent;

/**
 * VIP page events; each is reported under its method name.
 */
public interface VipStats {

    @SingleParamEvent("enterVip")
    void enterVip(String from);

    /**
     * from, func and page are the same keys openVipSuccess uses.
     */
    @MultiParamEvent("vipEntered")
    void vipEntered(@MultiParam("from") String from, @MultiParam("func") String func,
                    @MultiParam("page") String page);

    @MultiParamEvent("buyVip")
    void buyVip(@MultiParam("from") String from, @MultiParam("type") String type);

    @MultiParamEvent("buyVipSuccess")
    void buyVipSuccess(@MultiParam("from") String from, @MultiParam("type") String type);

    /**
     * The only event here that mixes types: price is text while amount is a float.
     */
    @MultiParamEvent("openVipSuccess")
    void openVipSuccess(@MultiParam("from") String from, @MultiParam("func") String func,
                        @MultiParam("page") String page, @MultiParam("price") String price,
                        @MultiParam("type") String type, @MultiParam("amount") float amount);

    @MultiParamEvent("openVipFailed")
    void openVipFailed(@MultiParam("payType") String payType, @MultiParam("msg") String msg);

    @SingleParamEvent("showRetain")
    void showRetain(String from);

    @NoParamEvent("retainPaySuccess")
    void retainPaySuccess();

    @NoParamEvent("retainPayFailed")
    void retainPayFailed();
}
