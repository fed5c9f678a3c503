/*
 * Implements InfoProvider on the host side: the getters read persisted values from CommonKVOwner
 * and UserKVOwner, param returns fixed feature flags and the user's VIP and point state, and call
 * picks an action by its "method" string (logout, navigation, export, or video-edit tasks). Every
 * provider used here comes from providerCore, which looks up or lazily creates implementations in
 * ProviderManager under a lock. Export requests first pass through per-feature daily free-use
 * counters in CommonKVOwner, and those counters also set isTodayFirst.
 */
package com.prilatia.shortdramapush

import android.content.Context
import androidx.core.os.bundleOf
import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.brareto.provider.center.info.InfoProvider
import com.brareto.provider.center.toast.toast
import com.brareto.utils_standard.util.ToastUtils
import com.prilatia.shortdramapush.common.CommonKVOwner
import com.prilatia.shortdramapush.common.UserKVOwner
import com.prilatia.shortdramapush.providers.AppProvider
import com.prilatia.shortdramapush.providers.account.AccountProvider
import com.prilatia.shortdramapush.providers.flutter.FlutterProvider
import com.prilatia.shortdramapush.providers.video_edit.VideoEditProvider
import java.util.Calendar

/**
 * 获取已注册的 Provider 实现，未创建时实例化并初始化
 */
