package com.brareto.ai_common.bean

/**
 * Most counts arrive as strings. remain_count is -1 when use is unlimited, so check for that
 * before treating it as a count.
 */
data class ResponseAIFee(
    val title: String?,//免费体验次数
    val free_type: String?,//免费使用次数：每天 day,总量 total,vip各还能否免费 vip_each
    val free_count_total: String?,//总免费次数
    val free_count_day: String?,//每天免费次数
    val sales_mode: String?,//1-单独计费 2-组合计费
    val sales_mode_desc: String?,//1-单独计费 2-组合计费
    val cost_mode: String?,//计费模式 TIME 按时长，COUNT按次数
    val cost_mode_desc: String?,//计费模式 1-按时长，2按次数，
    val pay_mode: String?,//支付方式
    val duration_min: String?,//最小时长单位秒
    val duration_max: String?,//最大时长单位秒
    val free_count_vip: Int?,//vip免费次数
    val remain_count: Int?//剩余免费使用次数 -1:无限制
)
