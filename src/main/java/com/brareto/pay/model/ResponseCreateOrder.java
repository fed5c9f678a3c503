package com.brareto.pay.model;

import com.brareto.network.template.result.MainBaseResult;

/**
 * CoinType 充值 pay_type =
 * 0 阿里
 * 1 微信
 */
public class ResponseCreateOrder extends MainBaseResult {
    public String agreement_data; // 协议数据
    public String id;
    public String out_trade_no; // 支付订单号
    /**
     * This is a String like every field here; parse it before any arithmetic.
     */
    public String total_fee; // 支付总金额
    public String appid; // 支付sdk的Appid
    public String timestamp; // 时间戳
    public String result_code; // 返回状态码
    public String mch_id; // 商户号
    public String sign; // 数字签名
    public String prepay_id; // 预支付交易会话ID
    public String trade_type; // 交易类型
    public String transaction_id; // 订单号
    public String nonce_str; // 随机字符串
    /**
     * Holds "0" or "1", the same codes as PayInterface.PAY_TYPE_ALIPAY and PAY_TYPE_WECHAT.
     */
    public String pay_type; // 支付类型
    public String item_id;
    public String err_code; // 错误码
    public String err_code_des; // 结果信息描述
    public String device_info; // 设备号
    public String body; // 商品描述
    public String detail; // 商品详情
    public String attach; // 附加数据
    public String fee_type; // 货币类型
    public String spbill_create_ip; // 终端IP
    public String time_start; // 生成订单时间
    public String time_expire; // 订单失效时间
    public String time_end; // 生成订单结束时间
    public String user_id;
    public String prepay_result;// 预支付结果
}
