/*
 * Runs WeChat login through the bridge's AccountProvider on the bridge's current activity. The
 * resulting login body goes back to Flutter as a JSON string made by the bridge's Gson.
 */
package com.elroro.bridge

import com.prilatia.shortdramapush.providers.account.AccountProvider
import com.prilatia.shortdramapush.providers.account.ReqThirdLoginBody
import io.flutter.plugin.common.MethodChannel

class WechatLoginAction(
    private val bridge: DefaultFlutterBridge,
    private val result: MethodChannel.Result
) {
    suspend fun run() {
        // With no activity, the call fails at once with code -1 and loginWechat is never called.
        val activity = bridge.activity ?: run {
            result.error("-1", "登录失败", null)
            return
        }
        val accountProvider: AccountProvider = bridge.accountProvider
        val reqThirdLoginBody: ReqThirdLoginBody? = accountProvider.loginWechat(activity)
        // A null body from loginWechat, like a missing activity, is reported with code
        // -1.
        if (reqThirdLoginBody == null) {
            result.error("-1", "登录失败", null)
            return
        }
        result.success(bridge.gson.toJson(reqThirdLoginBody))
    }
}
