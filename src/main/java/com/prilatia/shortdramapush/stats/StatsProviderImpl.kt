/*
 * Fans statistics calls out to registered IStatsPlugin instances and sends error reports through
 * reportApi. init(context) registers UMStatsPlugin, and preInit and init each run at most once,
 * recording that they ran. registerPlugin reads those flags, so a plugin added late still gets the
 * lifecycle calls it missed. Event uploads and process-kill notices are forwarded to every plugin
 * in registration order.
 */
package com.prilatia.shortdramapush.stats

import android.app.Application
import android.content.Context

import com.brareto.architecture.base.application
import com.brareto.architecture.network.JsonBody
import com.brareto.stats.api.reportApi
import com.brareto.utils_standard.util.AppUtils
import com.brareto.utils_standard.util.DeviceUtils
import com.umeng.analytics.pro.ab
import com.prilatia.shortdramapush.common.CommonKVOwner
import com.prilatia.shortdramapush.common.UserKVOwner
import com.prilatia.shortdramapush.providers.stats.IStatsPlugin
import com.prilatia.shortdramapush.providers.stats.StatsProvider

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StatsProviderImpl : StatsProvider {
    private var isPreInit = false
    private var isInit = false

    /**
     * Registration order is also the order every fan-out method calls the plugins.
     */
    private val plugins = ArrayList<IStatsPlugin>()

    override fun init(context: Context) {
        super.init(context)
        registerPlugin(UMStatsPlugin)
    }

    override fun registerPlugin(plugin: IStatsPlugin) {
        // A plugin already in the list, judged by equals, is ignored, so it is never called twice
        // per event.
        if (!plugins.contains(plugin)) {
            // Catch-up runs preInit before init, matching the order the application calls them;
            // application here is the imported global, not a parameter.
            if (isPreInit) {
                plugin.preInit(application)
            }
            if (isInit) {
                plugin.init(application)
            }
            plugins.add(plugin)
        }

    }

    override fun reportAiCenter(params: JsonBody) {
        // A missing user yields empty strings for token and userId rather than leaving the keys
        // out.
        val accessToken = UserKVOwner.userInfo?.user?.accessToken ?: ""
        params.putParam("token", accessToken)
        params.putParam("time", getCurrentTimeString())
        params.putParam("userId", UserKVOwner.userInfo?.user?.id ?: "")

        val packageName = AppUtils.getAppPackageName()
        val versionName = AppUtils.getAppVersionName()
        val manufacturer = DeviceUtils.getManufacturer()
        val model = DeviceUtils.getModel()
        // Joins the four values with hyphens in the form package-version-manufacturer-model.
        val deviceInfo =
            "${packageName}-${versionName}-${manufacturer}-${model}"
        params.putParam("deviceInfo", deviceInfo)
        reportApi {
            reportApiErr(params)
        }
    }

    private fun getCurrentTimeString(): String {
        // The pattern uses dots between date parts and keeps milliseconds; a new formatter is made
        // per call.
        val dateFormat = SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSS", Locale.getDefault())
        return dateFormat.format(Date(System.currentTimeMillis()))
    }

    override fun init(application: Application) {
        // Repeated calls return early, so plugins registered before the first call are initialized
        // only once here.
        if (isInit) {
            return
        }
        isInit = true
        for (plugin in plugins) {
            plugin.init(application)
        }

    }

    override fun preInit(application: Application) {
        if (isPreInit) {
            return
        }
        isPreInit = true
        for (plugin in plugins) {
            plugin.preInit(application)
        }

    }

    override suspend fun initOAID() {
        // The cached OAID is fetched only when it is null or empty, and the value from ab.a is
        // computed on the IO dispatcher and then stored in CommonKVOwner.
        if (CommonKVOwner.OAID.isNullOrEmpty()) {
            CommonKVOwner.OAID = withContext(Dispatchers.IO) {
                ab.a(application)
            }
        }
    }

    override fun uploadMessage(application: Application, eventId: String) {
        for (plugin in plugins) {
            plugin.uploadMessage(application, eventId)
        }
    }

    override fun uploadMapMessage(application: Application, eventId: String, map: HashMap<String, Any>) {
        for (plugin in plugins) {
            plugin.uploadMapMessage(application, eventId, map)
        }
    }

    override fun onKillProcess(context: Context) {
        for (plugin in plugins) {
            plugin.onKillProcess(context)
        }
    }
}
