/*
 * Implements FlutterProvider by turning each request into either a route launch of
 * FlutterPageActivity with a map of extras, or a named call over the default Flutter bridge from
 * FlutterTool. Navigation methods that need an answer suspend on launchForResult and read keys
 * from the returned map, falling back to defaults when the map or a key is missing. Bridge
 * arguments are encoded as JSON with the shared Gson instance, and a reply of "1" is read as
 * success. Non-suspending bridge calls run in the top activity's lifecycleScope, so they are
 * skipped when no activity is on the stack.
 */
package com.elroro

import android.content.Context
import android.graphics.PointF
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.elroro.tools.FlutterTool
import com.google.gson.Gson
import com.brareto.architecture.tools.ActivityStack
import com.brareto.provider.center.toast.dToast
import com.brareto.utils_standard.util.ActivityUtils
import com.prilatia.shortdramapush.common.CommonKVOwner
import com.prilatia.shortdramapush.providers.flutter.FlutterProvider
import com.prilatia.shortdramapush.providers.flutter.FlutterRouteResult
import kotlinx.coroutines.launch

class FlutterProviderImpl : FlutterProvider {

    /**
     * Shared encoder for every JSON argument sent over the bridge.
     */
    var gson = Gson()

    override fun init(context: Context) {
        super.init(context)
    }

    override suspend fun initEngine() {
        FlutterTool.initEngine()
    }

    override fun toMain() {
        // 直接使用统一的 FlutterPageActivity 来跳转首页
        val extras = mapOf("schemeLaunch" to CommonKVOwner.schemeLaunch)
        // schemeLaunch is read from CommonKVOwner at call time, so the home page gets the flag's
        // current value.
        FlutterPageActivity.launch("ypapp://dramapush/home", extras, true)
    }

    override fun toPage(route: String, params: Map<String, Any?>) {
        FlutterPageActivity.launch(route, params)
    }

    override suspend fun toPublish(
        path: String,
        from: String,
        taskId: String,
        businessType: String,
        params: String?,
        hasFreeCount: Boolean?
    ): FlutterRouteResult {
        // Only the two known source labels map to a free-credit key; any other source sends an
        // empty key.
        val freeCreditKey = when (from) {
            "图片拼接" -> "imageSplice"
            "图片编辑" -> "imageEdit"
            else -> ""
        }
        // A null hasFreeCount defaults to true and a null params defaults to an empty string.
        val extras = mapOf(
            "path" to path,
            "from" to from,
            "freeCreditKey" to freeCreditKey,
            "taskId" to (taskId ?: ""),
            "businessType" to businessType,
            "hasFreeCount" to (hasFreeCount ?: true),
            "params" to (params ?: "")
        )
        // 使用 launchForResult 跳转到 export 页面
        val result = FlutterPageActivity.launchForResult("ypapp://dramapush/export", extras) ?: return FlutterRouteResult(
            false
        )
        // Result 接收 {'animated': bool}，animated 为 false 时包装为 true 进 FlutterRouteResult
        val popUntilHome = result["animated"] == false
        // This is true only when the page returns animated exactly false. For example, {animated:
        // false} gives true, while {animated: true} or a map without the key gives false. A null
        // result has already returned false above.
        return FlutterRouteResult(popUntilHome)
    }

    override suspend fun toCutVideo(
        path: String,
        businessType: String,
        maxDurationS: Float,
        minDurationS: Float
    ): String {
        // trim set to true asks the trim page to cut the video, unlike toCutVideoWithoutCut, which
        // sends false.
        val extras = mapOf(
            "path" to path,
            "businessType" to businessType,
            "maxDuration" to maxDurationS,
            "minDuration" to minDurationS,
            "trim" to true
        )
        // 使用 launchForResult 跳转到视频裁剪页面，并获取裁剪后的视频路径
        val result = FlutterPageActivity.launchForResult("ypapp://dramapush/videoTrim", extras)
        // Returns an empty string when the page returns no result or no path.
        return (result?.get("path") ?: "").toString()
    }

    override suspend fun toCutVideoWithoutCut(
        path: String,
        businessType: String,
        maxDurationS: Float,
        minDurationS: Float
    ): Pair<Float, Float> {
        val extras = mapOf(
            "path" to path,
            "businessType" to businessType,
            "maxDuration" to maxDurationS,
            "minDuration" to minDurationS,
            "trim" to false
        )
        // 使用 launchForResult 跳转到视频裁剪页面，并获取不裁剪时的时间裁剪点信息
        val result = FlutterPageActivity.launchForResult("ypapp://dramapush/videoTrim", extras)
        // Each point is parsed from its string form. For example, {trimIn: 1.5, trimOut: 8.0}
        // gives Pair(1.5f, 8.0f), and a missing key gives 0f.
        return Pair((result?.get("trimIn")?.toString()?.toFloat() ?: 0f), (result?.get("trimOut")?.toString()?.toFloat() ?: 0f))
    }

