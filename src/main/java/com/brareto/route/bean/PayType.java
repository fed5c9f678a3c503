package com.brareto.route.bean;

/**
 * Constants store no codes; reordering them changes their ordinal() values.
 */
public enum PayType {
    TYPE_OPEN_SUPREME_VIP,//开通至尊会员
    TYPE_OPEN_BLACK_VIP,//开通黑卡会员
    TYPE_OPEN_COMPANY_VIP,//开通公司会员
    TYPE_OPEN_DIAMOND_VIP,//开通钻石会员
    TYPE_OPEN_VIP,//开通普通会员
    TYPE_RENEWAL_VIP,//续费VIP
    TYPE_ADD_PIC_NUM,//购买照片
    TYPE_SAVE_LOCAL,//购买保存至本地
    TYPE_PRIVATE_CLOUD,//购买私有云存储
    TYPE_DELETE_WATER_MARK,//购买去水印
    TYPE_DOWNLOAD,//购买导出服务时间
}
