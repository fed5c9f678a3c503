/*
 * Turns the pay API's combo list into display rows for the recharge page. convertFromVimCombo
 * formats the price, adds a ￥ prefix to the original price, parses the day count and puts blank
 * strings in place of the four nullable text fields. timeUnit and isLifelong then classify the
 * stored remainDay.
 */
package com.brareto.vip.model

import java.text.DecimalFormat

/**
 * 用于 充值页UI
 */
data class VipComboAdapterBean(
    val id: String,
    val period: String,               // 显示的周期 “ 一个月 ”
    val price: String,                // 显示的折扣价 ( 6.0 )
    val originPrice: String,          // 显示的原价 ( ￥18.0 )
    val marketingTxt: String,         // 页面的 marketingTxt
    val isSubscribeType: Boolean,     // 是否订阅类型
    val remainDay: Int,               // 天数，>= 36524 为终身会员
    val btnText2: String,
    val titleText2: String,
    val markUrl: String,
    val subUrl: String
) {

    /**
     * Matches exact day counts only, so 28 to 31 all give 月, while 14 or 180 fall through and,
     * being below 36524, give 未知.
     */
    fun timeUnit(): String {
        return when (remainDay) {
            7 -> "周"
            28, 29, 30, 31 -> "月"
            90 -> "季"
            365 -> "年"
            else -> {
                if (remainDay >= 36524) "终生"
                else "未知"
            }
        }
    }

    fun isLifelong(): Boolean {
        return remainDay >= 36524
    }

    /**
     * CombList到 VipComboAdapterBean 的转换
     * price 无法解析为数字的套餐会被跳过
     */
    companion object {
        fun convertFromVimCombo(list: List<VipCombo>): List<VipComboAdapterBean> {
            val finalList = mutableListOf<VipComboAdapterBean>()
            // The pattern keeps at most one decimal and drops a trailing zero: 6.0 becomes "6",
            // 5.99 rounds to "6" and 6.5 stays "6.5".
            val priceFormat = DecimalFormat("#.#")

            list.forEach { combo ->
                val priceFloat = combo.price?.toFloatOrNull()
                priceFloat?.also {
                    val finalPrice = priceFormat.format(priceFloat)
                    // A day count that can't be parsed leaves 0, which timeUnit reports as 未知 and
                    // isLifelong as false.
                    var day = 0
                    try {
                        day = combo.day_num.toInt()
                    } catch (e: NumberFormatException) {
                        // 天数无法解析时按 0 处理
                    }
                    finalList.add(
                        VipComboAdapterBean(
                            combo.id,
                            combo.title_show,
                            finalPrice,
                            "￥${combo.originalPrice}",
                            combo.title_txt1,
                            combo.isSubscribeMode(),
                            day,
                            combo.btn_desc2 ?: "",
                            combo.title_txt2 ?: "",
                            combo.mark_url ?: "",
                            combo.sub_url ?: ""
                        )
                    )
                }
            }
            return finalList
        }
    }


}
