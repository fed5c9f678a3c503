/*
 * Pairs a VIP level and its name with a count of free data packages.
 */
package com.brareto.pay.model;

public class ResponseDubFreeItem {
    public int level;//用户vip等级
    public String level_desc; //等级名称
    public int free_amount; // 免费赠送数据包数量
}
