package com.prilatia.shortdramapush.providers.flutter

import android.content.Context
import android.graphics.PointF
import androidx.fragment.app.Fragment
import com.brareto.architecture.provider.ModuleProvider

/**
 * Bridge from native code to Flutter pages. Suspend methods need a coroutine and resume once
 * Flutter hands back a result. Parameters travel as String-keyed maps, so values should be types
 * the Flutter side can read.
 */
interface FlutterProvider : ModuleProvider {

    /**
     * This only forwards to the ModuleProvider default, so implementations get the same base
     * setup. An implementation that overrides init should still call super so that setup is kept.
     */
    override fun init(context: Context) {
        // Required even here: an override with no body call would skip ModuleProvider's default
        // init for every implementation.
        super.init(context)
    }

    /**
     * 直接传递参数打开 Flutter 页面
     *
     * @param route Flutter路由地址
     * @param params 要传递的参数Map
     */
    fun toPage(route: String, params: Map<String, Any?>)

    /**
     * 打开 Flutter 页面并等待返回结果
     *
     * @param route Flutter路由地址
     * @param params 要传递的参数Map
     * @return Flutter 回传的结果数据
     */
    suspend fun toPageForResult(route: String, params: Map<String, Any?>): HashMap<*, *>?

    /**
     * 根据路由获取 Flutter 页面片段
     *
     * @param route Flutter路由地址
     * @param params 要传递的参数Map
     */
    fun getFragmentByRoute(
        route: String,
        params: Map<String, Any?>
    ): Fragment

    /**
     * 初始化 Flutter引擎
     */
    suspend fun initEngine()

    /**
     * 更新用户信息
     */
    fun updateUserInfo()

    /**
     * 更新用户信息
     */
    suspend fun updateUserInfoSuspend()

    /**
     * 用户登出，清理用户信息
     */
    fun clearLoginInfo()

    /**
     * 对视频进行裁剪
     * @param path 视频路径
     * @param businessType 业务类型
     * @param maxDurationS 最大时长（秒）
     * @param minDurationS 最小时长（秒）
     * @return 裁剪后视频路径
     */
    suspend fun toCutVideo(
        path: String,
        businessType: String,
        maxDurationS: Float,
        minDurationS: Float
    ): String

    /**
     * 对视频进行处理，不裁剪
     * @param path 视频路径
     * @param businessType 业务类型
     * @param maxDurationS 最大时长（秒）
     * @param minDurationS 最小时长（秒）
     * @return 一对浮点值
     */
    suspend fun toCutVideoWithoutCut(
        path: String,
        businessType: String,
        maxDurationS: Float,
        minDurationS: Float
    ): Pair<Float, Float>

    /**
     * 打开发布页面
     */
    suspend fun toPublish(
        path: String,
        from: String = "未知",
        taskId: String,
        businessType: String,
        params: String? = null,
        /** 是否拥有免费试用次数 */
        hasFreeCount: Boolean? = true
    ): FlutterRouteResult

    /**
     * 调用是否可以使用会员权益
     * @name 当前触发页面名称
     */
    suspend fun useFreeCredits(name: String): Boolean

    /**
     * 上传进度给 flutter
     */
    suspend fun syncProgress(progress: Double, message: String = "", id: String = ""): Boolean

    /**
     * 打开任务列表页
     */
    fun toTaskListPage()

    /**
     * 打开会员页面
     */
    fun toVip(from: String, params: Map<String, Any?>? = null)

    /**
     * 拉取积分页
     */
    suspend fun toIntegralHistory()

    /**
     * 返回首页
     */
    fun toMain()

    /**
     * 是否已拉起过 flutter 首页
     */
    fun isFlutterHomeLaunched(): Boolean

    /**
     * 打开水印页面
     * @param path 视频路径
     * @param defaultPoints 默认点位
     * @return 点位列表
     */
    suspend fun toWaterMask(path: String, defaultPoints: List<List<PointF>>): List<List<PointF>>?

    /**
     * 刷新任务列表/批量任务列表
     * @param businessType 业务类型
     */
    fun refreshTaskList(businessType: String)

    /**
     * 支付结果通知
     * @param result 支付结果 true:成功,false:失败
     * @param orderId 订单编号
     */
    fun couponPayResult(result: Boolean, orderId: String?)


    /**
     * 支付流程完成
     */
    fun notifyPayFinish()

}
