/*
 * Routes three requests to the InfoProvider held by ProviderManager: opening a page, starting an
 * export and checking VIP status. Each method first gets the provider under a lock on
 * ProviderManager, either by reusing a registered instance or by building one from
 * providerClassMap. If neither works, it throws NullPointerException. Requests are maps whose
 * "method" key names the action passed to call.
 */
package com.brareto.de_duplicate.drama

import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ProviderManager
import com.brareto.provider.center.info.InfoProvider
import com.brareto.utils_standard.util.LogUtils
import com.brareto.utils_standard.util.ToastUtils

object DramaPushHelper {
    suspend fun toAppPage(route: String, args: Map<String, Any>) {
        // Reuse the registered provider, otherwise create, register and init it
        val provider = synchronized(ProviderManager) {
            ProviderManager.providers[InfoProvider::class.java] as? InfoProvider
                ?: ProviderManager.providerClassMap[InfoProvider::class.java]?.let { clazz ->
                    try {
                        // newInstance needs an accessible no-argument constructor. Its failures
                        // reach the first two catches before anything is registered, so nothing
                        // needs removing there.
                        val instance = clazz.newInstance() as InfoProvider
                        ProviderManager.providers[InfoProvider::class.java] = instance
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
                        // Reached mostly when init throws after the instance was registered.
                        // Removing it stops a half-initialised provider from being reused on the
                        // next call.
                        ProviderManager.providers.remove(InfoProvider::class.java)
                        null
                    }
                }
        } ?: throw NullPointerException("not found provider impl : InfoProvider , please check @Provider")
        try {
            val param = mutableMapOf<String, Any>().apply {
                put("method", "toPage")
                put("route", route)
            }
            // putAll runs after the defaults, so keys in args override them; for example, args
            // holding "route" to "b" replaces the route argument.
            param.putAll(args)
            // The cast throws unless call returns a non-null Map. That failure and any failure
            // from call are logged and shown as a short toast instead of propagating.
            provider.call(param) as Map<*, *>
        } catch (e: Throwable) {
            LogUtils.d(e.message)
            ToastUtils.showShort("进入功能失败，请检查配置数据")
        }
    }

    suspend fun toExport(path: String, from: String) {
        val provider = synchronized(ProviderManager) {
            ProviderManager.providers[InfoProvider::class.java] as? InfoProvider
                ?: ProviderManager.providerClassMap[InfoProvider::class.java]?.let { clazz ->
                    try {
                        val instance = clazz.newInstance() as InfoProvider
                        ProviderManager.providers[InfoProvider::class.java] = instance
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
                        ProviderManager.providers.remove(InfoProvider::class.java)
                        null
                    }
                }
        } ?: throw NullPointerException("not found provider impl : InfoProvider , please check @Provider")
        // Unlike toAppPage, failures from call are not caught here, and the result is ignored.
        provider.call(
            mapOf(
                "method" to "toExport",
                "path" to path,
                "from" to from
            )
        )
    }

    suspend fun checkVip(): Boolean {
        val provider = synchronized(ProviderManager) {
            ProviderManager.providers[InfoProvider::class.java] as? InfoProvider
                ?: ProviderManager.providerClassMap[InfoProvider::class.java]?.let { clazz ->
                    try {
                        val instance = clazz.newInstance() as InfoProvider
                        ProviderManager.providers[InfoProvider::class.java] = instance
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
                        ProviderManager.providers.remove(InfoProvider::class.java)
                        null
                    }
                }
        } ?: throw NullPointerException("not found provider impl : InfoProvider , please check @Provider")
        // A missing or non-Int level counts as 0, and a missing flag counts as false.
        val vipLev = provider.param("level") as? Int ?: 0
        val needVipDupTimeLine =
            provider.param("needVipDupTimeLine") as? Boolean ?: false
        // Example: level 1, or a false flag, returns true at once. Level 0 with needVipDupTimeLine
        // true goes on to the "toVip" call and returns false.
        if (vipLev == 1 || !needVipDupTimeLine) {
            return true
        }
        provider.call(mapOf("method" to "toVip"))
        return false
    }
}
