/*
 * Sends the outcome of a coupon payment to Flutter as a success flag plus order id. As a function
 * object it can be passed wherever a (PayResult?) -> Unit callback is expected. invoke maps each
 * PayResult case onto FlutterProvider.couponPayResult. It gets the provider through findProvider,
 * which reuses the ProviderManager cache or creates, caches and initialises the registered
 * implementation while locked on ProviderManager.
 */
package com.elroro.bridge

import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.prilatia.shortdramapush.providers.flutter.FlutterProvider
import com.prilatia.shortdramapush.providers.pay.PayResult

/**
 * 券支付结果回传给 Flutter
 */
object PayResultCouponCallback : (PayResult?) -> Unit {
    override fun invoke(result: PayResult?) {
        // A null result is ignored and nothing is sent.
        result?.let {
            when (it) {
                is PayResult.Success -> {
                    // If FlutterProvider cannot be resolved, the safe call skips the notification
                    // instead of throwing, unlike the handlers that throw NullPointerException.
                    findProvider<FlutterProvider>()
                        ?.couponPayResult(true, it.orderId)
                }

                is PayResult.Fail -> {
                    // Fail and Cancel both report false, so the flag alone does not tell them
                    // apart; the order id is passed either way.
                    findProvider<FlutterProvider>()
                        ?.couponPayResult(false, it.orderId)
                }

                is PayResult.Cancel -> {
                    findProvider<FlutterProvider>()
                        ?.couponPayResult(false, it.orderId)
                }
            }
        }
    }

    /**
     * 取已缓存的 provider，没有则按注册的实现类创建、缓存并初始化
     */
    private inline fun <reified T : ModuleProvider> findProvider(): T? {
        // Invoke may run on any thread, so the lookup and creation stay under the ProviderManager
        // lock.
        synchronized(ProviderManager) {
            var provider = ProviderManager.providers[T::class.java] as? T
            if (provider == null) {
                val implClass = ProviderManager.providerClassMap[T::class.java]
                if (implClass != null) {
                    provider = try {
                        val instance = implClass.newInstance() as T
                        ProviderManager.providers[T::class.java] = instance
                        // init always receives the application context.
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
                        // Removes the instance cached just above, so a provider that failed during
                        // init is not reused.
                        ProviderManager.providers.remove(T::class.java)
                        null
                    }
                }
            }
            return provider
        }
    }
}
