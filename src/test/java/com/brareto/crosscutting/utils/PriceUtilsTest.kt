package com.brareto.crosscutting.utils

import com.brareto.ai_common.bean.ResponseAIFee
import org.junit.Assert.assertEquals
import org.junit.Test

class PriceUtilsTest {
    private fun fee(costMode: String, unitPrice: String, unitSeconds: String) =
        ResponseAIFee(null, null, null, null, null, unitPrice, costMode, unitSeconds, null, null, null, null, null)

    @Test
    fun aTaskCostsPerUseOrPerRoundedDurationUnit() {
        // "1" charges once whatever the length
        assertEquals(10, PriceUtils.calConsume(3_600_000, fee("1", "10", "60")))
        // 90 s at 10 per 60 s: 1.5 units round to 2
        assertEquals(20, PriceUtils.calConsume(90_000, fee("2", "10", "60")))
        // under half a unit is free
        assertEquals(0, PriceUtils.calConsume(20_000, fee("2", "10", "60")))
        // an unreadable unit length counts 1000 s per unit
        assertEquals(10, PriceUtils.calConsume(600_000, fee("2", "10", "x")))
    }
}
