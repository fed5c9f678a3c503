/*
 * Serves app-level data to the provider framework: app name, install channel from manifest
 * metadata, device id, fixed version values, and third-party startup. The channel is cached in a
 * field after a non-empty read, and the device id is cached in CommonKVOwner.AID. Third-party
 * startup starts crash reporting, then looks up the stats, web and conversion providers through a
 * private helper. That helper creates and registers each provider in ProviderManager on first use.
 */
package com.prilatia.shortdramapush

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import com.brareto.architecture.base.application
import com.brareto.architecture.extens.toActivity
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.brareto.architecture.tools.ActivityStack
import com.tencent.bugly.crashreport.CrashReport
import com.prilatia.shortdramapush.common.CommonKVOwner
import com.prilatia.shortdramapush.common.utils.SdFileUtil
import com.prilatia.shortdramapush.providers.AppProvider
import com.prilatia.shortdramapush.providers.bd_convert.BDConvertProvider
import com.prilatia.shortdramapush.providers.stats.StatsProvider
import com.prilatia.shortdramapush.providers.webview.WebProvider

class AppProviderImpl : AppProvider {

    /**
     * Cache for appChannel; empty means unread, so a missing key or a failed lookup is retried on
     * every access.
     */
    private var CHANNEL_VALUE = ""

    override fun init(application: Context) {
        super.init(application)
    }

    /**
     * Opens SplashActivity from the current top activity; nothing happens when no activity is on
     * the stack.
     */
    override fun launch() {
        ActivityStack.getTopActivity()?.run {
            this.toActivity(SplashActivity::class.java)
        }
    }

    /**
     * Read from resources on each access; nothing is cached.
     */
    override val applicationName: String get() {
        return application.resources.getString(R.string.app_name)
    }

    override val appChannel: String get() {
        if (!TextUtils.isEmpty(CHANNEL_VALUE)) {
            return CHANNEL_VALUE
        }
        try {
            val info: ApplicationInfo = application.packageManager
                .getApplicationInfo(application.packageName, PackageManager.GET_META_DATA)
            val bundle: Bundle? = info.metaData
            CHANNEL_VALUE = bundle?.getString("UMENG_CHANNEL") ?: ""
            return CHANNEL_VALUE
        } catch (e: Exception) {
            return ""
        }
    }

    override val androidId: String get() {
        // No device id is read or returned until the protocol flag in CommonKVOwner is true.
        if (!CommonKVOwner.protocol) {
            return ""
        }
        // Only while AID equals "0000" is the system setting queried; any result, even empty,
        // replaces it, so later calls return the stored value.
        if (CommonKVOwner.AID == "0000") {
            CommonKVOwner.AID = runCatching {
                Settings.Secure.getString(
                    application.contentResolver,
                    Settings.Secure.ANDROID_ID
                )
            }.getOrNull() ?: ""
        }
        return CommonKVOwner.AID ?: ""
    }

    override suspend fun initThirdPartSdkSuspend(): Pair<Boolean, String> {
        CrashReport.initCrashReport(application, "YOUR_BUGLY_APP_ID", false)
        // StatsProvider.init(Application) is its start phase, not the module init the lookup runs.
        provider<StatsProvider>()?.init(application)
        // The first lookup stored the instance, so initOAID runs on the same object that init just
        // started.
        provider<StatsProvider>()?.initOAID()
        // The lookup creates and initialises the web and conversion providers.
        provider<WebProvider>()
        provider<BDConvertProvider>()
        // Always reports success; exceptions from the crash and stats calls propagate, while a
        // lookup catches a failed init and leaves that provider out.
        return true to ""
    }

    /**
     * Returns the cached provider of type [T], or creates, registers and initialises it
     * from the provider class map; null if it is not registered or cannot be created.
     */
    private inline fun <reified T : ModuleProvider> provider(): T? {
        // Holding the ProviderManager lock makes the check, creation and registration one step for
        // every caller that takes this lock, so such callers get one instance per type.
        synchronized(ProviderManager) {
            var provider = ProviderManager.providers[T::class.java] as? T
            if (provider == null) {
                val clazz = ProviderManager.providerClassMap[T::class.java]
                if (clazz != null) {
                    try {
                        val instance = clazz.newInstance() as T
                        // Registered before init, so code inside init that looks up the same type
                        // finds this instance; if init throws, the generic catch below removes it
                        // again.
                        ProviderManager.providers[T::class.java] = instance
                        instance.init(application.applicationContext)
                        provider = instance
                    } catch (e: InstantiationException) {
                        // These two exceptions come from newInstance, before registration, so
                        // there is nothing to remove.
                        e.printStackTrace()
                        provider = null
                    } catch (e: IllegalAccessException) {
                        e.printStackTrace()
                        provider = null
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ProviderManager.providers.remove(T::class.java)
                        provider = null
                    }
                }
            }
            return provider
        }
    }

    override val appVersionCode: Int get() {
        // Both version values are fixed literals and are not read from the package manager.
        return 169
    }

    override val appVersionName: String get() {
        return "1.6.9"
    }

    override val mCRandomId: String get() {
        // Taken from SdFileUtil on every access; this class keeps no copy.
        return SdFileUtil.getMCId()
    }

}
