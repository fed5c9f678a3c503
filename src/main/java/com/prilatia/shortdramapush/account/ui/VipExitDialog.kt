/*
 * Shows one product passed in as a fragment argument, lets the user pick a payment channel, and
 * hands the purchase to PayProvider. Each payment result is forwarded to the host VipActivity's
 * view model. initView fills the views and wires the clicks. initData then starts a 15-minute
 * countdown held in a fragment-scoped ViewModel, which the layout reads through binding.vm. The
 * payment channel lives in payType, which the channel rows change and pay reads.
 */
package com.prilatia.shortdramapush.account.ui

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brareto.architecture.extens.intArg
import com.brareto.architecture.extens.onClick
import com.brareto.architecture.extens.parcelableArg
import com.brareto.architecture.extens.stringArg
import com.brareto.architecture.provider.ModuleProviderLazy
import com.brareto.utils_standard.util.StringUtils
import com.brareto.utils_standard.util.ToastUtils
import com.prilatia.shortdramapush.account.R
import com.prilatia.shortdramapush.account.databinding.AccountDialogVipExitBinding
import com.prilatia.shortdramapush.common.ui.BaseDialogFragment
import com.prilatia.shortdramapush.providers.pay.NewProductListBean
import com.prilatia.shortdramapush.providers.pay.PayProvider
import com.prilatia.shortdramapush.providers.pay.PayResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The retention offer shown when the VIP page is left without buying: one product, a countdown,
 * Alipay or WeChat (auto-renewing products only through Alipay) and, for auto-renewing products,
 * the agreement box. Closing it closes the VIP page.
 */
class VipExitDialog : BaseDialogFragment<AccountDialogVipExitBinding>() {

    /**
     * Counts down the offer's remaining time as "mm:ss".
     */
    class CountDownViewModel : ViewModel() {
        val countDownText = MutableLiveData<String>()
        /**
         * The job is kept so that a second start does nothing, for example when initData runs
         * again on a new view while the ViewModel survives. It is never cleared, so a countdown
         * that has finished is not restarted either.
         */
        private var job: Job? = null

        fun start(seconds: Int) {
            if (job != null) return
            job = viewModelScope.launch {
                // start(900) shows "15:00" and then one second less each second, ending at "00:00"
                // with no delay after it. 75 seconds left shows "01:15". A negative start gives an
                // empty range, so nothing is posted.
                for (left in seconds downTo 0) {
                    countDownText.value = String.format("%02d:%02d", left / 60, left % 60)
                    if (left > 0) delay(1000)
                }
            }
        }
    }

    private val payProvider by ModuleProviderLazy(PayProvider::class.java)
    private val countDownViewModel: CountDownViewModel by viewModels()

    private val popupProduct by parcelableArg<NewProductListBean>()
    private val from by stringArg()
    /**
     * A missing argument falls back to 1, Alipay.
     */
    private val selectedPayType by intArg()
    /**
     * 1 is Alipay and 2 is WeChat, as the two row click handlers set them.
     */
    private var payType = 1

    override fun initView() {
        binding.vm = countDownViewModel
        // Without a product argument nothing below runs, so no texts are filled and no click
        // handlers are set.
        val product = popupProduct ?: return
        // Auto-renewing products are forced to Alipay because their WeChat row is hidden.
        payType = if (product.isAutoSub) 1 else (selectedPayType ?: 1)
        binding.accountTitle.text = product.title
        binding.accountDesc.text = product.accord
        // The price is in cents and is printed as a Float: 1990 shows "19.9" and 2000 shows
        // "20.0".
        binding.tvCurPrice.text = (product.price / 100f).toString()
        binding.llWechat.visibility = if (product.isAutoSub) View.GONE else View.VISIBLE
        binding.llSub.visibility = if (product.isAutoSub) View.VISIBLE else View.GONE
        // The box stays unchecked when extends or its flag is null.
        binding.cbSub.isChecked = product.extends?.agreementChecked == true
        binding.tvSubTip.text = StringUtils.getString(R.string.account_open_agree) +
                "《${StringUtils.getString(R.string.account_vip_service)}》" +
                StringUtils.getString(R.string.account_and) +
                "《${StringUtils.getString(R.string.account_renewal)}》"
        showPayType()
        binding.llAlipay.onClick {
            payType = 1
            showPayType()
        }
        binding.llWechat.onClick {
            payType = 2
            showPayType()
        }
        binding.btnPay.onClick(1000) {
            // An auto-renewing purchase needs the agreement box ticked; otherwise a toast is shown
            // and no payment starts.
            if (product.isAutoSub && !binding.cbSub.isChecked) {
                ToastUtils.showShort(StringUtils.getString(R.string.account_agree_first))
                return@onClick
            }
            pay(product)
        }
        binding.btnClose.onClick {
            // Dismissing allowing state loss avoids an exception after the state is saved.
            // Finishing the activity also leaves the VIP page.
            dismissAllowingStateLoss()
            activity?.finish()
        }
    }

    override fun initData() {
        countDownViewModel.start(15 * 60)
    }

    override fun resize(size: IntArray) {
        size[0] = ViewGroup.LayoutParams.WRAP_CONTENT
        size[1] = ViewGroup.LayoutParams.WRAP_CONTENT
        size[2] = Gravity.CENTER
    }

    private fun showPayType() {
        binding.llAlipay.isSelected = payType == 1
        binding.llWechat.isSelected = payType == 2
    }

    private fun pay(product: NewProductListBean) {
        // Every result goes to VipActivity's view model when that is the host. Only success
        // dismisses the dialog, so after a failure or cancel the user can pay again.
        val onResult: (PayResult) -> Unit = { result ->
            (activity as? VipActivity)?.vipViewModel?.dealResult(from.toString(), product, result)
            if (result is PayResult.Success) {
                dismissAllowingStateLoss()
            }
        }
        if (payType == 1) {
            // A missing productId becomes "" and a missing id becomes -1. Only the Alipay call
            // gets beforeSign.
            payProvider.aliPay(product.productId ?: "", product.id ?: -1, null, product.beforeSign, onResult)
        } else {
            payProvider.wechatPay(product.productId ?: "", product.id ?: -1, null, onResult)
        }
    }
}
