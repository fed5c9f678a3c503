/*
 * Deletes the files in a directory whose last-modified time is 20 or more days ago, scanning on an
 * RxJava io thread. A shared synchronized list records each directory path so that a directory
 * already recorded is skipped on later calls.
 */
package com.brareto.ai_common.utils

import com.brareto.utils_standard.util.FileUtils
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Calendar
import java.util.Collections

object AssetCacheUtils {
    private val clearedList: MutableList<String> = Collections.synchronizedList(mutableListOf())

    /**
     * 清除目录下过期的文件
     */
    fun clearExpireAsset(dir: File) {
        val executor = Schedulers.io()
        executor.scheduleDirect {
            if (clearedList.contains(dir.absolutePath)) return@scheduleDirect
            clearedList.add(dir.absolutePath)
            val nowCal = Calendar.getInstance().apply {
                add(Calendar.DATE, -20)
            }
            val time = nowCal.timeInMillis
            dir.listFiles()?.forEach {
                // The cutoff is now minus 20 days, and the <= test also deletes a file modified
                // exactly at the cutoff.
                if (it.lastModified() <= time) {
                    FileUtils.delete(it)
                }
            }
        }
    }
}
