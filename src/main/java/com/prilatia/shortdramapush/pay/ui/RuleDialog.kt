/*
 * Bottom dialog that shows a product's title and the subscription rules text, then pays the
 * product through Alipay on confirm, passing its beforeSign flag. It reports (true, result) to the
 * payCallback read at click time. Cancel dismisses without calling the callback, so the caller
 * hears nothing back. The callback is shared through the companion object and must be set before
 * the dialog shows.
 */
package com.prilatia.shortdramapush.pay.ui

import android.text.TextPaint
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.ViewGroup
import com.brareto.architecture.extens.onClick
import com.brareto.architecture.extens.parcelableArg
import com.brareto.architecture.extens.stringArg
import com.prilatia.shortdramapush.common.ui.BaseDialogFragment
import com.prilatia.shortdramapush.pay.PayProviderImpl
import com.prilatia.shortdramapush.pay.R
import com.prilatia.shortdramapush.pay.databinding.PayDialogRuleBinding
import com.prilatia.shortdramapush.providers.pay.NewProductListBean
import com.prilatia.shortdramapush.providers.pay.PayResult

/**
 * 自动续费规则说明：确认后用支付宝签约/支付该商品
 */
class RuleDialog : BaseDialogFragment<PayDialogRuleBinding>() {
    companion object {
        internal var payCallback: ((Boolean, PayResult?) -> Unit)? = null

        fun setPayCallback(callback: (Boolean, PayResult?) -> Unit) {
            payCallback = callback
        }
    }

    /** 去掉链接下划线 */
    class NoUnderlineSpan : UnderlineSpan() {
        /**
         * Does not call the UnderlineSpan behaviour and instead turns underlining off on the
         * paint, so the spanned text draws without an underline.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }
    }

    private val bean by parcelableArg<NewProductListBean>()
    private val couponId by stringArg()

    override fun getLayoutId(): Int = R.layout.pay_dialog_rule

    override fun resize(size: IntArray) {
        size[0] = ViewGroup.LayoutParams.MATCH_PARENT
        size[1] = ViewGroup.LayoutParams.WRAP_CONTENT
        size[2] = Gravity.BOTTOM
    }

    override fun initView() {
        binding.tvTitle.text = bean?.title
        binding.tvContent.text = getString(R.string.pay_sub_rule)
        binding.tvCancel.onClick { dismiss() }
        binding.tvConfirm.onClick {
            // A missing product argument makes confirm a no-op and keeps the dialog open.
            val product = bean ?: return@onClick
            val callback = payCallback
            PayProviderImpl().aliPay(product.productId ?: "", product.id ?: -1, couponId, product.beforeSign) {
                callback?.invoke(true, it)
            }
            dismiss()
        }
    }

    override fun initData() {
    }
}
