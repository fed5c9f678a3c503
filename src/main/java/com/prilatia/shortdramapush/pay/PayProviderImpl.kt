/*
 * Implements PayProvider by turning a chosen product into a server order and handing it to a
 * WeChat or Alipay pay tool, and by showing payment dialogs on the top activity. The order methods
 * build a JsonBody and call createOrder or createOrderAgreement inside payApi. They then either
 * report a failure through the callback or pass the returned order bean on. The dialog methods
 * store the caller's callback in a static slot on the dialog class before adding the fragment, so
 * a later call replaces an earlier callback. Each dialog is tagged with its class simple name, and
 * it is not added while a fragment with that tag is found.
 */
package com.prilatia.shortdramapush.pay

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.brareto.architecture.network.JsonBody
import com.brareto.architecture.tools.ActivityStack
import com.brareto.utils_standard.util.AppUtils
import com.brareto.utils_standard.util.StringUtils
import com.brareto.utils_standard.util.Utils
import com.prilatia.shortdramapush.common.ui.BaseDialogFragment
import com.prilatia.shortdramapush.pay.api.AliPayTool
import com.prilatia.shortdramapush.pay.api.payApi
import com.prilatia.shortdramapush.pay.api.suspendPayApi
import com.prilatia.shortdramapush.pay.api.WeChatPayTool
import com.prilatia.shortdramapush.pay.ui.NormalVipAgreementDialog
import com.prilatia.shortdramapush.pay.ui.PayTypeDialog
import com.prilatia.shortdramapush.pay.ui.RenewDialog
import com.prilatia.shortdramapush.pay.ui.RuleDialog
import com.prilatia.shortdramapush.pay.ui.SubAgreementDialog
import com.prilatia.shortdramapush.providers.pay.NewProductListBean
import com.prilatia.shortdramapush.providers.pay.OrderBeanRESP
import com.prilatia.shortdramapush.providers.pay.PayProvider
import com.prilatia.shortdramapush.providers.pay.PayResult
import java.net.URLEncoder

class PayProviderImpl : PayProvider {

    /**
     * The suspending variants skip order creation. They pass an order the caller already holds,
     * which may be null, straight to a new pay tool, and the Int and String of the pair come from
     * that tool.
     */
    override suspend fun wechatPay(orderBean: OrderBeanRESP?): Pair<Int, String> =
        WeChatPayTool().pay(orderBean)

    override suspend fun aliPay(orderBean: OrderBeanRESP?): Pair<Int, String> = AliPayTool().pay(orderBean)

    /**
     * Failures from the request or from a response with no order become PayResult.onFail with a
     * null order id. A created order is handed to WeChatPayTool together with the same callback.
     */
    override fun wechatPay(
        productId: String,
        payItem: Int,
        couponId: String?,
        callback: (PayResult) -> Unit
    ) {
        // onError reports the error's message and substitutes an empty string when it is null, so
        // the callback gets a failure rather than nothing.
        payApi(onError = { callback(PayResult.onFail(message ?: "", null)) }) {
            val orderRESPBase = this.createOrder(
                JsonBody().apply {
                    putParam("productId", productId)
                    putParam("payType", "wx")
                    putParam("payItem", payItem)
                    // couponId is added only when non-null, so a missing coupon leaves the key out
                    // of the body instead of sending null.
                    couponId?.let { putParam("couponId", it) }
                })

            val orderBean = orderRESPBase.data
            if (orderBean == null) {
                // The server msg is used only if it is non-null and non-empty. Otherwise the
                // localized create-order-failed string is reported.
                val msg = orderRESPBase.msg.takeIf { it?.isNotEmpty() == true }
                    ?: StringUtils.getString(R.string.pay_create_order_failed)
                callback(PayResult.onFail(msg, null))
            } else {
                WeChatPayTool().pay(orderBean, callback)
            }
        }
    }

