/*
 * Shows a points-purchase screen: the activity binds IntegralViewModel to its layout, rebuilds the
 * goods list adapter each time integralGoods emits, and routes taps either to the view model or to
 * module providers. Tapping a goods item stores it in curGoods, and the pay button calls doPay on
 * the same view model. User info is reloaded on every resume. requireProvider fetches a registered
 * provider from ProviderManager, or creates, registers and initialises one under a lock on first
 * use.
 */
package com.prilatia.shortdramapush.account.ui

import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.brareto.architecture.base.application
import com.brareto.architecture.extens.onClick
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.brareto.provider.center.imageloader.load
import com.prilatia.shortdramapush.account.R
import com.prilatia.shortdramapush.account.databinding.AccountActivityIntegralBinding
import com.prilatia.shortdramapush.account.databinding.AccountItemIntegralBinding
import com.prilatia.shortdramapush.account.vm.IntegralViewModel
import com.prilatia.shortdramapush.common.ui.BaseActivity
import com.prilatia.shortdramapush.providers.flutter.FlutterProvider
import com.prilatia.shortdramapush.providers.pay.NewProductListBean
import com.prilatia.shortdramapush.providers.webview.WebProvider
import kotlinx.coroutines.launch

/**
 * Returns the registered provider of type [T], creating and initialising it on first use.
 */
private inline fun <reified T : ModuleProvider> requireProvider(): T {
    // Locking on ProviderManager stops two callers from each creating and registering their own
    // instance of the same provider.
    val provider = synchronized(ProviderManager) {
        var instance = ProviderManager.providers[T::class.java] as? T
        if (instance == null) {
            val clazz = ProviderManager.providerClassMap[T::class.java]
            if (clazz != null) {
                instance = try {
                    (clazz.newInstance() as T).also {
                        // The instance is registered before init runs, so if init throws, the
                        // generic catch below removes it again rather than leaving a
                        // half-initialised provider in the map.
                        ProviderManager.providers[T::class.java] = it
                        it.init(application.applicationContext)
                    }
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
        instance
    }
    // A null here means no class is mapped for T or creating it failed; either case becomes a
    // NullPointerException naming the type.
    return provider
        ?: throw NullPointerException("not found provider impl : ${T::class.java.simpleName} , please check @Provider")
}

class IntegralActivity : BaseActivity<AccountActivityIntegralBinding>() {
    private val viewModel: IntegralViewModel by viewModels()

    override fun initData() {
        attachBaseVMEvent(viewModel)

    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including when the user returns from pages opened on this
        // screen.
        viewModel.refreshUserInfo()
    }

    override fun initView() {
        binding.vm = viewModel

        // Each emission installs a new adapter over the emitted list instead of updating the
        // existing one.
        viewModel.integralGoods.observe(this) { mList ->
            binding.rvIntegralGoods.adapter =
                object : BaseQuickAdapter<NewProductListBean, BaseDataBindingHolder<AccountItemIntegralBinding>>(
                    R.layout.account_item_integral, mList
                ) {
                    override fun convert(holder: BaseDataBindingHolder<AccountItemIntegralBinding>,
                                         item: NewProductListBean){
                        holder.dataBinding?.apply {
                            // With a lifecycle owner set, LiveData bound in the item layout keeps
                            // updating while the row is shown.
                            lifecycleOwner = this@IntegralActivity
                            vm = viewModel

                            this.item = item
                            root.onClick {
                                // The tapped item becomes the current selection held by the view
                                // model.
                                viewModel.curGoods.value = item
                            }

                        }
                    }

                }
        }

        binding.ivIntegralImg1.load("https://content.example/png/vip_points.png")
        binding.ivIntegralImg2.load("https://content.example/png/Points_privilege.png")

        binding.tvUserAgreement.onClick {
            requireProvider<WebProvider>().toWebPage("https://content.example/HTML/UserAgreement.html","用户协议")
        }

        binding.tvPrivacyPolicy.onClick {
            requireProvider<WebProvider>().toWebPage("https://content.example/HTML/PrivacyPolicy.html","隐私协议")
        }

        binding.btnPay.onClick {
            viewModel.doPay()
        }

        binding.tvIntegralHistory.onClick {
            // lifecycleScope cancels this coroutine when the activity is destroyed.
            lifecycleScope.launch {
                requireProvider<FlutterProvider>().toIntegralHistory()
            }
        }

    }
}
