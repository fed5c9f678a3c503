/*
 * Describes one purchasable membership plan, with its display texts and prices kept as strings.
 */
package com.brareto.vip.model;

public class VipCombo {
    public String id;
    public String title;
    public String type;
    public String title_show;
    public String title_txt1;
    public String title_txt2;
    public String day_num;
    public String price;
    public String itselfPrice;
    public String sub_url;
    public String mark_url;
    public String activity_txt;
    public String desc;
    public String originalPrice;
    private String is_cycle;
    public String btn_desc2;
    public int rechargeType;

    /**
     * Only an is_cycle of exactly "1" means subscription; null or any other value gives false.
     */
    public boolean isSubscribeMode() {
        return "1".equals(is_cycle);
    }

}
