package com.brareto.stats.abs;

import com.brareto.stats.anno.MultiParam;
import com.brareto.stats.anno.MultiParamEvent;
import com.brareto.stats.anno.SingleParamEvent;

/**
 * Payments made from the short-video functions; reported under the method names.
 */
public interface VideoFunctionStats {

    @SingleParamEvent("paySuccess")
    void paySuccess(String key);

    @MultiParamEvent("paySuccessFee")
    void paySuccessFee(@MultiParam("func") String func, @MultiParam("price") float price);
}
