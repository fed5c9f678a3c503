/*
 * Payment-result events declared as methods; each annotation's string equals its method name, and
 * the annotation kind fixes how arguments go out: none, one text, or a map under the @MultiParam
 * keys.
 */
package com.brareto.stats.abs;

import com.brareto.stats.anno.MultiParam;
import com.brareto.stats.anno.MultiParamEvent;
import com.brareto.stats.anno.NoParamEvent;
import com.brareto.stats.anno.SingleParamEvent;

/**
 * Payment events; each is reported under its method name.
 */
public interface PayStats {

    @NoParamEvent("payByAliSuccess")
    void payByAliSuccess();

    @NoParamEvent("payWechatSuccess")
    void payWechatSuccess();

    /**
     * price is a float here, while paySuccessStandard sends its price as text.
     */
    @MultiParamEvent("payByVipPrice")
    void payByVipPrice(@MultiParam("price") float price);

    @NoParamEvent("payOkMVWaterLogo")
    void payOkMVWaterLogo();

    @SingleParamEvent("oldPaySuccessFunc")
    void oldPaySuccessFunc(String func);

    /**
     * The standard "payment succeeded" event.
     */
    @MultiParamEvent("paySuccessStandard")
    void paySuccessStandard(@MultiParam("userId") String userId, @MultiParam("orderId") String orderId,
                            @MultiParam("func") String func, @MultiParam("price") String price);

    @SingleParamEvent("paySuccessDialogShow")
    void paySuccessDialogShow(String type);

    /**
     * One combined text; how func and price are joined is left to the caller.
     */
    @SingleParamEvent("buyConchSuccess")
    void buyConchSuccess(String funcAndPrice);
}
