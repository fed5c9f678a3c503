/*
 * Answers a Flutter call with "1" if the user has accepted the protocol and "0" otherwise, and
 * shows a dialog only when no acceptance is stored yet. The dialog's answer is written to
 * CommonKVOwner first. On acceptance, the app provider is fetched, or created lazily under a lock
 * on ProviderManager, and its third-party SDK setup is awaited before the reply goes out.
 */
package com.elroro.bridge

import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ProviderManager
import com.prilatia.shortdramapush.common.CommonKVOwner
import com.prilatia.shortdramapush.common.ui.dialog.ProDialog
import com.prilatia.shortdramapush.common.ui.dialog.showAndWaitResult
import com.prilatia.shortdramapush.providers.AppProvider

import io.flutter.plugin.common.MethodChannel

internal suspend fun checkProtocol(bridge:DefaultFlutterBridge, result: MethodChannel.Result) {
    // A stored acceptance returns at once, so neither the dialog nor the SDK setup runs again
    // here.
    if (CommonKVOwner.protocol) {
        result.success("1")
        return
    }
    // With no activity or fragment manager, this answers "0" since the protocol is not yet accepted.
    val context = bridge.activity ?: run { result.success("0"); return }
    val fragmentManager = context.supportFragmentManager ?: run { result.success("0"); return }
    val prodialog = ProDialog()
    // Suspends until the dialog returns a Boolean.
    val ok = prodialog.showAndWaitResult<Boolean>(fragmentManager)
    // A refusal is saved as false, so the next call shows the dialog again, since only true takes
    // the early return.
    CommonKVOwner.protocol = ok
    if (CommonKVOwner.protocol) {
        // Look up the registered provider, creating and initialising it on first use
        val appProvider = synchronized(ProviderManager) {
            var provider = ProviderManager.providers[AppProvider::class.java] as? AppProvider
            if (provider == null) {
                val providerClass = ProviderManager.providerClassMap[AppProvider::class.java]
                if (providerClass != null) {
                    provider = try {
                        val instance = providerClass.newInstance() as AppProvider
                        // The instance is registered before init runs, so the generic catch below
                        // removes it again if init throws; a failed instantiation never registers
                        // it.
                        ProviderManager.providers[AppProvider::class.java] = instance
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
                        ProviderManager.providers.remove(AppProvider::class.java)
                        null
                    }
                }
            }
            provider
        } ?: throw NullPointerException("not found provider impl : AppProvider , please check @Provider")
        appProvider.initThirdPartSdkSuspend()
    }
    // Here ok equals the stored flag, so accepting sends "1" only after the SDK setup above has
    // finished.
    result.success(if (ok) "1" else "0")
}
