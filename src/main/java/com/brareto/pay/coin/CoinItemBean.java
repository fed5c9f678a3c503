/*
 * Holds one immutable recharge package (id, title, price as text) and maps the server's
 * ResponseCoinItemBean list to it, field by field.
 */
package com.brareto.pay.coin;

import com.brareto.pay.model.ResponseCoinItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值套餐（金币/余额）
 */
public class CoinItemBean {
    private final String id;
    private final String title;
    private final String price;

    public CoinItemBean(String id, String title, String price) {
        this.id = id;
        this.title = title;
        this.price = price;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public static List<CoinItemBean> convertFromResponseCoinItemBean(List<ResponseCoinItemBean> list) {
        List<CoinItemBean> result = new ArrayList<>();
        // A null list yields a new empty list, never null, so callers need no null check.
        if (list == null) {
            return result;
        }
        for (ResponseCoinItemBean bean : list) {
            // Copies id, title and price as they are; nothing is checked or formatted.
            result.add(new CoinItemBean(bean.id, bean.title, bean.price));
        }
        return result;
    }
}
