/*
 * Runs the launch screen: it notes whether the app was opened through a URI scheme, asks for
 * protocol consent once, then starts third-party SDKs only when consent is stored as true, and
 * hands off to the Flutter main screen. initData sets the scheme flag in CommonKVOwner. initView
 * runs on lifecycleScope so it can suspend on the consent dialog without blocking.
 * initSdkAndLaunch waits for the app's Flutter init job, navigates and finishes this activity.
 * requireProvider resolves providers lazily from ProviderManager under a lock.
 */
package com.prilatia.shortdramapush

import androidx.lifecycle.lifecycleScope
import com.brareto.architecture.base.application as libApplication
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.brareto.provider.center.toast.dToast
import com.prilatia.shortdramapush.common.App
import com.prilatia.shortdramapush.common.CommonKVOwner
import com.prilatia.shortdramapush.common.ui.BaseActivity
import com.prilatia.shortdramapush.common.ui.dialog.ProDialog
import com.prilatia.shortdramapush.common.ui.dialog.showAndWaitResult
import com.prilatia.shortdramapush.databinding.ActivitySplashBinding
import com.prilatia.shortdramapush.providers.AppProvider
import com.prilatia.shortdramapush.providers.flutter.FlutterProvider
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashActivity : BaseActivity<ActivitySplashBinding>() {

    override fun initData() {
        // No data or no scheme skips the block; an empty scheme returns before the flag is set.
        intent.data?.scheme?.let {
            if (it.isEmpty()) {
                return
            }
            "scheme跳转".dToast()
            // Shared flag marking a scheme launch; nothing in this class clears it.
            CommonKVOwner.schemeLaunch = true
        }

    }

    override fun initView() {
        lifecycleScope.launch {
            if (CommonKVOwner.protocol) {
                initSdkAndLaunch()
            } else {
                // Suspends until the dialog yields a Boolean, and that value is stored as-is, so a
                // refusal is saved too and launch still continues.
                val result = ProDialog().showAndWaitResult<Boolean>(supportFragmentManager)
                CommonKVOwner.protocol = result
                initSdkAndLaunch()
            }
        }
    }

    private fun initSdkAndLaunch() {
        lifecycleScope.launch {
            // With consent false, SDK init is skipped but the main screen still opens.
            if (CommonKVOwner.protocol) {
                requireProvider<AppProvider>().initThirdPartSdkSuspend()
            }
            (application as App).flutterInitJob?.join()
            delay(500)
            requireProvider<FlutterProvider>().toMain()
            // Finishing removes the splash from the back stack, so going back from the main screen
            // does not return here.
            this@SplashActivity.finish()
        }
    }

    /**
     * Returns the registered provider of type [T], creating and initialising it on first use.
     * Throws when no implementation is registered or it cannot be created.
     */
    private inline fun <reified T : ModuleProvider> requireProvider(): T {
        // Locking on ProviderManager stops two callers from both creating the same provider type.
        val provider = synchronized(ProviderManager) {
            var instance = ProviderManager.providers[T::class.java] as? T
            if (instance == null) {
                val clazz = ProviderManager.providerClassMap[T::class.java]
                if (clazz != null) {
                    instance = try {
                        val created = clazz.newInstance() as T
                        // Registered before init, so a lookup of the same type made during init on
                        // this thread gets this instance, because the lock is reentrant.
                        ProviderManager.providers[T::class.java] = created
                        created.init(libApplication.applicationContext)
                        created
                    } catch (e: InstantiationException) {
                        e.printStackTrace()
                        null
                    } catch (e: IllegalAccessException) {
                        e.printStackTrace()
                        null
                    } catch (e: Exception) {
                        // Only this branch removes the entry, because init can fail after
                        // registration; the two exceptions above are thrown before the put.
                        e.printStackTrace()
                        ProviderManager.providers.remove(T::class.java)
                        null
                    }
                }
            }
            instance
        }
        // No registered class or any creation failure ends here as null and becomes an exception
        // naming the type.
        return provider
            ?: throw NullPointerException("not found provider impl : ${T::class.java.simpleName} , please check @Provider")
    }

}
