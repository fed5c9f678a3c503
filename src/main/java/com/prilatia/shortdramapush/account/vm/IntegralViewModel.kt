/*
 * Keeps the state of the points shop screen in LiveData. The goods list of type 2 is loaded once
 * when the ViewModel is built. doPay sends curGoods through PayProvider's payment-type dialog. On
 * success it reloads the user info, writing both the cached UserKVOwner copy and the userInfo
 * LiveData, and tells the Flutter side the payment finished.
 */
package com.prilatia.shortdramapush.account.vm

import androidx.lifecycle.MutableLiveData
import com.brareto.architecture.provider.ModuleProviderLazy
import com.brareto.utils_standard.util.StringUtils
import com.brareto.utils_standard.util.ToastUtils
import com.prilatia.shortdramapush.account.R
import com.prilatia.shortdramapush.account.api.accountApi
import com.prilatia.shortdramapush.common.UserKVOwner
import com.prilatia.shortdramapush.common.ui.BaseViewModel
import com.prilatia.shortdramapush.providers.account.UserInfo
import com.prilatia.shortdramapush.providers.flutter.FlutterProvider
import com.prilatia.shortdramapush.providers.pay.NewProductListBean
import com.prilatia.shortdramapush.providers.pay.PayProvider
import com.prilatia.shortdramapush.providers.pay.PayResult

/**
 * The points shop: the user's points, the points goods (good type 2) and the one chosen to buy.
 */
class IntegralViewModel : BaseViewModel() {
    private val payProvider by ModuleProviderLazy(PayProvider::class.java)
    private val flutterProvider by ModuleProviderLazy(FlutterProvider::class.java)

    /**
     * Starts from the cached user so the screen has data before any request.
     */
    val userInfo = MutableLiveData<UserInfo?>(UserKVOwner.userInfo)

    val integralGoods = MutableLiveData<MutableList<NewProductListBean>>()

    val curGoods = MutableLiveData<NewProductListBean?>()

    init {
        // Runs once per ViewModel. An empty list leaves curGoods null, and then doPay does
        // nothing.
        payProvider.getNewProductListByType(goodType = 2) { list ->
            integralGoods.value = list.toMutableList()
            // The first goods is chosen until the user taps another.
            curGoods.value = list.firstOrNull()
        }
    }

    fun refreshUserInfo() {
        accountApi {
            val data = getUserInfo().data
            // The cache is written before the LiveData, so other readers of UserKVOwner get the
            // same user.
            UserKVOwner.userInfo = data
            userInfo.value = data
        }
    }

    fun doPay() {
        // With nothing chosen, for example after an empty goods list, no payment dialog is shown.
        val goods = curGoods.value ?: return
        // "integral" is the source tag handed to the payment flow.
        payProvider.showPayTypeDialog(goods, "integral", null) { result ->
            when (result) {
                is PayResult.Success -> {
                    ToastUtils.showShort(StringUtils.getString(R.string.account_pay_success))
                    // Reloaded so that the shown user info reflects the purchase.
                    refreshUserInfo()
                    flutterProvider.notifyPayFinish()
                }
                is PayResult.Fail -> ToastUtils.showShort(StringUtils.getString(R.string.account_pay_failed) + result.msg)
                is PayResult.Cancel -> ToastUtils.showShort(StringUtils.getString(R.string.account_pay_cancel))
            }
        }
    }
}
