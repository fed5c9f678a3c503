/*
 * Result of redeeming an exchange code; ExchangeCDKEYDialog copies userLevel into the stored user
 * info.
 */
package com.brareto.vip.model;

public class ResponseCDKEY {
    public String code_type;
    public String userLevel;
}
