/*
 * Two payment flags: canPay is set going in, paySuccess is reported coming out.
 */
package com.brareto.route.bean;

public class PayResult {
    public boolean canPay;//in
    public boolean paySuccess;//out
}
