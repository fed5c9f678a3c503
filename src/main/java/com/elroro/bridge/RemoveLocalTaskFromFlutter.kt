/*
 * Handles a Flutter request to delete a local task by id, replying "1" whether or not an id was
 * given.
 */
package com.elroro.bridge

import com.elroro.tools.getArgMap
import com.prilatia.shortdramapush.providers.localtask.LocalTaskProvider
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * 删除本地任务
 */
@JvmName("RemoveLocalTaskFromFlutter")
internal suspend fun removeLocalTaskFromFlutter(call: MethodCall, result: MethodChannel.Result) {
    val id = getArgMap(call)["id"]?.toString()
    if (id.isNullOrEmpty()) {
        result.success("1")
        return
    }
    // A missing provider throws instead of replying.
    val impl = getProviderImpl<LocalTaskProvider>()
        ?: throw NullPointerException("not found provider impl : LocalTaskProvider , please check @Provider")
    impl.removeLocalTask(id)
    result.success("1")
}
