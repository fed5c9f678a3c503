/*
 * Opens a finished audio-to-subtitle task for editing. handleTask2Edit needs the task's saved
 * resource archive and fetches the task record through requestCompleteTaskData. It parses the
 * first successImgUrl entry as JSON utterances and writes cleaned SrtExt cues as JSON to
 * srtExt.json in the task directory. It then saves the archive again and starts KeyExtractActivity
 * with the task id.
 */
package com.brareto.crosscutting.utils

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.google.gson.Gson
import com.brareto.ai_common.bean.ResponseTaskHistory
import com.brareto.ai_common.net.AiCommonInterface
import com.brareto.crosscutting.bean.Audio2TextBean
import com.brareto.crosscutting.bean.TaskResourceArchive
import com.brareto.crosscutting.ui.KeyExtractActivity
import com.brareto.network.Http
import com.brareto.network.template.result.MainDataSubscriber
import com.brareto.utils_standard.util.ToastUtils
import java.io.File

object TaskUtils {
    fun handleTask2Edit(history: ResponseTaskHistory, activity: AppCompatActivity, completeCallback: () -> Unit) {
        val taskId = history.taskId
        val archive = TaskResourceArchive.load(taskId)
        if (archive == null) {
            completeCallback()
            ToastUtils.showLong("任务资源丢失,请重新制作")
            return
        }

        requestCompleteTaskData(activity.lifecycle, taskId) {
            completeCallback()
            // A null result ends the handler here, after the callback has already run;
            // requestCompleteTaskData passes null from onComplete.
            it ?: return@requestCompleteTaskData
            val image = it.successImgUrl.getOrNull(0)
            if (image == null) {
                ToastUtils.showLong("解析台词异常")
                return@requestCompleteTaskData
            }
            val audio2Text = Gson().fromJson(image, Audio2TextBean::class.java)
            val srtExtList = SrtExt.convertByTextFromAudio2(audio2Text.utterances)
            val srtFile = File(FileManager.getTaskFileDir(taskId), "srtExt.json")
            val filterList = ArrayList<SrtExt>()
            // Cues ending at 0 or earlier are dropped. A cue starting before the previous cue ends
            // is moved to start at that end, changing it in place; for example, a previous end of
            // 5000 and a begin of 4800 gives a begin of 5000. The previous cue is taken from the
            // unfiltered list, even if that cue was dropped.
            srtExtList.forEachIndexed { index, srtExt ->
                if (srtExt.srt.end > 0) {
                    if (index > 0) {
                        val last = srtExtList[index - 1]
                        if (srtExt.srt.begin < last.srt.end) {
                            srtExt.srt.begin = last.srt.end
                        }
                        filterList.add(srtExt)
                    } else {
                        filterList.add(srtExt)
                    }
                }
            }
            srtFile.writeText(Gson().toJson(filterList))

            TaskResourceArchive(
                archive.videos,
                archive.startTrim,
                archive.endTrim
            ).save(taskId)

            val intent = Intent(activity, KeyExtractActivity::class.java)
            intent.putExtra("taskId", taskId)
            activity.startActivity(intent)
        }
    }

    /**
     * 获取任务完整信息
     */
    private fun requestCompleteTaskData(
        lifecycle: Lifecycle,
        taskId: String,
        finish: (ResponseTaskHistory?) -> Unit
    ) {
        val createApi =
            Http.create(AiCommonInterface::class.java, lifecycle)
        createApi.getAiTaskHistory(
            "AUDIO_TO_SRT",
            taskId,
            1
        )
            .subscribe(object : MainDataSubscriber<List<ResponseTaskHistory>>() {
                override fun onResult(data: List<ResponseTaskHistory>) {
                    // Only the first record of the list is passed on; an empty list makes data[0]
                    // throw.
                    finish.invoke(data[0])
                }

                override fun onComplete() {
                    super.onComplete()
                    // finish is also called with null once the stream completes, so handlers must
                    // accept null.
                    finish.invoke(null)
                }
            })
    }
}
