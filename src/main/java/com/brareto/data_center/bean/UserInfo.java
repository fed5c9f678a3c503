package com.brareto.data_center.bean;

/**
 * The user record of the legacy "user/info" API, parsed by Gson; names follow the JSON keys.
 */
public class UserInfo {

    private String id;
    private String name;
    private String image;
    private String inviter;
    private boolean is_alipay_sub;
    private String userLevel;
    private String remainDay;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getInviter() {
        return inviter;
    }

    public boolean isIs_alipay_sub() {
        return is_alipay_sub;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public void setRemainDay(String remainDay) {
        this.remainDay = remainDay;
    }
}
