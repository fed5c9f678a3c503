/*
 * Links this module to an InfoProvider found through ProviderManager, sending it map-based calls
 * for page navigation, export and VIP or points checks. Each public suspend function first
 * resolves the provider with findInfoProvider, which creates and registers it on first use while
 * holding a lock on ProviderManager. When no provider can be had, the function throws
 * NullPointerException. The check functions read flags through param and may send the user to the
 * VIP or points page before returning false.
 */
package com.brareto.del.subtitle.drama

import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ProviderManager
import com.brareto.provider.center.info.InfoProvider
import com.brareto.utils_standard.util.LogUtils
import com.brareto.utils_standard.util.ToastUtils

object DramaPushHelper {

    /**
     * Looks up the registered InfoProvider, creating, registering and initialising it on first use.
     */
    private fun findInfoProvider(): InfoProvider? {
        // Locking on ProviderManager makes concurrent calls here take turns, so only one of them
        // creates and registers an instance.
        synchronized(ProviderManager) {
            var provider = ProviderManager.providers[InfoProvider::class.java] as? InfoProvider
            if (provider == null) {
                val providerClass = ProviderManager.providerClassMap[InfoProvider::class.java]
                if (providerClass != null) {
                    provider = try {
                        val instance = providerClass.newInstance() as InfoProvider
                        // The instance is registered before init runs, so if init throws, the
                        // generic catch removes it again and null is returned.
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
            }
            // Null when no class is mapped or creation failed, and callers turn that into
            // NullPointerException.
            return provider
        }
    }

    suspend fun toAppPage(route: String, args: Map<String, Any>) {

        val infoProvider: InfoProvider? = findInfoProvider()
        if (infoProvider == null) {
            throw NullPointerException("not found provider impl : InfoProvider , please check @Provider")
        }
        // Failures inside the call are logged and shown as a short toast rather than rethrown,
        // though a missing provider still throws.
        try {
            infoProvider.call(mutableMapOf<String, Any>(
                "method" to "toPage",
                "route" to route
            ).apply {
                // args is added after method and route, so an args key named method or route
                // replaces them.
                this.putAll(args)
            })
        } catch (e: Throwable) {
            LogUtils.d(e.message)
            ToastUtils.showShort("进入功能失败，请检查配置数据")
        }
    }

    suspend fun toExport(path: String, from: String) {
        val homeProvider: InfoProvider? = findInfoProvider()
        if (homeProvider == null) {
            throw NullPointerException("not found provider impl : InfoProvider , please check @Provider")
        }
        // Unlike toAppPage, exceptions from this call reach the caller.
        homeProvider.call(mapOf("method" to "toExport", "path" to path, "from" to from))
    }

    /**
     * Returns whether AI subtitle removal may start for the given duration, and may open the VIP
     * or points page on the way.
     */
    suspend fun checkAIEnableCreate(duration: Long): Boolean {
        val homeProvider: InfoProvider? = findInfoProvider()
        if (homeProvider == null) {
            throw NullPointerException("not found provider impl : InfoProvider , please check @Provider")
        }

        // Missing or wrongly typed params fall back to defaults: not VIP, no points, a count of
        // zero, and VIP required.
        val vip = homeProvider.param("isVip") as? Boolean ?: false
        val hasPoint = homeProvider.param("hasPoint") as? Boolean ?: false
        val hasPointCount = homeProvider.param("curHasPointCount") as? Int ?: 0
        val needVipAIRemoveSubtitle = homeProvider.param("needVipAIRemoveSubtitle") as? Boolean ?: true

        if(!vip && needVipAIRemoveSubtitle){
            homeProvider.call(mapOf("method" to "toVip"))
            return false
        }

        // When hasPoint is false, creation is allowed at once with no price lookup.
        if(!hasPoint){
            return true
        }

        val ret = homeProvider.call(mapOf(
            "method" to "curTaskPrice",
            "businessType" to "HIGH_ENERGY",
            "duration" to duration
        )) as Map<String, Any>

        val price = ret["price"] as? Int
        if (price ?: 0 <= hasPointCount) {
            return true
        } else {
            // When the price is not covered, the user is sent to the points page and false is
            // returned.
            homeProvider.call(mapOf(
                "method" to "toIntegral",
            ))
            return false
        }
    }

    suspend fun checkEnableCreate(): Boolean {
        val homeProvider: InfoProvider? = findInfoProvider()
        if (homeProvider == null) {
            throw NullPointerException("not found provider impl : InfoProvider , please check @Provider")
        }

        val vip = homeProvider.param("isVip") as? Boolean ?: false
        // Only VIP is checked here, and a missing needVipLocalRemoveSubtitle counts as VIP
        // required.
        val needVipLocalRemoveSubtitle = homeProvider.param("needVipLocalRemoveSubtitle") as? Boolean ?: true

        if(!vip && needVipLocalRemoveSubtitle){
            homeProvider.call(mapOf("method" to "toVip"))
            return false
        }

        return true
    }
}
