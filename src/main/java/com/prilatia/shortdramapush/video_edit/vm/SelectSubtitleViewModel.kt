/*
 * Backs a subtitle selection screen. loadTask fetches a task and hands it to resolveTaskBean,
 * which fills the speaker list, makes the first speaker the narration speaker and rebuilds the
 * subtitle rows from the task's plots. narrationSpeaker must be set before
 * resetSubtitleContentList runs, because the grouping reads it. speakerChecked is observed from
 * init and pushes its value into the selection flags of the rows whose speaker matches the
 * narration speaker. submitTaskNext gathers the ids of selected lines, posts them with the task id
 * and then emits toNextPageEvent.
 */
package com.prilatia.shortdramapush.video_edit.vm

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.brareto.architecture.base.event
import com.brareto.architecture.network.JsonBody
import com.brareto.provider.center.toast.toast
import com.prilatia.shortdramapush.common.ui.BaseViewModel
import com.prilatia.shortdramapush.video_edit.bean.LocalSubtitleBean
import com.prilatia.shortdramapush.video_edit.bean.LocalSubtitleContentBean
import com.prilatia.shortdramapush.video_edit.bean.Narration
import com.prilatia.shortdramapush.video_edit.bean.SpeakerXX
import com.prilatia.shortdramapush.video_edit.bean.TaskDetailBean
import com.prilatia.shortdramapush.video_edit.net.videoEditApi

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class SelectSubtitleViewModel : BaseViewModel() {
    /**
     * Filled from the task's speakers in resolveTaskBean, which clears it first so that a reload
     * replaces the entries rather than appending to them.
     */
    val speakerList = ObservableArrayList<SpeakerXX>()
    /**
     * Rows built by resetSubtitleContentList. Each row is either one narration line in singleBean
     * or a run of consecutive lines by another speaker in subListBean. Selection is held in the
     * isSelected flag of each line.
     */
    val subtitleContentList = ObservableArrayList<LocalSubtitleContentBean>()
    /**
     * Last task that was loaded. Its plots are the default input of resetSubtitleContentList, and
     * its id is sent by submitTaskNext.
     */
    val taskDetail = MutableLiveData<TaskDetailBean>()

    val narrationSpeaker = MutableLiveData<SpeakerXX>()
    /**
     * Recomputed from localName each time narrationSpeaker receives a new value.
     */
    val speakerName = narrationSpeaker.map { it.localName }
    /**
     * Starts as false. resetNarrationSpeaker sets it to true after each rebuild, and the observer
     * in init copies every value onto the matching rows.
     */
    val speakerChecked = MutableLiveData<Boolean>(false)
    /**
     * Pairs the local video path with the original start and end times. Null fields in params
     * become an empty path and 0L.
     */
    val videoFileInfo = MutableLiveData<Pair<String, Pair<Long, Long>>>()

    /**
     * Built with default settings, so it keeps no replay and the event reaches only collectors
     * that are subscribed when it is emitted.
     */
    val toNextPageEvent = MutableSharedFlow<Unit>()

    val showTipDlg = MutableLiveData(false)

    /**
     * LiveData dispatches on every setValue, even when the value is unchanged, so setting true
     * again after a rebuild still selects the new rows. At registration the observer fires at once
     * with the initial false, while the list is still empty, so that first call has no effect.
     */
    init {
        // 勾选状态变化时，同步到当前解说角色的所有字幕
        speakerChecked.observeForever { checked ->
            subtitleContentList.filter { it.speaker?.id == narrationSpeaker.value?.id }.forEach { item ->
                item.singleBean?.isSelected?.value = checked
                // Group rows keep their lines in subListBean, and every line's flag is set, so a
                // matching group is selected or cleared as a whole.
                item.subListBean?.forEach { sub ->
                    sub.isSelected.value = checked
                }
            }
        }
    }

    /**
     * Shows loading, runs the detail request, and hides loading once the request job has ended.
     */
    fun loadTask(taskId: String) {
        loadingEvent.value = event(true)

        // The request block runs inside videoEditApi. Its return value is kept so that the
        // coroutine below can wait for the request to complete.
        val job = videoEditApi {
            val resp = getTaskDetail(taskId)
            // A response with null data throws instead of resolving. How that exception surfaces
            // is left to videoEditApi.
            resp.data?.let {
                resolveTaskBean(it)
            }?: throw IllegalArgumentException("任务详情数据为空")
        }
        viewModelScope.launch {
            // join returns once the job ends, whether it succeeded, failed or was cancelled, so
            // loading is cleared in every case.
            job.join()
            loadingEvent.value = event(false)
        }
    }

    private fun getFakeBean() : TaskDetailBean {
        return Gson().fromJson("""
            {
                "id": 1778695044914479104,
                "params": {
                    "deduplicationMode": "bbb"
                },
                "sourceUrl": "https://media.example/audio/conversation.WAV",
                "sourceDuration": 730,
                "srtStatus": 3,
                "optimizeStatus": 3,
                "dubbingStatus": 3,
                "synthetiseStatus": 0,
                "createTime": "2024-04-12 08:02:00",
                "speakers": [
                    {
                        "id": "1",
                        "name": "解说"
                    },
                    {
                        "id": "2",
                        "name": "角色2"
                    },
                    {
                        "id": "3",
                        "name": "角色3"
                    },
                    {
                        "id": "4",
                        "name": "角色4"
                    },
                    {
                        "id": "5",
                        "name": "角色5"
                    }
                ],
                "narration": [
                    {
                        "speaker": {
                            "id": "1",
                            "name": "解说"
                        },
                        "id": 1,
                        "text": "喂，王晨，",
                        "optimizeText": "第一，我不叫喂！",
                        "startTime": 280,
                        "endTime": 1080
                    },
                    {
                        "speaker": {
                            "id": "1",
                            "name": "解说"
                        },
                        "id": 2,
                        "text": "我老婆和上海集团有合作，",
                        "optimizeText": "",
                        "startTime": 1080,
                        "endTime": 2920
                    },
                    {
                        "speaker": {
                            "id": "1",
                            "name": "解说"
                        },
                        "id": 3,
                        "text": "但是他们现在呢交不出货来，",
                        "optimizeText": "但是他们现在呢交不出货来，",
                        "startTime": 2920,
                        "endTime": 5040
                    },
                    {
                        "speaker": {
                            "id": "1",
                            "name": "解说"
                        },
                        "id": 4,
                        "text": "明天你让他去公司签一份延期交货的合同。",
                        "optimizeText": "明天你让他去公司签一份延期交货的合同。",
                        "startTime": 5040,
                        "endTime": 8700
                    },
                    {
                        "speaker": {
                            "id": "1",
                            "name": "解说"
                        },
                        "id": 8,
                        "text": "不用了，他现在呢不知道我的身份，",
                        "optimizeText": "",
                        "startTime": 12720,
                        "endTime": 15080
                    },
                    {
                        "speaker": {
                            "id": "1",
                            "name": "解说"
                        },
                        "id": 9,
                        "text": "我怕他知道以后就应该要去跟我离婚了",
                        "optimizeText": "我怕他知道以后就应该要去跟我离婚了",
                        "startTime": 15080,
                        "endTime": 17760
                    },
                    {
                        "speaker": {
                            "id": "1",
                            "name": "解说"
                        },
                        "id": 11,
                        "text": "少啰嗦，赵哥做事了！",
                        "optimizeText": "少啰嗦，赵哥做事了！",
                        "startTime": 20400,
                        "endTime": 22740
                    }
                ],
                "plots": [
                    {
                        "speaker": {
                            "id": "1",
                            "name": "解说"
                        },
                        "id": 1,
                        "text": "喂，王晨，",
                        "optimizeText": "第一，我不叫喂！",
                        "startTime": 280,
                        "endTime": 1080
                    },
                    {
                        "speaker": {
                            "id": "1",
                            "name": "解说"
                        },
                        "id": 2,
                        "text": "我老婆和上海集团有合作，",
                        "optimizeText": "",
                        "startTime": 1080,
                        "endTime": 2920
                    },
                    {
                        "speaker": {
                            "id": "1",
                            "name": "解说"
                        },
                        "id": 3,
                        "text": "但是他们现在呢交不出货来，",
                        "optimizeText": "但是他们现在呢交不出货来，",
                        "startTime": 2920,
                        "endTime": 5040
                    },
                    {
                        "speaker": {
                            "id": "1",
                            "name": "解说"
                        },
                        "id": 4,
                        "text": "明天你让他去公司签一份延期交货的合同。",
                        "optimizeText": "明天你让他去公司签一份延期交货的合同。",
                        "startTime": 5040,
                        "endTime": 8700
                    },
                    {
                        "speaker": {
                            "id": "2",
                            "name": "角色2"
                        },
                        "id": 5,
                        "text": "知道了，总裁，",
                        "optimizeText": "",
                        "startTime": 8760,
                        "endTime": 9480
                    },
                    {
                        "speaker": {
                            "id": "2",
                            "name": "角色2"
                        },
                        "id": 6,
                        "text": "不过夫人要来，",
                        "optimizeText": "",
                        "startTime": 9480,
                        "endTime": 10840
                    },
                    {
                        "speaker": {
                            "id": "2",
                            "name": "角色2"
                        },
                        "id": 7,
                        "text": "需不需要特意安排一下呀？",
                        "optimizeText": "需不需要特意安排一下呀？",
                        "startTime": 10840,
                        "endTime": 12460
                    },
                    {
                        "speaker": {
                            "id": "1",
                            "name": "解说"
                        },
                        "id": 8,
                        "text": "不用了，他现在呢不知道我的身份，",
                        "optimizeText": "",
                        "startTime": 12720,
                        "endTime": 15080
                    },
                    {
                        "speaker": {
                            "id": "1",
                            "name": "解说"
                        },
                        "id": 9,
                        "text": "我怕他知道以后就应该要去跟我离婚了",
                        "optimizeText": "我怕他知道以后就应该要去跟我离婚了",
                        "startTime": 15080,
                        "endTime": 17760
                    },
                    {
                        "speaker": {
                            "id": "3",
                            "name": "角色3"
                        },
                        "id": 10,
                        "text": "啊，您这结的什么婚啊？",
                        "optimizeText": "",
                        "startTime": 17760,
                        "endTime": 20400
                    },
                    {
                        "speaker": {
                            "id": "1",
                            "name": "解说"
                        },
                        "id": 11,
                        "text": "少啰嗦，赵哥做事了！",
                        "optimizeText": "少啰嗦，赵哥做事了！",
                        "startTime": 20400,
                        "endTime": 22740
                    },
                    {
                        "speaker": {
                            "id": "4",
                            "name": "角色4"
                        },
                        "id": 12,
                        "text": "张总，真的一点货都调不出来了吗？",
                        "optimizeText": "",
                        "startTime": 23600,
                        "endTime": 26080
                    },
                    {
                        "speaker": {
                            "id": "4",
                            "name": "角色4"
                        },
                        "id": 13,
                        "text": "我这边只要十吨就行，",
                        "optimizeText": "",
                        "startTime": 26080,
                        "endTime": 27720
                    },
                    {
                        "speaker": {
                            "id": "4",
                            "name": "角色4"
                        },
                        "id": 14,
                        "text": "我约临时加价。",
                        "optimizeText": "",
                        "startTime": 27720,
                        "endTime": 29000
                    },
                    {
                        "speaker": {
                            "id": "5",
                            "name": "角色5"
                        },
                        "id": 15,
                        "text": "刘总啊，真的不？",
                        "optimizeText": "",
                        "startTime": 29000,
                        "endTime": 29956
                    }
                ]
            }
        """.trimIndent(), TaskDetailBean::class.java)
    }

    /**
     * Publishes the task, then derives the tip flag, the speaker list, the narration speaker with
     * its rows and the video info from it.
     */
    private fun resolveTaskBean(bean: TaskDetailBean) {
        taskDetail.value = bean

        // The tip flag is true only when isNarration is exactly false. A null isNarration leaves
        // it false.
        showTipDlg.value = bean.isNarration == false

        speakerList.clear()
        bean.speakers?.forEach {
            speakerList.add(it)
        }
        // Defaults the narration role to the first speaker. With no speakers this passes null, and
        // the rows are then grouped against a null id.
        resetNarrationSpeaker(bean.speakers?.firstOrNull())

        // videoFileInfo is written only when params is present. Otherwise it keeps its previous
        // value.
        bean.params?.let { params ->
            videoFileInfo.value = Pair(
                params.localVideoPath ?: "",
                Pair(params.originVideoStartTime ?: 0L, params.originVideoEndTime ?: 0L)
            )
        }
    }

    /**
     * Switches the narration role and regroups the rows. Choosing a speaker equal to the current
     * one, as judged by SpeakerXX's equals, returns early and leaves the rows and their selection
     * untouched.
     */
    fun resetNarrationSpeaker(speakerXX: SpeakerXX?) {
        if (speakerXX == narrationSpeaker.value) {
            return
        }
        // Set first, because resetSubtitleContentList decides which lines are narration by reading
        // this value.
        narrationSpeaker.value = speakerXX
        resetSubtitleContentList()
        // Selecting runs after the rebuild, so the observer marks the narration lines of the new
        // list rather than the old one.
        speakerChecked.value = true
    }

    // 解说角色的字幕单独成条，其他角色连续的同一说话人字幕合并为一组
    fun resetSubtitleContentList(list: List<Narration>? = taskDetail.value?.plots) {
        // Example with narration speaker id 1 and line speakers 1,1,2,2,3,1 for lines a to f.
        // Lines a and b become single rows. Lines c and d collect into one group. Line e differs
        // from the previous speaker 2, so the group [c,d] is flushed and e starts a new group.
        // Line f is narration, so it flushes [e] and becomes a single row. The result is a, b,
        // [c,d], [e], f.
        subtitleContentList.clear()
        // Starts as the first line's speaker, so the first non-narration line is compared against
        // a real speaker. The flush it could trigger would find combineList empty anyway.
        var preSpeaker = list?.firstOrNull()?.speaker
        val combineList = mutableListOf<LocalSubtitleBean>()
        list?.map {
            LocalSubtitleBean(it)
        }?.forEach {
            // Speakers match by id only. When no narration speaker is set, only lines whose
            // speaker id is null count as narration.
            if (it.bean?.speaker?.id == narrationSpeaker.value?.id) {
                if (combineList.isNotEmpty()) {
                    // A fresh copy is handed over because combineList is cleared and reused for
                    // the next run right after this call.
                    subtitleContentList.add(LocalSubtitleContentBean.create(ArrayList(combineList)))
                    combineList.clear()
                }
                subtitleContentList.add(LocalSubtitleContentBean.create(it))
            } else {
                // A change of speaker closes the current group. Consecutive lines by the same
                // speaker keep accumulating.
                if (it.bean?.speaker?.id != preSpeaker?.id) {
                    if (combineList.isNotEmpty()) {
                        subtitleContentList.add(LocalSubtitleContentBean.create(ArrayList(combineList)))
                        combineList.clear()
                    }
                }
                combineList.add(it)
            }
            // Also updated on narration lines. The group that follows a narration line therefore
            // always starts empty, because the narration line has already flushed it.
            preSpeaker = it.bean?.speaker
        }

        // Flushes the trailing group when the list ends on a non-narration run.
        if (combineList.isNotEmpty()) {
            subtitleContentList.add(LocalSubtitleContentBean.create(ArrayList(combineList)))
            combineList.clear()
        }
    }

    /**
     * Collects the selected sentence ids in row order and submits them for optimization. For
     * example, a selected single row with id 1, followed by a group with ids 3 and 4 where only 4
     * is selected, yields [1, 4].
     */
    fun submitTaskNext() {
        val sentenceIdList = mutableListOf<Int>()
        // Ids are appended without removing duplicates. A row contributes its singleBean id and
        // its selected subListBean ids, in that order.
        subtitleContentList.forEach {
            val subList = mutableListOf<Int>()
            it.singleBean?.takeIf {
                it.isSelected.value == true
            }?.bean?.id?.let { sentenceId ->
                subList.add(sentenceId)
            }
            it.subListBean?.filter { sub ->
                sub.isSelected.value == true
            }?.mapNotNull {  sub ->
                sub.bean?.id
            }?.let { list ->
                subList.addAll(list)
            }
            sentenceIdList.addAll(subList)
        }
        // Nothing selected shows a toast and returns before any request is made.
        if (sentenceIdList.isEmpty()) {
            "请先选择要优化的解说".toast()
            return
        }
        // The emit follows submitOptimize in the same block, so navigation is signalled only when
        // the submit call returns without throwing.
        videoEditApi {
            val body = JsonBody()
            // A null taskDetail sends a null id. The request is still made.
            body.putParam("id", taskDetail.value?.id)
            body.putParam("sentences", sentenceIdList)
            submitOptimize(body)

            toNextPageEvent.emit(Unit)
        }
    }
}
