package com.prilatia.shortdramapush.account.ui

import androidx.core.os.bundleOf
import com.brareto.architecture.provider.ModuleProviderLazy
import com.prilatia.shortdramapush.account.databinding.AccountActivityShortcutRouteBinding
import com.prilatia.shortdramapush.common.ui.BaseActivity
import com.prilatia.shortdramapush.providers.account.AccountProvider

/**
 * Target of the launcher shortcuts (action com.prilatia.shortdramapush.route): opens the page named
 * by the "target" extra and closes. "vip" is the retention shortcut that ShortCutUtil adds.
 */
class ShortCutRouteActivity : BaseActivity<AccountActivityShortcutRouteBinding>() {
    private val accountProvider: AccountProvider by ModuleProviderLazy(AccountProvider::class.java)

    override fun initView() = Unit

    override fun initData() {
        when (intent.getStringExtra("target")) {
            "vip" -> accountProvider.toVipPage(bundleOf("from" to "uninstall", "fromUninstall" to true))
        }
        finish()
    }
}