private inline fun <reified T : ModuleProvider> providerCore(): T {
    // Locks on ProviderManager so two threads cannot both create and register an instance of the
    // same type.
    val provider = synchronized(ProviderManager) {
        var found = ProviderManager.providers[T::class.java] as? T
        if (found == null) {
            val clazz = ProviderManager.providerClassMap[T::class.java]
            if (clazz != null) {
                var created: T? = null
                try {
                    val instance = clazz.newInstance() as T
                    // Registers the instance before init, so a nested providerCore call for the
                    // same type during init, on the same thread (the lock is reentrant), finds it
                    // instead of creating a second one.
                    ProviderManager.providers[T::class.java] = instance
                    instance.init(application.applicationContext)
                    created = instance
                } catch (e: InstantiationException) {
                    e.printStackTrace()
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // If construction or init threw, the entry registered above is removed, so the
                // next lookup tries to create it again.
                if (created == null) {
                    ProviderManager.providers.remove(T::class.java)
                }
                found = created
            }
        }
        found
    }
    // Reached with null when no implementation class is mapped for T or creation failed.
    return provider ?: throw NullPointerException("not found provider impl : ${T::class.simpleName} , please check @Provider")
}

internal class InfoProviderImpl:InfoProvider {
    /**
     * 今日是否为首次免费使用
     */
    var isTodayFirst = false

    override fun init(context: Context) {
        super.init(context)
    }

    /**
     * 渠道
     */
    override fun channel(): String {
        return providerCore<AppProvider>().appChannel
    }

    /**
     * OAID
     */
    override fun oaid(): String {
        // Returns an empty string when no OAID has been stored.
        return CommonKVOwner.OAID ?: ""
    }

    /**
     * 用户 token
     */
    override fun accessToken(): String {
        return UserKVOwner.userInfo?.user?.accessToken ?:""
    }

    /**
     * 动态获取一些参数
     */
    override fun param(key: Any): Any? {
        // Keys are compared with when against string literals; any other key returns an empty
        // string, not null.
        return when (key) {
            "needVipDupTimeLine" -> {// 原创助手 是否需要VIP
                false
            }
            "needVipEnergyTask" -> {// 使用 AI功能  是否需要积分或者VIP
                true
            }
            "needVipLocalRemoveSubtitle" -> {// 本地视频去字幕  是否需要积分或者VIP
                false
            }
            "isVip" -> {// 是会员吗？
                UserKVOwner.isVip
            }

            "hasPoint" -> {// 是积分用户吗？
                UserKVOwner.hasPoint
            }
            "curHasPointCount" -> {// 当前积分数量
                UserKVOwner.curHasPoint
            }
            else ->
                ""
        }

    }


    /**
     * 动态获取一些参数
     */
    override fun params(key: Any): Map<String, Any?> {

        return emptyMap()
    }




    override suspend fun call(params: Map<String, Any>): Map<String, Any> {
        // A missing "method" gives "", which matches no branch and ends with the empty map.
        val method = params.getOrDefault("method","")
        if(method == "logout") {
            // 退出登录
            UserKVOwner.userInfo = null
            "登录信息已过期，请重新登录".toast()
            // Runs after the stored user info is cleared, so the login page opens with no session.
            val flutterProvider = providerCore<FlutterProvider>()
            flutterProvider.toPage("ypapp://dramapush/login",mapOf())
        } else if(method == "toExport") {
            // "from" is cast to String, so a non-string value throws ClassCastException.
            val from = params.getOrDefault("from","") as String
            var firstHasFreeUser = true
            // Only these two sources use up a daily free use; any other source keeps the default
            // true. The counter is advanced even for VIP users, because the check runs before the
            // isVip OR below.
            if(from == "原创助手") {
                // 原创助手
                firstHasFreeUser = dupTimelineHasFreeUseCount()
            } else if(from == "字幕消除"){
                // 字幕消除
                firstHasFreeUser = removeSubtitleHasFreeUseCount()
            }
            // 会员免费导出
            firstHasFreeUser = firstHasFreeUser || UserKVOwner.isVip
            val flutterProvider = providerCore<FlutterProvider>()
            val path = params.getOrDefault("path","") as String
            // Example: a non-VIP user from "字幕消除" whose counter is exhausted gets hasFreeCount =
            // false.
            flutterProvider.toPublish(path,from,"","", hasFreeCount = firstHasFreeUser)
        } else if(method == "toVip"){
            providerCore<AccountProvider>().toVipPage(bundleOf("from" to params.getOrDefault("from","")))
        } else if(method == "toIntegral"){
            providerCore<AccountProvider>().toIntegralPage(bundleOf("from" to params.getOrDefault("from","")))
        } else if(method == "toSelectMusic") {
            val videoEditProvider = providerCore<VideoEditProvider>()
            // The returned pair's null parts become empty strings in the result map.
            val modelMusic = videoEditProvider.showBgMusicDlg()
            val name = modelMusic.first ?: ""
            val path = modelMusic.second ?: ""
            return mapOf("name" to name, "path" to path)
        } else if(method == "energySubmitTask") {
            val audioTempPath = params.getOrDefault("audioLocalPath","")
            val taskCoverPath = params.getOrDefault("coverTempPath","")
            val videoEditProvider = providerCore<VideoEditProvider>()
            // Both paths are cast to String; missing keys default to "".
            val result = videoEditProvider.energySubmitTask(audioTempPath as String,taskCoverPath as String)
            ToastUtils.showShort("任务提交成功，如果制作失败积分将原路返还")
            return mapOf("taskId" to result)
        } else if(method == "energyTaskDetail") {
            val videoEditProvider = providerCore<VideoEditProvider>()
            val taskId = params.getOrDefault("taskId","") as String
            val result = videoEditProvider.energyTaskDetail(taskId)
            return mapOf("taskDetail" to result)
        } else if(method == "taskPriceRule") {
            val videoEditProvider = providerCore<VideoEditProvider>()
            val businessType = params.getOrDefault("businessType","") as String
            val pointRule = videoEditProvider.getTaskPointRuleConfig(businessType)
            return mapOf("pointRule" to pointRule)
        } else if(method == "curTaskPrice") {
            val videoEditProvider = providerCore<VideoEditProvider>()
            val businessType = params.getOrDefault("businessType","") as String
            // duration must arrive as a Long; an Int value fails the cast.
            val duration = params.getOrDefault("duration",0L) as Long
            val point = videoEditProvider.getCurTaskPoint(businessType, duration)
            // The point value is converted with toInt before it is returned.
            return mapOf("price" to point.toInt())
        } else if(method == "funcRetainOrFinish") {
            val videoEditProvider = providerCore<VideoEditProvider>()
            videoEditProvider.showFuncRetainInfoDlg(params.getOrDefault("businessType","") as String)
        }
        // Branches that return nothing early, including unknown methods, end here with an empty
        // map.
        return emptyMap()
    }

    /**
     * 今日是否有免费导出机会
     */
    private fun dupTimelineHasFreeUseCount(): Boolean {
        // Only the day of the year is compared, so the same day number in the following year
        // counts as the same day.
        val currentTime = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
        // 新的一天且允许免费导出时，重置当天次数
        if (currentTime != CommonKVOwner.dupTimelineFreeUseTime && CommonKVOwner.dupTimelineMaxFreeUseCount > 0) {
            CommonKVOwner.dupTimelineFreeUseTime = currentTime
            isTodayFirst = true
            CommonKVOwner.dupTimelineFreeUseCount = 1
            return true
        }
        isTodayFirst = false
        // Example: max 3 and count 1, so the count becomes 2 and true is returned; at count 3 the
        // result is false and nothing is stored.
        if (CommonKVOwner.dupTimelineFreeUseCount < CommonKVOwner.dupTimelineMaxFreeUseCount) {
            CommonKVOwner.dupTimelineFreeUseTime = currentTime
            CommonKVOwner.dupTimelineFreeUseCount += 1
            return true
        }
        return false
    }

    /**
     * Follows the same daily rules as dupTimelineHasFreeUseCount but with the remove-subtitle
     * counters. isTodayFirst is shared, so it reflects whichever check ran last.
     */
    private fun removeSubtitleHasFreeUseCount(): Boolean {
        val currentTime = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
        // 新的一天且允许免费导出时，重置当天次数
        if (currentTime != CommonKVOwner.removeSubtitleFreeUseTime && CommonKVOwner.removeSubtitleMaxFreeUseCount > 0) {
            CommonKVOwner.removeSubtitleFreeUseTime = currentTime
            isTodayFirst = true
            CommonKVOwner.removeSubtitleFreeUseCount = 1
            return true
        }
        isTodayFirst = false
        if (CommonKVOwner.removeSubtitleFreeUseCount < CommonKVOwner.removeSubtitleMaxFreeUseCount) {
            CommonKVOwner.removeSubtitleFreeUseTime = currentTime
            CommonKVOwner.removeSubtitleFreeUseCount += 1
            return true
        }
        return false
    }


    /**
     * 用户id
     */
    override fun userId(): String {
        // Returns an empty string when no user is stored or the user has no id.
        return UserKVOwner.userInfo?.user?.id?.toString() ?: ""
    }

}
