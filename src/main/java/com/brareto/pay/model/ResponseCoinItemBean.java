/*
 * Holds one purchasable currency item as plain string fields, including list price, struck-through
 * price and promotion text.
 */
package com.brareto.pay.model;

public class ResponseCoinItemBean {
    public String id;
    public String title;
    public String price;
    public String type;//金额类型
    public String amount;
    public String desc;
    public String desc2;
    public String price_o;//划线价
    public String promotion_desc;//推广描述
}
