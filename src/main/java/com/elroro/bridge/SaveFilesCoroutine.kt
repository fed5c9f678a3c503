/*
 * Saves each path from the "files" argument to the album, one at a time on the IO dispatcher, and
 * answers the Flutter call once. An empty path or a thrown save ends the call with an error at
 * once. A save that returns false is only logged, and overall success needs at least one saved
 * file.
 */
package com.elroro.bridge

import com.elroro.tools.getArgMap
import com.brareto.provider.center.logger.logD

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun saveFiles(call: MethodCall, result: MethodChannel.Result) {
    val files = getArgMap(call)?.get("files") as? ArrayList<*>
    if (files == null || files.isEmpty()) {
        result.error("-1", "没有需要保存的文件", null)
        return
    }
    var savedCount = 0
    // forEach is inline, so each return inside it leaves saveFiles itself, not just the current
    // item.
    files.forEach {
        val filePath = it.toString()
        if (filePath.isEmpty()) {
            result.error("文件不存在", null, null)
            return
        }
        val success = runCatching {
            withContext(Dispatchers.IO) {
                saveToAlbumCoroutine(filePath)
            }
        }
        success.onFailure {
            result.error("-1", "保存失败:$filePath", null)
            return
        }
        if (success.getOrThrow()) {
            savedCount++
            logD("保存成功:$filePath")
        } else {
            logD("保存失败:$filePath")
        }
    }

    // For example, three files that all return false leave savedCount at 0 and produce this error
    // instead of "1".
    if (savedCount == 0) {
        result.error("-1", "保存失败", null)
        return
    }
    result.success("1")
}
