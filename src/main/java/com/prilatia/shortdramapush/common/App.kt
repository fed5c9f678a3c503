/*
 * Starts the application process: onCreate initialises NoHttp, shares the user key-value store,
 * configures NetManager, then sets up module providers. findProvider resolves each provider from
 * ProviderManager's cache or its registered class, creating and initialising it once. The stats
 * provider is pre-initialised synchronously, while the Flutter engine starts in a coroutine whose
 * Job is kept in flutterInitJob.
 */
package com.prilatia.shortdramapush.common

import android.content.Context
import com.brareto.architecture.base.LibApplication
import com.brareto.architecture.base.application
import com.brareto.architecture.network.NetConfig
import com.brareto.architecture.network.NetManager
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.yanzhenjie.nohttp.NoHttp
import com.prilatia.shortdramapush.BuildConfig
import com.prilatia.shortdramapush.common.config.CommonNetRequestHandler
import com.prilatia.shortdramapush.providers.flutter.FlutterProvider
import com.prilatia.shortdramapush.providers.stats.StatsProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import retrofit2.converter.gson.GsonConverterFactory

class App : LibApplication() {

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
    }

    override fun onCreate() {
        super.onCreate()
        NoHttp.initialize(this)
        UserKVOwner.shareWithModules()
        // The app's own API (NetManager.get(..., Any)) goes to SERVER_HOST through the common request handler.
        NetManager.netConfig = NetConfig.Builder().setBaseUrl(BuildConfig.SERVER_HOST)
            .addRetrofitConverterFactory(GsonConverterFactory.create())
            .setRequestHandler(CommonNetRequestHandler()).build()
        // Safe call: when no StatsProvider implementation is registered, or its creation fails,
        // pre-initialisation is skipped without error.
        findProvider(StatsProvider::class.java)?.preInit(this)
        // Not awaited here: the engine starts in a main-thread coroutine while onCreate returns,
        // and its Job is stored in flutterInitJob.
        flutterInitJob = MainScope().launch {
            // Unlike the stats provider, a missing Flutter implementation fails this coroutine
            // with NullPointerException.
            val flutterProvider = findProvider(FlutterProvider::class.java)
                ?: throw NullPointerException("not found provider impl : FlutterProvider , please check @Provider")
            flutterProvider.initEngine()
        }
    }

    /**
     * Returns the cached provider of [type], or creates, registers and initialises it
     * from the registered implementation class; null if none is registered or creation fails.
     */
    private fun <T : ModuleProvider> findProvider(type: Class<T>): T? {
        // Locking on ProviderManager makes the cache check and the create-and-register step
        // atomic, so concurrent callers get a single instance.
        synchronized(ProviderManager) {
            val cached = ProviderManager.providers[type]
            // isInstance is false for a missing entry (null), so an uncached type falls through to
            // creation.
            if (type.isInstance(cached)) {
                return type.cast(cached)
            }
            val clazz = ProviderManager.providerClassMap[type] ?: return null
            return try {
                // Reflective creation requires a no-argument constructor; any Exception it throws
                // lands in the catch below.
                val instance = clazz.newInstance()
                    ?: throw NullPointerException("null cannot be cast to non-null type ${type.name}")
                val provider = type.cast(instance)!!
                // Cached before init; if init throws, this call returns null and the instance is
                // removed again.
                ProviderManager.providers[type] = provider
                provider.init(application.applicationContext)
                provider
            } catch (e: Exception) {
                e.printStackTrace()
                ProviderManager.providers.remove(type)
                null
            }
        }
    }

    var flutterInitJob: Job? = null

}
