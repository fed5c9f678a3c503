/*
 * Loads the fee configuration for a paid function and copies its first entry into a
 * SelectMaterialPack. It then chains a currency request through flatMap, adds the user's conch
 * balance and hands the pack to the callback. The same pack object is shared by both stages.
 * calPrice separately turns a duration into a cost from a unit length and a unit price.
 */
package com.brareto.del.subtitle.util

import androidx.lifecycle.Lifecycle
import com.brareto.del.subtitle.bean.ResponseAIFee
import com.brareto.del.subtitle.bean.SelectMaterialPack
import com.brareto.del.subtitle.net.AiGenerateInterface
import com.brareto.network.Http
import com.brareto.network.exception.NetworkException
import com.brareto.network.template.result.MainObjSubscriber
import com.brareto.pay.model.ResponseCurrency
import com.brareto.pay.net.PayInterface
import com.brareto.utils_standard.util.NumberUtils
import java.util.Locale
import kotlin.math.ceil

object PayUtils {

    fun checkFunPrice(id: String, lifecycle: Lifecycle, callback: (SelectMaterialPack?) -> Unit) {
        val pack = SelectMaterialPack()
        Http.create(AiGenerateInterface::class.java, lifecycle)
            .getAiFeeConfig(id)
            .flatMap {
                // An empty or missing list, or a rejected price below, throws inside flatMap, so
                // the currency request is never made.
                if (it.list.isNullOrEmpty()) {
                    throw IllegalArgumentException("参数不对")
                }

                (it.list[0] as ResponseAIFee).apply {
                    pack.name = title ?: ""
                    // A result of -1 for price or unit length is treated as invalid by the check
                    // below.
                    pack.unitPrice = NumberUtils.safeParse(sales_mode_desc, -1)
                    pack.unitLength = NumberUtils.safeParse(cost_mode_desc, -1)
                    pack.mode = NumberUtils.safeParse(cost_mode, 2)
                    pack.minDuration = NumberUtils.safeParse(duration_min, 1)
                    pack.maxDuration = NumberUtils.safeParse(duration_max, 300)

                    if (pack.unitPrice == -1 || pack.unitLength == -1) {
                        throw IllegalArgumentException("参数不对")
                    }
                }

                Http.create(PayInterface::class.java, lifecycle).getCurrency()
            }
            .subscribe(object : MainObjSubscriber<ResponseCurrency>() {
                override fun onResult(result: ResponseCurrency) {
                    pack.remainConch = result.totalConch
                    callback.invoke(pack)
                }

                override fun handleException(exception: NetworkException): Boolean {
                    callback.invoke(null)
                    return super.handleException(exception)
                }
            })
    }

    fun calPrice(duration: Long, unitLength: Int, unitPrice: Int): Int {
        // Milliseconds become units, rounded to one decimal before ceil: 95000 ms at unit 60 is
        // 1.583, formatted 1.6, ceiled to 2, times price 10 gives 20. 61000 ms formats to 1.0 and
        // costs only one unit.
        return ceil("%.1f".format(Locale.US, duration / 1000f / unitLength).toFloat()).toInt() * unitPrice
    }
}
