/*
 * Carries data-package counts as strings, with getters that parse the free and purchased counts
 * into ints.
 */
package com.brareto.pay.model;

import com.brareto.utils_standard.util.NumberUtils;

public class ResponseDubPackage {
    public String use_amount; // 已使用数据包数量
    public String free_amount; // 免费赠送数据包数量
    public String pay_amount; // 购买数据包数量

    public int getFreeAmount() {
        return NumberUtils.safeParse(free_amount, 0);
    }

    public int getPayAmount() {
        // The purchased count is parsed as a float and then cast, so any fractional part is
        // truncated.
        return (int) NumberUtils.safeParse(pay_amount, 0.0F);
    }
}
