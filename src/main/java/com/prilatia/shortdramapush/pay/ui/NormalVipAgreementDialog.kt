/*
 * Centered dialog showing the normal VIP agreement text with agree and disagree buttons; either
 * button passes its answer to agreeCallback and then closes the dialog. The callback lives in the
 * companion object, so setAgreeCallback must run before the dialog is shown, and the same callback
 * serves every later instance until it is replaced.
 */
package com.prilatia.shortdramapush.pay.ui

import android.view.Gravity
import android.view.ViewGroup
import com.brareto.architecture.extens.onClick
import com.prilatia.shortdramapush.common.ui.BaseDialogFragment
import com.prilatia.shortdramapush.pay.R
import com.prilatia.shortdramapush.pay.databinding.PayDialogNormalVipAgreementBinding

/**
 * 购买会员前同意《会员服务协议》
 */
class NormalVipAgreementDialog : BaseDialogFragment<PayDialogNormalVipAgreementBinding>() {
    companion object {
        private var agreeCallback: ((Boolean) -> Unit)? = null

        fun setAgreeCallback(callback: (Boolean) -> Unit) {
            agreeCallback = callback
        }
    }

    override fun getLayoutId(): Int = R.layout.pay_dialog_normal_vip_agreement

    override fun resize(size: IntArray) {
        size[0] = ViewGroup.LayoutParams.WRAP_CONTENT
        size[1] = ViewGroup.LayoutParams.WRAP_CONTENT
        size[2] = Gravity.CENTER
    }

    override fun initView() {
        binding.tvContent.text = getString(R.string.pay_normal_vip_agreement)
        binding.tvDisagree.onClick {
            // With no callback set, the click only dismisses.
            agreeCallback?.invoke(false)
            dismiss()
        }
        binding.tvAgree.onClick {
            agreeCallback?.invoke(true)
            dismiss()
        }
    }

    override fun initData() {
    }
}
