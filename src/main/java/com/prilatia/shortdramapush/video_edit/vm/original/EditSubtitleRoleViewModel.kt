/*
 * Holds the state for a screen that assigns speakers to the subtitle plot lines of one task.
 * loadTask fetches the task detail, and resolveTaskBean publishes it, colors and lists its
 * speakers, sets the video path and time range, and builds one content item per plot. The UI marks
 * items as selected, and setSelectedSpeaker gives the chosen speaker to all of them; the speaker
 * create, update and list calls replace speakerList with the server's list. Most requests read
 * taskDetail.value?.id, so they rely on loadTask having finished first. submitTaskNext sends each
 * plot's id, speaker id and text, then emits toNextPageEvent.
 */
package com.prilatia.shortdramapush.video_edit.vm.original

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

class EditSubtitleRoleViewModel : BaseViewModel() {
    val speakerList = ObservableArrayList<SpeakerXX>()
    val subtitleContentList = ObservableArrayList<EditSubtitleContentBean>()
    val taskDetail = MutableLiveData<TaskDetailBean?>()
    val narrationSpeaker = MutableLiveData<SpeakerXX?>()
    /**
     * The local video path, or "" when missing, paired with the original start and end times; each
     * missing time becomes 0.
     */
    val videoFileInfo = MutableLiveData<Pair<String, Pair<Long, Long>>?>()
    val toNextPageEvent = MutableSharedFlow<Unit>()
    val curScene = MutableLiveData<EditSubtitleContentBean?>()
    val curSceneIndex = MutableLiveData(0)
    /**
     * Set only in updateSpeaker when the server returns a list, and never reset by this class.
     */
    var hasUpdateSpeakerName = false
    val refreshCurScene = MutableLiveData(false)
    val refreshRoleName = MutableLiveData(false)
    val isSelectMode = MutableLiveData(false)
    /**
     * (index,seekToTime)
     */
    val curRoleSceneStartTime = MutableLiveData<Pair<Int, Long>?>()

    fun loadTask(taskId: String) {
        // The loading flag is shown before the request starts and hidden by the coroutine below
        // once the request job has ended.
        loadingEvent.value = event(true)
        val task = videoEditApi {
            val taskDetail = getOriginalTaskDetail(taskId).data
            // If data is null, this throws before resolveTaskBean runs, so no state is published.
            requireNotNull(taskDetail) { "任务详情数据为空" }
            resolveTaskBean(taskDetail)
        }
        viewModelScope.launch {
            task.join()
            loadingEvent.value = event(false)
        }
    }

    private fun resolveTaskBean(taskDetail: TaskDetailBean) {
        // Published first because resetSubtitleContentList's default argument reads
        // taskDetail.value?.plots.
        this@EditSubtitleRoleViewModel.taskDetail.value = taskDetail
        // When speakers is null, the previous speakerList is kept.
        taskDetail.speakers?.let {
            refreshSpeakerList(it)
        }
        taskDetail.params?.apply {
            // When params is null, videoFileInfo keeps its old value.
            videoFileInfo.value =
                Pair(localVideoPath ?: "", Pair(originVideoStartTime ?: 0, originVideoEndTime ?: 0))
        }
        resetSubtitleContentList()
    }

    private fun refreshSpeakerList(list: List<SpeakerXX>) {
        speakerList.clear()
        list.forEach {
            // Each speaker object's color is changed in place; a null id becomes 0, which falls
            // outside the fixed palette.
            it.color = getRandomColorStr(it.id?.toInt() ?: 0)
            speakerList.add(it)
        }
    }

    fun getRandomColorStr(id: Int): String {
        val colors = arrayOf(
            "#02DFB3",  // 蓝绿色
            "#95DE64",  // 浅绿色
            "#FF85C0",  // 粉红色
            "#4FBCFF",  // 天蓝色
            "#FFE079",  // 金黄色
            "#FFA500",  // 橙色
            "#FF6347",  // 番茄红
            "#FF4500",  // 橙红色
            "#FF0000",  // 红色
            "#FF1493",   // 深玫瑰粉
            "#FFDAB9",    // 桃色
            "#FFE4C4",   // 浅黄色
            "#FFEBCD",  // 淡黄色
            "#FFE4E1",  // 粉红色
            "#FFE4B5",   // 淡橙色
            "#FFF8DC",    // 米色
        )

        // Ids 1 to 16 map to fixed entries, so id 1 takes the first and id 16 the last. Ids such
        // as 0, 17 or negative ones get a random color, which can change on every refresh.
        return if (id in 1..colors.size) {
            colors[id - 1]
        } else {
            ColorUtil.toHexEncoding(ColorUtils.getRandomColor(), true, true)
        }
    }

