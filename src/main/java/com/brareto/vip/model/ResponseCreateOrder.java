/*
 * Response to an order-creation request, extending MainBaseResult. Every payment parameter and
 * result value is kept as a string, even numeric ones such as total_fee and timestamp.
 */
package com.brareto.vip.model;

import com.brareto.network.template.result.MainBaseResult;

public class ResponseCreateOrder extends MainBaseResult {
    public String appid;
    public String spbill_create_ip;
    public String nonce_str;
    public String prepay_id;
    public String device_info;
    public String sign;
    public String detail;
    public String attach;
    public String body;
    public String fee_type;
    public String total_fee;
    public String timestamp;
    public String mch_id;
    public String trade_type;
    public String time_start;
    public String out_trade_no;
    public String time_expire;

    /**
     * From here the fields describe the order record and its outcome, including error code, error
     * description and result code.
     */
    public String id;
    public String user_id;
    public String transaction_id;
    public String item_id;
    public String pay_type;
    public String time_end;
    public String err_code;
    public String err_code_des;
    public String result_code;
    public String agreement_data;
    public String prepay_result;
}
