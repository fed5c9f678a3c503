package com.brareto.route.provider.vip

import android.content.Context
import com.brareto.architecture.provider.ModuleProviderLazy
import com.prilatia.shortdramapush.providers.flutter.FlutterProvider

/**
 * The main module behind "/app/to_main": the user and its VIP state are the Flutter side's, so a
 * refresh asks it to reload the user (as the app's own VIP page does after paying).
 */
class MainFromVipProviderImpl : MainFromVipProvider {

    override fun init(context: Context?) {
    }

    override fun refreshVipInfo() {
        ModuleProviderLazy(FlutterProvider::class.java).value.updateUserInfo()
    }
}
