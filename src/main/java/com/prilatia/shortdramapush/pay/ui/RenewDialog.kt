/*
 * Bottom dialog that shows a product's title and the auto-renewal notice, then pays the product
 * through Alipay when the user confirms. It passes beforeSign along so that an auto-renewing
 * product signs an agreement first. Confirm reports (true, result) to the payCallback captured at
 * the click; cancel just dismisses and never calls it. The callback sits in the companion object
 * and must be set before the dialog is shown.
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
import com.prilatia.shortdramapush.pay.databinding.PayDialogRenewBinding
import com.prilatia.shortdramapush.providers.pay.NewProductListBean
import com.prilatia.shortdramapush.providers.pay.PayResult

/**
 * 自动续费提醒：确认后用支付宝签约/支付该商品
 */
class RenewDialog : BaseDialogFragment<PayDialogRenewBinding>() {
    companion object {
        internal var payCallback: ((Boolean, PayResult?) -> Unit)? = null

        fun setPayCallback(callback: (Boolean, PayResult?) -> Unit) {
            payCallback = callback
        }
    }

    private val bean by parcelableArg<NewProductListBean>()
    private val couponId by stringArg()

    override fun getLayoutId(): Int = R.layout.pay_dialog_renew

    override fun resize(size: IntArray) {
        size[0] = ViewGroup.LayoutParams.MATCH_PARENT
        size[1] = ViewGroup.LayoutParams.WRAP_CONTENT
        size[2] = Gravity.BOTTOM
    }

    override fun initView() {
        binding.tvTitle.text = bean?.title
        binding.tvContent.text = getString(R.string.pay_renew_notice)
        binding.tvCancel.onClick { dismiss() }
        binding.tvConfirm.onClick {
            // Without a product argument, confirm does nothing and the dialog stays open.
            val product = bean ?: return@onClick
            val callback = payCallback
            PayProviderImpl().aliPay(product.productId ?: "", product.id ?: -1, couponId, product.beforeSign) {
                callback?.invoke(true, it)
            }
            // Dismisses right after starting the payment, without waiting for its result.
            dismiss()
        }
    }

    override fun initData() {
    }
}
