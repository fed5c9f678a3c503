/*
 * Maps membership level codes to display labels and to the level numbers used when paying, and
 * maps label strings back to level codes.
 */
package com.brareto.vip.model;

import android.text.TextUtils;

public class VipLevel {

    /**
     * 0 = 普通用户
     * 1 = 大众会员
     * 2 = 高级会员
     * 3 = 银钻会员
     * 10 = 金钻会员
     * 11 = 黑钻会员
     * 20= 至尊会员
     */
    public final static int LEVEL_NORML = 0;
    public final static int LEVEL_GOLD = 1;
    public final static int LEVEL_PLATINUM = 2;
    public final static int LEVEL_DIAMOND = 3;
    public final static int LEVEL_COMPANY = 10;
    public final static int LEVEL_BLACK = 11;
    public final static int LEVEL_SUPREME = 20;

    /**
     * Codes not listed, such as 4, fall through to 普通用户.
     */
    public static String getVipLevelStr(int value, String time) {
        switch (value) {
            case LEVEL_NORML:
                return "普通用户";
            case LEVEL_GOLD:
                return "大众会员";
            case LEVEL_PLATINUM:
                return "高级会员";
            case LEVEL_DIAMOND:
                return "银钻会员";
            case LEVEL_COMPANY:
                return "金钻会员";
            case LEVEL_BLACK:
                //只更改展示文字：时长超过阈值的黑钻会员显示为至尊黑钻
                try {
                    // Either comparison succeeding is enough, so any time above 3650 qualifies:
                    // 4000 shows 至尊黑钻, while 3650 shows 黑钻会员. An empty, non-numeric or
                    // int-overflowing value gets the plain label.
                    if (!TextUtils.isEmpty(time) && (Integer.parseInt(time) > (4015 * 10) || Integer.parseInt(time) > (365 * 10))) {
                        return "至尊黑钻";
                    }
                } catch (NumberFormatException e) {
                    // non-numeric time: show the plain label
                }
                return "黑钻会员";
            case LEVEL_SUPREME:
                return "至尊会员";
        }
        return "普通用户";
    }



    /**
     * 支付中的会员等级
     */
    public static int getVipOrderLevel(int value) {
        // Only codes 10, 11 and 20 map to 2, 3 and 4. Every other code, including 1 to 3, is paid
        // as 1.
        switch (value) {
            case LEVEL_COMPANY:
                return 2;
            case LEVEL_BLACK:
                return 3;
            case LEVEL_SUPREME:
                return 4;
            default:
                return 1;
        }
    }



    /**
     * 支付中的会员等级
     */
    public static int getVipPrice(String levelStr) {
        // levelStr must be non-null, because a string switch throws NullPointerException on null.
        // Any label not listed, including 黑钻, returns LEVEL_BLACK.
        switch (levelStr) {
            case "银钻":
                return LEVEL_DIAMOND;
            case "金钻":
                return LEVEL_COMPANY;
            case "至尊黑钻":
                return LEVEL_SUPREME;
        }
        return LEVEL_BLACK;
    }


}
