/*
 * Singleton that forwards each IStatsPlugin call to the Umeng SDK. preInit and init both pass the
 * same app key and a channel looked up from AppProvider on every call. Events go to MobclickAgent
 * with their id, and with the map when one is given.
 */
package com.prilatia.shortdramapush.stats

import android.app.Application
import android.content.Context
import com.brareto.architecture.provider.ProviderManager
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.prilatia.shortdramapush.providers.AppProvider
import com.prilatia.shortdramapush.providers.stats.IStatsPlugin

/**
 * Umeng statistics: preInit needs no consent, init starts collection, events go to MobclickAgent.
 */
object UMStatsPlugin : IStatsPlugin {

    private val appKey = "YOUR_UMENG_APP_KEY"

    private fun channel(): String =
        (ProviderManager.providers[AppProvider::class.java] as? AppProvider)?.appChannel ?: ""

    override fun preInit(application: Application) {
        UMConfigure.preInit(application, appKey, channel())
    }

    override fun init(application: Application) {
        UMConfigure.init(application, appKey, channel(), UMConfigure.DEVICE_TYPE_PHONE, "")
    }

    override fun uploadMessage(application: Application, eventId: String) {
        MobclickAgent.onEvent(application, eventId)
    }

    override fun uploadMapMessage(application: Application, eventId: String, map: HashMap<String, Any>) {
        MobclickAgent.onEventObject(application, eventId, map)
    }

    override fun onKillProcess(context: Context) {
        MobclickAgent.onKillProcess(context)
    }
}
