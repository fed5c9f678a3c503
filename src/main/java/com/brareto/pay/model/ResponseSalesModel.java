/*
 * Describes one sales mode for a networked feature, with its duration limits, whether payment is
 * required and the remaining free uses, all as strings, and is Serializable.
 */
package com.brareto.pay.model;

import java.io.Serializable;

/**
 * 联网服务功能
 */
public class ResponseSalesModel implements Serializable {
    public String id; // 售卖模式编号
    public String title; // 售卖模式标题
    public String duration_min; // 最短时长
    public String duration_max; // 最长时长
    public String duration_max_free; // 最长免费时长
    public String is_paid; // 是否必须支付
    public String sales_mode;
    public String sales_mode_desc;
    public String remain_count; // 剩余免费次数
}
