/*
 * Parses four combos from JSON with Gson and checks how convertFromVimCombo turns them into
 * adapter beans. The combo whose price is not a number is dropped. Prices are shown without
 * needless decimals, and the original price gets a currency sign. The subscription flag comes from
 * is_cycle, while the time unit and the lifelong flag come from day_num.
 */
package com.brareto.vip.model

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test

class VipComboAdapterBeanTest {

    @Test
    fun combosWithoutANumericPriceAreDroppedAndDaysGiveTheUnit() {
        val combos = Gson().fromJson(
            """[{"id":"a","title_show":"月卡","price":"6.0","originalPrice":"18","day_num":"30","is_cycle":"1","title_txt1":"首月特惠"},
                {"id":"b","title_show":"坏数据","price":"免费","day_num":"30"},
                {"id":"c","title_show":"终身","price":"5.99","originalPrice":"99","day_num":"36524","title_txt1":""},
                {"id":"d","title_show":"未知","price":"1","originalPrice":"2","day_num":"x","title_txt1":""}]""",
            Array<VipCombo>::class.java
        ).toList()

        // Output order follows input order, with "b" removed because its price is not numeric.
        val beans = VipComboAdapterBean.convertFromVimCombo(combos)

        assertEquals(listOf("a", "c", "d"), beans.map { it.id })
        // "6.0" becomes "6", "5.99" rounds to "6", and "1" stays "1".
        assertEquals(listOf("6", "6", "1"), beans.map { it.price })
        assertEquals("￥18", beans[0].originPrice)
        // Only "a" has is_cycle "1"; a missing is_cycle counts as not a subscription.
        assertEquals(listOf(true, false, false), beans.map { it.isSubscribeType })
        // 30 days gives the month unit, 36524 days gives lifelong, and the non-numeric "x" gives
        // the unknown unit.
        assertEquals(listOf("月", "终生", "未知"), beans.map { it.timeUnit() })
        assertEquals(listOf(false, true, false), beans.map { it.isLifelong() })
    }
}
