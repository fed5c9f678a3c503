/*
 * Computes a charge from a fee rule: cost_mode "1" bills a flat price per use, and any other mode
 * bills per unit of duration. Values that cannot be parsed count as 0.
 */
package com.brareto.crosscutting.utils

import com.brareto.ai_common.bean.ResponseAIFee
import com.brareto.utils_standard.util.NumberUtils
import kotlin.math.roundToInt

object PriceUtils {

    /**
     * @param materialDuration:  物料文件时长 毫秒，若是图片设置为0
     * @param fee                计费模式
     */
    fun calConsume(materialDuration: Long, fee: ResponseAIFee): Int {
        // "costMode": "1"  // 1:按次计费， 2:按时长计费
        // "salesModeDesc": "10" // 单价
        // "costModeDesc" : "60"     // 单位:秒

        return if (fee.cost_mode == "1") {
            // 按次计算
            NumberUtils.safeParse(fee.sales_mode_desc, 0)
        } else {
            // 按时长计费
            val unitLength = NumberUtils.safeParse(fee.cost_mode_desc, 0)
            val unitPrice = NumberUtils.safeParse(fee.sales_mode_desc, 0)
            calPriceByDuration(materialDuration, unitLength, unitPrice)
        }
    }

    /**
     * Milliseconds become seconds, are divided by the unit length, rounded to the nearest unit and
     * multiplied by the price. For example, 90000 ms with 60 s units priced 10 gives 1.5, which
     * rounds to 2, for a charge of 20.
     */
    private fun calPriceByDuration(duration: Long, unitLength: Int, unitPrice: Int): Int {
        // unitLength:单位秒
        return ((duration / 1000f) / (if (unitLength == 0) 1000f else unitLength.toFloat()))
            .roundToInt() * unitPrice
    }

}