    override suspend fun toWaterMask(
        path: String,
        defaultPoints: List<List<PointF>>
    ): List<List<PointF>>? {
        // With an empty list the points key is left out, so the page receives only the path.
        val extras = if (defaultPoints.isNullOrEmpty()) {
            mapOf("path" to path)
        } else {
            mapOf("path" to path, "points" to defaultPoints)
        }
        // 使用 launchForResult 跳转到蒙版选中界面，并获取选中的区域信息
        val result = FlutterPageActivity.launchForResult("ypapp://dramapush/videoRegionSelection", extras)
        val resultPoints = result?.get("points")
        // Returns null when there is no result or the result has no points entry.
        return if (resultPoints != null) resultPoints as List<List<PointF>> else null
    }

    override suspend fun toIntegralHistory() {
        // Suspends until the page closes, and the returned map is discarded.
        FlutterPageActivity.launchForResult("ypapp://dramapush/integralHistory", hashMapOf<String, Any?>())
    }

    override suspend fun toPageForResult(
        route: String,
        params: Map<String, Any?>
    ): HashMap<*, *>? {
        // 通过 FlutterPageActivity.launchForResult 跳转路由，等待 Result 回传。
        return FlutterPageActivity.launchForResult(route, params)
    }

    override fun toVip(from: String, params: Map<String, Any?>?) {
        // from is put first and params is copied over it, so a "from" key in params replaces the
        // argument.
        val extras = hashMapOf<String, Any?>("from" to from).apply {
            params?.let { putAll(it) }
        }
        FlutterPageActivity.launch("ypapp://dramapush/vip", extras)
    }

    override suspend fun useFreeCredits(name: String): Boolean {
        val json = FlutterTool.getDefaultFlutterBridge()
            .callFlutter("useFreeCredits", gson.toJson(mapOf("name" to name)))
        dToast("useFreeCredits:${json}")
        // The toast shows the raw reply, and only an exact "1" counts as success.
        return json == "1"
    }

    override fun clearLoginInfo() {
        // This call is fire-and-forget. It does nothing without a top activity and is cancelled if
        // that activity's lifecycle ends.
        ActivityStack.getTopActivity()?.lifecycleScope?.launch {
            FlutterTool.getDefaultFlutterBridge().callFlutter("clearLoginInfo", null)
        }
    }

    override fun updateUserInfo() {
        ActivityStack.getTopActivity()?.lifecycleScope?.launch {
            FlutterTool.getDefaultFlutterBridge().callFlutter("updateUserInfo", null)
        }
    }

    override suspend fun updateUserInfoSuspend() {
        // Same bridge call as updateUserInfo, but it suspends in the caller's coroutine instead of
        // launching one.
        FlutterTool.getDefaultFlutterBridge().callFlutter("updateUserInfo", null)
    }

    override fun notifyPayFinish() {
        ActivityStack.getTopActivity()?.lifecycleScope?.launch {
            FlutterTool.getDefaultFlutterBridge().callFlutter("payFinish", null)
        }
    }

    override fun couponPayResult(isSucess: Boolean, orderId: String?) {
        ActivityStack.getTopActivity()?.lifecycleScope?.launch {
            // orderId is converted to a Long, and a null orderId stays null in the JSON.
            FlutterTool.getDefaultFlutterBridge()
                .callFlutter("couponPayResult", gson.toJson(mapOf("isSucess" to isSucess, "orderId" to orderId?.toLong())))
        }
    }

    override suspend fun syncProgress(progress: Double, message: String, id: String): Boolean {
        // Suspends for the reply, and only "1" returns true.
        return FlutterTool.getDefaultFlutterBridge()
            .callFlutter("syncProgress", gson.toJson(mapOf("id" to id, "progress" to progress, "message" to message))) == "1"
    }

    override fun getFragmentByRoute(route: String, params: Map<String, Any?>): Fragment {
        // Builds an embeddable Fragment for the route through FlutterTool instead of launching an
        // activity.
        return FlutterTool.getFragment(route, params)
    }

    /**
     * True when any FlutterPageActivity instance is on the stack, whatever route it shows.
     */
    override fun isFlutterHomeLaunched(): Boolean {
        // 检查 FlutterPageActivity 是否已在 Activity 栈中
        return ActivityUtils.isActivityExistsInStack(FlutterPageActivity::class.java)
    }

    override fun refreshTaskList(businessType: String) {
        // The Flutter side receives the business type as JSON, for example {"businessType":"x"}.
        ActivityStack.getTopActivity()?.lifecycleScope?.launch {
            FlutterTool.getDefaultFlutterBridge()
                .callFlutter("refreshTaskList", gson.toJson(mapOf("businessType" to businessType)))
        }
    }

    override fun toTaskListPage() {
        // Uses the same top-activity launch as the other void bridge calls and passes no
        // arguments.
        ActivityStack.getTopActivity()?.lifecycleScope?.launch {
            FlutterTool.getDefaultFlutterBridge().callFlutter("toTaskListPage", null)
        }
    }
}