    /**
     * With beforeSign false this follows wechatPay with payType "alipay". With beforeSign true it
     * requests an agreement order from payItem and couponId only, so productId is not sent, and
     * the order is opened in the Alipay app through a deep link instead of AliPayTool.
     */
    override fun aliPay(
        productId: String,
        payItem: Int,
        couponId: String?,
        beforeSign: Boolean,
        callback: (PayResult) -> Unit
    ) {
        payApi {
            // The let only selects which request to make. Both branches return the same response
            // type, whose data and msg are read below.
            val orderRESPBase = this.let {
                val url = if (beforeSign) {
                    it.createOrderAgreement(JsonBody().apply {
                        putParam("payItem", payItem)
                        couponId?.let { putParam("couponId", it) }
                    })
                } else {
                    it.createOrder(JsonBody().apply {
                        putParam("productId", productId)
                        putParam("payType", "alipay")
                        putParam("payItem", payItem)
                        couponId?.let { putParam("couponId", it) }
                    })
                }
                url
            }

            val orderBean = orderRESPBase.data
            if (orderBean == null) {
                val msg = orderRESPBase.msg.takeIf { it?.isNotEmpty() == true }
                    ?: StringUtils.getString(R.string.pay_create_order_failed)
                callback(PayResult.onFail(msg, null))
            } else
                if (beforeSign) {
                    // Signing on this branch goes through the installed Alipay app. If that
                    // package is absent, the call fails with a fixed message and the created
                    // order's id, and no activity is started.
                    if (!AppUtils.isAppInstalled("com.eg.android.AlipayGphone")) {
                        callback(PayResult.onFail("请先安装支付宝客户端", orderBean.orderId))
                        return@payApi
                    }
                    // 这里额外做一次拉支付宝的逻辑
                    // uri-encode 编码
                    val strUri: String = URLEncoder.encode(
                        orderBean.alipay?.replace("https://openapi.alipay.com/gateway.do?", ""),
                        "UTF-8"
                    )
                    val aliPayUri =
                        "alipays://platformapi/startapp?appId=60000157&appClearTop=false&startMultApp=YES&sign_params=$strUri"
                    val intent = Intent().apply {
                        data = Uri.parse(aliPayUri)
                        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from
                        // the application context, not from an activity.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    ContextCompat.startActivity(Utils.getApp().applicationContext, intent, null)
                } else {
                    AliPayTool().pay(orderBean, callback)
                }
        }
    }

    override fun getNewProductListByType(
        goodType: Int,
        type: Int,
        callback: (List<NewProductListBean>) -> Unit
    ) {
        // A request error yields an empty list, and null data is mapped to an empty list by
        // orEmpty. Either way the callback receives a list, never null.
        payApi(onError = { callback(arrayListOf()) }) {
            this.getNewProductList(goodType, type).data.orEmpty().let(callback)
        }
    }

    override suspend fun getNewProductListByTypeSuspend(
        goodType: Int,
        type: Int
    ): List<NewProductListBean>? {
        // Unlike the callback form, this returns null both when the call fails (through getOrNull)
        // and when the response has no data. Callers cannot tell those two cases apart.
        return suspendPayApi {
            this.getNewProductList(goodType, type).data
        }.getOrNull()
    }

    override fun showRenewDialog(
        bean: NewProductListBean?,
        couponId: String?,
        isAgree: Boolean,
        callback: (success: Boolean, payResult: PayResult?) -> Unit
    ) {
        // When no activity is on the stack, nothing is shown and the callback is neither stored
        // nor invoked.
        val topActivity = ActivityStack.getTopActivity() ?: return
        // Without agreement, the subscription agreement dialog is shown first; otherwise the renew
        // dialog is shown. toRule is false here and true in showSubRuleDialog.
        val dialog = if (!isAgree) {
            SubAgreementDialog()
        } else {
            RenewDialog()
        }
        // 构建需要的参数
        val bundle = Bundle().apply {
            putParcelable("bean", bean)
            putBoolean("toRule", false)
            couponId?.let {
                putString("couponId", couponId)
            }
        }
        dialog.arguments = bundle
        // The callback goes into a static field of the chosen dialog class, not into the bundle.
        // It is set even when the add below is skipped, so it replaces the callback of a dialog
        // that is already showing.
        if (!isAgree) {
            SubAgreementDialog.payCallback = callback
        } else {
            RenewDialog.setPayCallback(callback)
        }

        val fragmentManager = topActivity.supportFragmentManager
        val oldFragment = fragmentManager.findFragmentByTag(dialog.javaClass.simpleName)
        // The tag is the new dialog's class name, so this only guards against a second dialog of
        // the same class. When a dialog already holds that tag, the new instance is simply
        // dropped.
        if (oldFragment !is BaseDialogFragment<*>) { // 避免重复添加
            // commitAllowingStateLoss lets the add proceed after the activity has saved its state.
            // The dialog may then be missing if that state is restored.
            fragmentManager.beginTransaction().setCustomAnimations(
                com.prilatia.shortdramapush.common.R.anim.common_anim_translate_bottom_in,
                com.prilatia.shortdramapush.common.R.anim.common_anim_translate_bottom_out
            ).add(dialog, dialog.javaClass.simpleName).commitAllowingStateLoss()
        }
    }

    /**
     * Same flow as showRenewDialog, except that the agreed branch shows RuleDialog and toRule is
     * true.
     */
    override fun showSubRuleDialog(
        bean: NewProductListBean?,
        couponId: String?,
        isAgree: Boolean,
        callback: (success: Boolean, payResult: PayResult?) -> Unit
    ) {
        val topActivity = ActivityStack.getTopActivity() ?: return
        val dialog: BaseDialogFragment<*> = if (!isAgree) {
            SubAgreementDialog()
        } else {
            RuleDialog()
        }
        val bundle = Bundle().apply {
            putParcelable("bean", bean)
            putBoolean("toRule", true)
            couponId?.let {
                putString("couponId", couponId)
            }
        }
        dialog.arguments = bundle
        if (!isAgree) {
            SubAgreementDialog.payCallback = callback
        } else {
            RuleDialog.setPayCallback(callback)
        }

        val fragmentManager = topActivity.supportFragmentManager
        val oldFragment = fragmentManager.findFragmentByTag(dialog.javaClass.simpleName)
        if (oldFragment !is BaseDialogFragment<*>) { // 避免重复添加
            fragmentManager.beginTransaction().setCustomAnimations(
                com.prilatia.shortdramapush.common.R.anim.common_anim_translate_bottom_in,
                com.prilatia.shortdramapush.common.R.anim.common_anim_translate_bottom_out
            ).add(dialog, dialog.javaClass.simpleName).commitAllowingStateLoss()
        }
    }

    /**
     * Shows the agreement dialog with no arguments bundle. Its callback slot is the same static
     * SubAgreementDialog.payCallback used by the renew and rule entry points, so these calls
     * overwrite each other's callback.
     */
    override fun showSubVipAgreementDialog(callback: (success: Boolean, payResult: PayResult?) -> Unit) {
        val topActivity = ActivityStack.getTopActivity() ?: return
        val dialog = SubAgreementDialog()
        SubAgreementDialog.payCallback = callback

        val fragmentManager = topActivity.supportFragmentManager
        val oldFragment = fragmentManager.findFragmentByTag(dialog.javaClass.simpleName)
        if (oldFragment !is SubAgreementDialog) { // 避免重复添加
            fragmentManager.beginTransaction().setCustomAnimations(
                com.prilatia.shortdramapush.common.R.anim.common_anim_translate_bottom_in,
                com.prilatia.shortdramapush.common.R.anim.common_anim_translate_bottom_out
            ).add(dialog, dialog.javaClass.simpleName).commitAllowingStateLoss()
        }
    }

    /**
     * The callback here carries only a success flag and is stored through
     * NormalVipAgreementDialog.setAgreeCallback before the duplicate check.
     */
    override fun showNormalVipAgreementDialog(callback: (success: Boolean) -> Unit) {
        val topActivity = ActivityStack.getTopActivity() ?: return
        val dialog = NormalVipAgreementDialog()
        NormalVipAgreementDialog.setAgreeCallback(callback)

        val fragmentManager = topActivity.supportFragmentManager
        val oldFragment = fragmentManager.findFragmentByTag(dialog.javaClass.simpleName)
        if (oldFragment !is NormalVipAgreementDialog) { // 避免重复添加
            fragmentManager.beginTransaction().setCustomAnimations(
                com.prilatia.shortdramapush.common.R.anim.common_anim_translate_bottom_in,
                com.prilatia.shortdramapush.common.R.anim.common_anim_translate_bottom_out
            ).add(dialog, dialog.javaClass.simpleName).commitAllowingStateLoss()
        }
    }

    override fun showPayTypeDialog(
        bean: NewProductListBean?,
        from: String,
        couponId: String?,
        callback: (PayResult) -> Unit
    ) {
        val topActivity = ActivityStack.getTopActivity() ?: return
        // from is a required string placed in the arguments alongside bean and the optional
        // couponId.
        val dialog = PayTypeDialog().apply {
            val bundle = Bundle().apply {
                putParcelable("bean", bean)
                putString("from", from)
                couponId?.let {
                    putString("couponId", couponId)
                }
            }
            arguments = bundle
        }
        // The callback is set after the dialog is built but before the duplicate check, so it
        // takes effect whether or not this new instance is added.
        PayTypeDialog.setPayCallback(callback)

        val fragmentManager = topActivity.supportFragmentManager
        val oldFragment = fragmentManager.findFragmentByTag(dialog.javaClass.simpleName)
        if (oldFragment !is PayTypeDialog) { // 避免重复添加
            fragmentManager.beginTransaction().setCustomAnimations(
                com.prilatia.shortdramapush.common.R.anim.common_anim_translate_bottom_in,
                com.prilatia.shortdramapush.common.R.anim.common_anim_translate_bottom_out
            ).add(dialog, dialog.javaClass.simpleName).commitAllowingStateLoss()
        }
    }
}
