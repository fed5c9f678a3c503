package com.prilatia.shortdramapush.providers.flutter

/**
 * 发布结果
 */
data class FlutterRouteResult(
    /**
     * 是否返回首页
     */
    val popUntilHome: Boolean = false,
)
