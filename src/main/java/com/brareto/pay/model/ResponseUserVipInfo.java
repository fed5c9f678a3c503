/*
 * Holds a user's VIP level, points and level mask, plus a nested rights description giving time
 * opened, time and days remaining, and an expiry flag.
 */
package com.brareto.pay.model;

/**
 * vip开通信息
 */
public class ResponseUserVipInfo {
    // 用户VIP等级
    public int userLevel;
    //用户积分
    public String integral;
    //vip高低位掩码
    public String levelMask;
    //权益描述
    public VipAuthorityDesc authorityDesc;

    public static class VipAuthorityDesc{
        //已经开通多久
        public String openedTime;
        //剩余时长
        public String remainTime;
        //剩余天数
        public String remainDay;
        //是否过期
        public boolean isExpired;
    }

}
