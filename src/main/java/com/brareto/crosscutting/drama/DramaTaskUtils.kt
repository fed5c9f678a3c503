/*
 * Prepares a drama task for editing: it checks for the task's saved resource archive, writes the
 * task's plots as subtitle data to srtExt.json on an IO thread, saves the archive again, then
 * opens KeyExtractActivity with the task id back on the main thread.
 */
package com.brareto.crosscutting.drama

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.brareto.crosscutting.bean.TaskResourceArchive
import com.brareto.crosscutting.ui.KeyExtractActivity
import com.brareto.crosscutting.utils.FileManager
import com.brareto.crosscutting.utils.SrtExt
import com.brareto.utils_standard.util.ToastUtils
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object DramaTaskUtils {

    /**
     * 保存任务字幕与资源后打开 KeyExtractActivity
     */
    fun handleTask2Edit(
        task: DramaTaskDetailBean,
        activity: AppCompatActivity,
        completeCallback: () -> Unit,
    ) {
        // A task without an id returns at once, with no toast and without calling
        // completeCallback.
        val taskId = task.id ?: return

        val taskResourceArchive = TaskResourceArchive.load(taskId)
        // A missing archive ends the flow here, before any file is written, and completeCallback
        // still runs.
        if (taskResourceArchive == null) {
            completeCallback()
            ToastUtils.showLong("任务资源丢失,请重新制作")
            return
        }

        // launchWhenCreated ties the work to the activity's lifecycle; if the activity is
        // destroyed first, the coroutine is cancelled and completeCallback is skipped.
        activity.lifecycleScope.launchWhenCreated {
            val saveSuccess = withContext(Dispatchers.IO) {
                val srtExtList =
                    task.plots?.let { SrtExt.convertByTextFromAudioByDrama(it) }
                val srtExtContent = File(FileManager.getTaskFileDir(taskId), "srtExt.json")
                try {
                    // If plots is null, Gson writes the literal text null. An IOException makes
                    // the whole result false and skips saving the archive again.
                    srtExtContent.writeText(Gson().toJson(srtExtList))
                } catch (e: IOException) {
                    return@withContext false
                }

                // 持久化保存
                return@withContext TaskResourceArchive(
                    taskResourceArchive.videos,
                    taskResourceArchive.startTrim,
                    taskResourceArchive.endTrim,
                ).save(taskId)
            }
            if (saveSuccess) {
                Intent(activity, KeyExtractActivity::class.java).apply {
                    putExtra("taskId", taskId)
                    activity.startActivity(this)
                }
            } else {
                ToastUtils.showShort("本地资源保存失败，请检查磁盘空间是否足够")
            }
            completeCallback()
        }

    }
}
