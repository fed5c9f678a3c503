/*
 * Implements PayProvider for the account page tests: each callback-style call appends a short
 * label to calls and then answers at once, on the calling thread, so a test can assert the exact
 * sequence of pay steps right after a click.
 */
package com.prilatia.shortdramapush.account

import android.content.Context
import com.prilatia.shortdramapush.providers.pay.NewProductListBean
import com.prilatia.shortdramapush.providers.pay.OrderBeanRESP
import com.prilatia.shortdramapush.providers.pay.PayProvider
import com.prilatia.shortdramapush.providers.pay.PayResult

/**
 * The pay module as the account pages see it: VIP products (good type 1) and points goods (good
 * type 2); every dialog is declined and every payment cancelled, so nothing is paid.
 */
class RecordingPay : PayProvider {
    /**
     * Labels in call order, such as "ali month" or "pay type points_500"; tests compare the whole
     * list, so any extra step makes them fail.
     */
    val calls = mutableListOf<String>()
    override fun init(context: Context) {}
    /**
     * The suspend pay calls record nothing and return the fixed pair 6001 to an empty string.
     */
    override suspend fun wechatPay(orderBean: OrderBeanRESP?) = 6001 to ""
    override suspend fun aliPay(orderBean: OrderBeanRESP?) = 6001 to ""
    override fun wechatPay(productId: String, payItem: Int, couponId: String?, callback: (PayResult) -> Unit) {
        calls += "wechat $productId"; callback(PayResult.Cancel(null))
    }
    override fun aliPay(productId: String, payItem: Int, couponId: String?, beforeSign: Boolean, callback: (PayResult) -> Unit) {
        calls += "ali $productId"; callback(PayResult.Cancel(null))
    }
    override fun getNewProductListByType(goodType: Int, position: Int, callback: (List<NewProductListBean>) -> Unit) =
        callback(when {
            position != 0 -> listOf(NewProductListBean(3, "retain_month", "挽留月卡", 1500, retentionPopup = listOf("vip")))
            goodType == 2 -> listOf(NewProductListBean(11, "points_100", "100积分", 1000),
                NewProductListBean(12, "points_500", "500积分", 4500))
            else -> listOf(NewProductListBean(1, "month", "月卡", 3000),
                NewProductListBean(2, "auto_month", "连续包月", 1800, isAutoSub = true))
        })
    override suspend fun getNewProductListByTypeSuspend(goodType: Int, type: Int): List<NewProductListBean>? = null
    override fun showRenewDialog(bean: NewProductListBean?, couponId: String?, isAgree: Boolean, callback: (Boolean, PayResult?) -> Unit) {
        calls += "renew"; callback(false, null)
    }
    override fun showSubRuleDialog(bean: NewProductListBean?, couponId: String?, isAgree: Boolean, callback: (Boolean, PayResult?) -> Unit) {
        calls += "rule"; callback(false, null)
    }
    override fun showSubVipAgreementDialog(callback: (Boolean, PayResult?) -> Unit) {
        calls += "sub agreement"; callback(false, null)
    }
    override fun showNormalVipAgreementDialog(callback: (Boolean) -> Unit) {
        calls += "agreement"; callback(false)
    }
    override fun showPayTypeDialog(bean: NewProductListBean?, from: String, couponId: String?, callback: (PayResult) -> Unit) {
        // A null bean is recorded as "pay type null".
        calls += "pay type ${bean?.productId}"; callback(PayResult.Cancel(null))
    }
}
