/*
 * Converts between VIP level names, numeric level codes, order levels and display labels, using
 * static switch statements only.
 */
package com.brareto.pay.model;

import android.text.TextUtils;

public class VipLevel {

    public static final int LEVEL_COMPANY = 10;
    public static final int LEVEL_GOLD = 1;
    public static final int LEVEL_PLATINUM = 2;
    public static final int LEVEL_DIAMOND = 3;
    public static final int LEVEL_BLACK = 11;
    public static final int LEVEL_SUPREME = 20;
    public static final int LEVEL_NORML = 0;

    /**
     * Returns a level code, not a price: "至尊黑钻" gives 20, "黑钻" 11, "银钻" 3, and any other string
     * 10; a null lv throws NullPointerException, because a switch on a String dereferences it.
     */
    public static int getVipPrice(String lv) {
        switch (lv) {
            case "至尊黑钻":
                return LEVEL_SUPREME;
            case "黑钻":
                return LEVEL_BLACK;//黑钻
            case "银钻":
                return LEVEL_DIAMOND;//银钻
        }
        return LEVEL_COMPANY;//金钻
    }

    /**
     * Maps level codes to order levels: 10 gives 2, 11 gives 3, 20 gives 4, and every other code,
     * including 1, 2 and 3, gives 1.
     */
    public static int getVipOrderLevel(int lv) {
        switch (lv) {
            case 10:
                return 2;//金钻
            case 11:
                return 3;//黑钻
            case 20:
                return 4;//至尊黑钻
        }
        return 1;
    }

    public static String getVipLevelStr(int level,String vipScore) {
        switch (level) {
            case LEVEL_COMPANY:
                return "金钻会员";
            case LEVEL_GOLD:
                return "大众会员";
            case LEVEL_PLATINUM:
                return "高级会员";
            case LEVEL_DIAMOND:
                return "银钻会员";
            case LEVEL_SUPREME:
                return "至尊会员";
            // For level 11 the label depends on vipScore: empty gives "黑钻会员", a score of 3650 or
            // less also does (e.g. "3000"), a larger score such as "5000" gives "至尊黑钻", and a
            // non-numeric score throws NumberFormatException.
            case LEVEL_BLACK: {
                // 分数为空或未超过阈值时为普通黑钻
                if(TextUtils.isEmpty(vipScore)||Integer.parseInt(vipScore)<=40150&&Integer.parseInt(vipScore)<=3650){
                    return "黑钻会员";
                }
                return "至尊黑钻";
            }
            // Level 0 and any unlisted code fall through to the plain-user label.
            default:
                return "普通用户";
        }
    }
}