    /**
     * The default is evaluated at each call, so it uses the current task's plots; a null list
     * leaves the content list empty.
     */
    fun resetSubtitleContentList(list: List<Narration>? = taskDetail.value?.plots) {
        subtitleContentList.clear()
        if (list != null) {
            val subTitleList = list.map { EditSubtitleBean(it) }
            for (item in subTitleList) {
                subtitleContentList.add(EditSubtitleContentBean.create(item))
            }
        }
    }

    fun submitTaskNext() {
        // Only TYPE_PLOT items are sent, and other item types are dropped; an item with no
        // assigned speaker sends a null speaker id.
        val list = subtitleContentList.mapNotNull {
            if (it.itemType == EditSubtitleContentBean.TYPE_PLOT) {
                NeedExplanationText(
                    it.singleBean?.bean?.id, it.speaker?.id, it.singleBean?.bean?.text
                )
            } else {
                null
            }
        }
        videoEditApi {
            val body = JsonBody().apply {
                putParam("id", taskDetail.value?.id)
                putParam("plots", list)
            }
            originalCreateNarration(body)
            // Emitted only after originalCreateNarration returns without throwing.
            toNextPageEvent.emit(Unit)
        }
    }

    fun setSelectedSpeaker(speakerXX: SpeakerXX?) {
        // Every selected item gets the speaker and loses its selection; passing null clears their
        // speaker.
        subtitleContentList.forEach {
            if (it.isSelected().value == true) {
                it.speaker = speakerXX
                it.isSelected().value = false
            }
        }
    }

    fun checkHasSelectedScene(): Boolean {
        subtitleContentList.forEach {
            if (it.isSelected().value == true) return true
        }
        return false
    }

    fun getSpeakerList() {
        videoEditApi {
            val listSpeaker =
                getOriginalTaskSpeaker(taskDetail.value?.id ?: "0").data?.list
            listSpeaker?.let {
                refreshSpeakerList(it)
            }
        }
    }

    fun createSpeaker(speakerName: String) {
        videoEditApi {
            val body = JsonBody().apply {
                putParam("id", taskDetail.value?.id)
                putParam("speaker", SpeakerXX(name = speakerName))
            }
            // A null response list leaves speakerList unchanged.
            createOriginalTaskSpeaker(body).data?.list?.let { refreshSpeakerList(it) }
        }
    }

    fun updateSpeaker(speakerList: ArrayList<SpeakerXX>) {
        videoEditApi {
            val body = JsonBody().apply {
                putParam("id", taskDetail.value?.id)
                putParam("speakers", speakerList)
            }
            updateOriginalTaskSpeaker(body).data?.list?.let {
                hasUpdateSpeakerName = true
                // Null entries in the response are dropped before the list is rebuilt.
                refreshSpeakerList(it.filterNotNull())
            }
            // Set to true even when the response carries no list.
            refreshRoleName.value = true
        }
    }

    suspend fun checkSpeaker(): Result<SpeakerRightBean?> {
        return suspendVideoEditApi {
            val body = JsonBody().apply {
                putParam("id", taskDetail.value?.id)
                putParam("businessType", "NARRATION_ORIGINAL")
            }
            checkOriginalTaskSpeaker(body).data
        }
    }

    /**
     * 将光标定位到角色片段特定区域
     */
    fun seekCurRoleScene(curRole: SpeakerXX) {
        // Stops at the first item, by index, whose speaker id equals curRole.id. If curRole.id is
        // null, items with no speaker also match. When that item has no startTime, nothing is
        // published, but the loop still returns.
        for ((index, item) in subtitleContentList.withIndex()) {
            if (item.speaker?.id != curRole.id) continue
            item.singleBean?.bean?.startTime?.let {
                curRoleSceneStartTime.value = Pair(index, it)
            }
            return
        }
    }

}
