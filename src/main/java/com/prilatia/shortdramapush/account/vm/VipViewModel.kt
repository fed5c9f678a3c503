/*
 * Runs a VIP purchase screen. It loads products from the pay provider, filters them by payment
 * type and shows the agreement, renewal or rule dialogs the product needs before paying through
 * aliPay or wechatPay. Each payment result becomes a toast. On success it refreshes the user info
 * and either emits a post-order dialog event or finishes the page. selectItem, payType and
 * selectAgree are shared across all these steps, and getVipItem must fill selectItem before pay
 * can do anything.
 */
package com.prilatia.shortdramapush.account.vm

import android.app.Application
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brareto.architecture.base.VMEvent
import com.brareto.architecture.base.application
import com.brareto.architecture.base.emptyEvent
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ModuleProviderLazy
import com.brareto.architecture.provider.ProviderManager
import com.brareto.utils_standard.util.StringUtils
import com.brareto.utils_standard.util.ToastUtils
import com.prilatia.shortdramapush.account.R
import com.prilatia.shortdramapush.account.ShortCutUtil
import com.prilatia.shortdramapush.account.api.accountApi
import com.prilatia.shortdramapush.account.api.suspendAccountApi
import com.prilatia.shortdramapush.account.bean.ConfigInfo
import com.prilatia.shortdramapush.account.bean.OrderAfterRESP
import com.prilatia.shortdramapush.common.CommonKVOwner
import com.prilatia.shortdramapush.common.UserKVOwner
import com.prilatia.shortdramapush.common.bean.VipDescBean
import com.prilatia.shortdramapush.common.ui.BaseViewModel
import com.prilatia.shortdramapush.providers.flutter.FlutterProvider
import com.prilatia.shortdramapush.providers.pay.NewProductListBean
import com.prilatia.shortdramapush.providers.pay.PayProvider
import com.prilatia.shortdramapush.providers.pay.PayResult
import com.prilatia.shortdramapush.providers.stats.StatsProvider
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class VipViewModel : BaseViewModel() {
    private val payProvider by ModuleProviderLazy(PayProvider::class.java)

    val selectItem = MutableLiveData<NewProductListBean>()

    /**
     * A value of 1 shows every product and routes normal products to aliPay. Any other value hides
     * auto-subscription products and routes normal products to wechatPay.
     */
    val payType = MutableLiveData(1)
    /**
     * Once true, the agreement dialogs are skipped for later purchases. Every dialog callback
     * writes its agree result back here.
     */
    val selectAgree = MutableLiveData(false)
    val userAgree = MutableLiveData(false)

    /**
     * Full product list from the default query. The UI reads showVipBeans instead.
     */
    var vipBeans = ObservableArrayList<NewProductListBean>()

    /**
     * Filtered view of vipBeans, rebuilt by resetVipBeans whenever the list or payType changes.
     */
    var showVipBeans = ObservableArrayList<NewProductListBean>()

    val finishPageEvent = MutableLiveData<VMEvent<Unit>?>()

    var needShowDetain = MutableLiveData(false)

    var uninstallPopupProduct = MutableLiveData<NewProductListBean?>()

    val showJoinGroupDialogEvent = MutableSharedFlow<OrderAfterRESP>()

    val appConfig = MutableLiveData<ConfigInfo>()

    /**
     * Set from products whose retentionPopup contains "vip". If several match, the last one wins.
     */
    var vipClosePopupProduct : NewProductListBean? = null

    fun finish() {
        viewModelScope.launch {
            finishPageEvent.value = emptyEvent()
        }

    }

    fun getConfig() {
        accountApi {
            val data = getAppConfig().data
            if (data != null) {
                appConfig.value = data
            }
        }
    }

    fun getVipItem() {

        // The default-position query replaces vipBeans and then preselects the first visible
        // product. A null list leaves everything unchanged.
        payProvider.getNewProductListByType { newProductList ->
            newProductList?.let {
                vipBeans.clear()
                vipBeans.addAll(it)
                resetVipBeans()
                if (showVipBeans.isNotEmpty()) {
                    // When the filtered list is empty, selectItem keeps whatever value it had
                    // before.
                    selectItem.value = showVipBeans[0]
                }
            }
        }

        payProvider.getNewProductListByType(position = 1) { newProductList ->
            newProductList?.let {
                // The title and shortcut are cleared first, so only products in this response that
                // are marked "uninstall" restore them. A null list skips the clearing too.
                CommonKVOwner.uninstallVipTitle = null

                ShortCutUtil().removeVIPShortScan()
                it.forEach { item ->
                    item.retentionPopup?.forEach { r ->
                        if (r == "vip") {
                            vipClosePopupProduct = item

                        } else if (r == "uninstall") {
                            // With several "uninstall" products, the last one wins, and
                            // addVIPShortScan runs once per match.
                            uninstallPopupProduct.value = item
                            CommonKVOwner.uninstallVipTitle = item.title
                            ShortCutUtil().addVIPShortScan()
                        }
                    }
                }
            }
        }
    }

    fun resetVipBeans() {
        showVipBeans.clear()
        // For example, with three products where one is auto-subscription, payType 1 shows all
        // three and payType 2 shows the other two.
        if (payType.value == 1) {
            showVipBeans.addAll(vipBeans)
        } else {
            showVipBeans.addAll(vipBeans.filter {
                !it.isAutoSub
            })
        }
    }

    fun pay(from: String) {

        // With no selection, pay returns without reporting purchase_start or showing any dialog.
        val product = selectItem.value ?: return
        requireProvider<StatsProvider>().uploadMapMessage(
            application as Application,
            "purchase_start",
            hashMapOf(
                "productid" to (product.productId ?: ""), "from" to from
            )
        )

        if (product.isAutoSub) {
            // Blank or malformed descJson yields null here, which sends the product to the plain
            // agreement branch below.
            val vipDesc = try {
                Gson().fromJson<VipDescBean>(
                    product.descJson,
                    object : TypeToken<VipDescBean>() {}.type
                )
            } catch (_: Exception) {
                null
            }
            // renewal is checked before remind, so a product with both flags gets the renew
            // dialog.
            if (vipDesc?.renewal == true) {
                // The user's agree choice is stored even when no payment follows. A null payResult
                // is ignored.
                payProvider.showRenewDialog(product, null, selectAgree.value == true) { result, payResult ->
                    selectAgree.value = result
                    payResult?.let {
                        dealResult(from, product, it)
                    }
                }
            }else if (product.isAutoSub == true && vipDesc?.remind == true) {
                payProvider.showSubRuleDialog(product, null, selectAgree.value == true) { result, payResult ->
                    selectAgree.value = result
                    payResult?.let {
                        dealResult(from, product, it)
                    }
                }
            } else {
                // Auto-subscription products always go through aliPay, whatever payType is set to.
                if (selectAgree.value == true) {
                    payVipByAli(from, product)
                } else {
                    payProvider.showSubVipAgreementDialog { result, _ ->
                        if(result){
                            selectAgree.value = true
                            payVipByAli(from, product)
                        }
                    }
                }
            }
        } else {
            if (selectAgree.value != true) {
                // Payment starts only if the user accepts. Declining leaves selectAgree unchanged.
                payProvider.showNormalVipAgreementDialog {
                    if(it){
                        selectAgree.value = true
                        payNormalVip(from, product)
                    }
                }
            } else {
                payNormalVip(from, product)
            }
        }
    }


    private fun payVipByAli(from: String, product: NewProductListBean) {
        // A missing productId is sent as an empty string and a missing id as -1.
        payProvider.aliPay(
            product.productId ?: "", product.id ?: -1,
            null, product.beforeSign
        ) {
            dealResult(from, product, it)
        }
    }

    private fun payNormalVip(from: String, product: NewProductListBean) {
        // Same payType rule as resetVipBeans: 1 uses aliPay, any other value uses wechatPay.
        if (payType.value == 1) {
            payProvider.aliPay(
                product.productId ?: "", product.id ?: -1, null, product.beforeSign
            ) {
                dealResult(from, product, it)
            }
        } else {
            payProvider.wechatPay(product.productId ?: "", product.id ?: -1, null) {
                dealResult(from, product, it)
            }
        }
    }

    fun dealResult(from: String, product: NewProductListBean, result: PayResult) {
        // Result handling runs inside viewModelScope, so the toasts and LiveData updates happen in
        // that coroutine context. PayResult types other than the three checked here are ignored.
        viewModelScope.launch {
            if (result is PayResult.Success) {
                paySuccess(product, from)
            } else if (result is PayResult.Fail) {
                payFail(result.msg)
            } else if (result is PayResult.Cancel) {
                ToastUtils.showShort(StringUtils.getString(R.string.account_pay_cancel))
            }
        }
    }

    fun payFail(msg: String) {
        ToastUtils.showShort(StringUtils.getString(R.string.account_pay_failed) + msg)
    }

    fun paySuccess(product: NewProductListBean?, from: String) {
        ToastUtils.showShort(StringUtils.getString(R.string.account_pay_success))
        // This event reports the product title under the productid key, while purchase_start
        // reports productId.
        requireProvider<StatsProvider>().uploadMapMessage(
            application as Application,
            "purchase_success",
            hashMapOf(
                "productid" to (product?.title ?: ""), "from" to from
            )
        )
        // Order inside the block: refresh the stored user info, remove the VIP shortcut, then
        // decide between the post-order dialog and finishing the page.
        accountApi {
            val data = getUserInfo().data
            UserKVOwner.userInfo = data
            ShortCutUtil().removeVIPShortScan()
            showOrderAfterPay()
        }
        requireProvider<FlutterProvider>().notifyPayFinish()
    }


    suspend fun showOrderAfterPay() {
        // Any failure or null data from the request finishes the page instead of showing the
        // dialog.
        val resp = suspendAccountApi { getOrderAfterData("AFTER_ORDER").data }.getOrNull()
        if (resp == null) {
            finishPageEvent.value = emptyEvent()
            return
        }
        // This shared flow has no replay or buffer, so emit waits until current collectors receive
        // the value. With no collector, the value is dropped and the page stays open.
        showJoinGroupDialogEvent.emit(resp)
    }

    // Returns the registered provider, creating and initialising it on first use
    private inline fun <reified T : ModuleProvider> requireProvider(): T {
        // Locking on ProviderManager makes concurrent first calls create and register only one
        // instance.
        val provider: ModuleProvider? = synchronized(ProviderManager) {
            var found: ModuleProvider? = ProviderManager.providers[T::class.java] as? T
            if (found == null) {
                val clazz = ProviderManager.providerClassMap[T::class.java]
                if (clazz != null) {
                    found = try {
                        val instance = clazz.newInstance() as T
                        // The instance is registered before init runs, so an exception thrown from
                        // init is caught below and the half-initialised entry is removed.
                        ProviderManager.providers[T::class.java] = instance
                        instance.init(application.applicationContext)
                        instance
                    } catch (e: InstantiationException) {
                        e.printStackTrace()
                        null
                    } catch (e: IllegalAccessException) {
                        e.printStackTrace()
                        null
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ProviderManager.providers.remove(T::class.java)
                        null
                    }
                }
            }
            found
        }
        // Throws when no implementation class is registered for T or when creating it failed.
        return provider as T?
            ?: throw NullPointerException("not found provider impl : " + T::class.java.simpleName + " , please check @Provider")
    }
}
