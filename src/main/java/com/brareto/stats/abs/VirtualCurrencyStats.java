/*
 * Declares void hooks for the gold-purchase, gold-payment, my-gold and recharge-centre screens,
 * each bound by an annotation to a fixed event-name string. The annotation kind follows the
 * arguments. NoParamEvent methods take none, and SingleParamEvent methods take one String.
 * MultiParamEvent methods label each argument with a MultiParam key.
 */
package com.brareto.stats.abs;

import com.brareto.stats.anno.MultiParam;
import com.brareto.stats.anno.MultiParamEvent;
import com.brareto.stats.anno.NoParamEvent;
import com.brareto.stats.anno.SingleParamEvent;

public interface VirtualCurrencyStats {

    @NoParamEvent("Click_Buy_Gold_Open_Vip")
    void clickBuyGoldOpenVip();

    @NoParamEvent("Click_Buy_Gold_Rule")
    void clickBuyGoldRule();

    @SingleParamEvent("Click_Buy_Gold_Buy_now")
    void clickBuyGoldBuyNow(String goldAmount);

    @NoParamEvent("Click_Buy_Gold_See_Sds")
    void clickBuyGoldSeeSds();

    @SingleParamEvent("Click_Payment_Types_Alipay_Pay")
    void clickPaymentTypesAlipayPay(String from);

    @SingleParamEvent("Click_Payment_Types_WeChat_Pay")
    void clickPaymentTypesWechatPay(String from);

    @SingleParamEvent("Display_Buy_Gold_Buy_Success")
    void displayBuyGoldBuySuccess(String from);

    @SingleParamEvent("Slide_Buy_Gold_Buy_Success")
    void slideBuyGoldBuySuccess(String from);

    @SingleParamEvent("Display_Buy_Gold")
    void displayBuyGold(String from);



    @NoParamEvent("Click_Gold_Pay_Pay_Now")
    void clickGoldPayNow();

    @NoParamEvent("Click_Gold_Pay_Open_Vip")
    void clickGoldPayOpenVip();

    @NoParamEvent("Click_Gold_Pay_Rule")
    void clickGoldPayRule();

    @SingleParamEvent("Display_Gold_Pay_Pay_Success")
    void displayGoldPaySuccess(String from);

    @SingleParamEvent("Gold_Pay_Amount")
    void goldPayAmount(String fromTo);

    /**
     * A single float goes through MultiParamEvent rather than SingleParamEvent, so it is recorded
     * under the key "price"; every SingleParamEvent method here takes a String.
     */
    @MultiParamEvent("Gold_Pay_Amount_Num")
    void goldPayAmountNum(@MultiParam("price") float price);



    @NoParamEvent("Click_My_Gold_Customer_Service")
    void clickMyGoldCustomerService();

    @NoParamEvent("Click_My_Gold_My_Bill")
    void clickMyGoldMyBill();

    @NoParamEvent("Click_My_Gold_Bought_AE")
    void clickMyGoldBoughtAE();

    @NoParamEvent("Click_My_Gold_Recharge")
    void clickMyGoldRecharge();



    /**
     * Event names in this group spell Centre while the method names spell Center, so a search for
     * a recorded event must use the annotation string.
     */
    @NoParamEvent("Click_Recharge_Centre_Open_Vip")
    void clickRechargeCenterOpenVip();

    @SingleParamEvent("Click_Recharge_Centre_Alipay_Pay")
    void clickRechargeCenterAlipayPay(String location);

    @SingleParamEvent("Click_Recharge_Centre_WeChat_Pay")
    void clickRechargeCenterWechatPay(String location);

    @SingleParamEvent("Slide_Recharge_Centre_Buy_Success")
    void slideRechargeCenterBuySuccess(String fromTo);

    /**
     * The method name does not match its event name; the four values are keyed from, from_id,
     * price and gold_type, and price stays a float.
     */
    @MultiParamEvent("Display_Buy_Gold_Buy_Success_N")
    void goldRechargeSuccess(@MultiParam("from")String from, @MultiParam("from_id") String fromId,
                                 @MultiParam("price")float price, @MultiParam("gold_type")String goldType);

}
