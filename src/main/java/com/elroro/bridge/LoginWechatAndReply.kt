package com.elroro.bridge

import io.flutter.plugin.common.MethodChannel

internal suspend fun DefaultFlutterBridge.loginWechatAndReply(result: MethodChannel.Result) {
    // With no attached activity, or on a null login response, the failure is reported
    // as code -1.
    val act = this.activity ?: run {
        result.error("-1", "登录失败", null)
        return
    }
    val resp = this.accountProvider.loginWechat(act)
    if (resp == null) {
        result.error("-1", "登录失败", null)
        return
    }
    result.success(this.gson.toJson(resp))
}
