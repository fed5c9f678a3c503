/*
 * Bottom dialog that takes a product and an optional coupon id from its arguments and lets the
 * user pay with WeChat or Alipay. A click starts the payment through a new PayProviderImpl and
 * dismisses at once; the result arrives later in the callback captured at click time. payCallback
 * is shared by all instances, so it must be set before the dialog is shown.
 */
package com.prilatia.shortdramapush.pay.ui

import android.view.Gravity
import android.view.ViewGroup
import com.brareto.architecture.extens.onClick
import com.brareto.architecture.extens.parcelableArg
import com.brareto.architecture.extens.stringArg
import com.prilatia.shortdramapush.common.ui.BaseDialogFragment
import com.prilatia.shortdramapush.pay.PayProviderImpl
import com.prilatia.shortdramapush.pay.R
import com.prilatia.shortdramapush.pay.databinding.PayDialogPayTypeBinding
import com.prilatia.shortdramapush.providers.pay.NewProductListBean
import com.prilatia.shortdramapush.providers.pay.PayResult

/**
 * 选择支付方式（微信 / 支付宝）后支付该商品
 */
class PayTypeDialog : BaseDialogFragment<PayDialogPayTypeBinding>() {
    companion object {
        private var payCallback: ((PayResult) -> Unit)? = null

        fun setPayCallback(callback: (PayResult) -> Unit) {
            payCallback = callback
        }
    }

    private val bean by parcelableArg<NewProductListBean>()
    private val couponId by stringArg()

    override fun getLayoutId(): Int = R.layout.pay_dialog_pay_type

    override fun resize(size: IntArray) {
        size[0] = ViewGroup.LayoutParams.MATCH_PARENT
        size[1] = ViewGroup.LayoutParams.WRAP_CONTENT
        size[2] = Gravity.BOTTOM
    }

    override fun initView() {
        binding.tvTitle.text = bean?.title
        binding.tvWechat.onClick {
            // Without a product argument the click does nothing and the dialog stays open.
            val product = bean ?: return@onClick
            // Read now, so a later setPayCallback cannot change where this payment's result goes.
            val callback = payCallback
            // A missing productId or id falls back to a default (-1 for id) rather than stopping
            // the payment.
            PayProviderImpl().wechatPay(product.productId ?: "", product.id ?: -1, couponId) { callback?.invoke(it) }
            dismiss()
        }
        binding.tvAlipay.onClick {
            val product = bean ?: return@onClick
            val callback = payCallback
            PayProviderImpl().aliPay(product.productId ?: "", product.id ?: -1, couponId, product.beforeSign) { callback?.invoke(it) }
            dismiss()
        }
    }

    override fun initData() {
    }
}
