package com.elroro.bridge

import com.elroro.tools.getArgMap
import com.prilatia.shortdramapush.providers.upgrade.UpgradeProvider
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * 检查App更新状态
 */
@JvmName("CheckUpgradeStateFromFlutter")
internal suspend fun checkUpgradeStateFromFlutter(call: MethodCall, engine: DefaultFlutterBridge, result: MethodChannel.Result) {
    val argMap = getArgMap(call)
    // Only a boolean true enables popFlag. A string "true" or an absent key gives false.
    val popFlag = (argMap["popFlag"] == true)
    // Without an activity the check is skipped, but "1" is still returned so the Flutter call
    // gets a reply.
    val activity = engine.activity ?: return result.success("1")
    val impl = getProviderImpl<UpgradeProvider>()
    impl?.checkUpgradeState(activity.supportFragmentManager,  popFlag)
    // "1" is sent even when no UpgradeProvider is found.
    result.success("1")
}
