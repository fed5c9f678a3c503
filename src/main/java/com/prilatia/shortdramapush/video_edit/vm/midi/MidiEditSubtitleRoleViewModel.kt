/*
 * Lets the user assign speakers (roles) to a task's subtitle plot lines, then submits those
 * assignments. loadTask fetches the task detail. resolveTaskBean stores it, requests the speaker
 * list, publishes the video path and time window, and rebuilds subtitleContentList from the task's
 * plots. Every later network call reads taskDetail's id, so loadTask has to have succeeded first.
 * Items selected in the list receive a speaker in one batch through setSelectedSpeaker.
 * submitTaskNext sends each plot's id, speaker and text, and emits toNextPageEvent once the
 * request returns.
 */
package com.prilatia.shortdramapush.video_edit.vm.midi

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.brareto.architecture.base.event
import com.brareto.architecture.network.JsonBody
import com.brareto.utils_standard.util.ColorUtils
import com.prilatia.shortdramapush.common.ui.BaseViewModel
import com.prilatia.shortdramapush.common.utils.ColorUtil
import com.prilatia.shortdramapush.video_edit.bean.EditSubtitleBean
import com.prilatia.shortdramapush.video_edit.bean.EditSubtitleContentBean
import com.prilatia.shortdramapush.video_edit.bean.Narration
import com.prilatia.shortdramapush.video_edit.bean.NeedExplanationText
import com.prilatia.shortdramapush.video_edit.bean.SpeakerRightBean
import com.prilatia.shortdramapush.video_edit.bean.SpeakerXX
import com.prilatia.shortdramapush.video_edit.bean.TaskDetailBean
import com.prilatia.shortdramapush.video_edit.net.suspendVideoEditApi
import com.prilatia.shortdramapush.video_edit.net.videoEditApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class MidiEditSubtitleRoleViewModel : BaseViewModel() {

    /**
     * Replaced wholesale by refreshSpeakerList after each speaker request. Each entry's color is
     * reassigned from its id at that point.
     */
    val speakerList = ObservableArrayList<SpeakerXX>()
    /**
     * One entry per plot of the task, rebuilt by resetSubtitleContentList. Selection state and the
     * assigned speaker live on each entry.
     */
    val subtitleContentList = ObservableArrayList<EditSubtitleContentBean>()

    val taskDetail = MutableLiveData<TaskDetailBean>()
    val narrationSpeaker = MutableLiveData<SpeakerXX>()
    /**
     * Local video path paired with (start, end) of the original video. A missing time becomes 0.
     */
    val videoFileInfo = MutableLiveData<Pair<String, Pair<Long, Long>>>()

    val toNextPageEvent = MutableSharedFlow<Unit>()

    val curScene = MutableLiveData<EditSubtitleContentBean>()
    val curSceneIndex = MutableLiveData(0)

    val refreshCurScene = MutableLiveData<Boolean>(false)
    val refreshRoleName = MutableLiveData<Boolean>(false)

    //是否批量选择说话人模式
    val isSelectMode = MutableLiveData<Boolean>(false)
    /**
     * First is the index in subtitleContentList, second is that item's start time as Long.
     */
    val curRoleSceneStartTime  = MutableLiveData<Pair<Int,Long>>() //第几个角色场景
    /**
     * Set to true only when updateSpeaker gets a speaker list back. It is never reset here.
     */
    var hasUpdateSpeakerName = false

    fun loadTask(taskId: String) {
        loadingEvent.value = event(true)
        val job = videoEditApi {
            // A null payload throws, which skips resolveTaskBean. The loading indicator is still
            // cleared once the job completes.
            val bean = getMidiTaskDetail(taskId).data ?: throw IllegalArgumentException("任务详情数据为空")
            resolveTaskBean(bean)
        }
        viewModelScope.launch {
            // join waits for the request job to finish, whether it succeeds or fails, before the
            // loading event is turned off.
            job.join()
            loadingEvent.value = event(false)
        }
    }

    private fun resolveTaskBean(bean: TaskDetailBean) {
        taskDetail.value = bean
        // requestSpeakerList reads taskDetail.value?.id, so taskDetail must be assigned on the
        // line above first.
        requestSpeakerList()
        bean.params?.run {
            videoFileInfo.value = Pair(
                localVideoPath.orEmpty(), Pair(originVideoStartTime ?: 0, originVideoEndTime ?: 0)
            )
        }
        resetSubtitleContentList()
    }

    private fun refreshSpeakerList(list: List<SpeakerXX>) {
        speakerList.clear()
        list.forEach {
            // A null id maps to 0, which falls outside 1..16 and so gets a random color.
            it.color = getRandomColorStr(it.id?.toInt() ?: 0)
            speakerList.add(it)
        }
    }

    fun getRandomColorStr(id: Int): String {
        val colorStrArr = arrayOf(
            "#02DFB3",
            "#95DE64",
            "#FF85C0",
            "#4FBCFF",
            "#FFE079",
            "#FFA500",
            "#FF6347",
            "#FF4500",
            "#FF0000",
            "#FF1493",
            "#FFDAB9",
            "#FFE4C4",
            "#FFEBCD",
            "#FFE4E1",
            "#FFE4B5",
            "#FFF8DC"
        )
        // Ids 1 to 16 pick a fixed palette entry at id - 1; for example, id 3 gives "#FF85C0". Any
        // other id gets a fresh random color on every refresh.
        if (id in 1..16) {
            return colorStrArr[id - 1]
        }
        val color = com.brareto.utils_standard.util.ColorUtils.getRandomColor()
        return ColorUtil.toHexEncoding(color, true, true)
    }

    /**
     * Defaults to the plots of the loaded task. A null list leaves subtitleContentList empty.
     */
    fun resetSubtitleContentList(list: List<Narration>? = taskDetail.value?.plots) {
        subtitleContentList.clear()
        list?.let { plots ->
            val subTitleList = plots.map { EditSubtitleBean(it) }
            // Each Narration is wrapped in an EditSubtitleBean and then in a content bean for the
            // list.
            subTitleList.map { EditSubtitleContentBean.create(it) }.forEach {
                subtitleContentList.add(it)
            }
        }
    }

    fun submitTaskNext() {
        val plots = ArrayList<NeedExplanationText>()
        // Only plot-type items are submitted. Each becomes (plot id, speaker id, text), and any of
        // these may be null.
        subtitleContentList.filter { it.itemType == EditSubtitleContentBean.TYPE_PLOT }
            .forEach {
                plots.add(
                    NeedExplanationText(
                        it.singleBean?.bean?.id,
                        it.speaker?.id,
                        it.singleBean?.bean?.text,
                    )
                )
            }
        videoEditApi {
            val body = JsonBody().apply {
                putParam("id", taskDetail.value?.id)
                putParam("plots", plots)
            }
            midiCreateNarration(body)
            // Emitted only after midiCreateNarration returns without throwing.
            toNextPageEvent.emit(Unit)
        }
    }

    fun setSelectedSpeaker(speaker: SpeakerXX?) {
        // Every selected item takes the given speaker and is then deselected. Passing null clears
        // their speaker.
        subtitleContentList.filter {
            it.isSelected().value == true
        }.forEach {
            it.speaker = speaker
            it.isSelected().value = false
        }

    }

    fun checkHasSelectedScene(): Boolean {
        // Returns true at the first selected item found, and false for an empty list.
        subtitleContentList.forEach {
            if (it.isSelected().value == true) {
                return true
            }
        }
        return false
    }

    fun requestSpeakerList() {
        videoEditApi {
            // Falls back to the id "0" when no task is loaded.
            val bean = getMidiTaskSpeaker(taskDetail.value?.id ?: "0").data
            bean?.list?.let {
                refreshSpeakerList(it.filterNotNull())
                // Only set when a list came back, unlike updateSpeaker, which sets refreshRoleName
                // regardless.
                refreshRoleName.value = true
            }
        }
    }

    fun createSpeaker(speakerName: String) {
        videoEditApi {
            val body = JsonBody().apply {
                putParam("id", taskDetail.value?.id)
                putParam("speaker", SpeakerXX(name = speakerName))
            }
            val bean = createMidiTaskSpeaker(body).data
            bean?.list?.let {
                refreshSpeakerList(it.filterNotNull())
            }
        }
    }

    fun updateSpeaker(speakerList: ArrayList<SpeakerXX>) {
        videoEditApi {
            val body = JsonBody().apply {
                putParam("id", taskDetail.value?.id)
                putParam("speakers", speakerList)
            }
            val bean = updateMidiTaskSpeaker(body).data
            bean?.list?.let {
                hasUpdateSpeakerName = true
                refreshSpeakerList(it.filterNotNull())
            }
            // Signals a role name refresh even when the response held no list.
            refreshRoleName.value = true
        }
    }

    /**
     * Suspends until the check returns, wrapping the payload (possibly null) in a Result.
     */
    suspend fun checkSpeaker(): Result<SpeakerRightBean?> = suspendVideoEditApi {
        val body = JsonBody().apply {
            putParam("id", taskDetail.value?.id)
            putParam("businessType", "MIDI_NARRATION")
        }
        checkMidiTaskSpeaker(body).data
    }
    fun seekCurRoleScene(curRole:SpeakerXX){ //需要定位到选中的说话人的第一个音频时间轴
        subtitleContentList.forEachIndexed { index, editSubtitleContentBean ->
            if(editSubtitleContentBean.speaker?.id == curRole.id){
                editSubtitleContentBean.singleBean?.bean?.startTime?.let { time ->
                    curRoleSceneStartTime.value = Pair(index, time.toLong())
                }
                // Stops at the first item whose speaker id matches, even if that item has no start
                // time. In that case curRoleSceneStartTime keeps its old value.
                return
            }
        }
    }

}
