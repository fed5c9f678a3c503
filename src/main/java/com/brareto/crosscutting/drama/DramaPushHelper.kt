package com.brareto.crosscutting.drama

import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ProviderManager
import com.brareto.provider.center.info.InfoProvider

/**
 * 高能混剪与宿主 App 的桥：价格、提交任务、任务详情、导出、选背景音乐都经 InfoProvider 的 call/param 完成。
 */
object DramaPushHelper {

    private const val BUSINESS_TYPE = "HIGH_ENERGY"

    /**
     * Looks up the registered InfoProvider, creating, registering and initialising it on first use.
     */
    private fun findInfoProvider(): InfoProvider {
        synchronized(ProviderManager) {
            var provider = ProviderManager.providers[InfoProvider::class.java] as? InfoProvider
            if (provider == null) {
                val providerClass = ProviderManager.providerClassMap[InfoProvider::class.java]
                if (providerClass != null) {
                    val instance = providerClass.newInstance() as InfoProvider
                    ProviderManager.providers[InfoProvider::class.java] = instance
                    try {
                        instance.init(application.applicationContext)
                    } catch (e: Throwable) {
                        ProviderManager.providers.remove(InfoProvider::class.java)
                        throw e
                    }
                    provider = instance
                }
            }
            return provider
                ?: throw NullPointerException("not found provider impl : InfoProvider , please check @Provider")
        }
    }

    /**
     * 积分规则说明文字
     */
    suspend fun taskPriceRule(): String {
        val ret = findInfoProvider().call(mapOf("method" to "taskPriceRule", "businessType" to BUSINESS_TYPE))
        return ret["pointRule"] as? String ?: ""
    }

    /**
     * 该时长（毫秒）的任务要消耗的积分
     */
    suspend fun curTaskPrice(durationMs: Long): Int {
        val ret = findInfoProvider().call(
            mapOf("method" to "curTaskPrice", "businessType" to BUSINESS_TYPE, "duration" to durationMs)
        )
        return ret["price"] as? Int ?: 0
    }

    /**
     * A non-VIP user is sent to the VIP page while the host asks for VIP (the default). Then,
     * without a points system creation is allowed; otherwise the price must fit the points held,
     * else the points page opens and false is returned.
     */
    suspend fun checkEnableCreate(durationMs: Long): Boolean {
        val infoProvider = findInfoProvider()
        val vip = infoProvider.param("isVip") as? Boolean ?: false
        val needVipEnergyTask = infoProvider.param("needVipEnergyTask") as? Boolean ?: true
        if (!vip && needVipEnergyTask) {
            infoProvider.call(mapOf("method" to "toVip"))
            return false
        }
        val hasPoint = infoProvider.param("hasPoint") as? Boolean ?: false
        if (!hasPoint) {
            return true
        }
        val hasPointCount = infoProvider.param("curHasPointCount") as? Int ?: 0
        if (curTaskPrice(durationMs) <= hasPointCount) {
            return true
        }
        infoProvider.call(mapOf("method" to "toIntegral"))
        return false
    }

    /**
     * 退出功能时的挽留（由宿主决定留下或关闭）
     */
    suspend fun funcRetainOrFinish() {
        findInfoProvider().call(mapOf("method" to "funcRetainOrFinish", "businessType" to BUSINESS_TYPE))
    }

    suspend fun toExport(path: String, from: String) {
        findInfoProvider().call(mapOf("method" to "toExport", "path" to path, "from" to from))
    }

    /**
     * 提交高能混剪任务，返回任务 id（失败为空）
     */
    suspend fun submitTask(audioLocalPath: String, coverTempPath: String): String? {
        val ret = findInfoProvider().call(
            mapOf("method" to "energySubmitTask", "audioLocalPath" to audioLocalPath, "coverTempPath" to coverTempPath)
        )
        return ret["taskId"] as? String
    }

    /**
     * 任务详情的 json（未取到为空）
     */
    suspend fun getTaskDetail(taskId: String): String? {
        val ret = findInfoProvider().call(mapOf("method" to "energyTaskDetail", "taskId" to taskId))
        return ret["taskDetail"] as? String
    }

    /**
     * Shows the host's background-music picker; the callback gets the name and path, with a null
     * path when nothing was picked.
     */
    suspend fun showSelectBgMusicDlg(callback: (name: String?, path: String?) -> Unit) {
        val ret = findInfoProvider().call(mapOf("method" to "toSelectMusic"))
        val path = ret["path"] as? String
        callback(ret["name"] as? String, if (path.isNullOrEmpty()) null else path)
    }
}
