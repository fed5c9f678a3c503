/*
 * Builds and caches one Retrofit per config-owner class and creates API services from it. get maps
 * a null or Any owner to DefaultNetConfigOwner. getRetrofit then reuses the cached Retrofit, or
 * instantiates the owner through createConfig, checks its baseUrl and builds a client from its
 * config with getClient. The config is stored beside the Retrofit so getNetConfigByCached can
 * return it later.
 */
package com.brareto.architecture.network

import android.util.Log
import java.util.concurrent.TimeUnit
import kotlin.Pair
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

object NetManager {

    /**
     * Returned by getNetConfigByCached for Any, and used as getClient's default, but getRetrofit
     * always passes the owner's own config.
     */
    var netConfig: NetConfig = NetConfig.Builder().build()

    /**
     * Each entry pairs the owner's config with the Retrofit built from it, so later calls reuse
     * both.
     */
    private val retrofitMap = hashMapOf<Class<*>, Pair<NetConfig, Retrofit>?>()

    fun getRetrofit(configOwnerClass: Class<*>): Retrofit {
        val cached = retrofitMap[configOwnerClass]
        return cached?.second ?: run {
            // Reached only on a miss, since every stored pair holds a Retrofit, so the config
            // comes from createConfig.
            val config: NetConfig = cached?.first ?: (createConfig(configOwnerClass))
            val baseUrl = config.baseUrl
            // Fails before anything is cached, so the next call for this owner tries again.
            if (baseUrl.isNullOrEmpty()) throw IllegalStateException("baseUrl can not be null")
            val builder = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(getClient(config))
            config.retrofitCallAdapterFactory.forEach {
                builder.addCallAdapterFactory(it)
            }
            config.retrofitConverterFactory.forEach {
                builder.addConverterFactory(it)
            }
            builder.build().apply {
                retrofitMap[configOwnerClass] = config to this
            }
        }
    }

    fun getNetConfigByCached(configOwnerClass: Class<*>): NetConfig {
        if (configOwnerClass == Any::class.java) return netConfig
        return retrofitMap[configOwnerClass]?.first ?: createConfig(configOwnerClass)
    }

    private fun createConfig(configOwnerClass: Class<*>): NetConfig {
        // Needs a no-argument constructor; a construction error or a non-NetConfigOwner class ends
        // in the exception below.
        return try {
            (configOwnerClass.newInstance() as? NetConfigOwner)?.config
        } catch (e: Exception) {
            null
        } ?: throw IllegalStateException("${configOwnerClass.simpleName} is not a NetConfigOwner !")
    }

    private fun getClient(netConfig: NetConfig = this.netConfig): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .connectTimeout(
                netConfig.connectTimeoutSecs.toLong(), TimeUnit.SECONDS
            ).readTimeout(
                netConfig.readTimeoutSecs.toLong(), TimeUnit.SECONDS
            ).writeTimeout(
                netConfig.writeTimeoutSecs.toLong(), TimeUnit.SECONDS
            ).apply {
                netConfig.cookieJar?.also { cookieJar(it) }
                if (netConfig.logEnable) {
                    val logger: HttpLoggingInterceptor.Logger =
                        HttpLoggingInterceptor.Logger {
                            Log.d(netConfig.logTag, it)
                        }
                    addInterceptor(HttpLoggingInterceptor(logger).also {
                        it.level = HttpLoggingInterceptor.Level.BODY
                    })
                }
            }
        // The builder interceptor may hand back a different builder; later interceptors go onto that one
        val builderIt = netConfig.clientBuilderInterceptor?.invoke(builder) ?: builder
        // OkHttp runs application interceptors in the order added, so the logging interceptor sees
        // requests before NetInterceptor does.
        netConfig.requestHandler?.also { handler ->
            builderIt.addInterceptor(
                NetInterceptor(handler)
            )
        }
        netConfig.interceptors.forEach {
            builderIt.addInterceptor(it)
        }
        return builderIt.build()
    }

    @JvmOverloads
    fun <Service> get(
        service: Class<Service>,
        configOwnerClass: Class<*>? = null
    ): Service {
        // Both null and Any select DefaultNetConfigOwner, not the global netConfig.
        val config = when (configOwnerClass) {
            null -> DefaultNetConfigOwner::class.java
            Any::class.java -> DefaultNetConfigOwner::class.java
            else -> configOwnerClass
        }
        return getRetrofit(config).create(service)
    }
}
