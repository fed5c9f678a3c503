/*
 * suspendMultiTTSApi runs the block on the shared MultiTTSApi service and wraps the outcome in a
 * Result, reporting failures through MultiTTSNetConfig's handler.
 */
package com.brareto.audio_compose.net.mc

import com.brareto.architecture.network.NetManager
import com.brareto.architecture.network.suspendRequestNetApi

/**
 * Built once on first use.
 */
private val mMultiTTSApi by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
    NetManager.get(
        MultiTTSApi::class.java,
        MultiTTSNetConfig::class.java
    )
}

/**
 * 直接返回结果
 */
suspend fun <T> suspendMultiTTSApi(
    showToast: Boolean = true,
    call: suspend MultiTTSApi.() -> T?
): Result<T> {
    return suspendRequestNetApi(
        NetManager.getNetConfigByCached(MultiTTSNetConfig::class.java),
        showToast
    ) {
        // A null result from the block becomes an EmptyException failure.
        call(mMultiTTSApi)
    }
}
