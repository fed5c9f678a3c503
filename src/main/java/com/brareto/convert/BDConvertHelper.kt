/*
 * Sets up BDConvert and AppLog once and reports an app activation. init first resolves the
 * AppProvider from ProviderManager to get the channel, creating and caching it when needed. It
 * then builds the AppLog config, gives BDConvert the AppLog instance, and starts AppLog with or
 * without the top activity. Last, it posts the Android ID, platform and package name through
 * convertApi.
 */
package com.brareto.convert

import android.app.Application
import android.content.Context
import android.provider.Settings
import com.bytedance.ads.convert.BDConvert
import com.bytedance.applog.AppLog
import com.bytedance.applog.InitConfig
import com.brareto.architecture.base.application as libApplication
import com.brareto.architecture.network.toJsonBody
import com.brareto.architecture.provider.ProviderManager
import com.brareto.architecture.tools.ActivityStack
import com.brareto.convert.api.convertApi
import com.brareto.provider.center.logger.logD
import com.brareto.utils_standard.util.AppUtils
import com.prilatia.shortdramapush.providers.AppProvider

/**
 * 巨量转化帮助类
 */
object BDConvertHelper {

    private const val appId = "YOUR_BD_CONVERT_APP_ID"
    private var inited = false

    fun init(application: Application) {
        if (inited) return
        // The flag is set before any work, so if a later step throws, further calls still return
        // at once.
        inited = true
        // 从 ProviderManager 获取 AppProvider，未缓存实例时按注册的类创建并初始化
        val appProvider = synchronized(ProviderManager) {
            var provider = ProviderManager.providers[AppProvider::class.java] as? AppProvider
            if (provider == null) {
                val providerClass = ProviderManager.providerClassMap[AppProvider::class.java]
                if (providerClass != null) {
                    provider = try {
                        val instance = providerClass.newInstance() as AppProvider
                        // The instance is cached before its init runs; if init throws a general
                        // exception, the catch below removes it again.
                        ProviderManager.providers[AppProvider::class.java] = instance
                        instance.init(libApplication.applicationContext)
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
        val channel = appProvider.appChannel
        val initConfig = InitConfig(appId, channel).apply {
            // The tracking options are fixed here: IMEI collection, automatic event tracking and
            // SDK logging are all turned off.
            uriConfig = 0
            isImeiEnable = false
            isAutoTrackEnabled = false
            isLogEnable = false
        }
        AppLog.setEncryptAndCompress(true)
        initConfig.setEnablePlay(true)
        BDConvert.getInstance().init(application, AppLog.getInstance())

        val topActivity = ActivityStack.getTopActivity()
        // Without a foreground activity, AppLog starts from the application alone.
        if (topActivity == null) {
            AppLog.init(application, initConfig)
        }else {
            AppLog.init(application, initConfig, topActivity)
        }
        logD("aid:" + getAndroidId(application))
        convertApi {
            active(mapOf("aid" to getAndroidId(application), "platform" to "android", "packageName" to AppUtils.getAppPackageName()).toJsonBody())
        }
    }

    private fun getAndroidId(context: Context): String {
        // Reads this device's Settings.Secure ANDROID_ID through the content resolver.
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

}
