/*
 * Shows an upgrade tip dialog and suspends until the user answers; on confirmation it opens the
 * VIP page through the account provider. The provider is looked up in the registry, or built from
 * its registered class, stored and initialised on first use.
 */
package com.prilatia.shortdramapush.video_edit

import androidx.core.os.bundleOf
import com.brareto.architecture.base.LibActivity
import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ProviderManager
import com.prilatia.shortdramapush.providers.account.AccountProvider
import com.prilatia.shortdramapush.video_edit.bean.AccountVipInfo
import com.prilatia.shortdramapush.video_edit.ui.dlg.TipDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.showAndWaitResult

suspend fun showUpdateVipTipDlg(info: AccountVipInfo?, aty: LibActivity<*>) {
    // The alert text from the info is used when present; a null info or null alert falls back to
    // the built-in upgrade message.
    val tip = info?.supportUnavailableAlert
        ?: "升级年会员及以上可享受专业导师陪跑服务，请升级后重试"
    // Only a result of exactly true goes on; false or null leaves the function without any action.
    if (TipDialog
            .build("请升级会员", tip, "立即升级", "取消", null, null, true)
            .showAndWaitResult(aty.supportFragmentManager) == true) {
        // Use the registered AccountProvider, or create, register and init it on first use
        val provider = synchronized(ProviderManager) {
            // Lookup and creation both run under the lock on ProviderManager, so callers locking
            // the same object cannot both register a new instance.
            ProviderManager.providers[AccountProvider::class.java] as? AccountProvider
                ?: ProviderManager.providerClassMap[AccountProvider::class.java]?.let { providerClass ->
                    try {
                        (providerClass.newInstance() as AccountProvider).also {
                            ProviderManager.providers[AccountProvider::class.java] = it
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
                        // A failure after storing, such as one thrown by init, takes the
                        // half-set-up instance back out of the map.
                        ProviderManager.providers.remove(AccountProvider::class.java)
                        null
                    }
                }
        } ?: throw NullPointerException("not found provider impl : AccountProvider , please check @Provider")
        // The VIP page receives a fixed source label under the key "from".
        provider.toVipPage(bundleOf("from" to "首页banner"))
    }
}
