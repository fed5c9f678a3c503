/*
 * Answers a Flutter request with the thumbnail of the local task whose id is given, replying with
 * an empty string when the id is empty or no task is found.
 */
package com.elroro.bridge

import com.elroro.tools.getArgMap
import com.prilatia.shortdramapush.providers.localtask.LocalTaskProvider
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * 获取本地任务缩略图
 */
@JvmName("FetchLocalTaskThumbnail")
internal suspend fun fetchLocalTaskThumbnail(call: MethodCall, result: MethodChannel.Result) {
    val id = getArgMap(call)["id"]?.toString()
    if (id.isNullOrEmpty()) {
        result.success("")
        return
    }
    // A missing provider throws here instead of replying, unlike the empty-id case above.
    val impl = getProviderImpl<LocalTaskProvider>()
        ?: throw NullPointerException("not found provider impl : LocalTaskProvider , please check @Provider")
    val thumbnail = impl.findLocalTask(id)?.thumbnail ?: ""
    result.success(thumbnail)
}
