/*
 * Defines one event that records coupon use, with the type string as its value.
 */
package com.brareto.stats.abs;

import com.brareto.stats.anno.SingleParamEvent;

public interface CouponStats {

    @SingleParamEvent(value = "Coupon_Usage")
    void couponUsage(String type);
}
