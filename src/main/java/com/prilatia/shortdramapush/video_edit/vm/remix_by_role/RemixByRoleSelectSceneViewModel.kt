/*
 * Loads a role-remix task, turns its subtitle plots into a timeline of scenes, and chooses scenes
 * by the speakers the user selects. loadTask fetches the task detail. resolveTaskBean then fills
 * the speaker lists and the video path and time range before resetSubtitleContentList reads them.
 * That method cuts the clip into plot scenes and silent scenes, preselects the two speakers with
 * the most plots, and calls selectSceneBySelectedRole. selectSceneBySelectedRole marks the
 * matching scenes, keeps only those close to another kept scene, and updates selectSceneDuration.
 * submitTaskNext writes the selected scenes and plain speaker copies into the task params, sends
 * them, and only then emits toNextPageEvent.
 */
package com.prilatia.shortdramapush.video_edit.vm.remix_by_role

import android.util.Log

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.brareto.architecture.base.event
import com.brareto.architecture.network.JsonBody
import com.brareto.utils_standard.util.ColorUtils
import com.prilatia.shortdramapush.common.ui.BaseViewModel
import com.prilatia.shortdramapush.common.utils.ColorUtil
import com.prilatia.shortdramapush.video_edit.bean.Narration
import com.prilatia.shortdramapush.video_edit.bean.RemixByRoleSubtitleContentBean
import com.prilatia.shortdramapush.video_edit.bean.RemixByRoleSubtitleSceneInfo
import com.prilatia.shortdramapush.video_edit.bean.RemixSubtitleBean
import com.prilatia.shortdramapush.video_edit.bean.SpeakerXX
import com.prilatia.shortdramapush.video_edit.bean.TaskDetailBean
import com.prilatia.shortdramapush.video_edit.net.videoEditApi

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class RemixByRoleSelectSceneViewModel : BaseViewModel() {
    /**
     * Set to true only when updateSpeaker gets a speaker list back; nothing in this class sets it
     * back to false.
     */
    var hasUpdateSpeakerName = false
    /**
     * Server speakers in server order, followed by the "-1" silent entry that refreshSpeakerList
     * always appends last.
     */
    val speakerList = ObservableArrayList<SpeakerXX>()
    /**
     * Rebuilt together with showSpeakerList: the same entries minus the "-1" silent entry.
     */
    val speakerWithoutNoAudioList = ObservableArrayList<SpeakerXX>()
    val showSpeakerList = ObservableArrayList<SpeakerXX>()            //需要在页面上展示的角色列表，剔除被其他角色合并的角色
    val subtitleContentList = ObservableArrayList<RemixByRoleSubtitleContentBean>()
    /**
     * Its id and params are read by the submit and speaker requests, so those calls need loadTask
     * to have finished first.
     */
    val taskDetail = MutableLiveData<TaskDetailBean>()
    val narrationSpeaker = MutableLiveData<SpeakerXX>()
    /**
     * The path falls back to "" and either time to 0 when the task params leave them null.
     */
    val videoFileInfo =
        MutableLiveData<Pair<String, Pair<Long, Long>>>()    //原视频路径：（起始时间，结束时间）
    /**
     * A SharedFlow with no replay, so emit reaches only collectors active at that moment; a page
     * that subscribes later misses the event.
     */
    val toNextPageEvent = MutableSharedFlow<Unit>()

    val curScene = MutableLiveData<RemixByRoleSubtitleContentBean>()                //当前选择场景
    val curSceneIndex = MutableLiveData<Int>(0)
    val refreshCurScene = MutableLiveData(false)                                                   //刷新当前选择场景
    val refreshRoleName = MutableLiveData(false)
    val selectSceneDuration = MutableLiveData(0F)                                   //选择场景总时长
    /**
     * Holds the index in subtitleContentList and the plot's own start time; seekCurRoleScene is
     * the only writer here.
     */
    val curRoleSceneStartTime: MutableLiveData<Pair<Int, Long>?> = MutableLiveData()      //当前选择角色的第一播放点

    val selectSceneIntervalProgress = MutableLiveData(0)                                //场景间隔，默认为1
    val selectSceneIntervalValue = MutableLiveData(1F)

    val selectSceneTimeOffsetProgress = MutableLiveData(0)                              //场景选中前后时间偏移
    val selectSceneTimeOffsetValue = MutableLiveData(0)

    val selectSceneHighLightOffsetProgress = MutableLiveData(0)                              //画面情绪前后时间偏移
    val selectSceneHighLightOffsetValue = MutableLiveData(0)

    /**
     * Linear map from progress to seconds: progress 0 gives 1, 50 gives 5.5, 100 gives 10;
     * selectSceneBySelectedRole multiplies this by 1000 to compare with gaps between scenes.
     */
    fun setSceneIntervalValue() {
        val progress = selectSceneIntervalProgress.value ?: 0
        selectSceneIntervalValue.value = ((progress / 100f) * 9 + 1)
    }

    /**
     * Value is progress times 10, e.g. 30 gives 300; submitTaskNext subtracts it from clipTrimIn
     * of a selected scene whose previous scene is unselected.
     */
    fun setSceneTimeOffsetValue() {
        val progress = selectSceneTimeOffsetProgress.value ?: 0
        selectSceneTimeOffsetValue.value = progress * 10
    }

    /**
     * Same times-10 scaling as setSceneTimeOffsetValue.
     */
    fun setSceneHighLightValue() {
        val progress = selectSceneHighLightOffsetProgress.value ?: 0
        selectSceneHighLightOffsetValue.value = progress * 10
    }

    /**
     * A null data field throws inside the request block, so resolveTaskBean is skipped; the
     * launched coroutine waits on the returned job, so loading is hidden whether the request
     * succeeded or failed.
     */
    fun loadTask(taskId: String) {
        loadingEvent.value = event(true)
        val job = videoEditApi {
            val taskDetailBean = getLoveTaskDetail(taskId).data ?: throw IllegalArgumentException("任务详情数据为空")
            resolveTaskBean(taskDetailBean)
        }
        viewModelScope.launch {
            job.join()
            loadingEvent.value = event(false)
        }
    }

    /**
     * Order matters: videoFileInfo must be set before resetSubtitleContentList, which reads the
     * path and start/end times, and speakerList must be filled so the default selection can mark
     * speakers.
     */
    private fun resolveTaskBean(bean: TaskDetailBean) {
        taskDetail.value = bean
        bean.speakers?.let { refreshSpeakerList(it, false) }
        bean.params?.let {
            videoFileInfo.value =
                Pair(
                    it.localVideoPath ?: "",
                    Pair(it.originVideoStartTime ?: 0, it.originVideoEndTime ?: 0)
                )
        }
        resetSubtitleContentList()
    }

    /**
     * When isReset is true, each new entry copies isSelected from the old entry with the same id,
     * so a refetch keeps the user's choice. When it is false, entries keep whatever selection
     * state they arrived with.
     */
    private fun refreshSpeakerList(list: List<SpeakerXX>, isReset: Boolean) {
        val oldSpeakerList = ArrayList(speakerList)
        speakerList.clear()
        list.forEach {
            // A null id becomes 0, which falls outside 1..16 and gets a random color.
            it.color = getRandomColorStr(it.id?.toInt() ?: 0)
            speakerList.add(it)
        }
        // The "-1" id stands for silence; containScene matches it against TYPE_NO_AUDIO scenes
        // instead of a speaker id.
        speakerList.add(SpeakerXX("-1", "无声", "#434343"))
        if (isReset) {
            speakerList.forEach { newBean ->
                val oldBean = oldSpeakerList.firstOrNull { newBean.id == it.id }
                oldBean?.let {
                    newBean.isSelected.value = it.isSelected.value
                }
            }
        }
        refreshShowSpeakerList()
    }

    /**
     * A speaker is hidden only when a speaker added earlier lists its id in extraIdList. Order
     * decides: for [A(extra=[B]), B] the result is [A], but for [B, A(extra=[B])] both stay shown.
     */
    fun refreshShowSpeakerList() {
        showSpeakerList.clear()
        speakerWithoutNoAudioList.clear()
        speakerList.forEach { bean ->
            if (showSpeakerList.none { int -> int.extraIdList.contains(bean.id) }) {
                showSpeakerList.add(bean)
                if (bean.id != "-1") {
                    speakerWithoutNoAudioList.add(bean)
                }
            }
        }

    }

    /**
     * Ids 1 to 16 map to a fixed palette, e.g. 1 gives "#02DFB3" and 16 gives "#FFF8DC". Any other
     * id gets a new random color on each call, so its color can change after every speaker
     * refresh.
     */
    fun getRandomColorStr(id: Int): String {
        val colorStrList = arrayOf(
            "#02DFB3", "#95DE64", "#FF85C0", "#4FBCFF", "#FFE079", "#FFA500", "#FF6347", "#FF4500",
            "#FF0000", "#FF1493", "#FFDAB9", "#FFE4C4", "#FFEBCD", "#FFE4E1", "#FFE4B5", "#FFF8DC"
        )
        return if (id in 1..16) {
            colorStrList[id - 1]
        } else {
            ColorUtil.toHexEncoding(ColorUtils.getRandomColor(), true, true)
        }
    }

    /**
     * Plot times are offsets from the clip start; absolute times add videoStartTime. A gap longer
     * than 1000 between plots becomes its own silent scene (five-argument create). A shorter gap
     * is absorbed into the following plot scene, which then starts at the previous end and gets
     * the gap as its last argument.
     */
    fun resetSubtitleContentList(list: List<Narration>? = taskDetail.value?.plots) {
        subtitleContentList.clear()
        val videoFileLocalPath = videoFileInfo.value?.first
        val videoStartTime = videoFileInfo.value?.second?.first ?: 0L
        val videoEndTime = videoFileInfo.value?.second?.second ?: 0L
        list?.map {
            RemixSubtitleBean(it)
        }?.let { mixList ->
            mixList.forEachIndexed { index, bean ->
                val startTime = bean.bean.startTime ?: 0L
                val endTime = bean.bean.endTime ?: 0L
                // First plot: if it starts after 1000, a silent scene [0, start] comes before it.
                // Otherwise the plot is stretched back to 0 and its start is passed as the last
                // argument, e.g. start 800 gives [0, end] with 800. A single plot is handled only
                // here, so no tail scene is added for it.
                if (index == 0) {
                    if (startTime > 1000) {
                        subtitleContentList.add(
                            RemixByRoleSubtitleContentBean.create(
                                0,
                                startTime,
                                videoStartTime,
                                videoStartTime + startTime,
                                videoFileLocalPath
                            )
                        )
                        subtitleContentList.add(
                            RemixByRoleSubtitleContentBean.create(
                                bean,
                                startTime,
                                endTime,
                                videoStartTime + startTime,
                                videoStartTime + endTime,
                                videoFileLocalPath,
                                0
                            )
                        )
                    } else {
                        subtitleContentList.add(
                            RemixByRoleSubtitleContentBean.create(
                                bean,
                                0,
                                endTime,
                                videoStartTime,
                                videoStartTime + endTime,
                                videoFileLocalPath,
                                startTime - 0
                            )
                        )
                    }
                } else if (index == mixList.lastIndex) {
                    // Last plot: the tail is measured against the clip length. With video times
                    // 10000 to 70000 the tail is 60000. If the plot ends at 58500, a silent scene
                    // [58500, 60000] follows it; if it ends at 59500, the plot itself is stretched
                    // to 60000.
                    val preEndTime = mixList[index - 1].bean.endTime ?: 0L
                    val videoTailTime = videoEndTime - videoStartTime
                    val preSilentTime = startTime - preEndTime
                    val tailSilentTime = videoTailTime - endTime
                    if (preSilentTime > 1000) {
                        subtitleContentList.add(
                            RemixByRoleSubtitleContentBean.create(
                                preEndTime,
                                startTime,
                                videoStartTime + preEndTime,
                                videoStartTime + startTime,
                                videoFileLocalPath
                            )
                        )
                        if (tailSilentTime > 1000) {
                            subtitleContentList.add(
                                RemixByRoleSubtitleContentBean.create(
                                    bean,
                                    startTime,
                                    endTime,
                                    videoStartTime + startTime,
                                    videoStartTime + endTime,
                                    videoFileLocalPath,
                                    0
                                )
                            )
                            subtitleContentList.add(
                                RemixByRoleSubtitleContentBean.create(
                                    endTime,
                                    videoTailTime,
                                    videoStartTime + endTime,
                                    videoStartTime + videoTailTime,
                                    videoFileLocalPath
                                )
                            )
                        } else {
                            subtitleContentList.add(
                                RemixByRoleSubtitleContentBean.create(
                                    bean,
                                    startTime,
                                    videoTailTime,
                                    videoStartTime + startTime,
                                    videoStartTime + videoTailTime,
                                    videoFileLocalPath,
                                    0
                                )
                            )
                        }
                    } else {
                        if (tailSilentTime > 1000) {
                            subtitleContentList.add(
                                RemixByRoleSubtitleContentBean.create(
                                    bean,
                                    preEndTime,
                                    endTime,
                                    videoStartTime + preEndTime,
                                    videoStartTime + endTime,
                                    videoFileLocalPath,
                                    preSilentTime
                                )
                            )
                            subtitleContentList.add(
                                RemixByRoleSubtitleContentBean.create(
                                    endTime,
                                    videoTailTime,
                                    videoStartTime + endTime,
                                    videoStartTime + videoTailTime,
                                    videoFileLocalPath
                                )
                            )
                        } else {
                            subtitleContentList.add(
                                RemixByRoleSubtitleContentBean.create(
                                    bean,
                                    preEndTime,
                                    videoTailTime,
                                    videoStartTime + preEndTime,
                                    videoStartTime + videoTailTime,
                                    videoFileLocalPath,
                                    preSilentTime
                                )
                            )
                        }
                    }
                } else {
                    // Middle plot: with the previous plot ending at 5000 and this one starting at
                    // 5600, the gap is 600, so the scene covers [5000, end] with 600 as the last
                    // argument.
                    val preEndTime = mixList[index - 1].bean.endTime ?: 0L
                    val preSilentTime = startTime - preEndTime
                    if (preSilentTime > 1000) {
                        subtitleContentList.add(
                            RemixByRoleSubtitleContentBean.create(
                                preEndTime,
                                startTime,
                                videoStartTime + preEndTime,
                                videoStartTime + startTime,
                                videoFileLocalPath
                            )
                        )
                        subtitleContentList.add(
                            RemixByRoleSubtitleContentBean.create(
                                bean,
                                startTime,
                                endTime,
                                videoStartTime + startTime,
                                videoStartTime + endTime,
                                videoFileLocalPath,
                                0
                            )
                        )
                    } else {
                        subtitleContentList.add(
                            RemixByRoleSubtitleContentBean.create(
                                bean,
                                preEndTime,
                                endTime,
                                videoStartTime + preEndTime,
                                videoStartTime + endTime,
                                videoFileLocalPath,
                                preSilentTime
                            )
                        )
                    }
                }
            }
        }
        // Counts plot scenes per speaker id. HashMap order is unspecified, so when speakers tie
        // the stable sort does not fix which of them ranks first.
        val idMap = HashMap<String, Int>()
        subtitleContentList.forEach {
            if (it.itemType == RemixByRoleSubtitleContentBean.TYPE_PLOT) {
                it.speaker?.id?.let { id ->
                    val value = idMap[id] ?: 0
                    idMap[id] = value + 1
                }
            }
        }
        val sortedIdList = idMap.toList().sortedByDescending { it.second }
        speakerList.forEach {
            // With two or more counted speakers, only the top two are set selected; otherwise
            // every speaker, including "-1", is. Neither branch clears a speaker that is already
            // selected.
            if (sortedIdList.size >= 2) {
                if (it.id == sortedIdList[0].first) {
                    it.isSelected.value = true
                } else if (it.id == sortedIdList[1].first) {
                    it.isSelected.value = true
                }
            } else {
                it.isSelected.value = true
            }
        }
        // Applies the speaker selection to the freshly built scene list.
        selectSceneBySelectedRole()
    }

    /**
     * The task params object is changed in place and then sent. If params is null, the request
     * goes out without scene or speaker data. loveModifyParams throwing skips the next-page event,
     * and onFinally still hides loading.
     */
    fun submitTaskNext() {
        loadingEvent.value = event(true)
        videoEditApi(onFinally = { loadingEvent.value = event(false) }) {
            val param = JsonBody()
            taskDetail.value?.params?.let { params ->
                val sceneInfoList = arrayListOf<RemixByRoleSubtitleSceneInfo>()
                subtitleContentList.forEachIndexed { index, item ->
                    if (item.isSelected.value == true) {
                        val videoClipInPoint =
                            if (index > 0 && subtitleContentList[index - 1].isSelected.value == false) selectSceneTimeOffsetValue.value
                                ?: 0 else 0
                        sceneInfoList.add(
                            RemixByRoleSubtitleSceneInfo(
                                item.itemType,
                                item.singleBean,
                                item.startTime,
                                item.endTime,
                                item.clipTrimIn - videoClipInPoint,
                                item.clipTrimOut,
                                params.localVideoPath,
                                item.textInVideoClipInPoint
                            )
                        )
                    }
                }
                params.remixByRoleSceneInfoList = sceneInfoList
                // Sends new beans holding only id, name and color, so selection state and
                // extraIdList stay local; the "-1" silent entry is included.
                val newSpeakerList = arrayListOf<SpeakerXX>()
                speakerList.forEach {
                    newSpeakerList.add(SpeakerXX(it.id, it.name, it.color))
                }
                params.speakerList = newSpeakerList
                params.showText = false
            }
            param.putParam("id", taskDetail.value?.id)
            param.putParam("params", taskDetail.value?.params)
            loveModifyParams(param)
            toNextPageEvent.emit(Unit)
        }
    }

    /**
     * With no loaded task the request uses id "0"; refreshRoleName is set on reset even when the
     * response has no list.
     */
    fun getNewSpeakerList(isReset: Boolean) {
        videoEditApi {
            val taskId = taskDetail.value?.id ?: "0"
            getLoveTaskSpeaker(taskId).data?.let {
                val list = it.list
                if (list != null) {
                    refreshSpeakerList(list.filterNotNull(), isReset)
                }
            }
            if (isReset) {
                refreshRoleName.value = true
            }
        }
    }

    /**
     * The server returns the whole speaker list, which replaces the local one without carrying
     * over selections, since isReset is false.
     */
    fun createSpeaker(speakerName: String) {
        videoEditApi {
            val param = JsonBody()
            param.putParam("id", taskDetail.value?.id)
            val speakerBean = SpeakerXX(name = speakerName)
            param.putParam("speaker", speakerBean)
            val data = createLoveTaskSpeaker(param).data
            data?.list?.let {
                refreshSpeakerList(it.filterNotNull(), false)
            }
        }
    }

    /**
     * This parameter shadows the speakerList field, so the argument is what gets sent;
     * refreshRoleName is set even when no list comes back.
     */
    fun updateSpeaker(speakerList: ArrayList<SpeakerXX>) {
        videoEditApi {
            val param = JsonBody()
            param.putParam("id", taskDetail.value?.id)
            param.putParam("speakers", speakerList)
            val data = updateLoveTaskSpeaker(param).data
            data?.list?.let {
                hasUpdateSpeakerName = true
                refreshSpeakerList(it.filterNotNull(), false)
            }
            refreshRoleName.value = true
        }
    }

    //如果已选择的场景中有选择的角色
    fun seekCurRoleScene(curRole: SpeakerXX, isNeedSelected: Boolean) {
        // Finds the first scene of the role, counting only selected scenes when isNeedSelected is
        // true. It returns at that first match even if the plot start is null, and
        // curRoleSceneStartTime keeps its old value when nothing matches. The time stored is the
        // plot's own start, which can be later than the scene start when a short gap was absorbed.
        subtitleContentList.forEachIndexed { index, bean ->
            val pick = if (isNeedSelected) bean.isSelected.value ?: false else true
            if (bean.speaker?.id == curRole.id && pick) {
                bean.singleBean?.bean?.startTime?.let {
                    curRoleSceneStartTime.value = Pair(index, it)
                }
                return
            }
        }
    }

    /**
     * Sums end minus start over selected scenes and converts to seconds, e.g. 1500 and 2500 give
     * 4.0. Negative durations are logged but still added.
     */
    fun refreshSelectedTime() {
        var time = 0L
        subtitleContentList.forEach {
            if (it.isSelected.value == true) {
                val curSceneDuration = it.endTime - it.startTime
                if (curSceneDuration < 0) {
                    Log.e("curSceneDuration", it.toString())
                }
                time += curSceneDuration
            }
        }
        selectSceneDuration.value = time / 1000F
    }

    /**
     * Selected shown speakers contribute their own id plus their extraIdList, so merged speakers'
     * scenes count as theirs.
     */
    fun selectSceneBySelectedRole() {
        val selectedSpeakerIdList = arrayListOf<String>()
        showSpeakerList.forEach {
            if (it.isSelected.value == true) {
                it.id?.let { id ->
                    selectedSpeakerIdList.add(id)
                }
                it.extraIdList.forEach { int ->
                    selectedSpeakerIdList.add(int)
                }
            }
        }
        // The first pass keeps matching scenes; the second pass checks gaps only between kept
        // scenes, ignoring unselected scenes between them.
        val needKeepSubtitleContentScene = arrayListOf<RemixByRoleSubtitleContentBean>()
        subtitleContentList.forEach {
            if (containScene(it, selectedSpeakerIdList)) {
                it.isSelected.value = true
                needKeepSubtitleContentScene.add(it)
            } else {
                it.isSelected.value = false
            }
        }

        var time = 0L
        // Every kept scene already matches, so a scene survives only if its previous or next kept
        // scene is less than the interval away. With interval 1 (1000): A[0,2000], B[2500,4000]
        // and C[9000,10000] keep A and B (gap 500), drop C, and the total duration is 3.5.
        needKeepSubtitleContentScene.forEachIndexed { index, it ->
            val preScene = needKeepSubtitleContentScene.getOrNull(index - 1)
            val nextScene = needKeepSubtitleContentScene.getOrNull(index + 1)
            val condition1 = (it.startTime - (preScene?.endTime ?: 0L)) < ((selectSceneIntervalValue.value
                ?: 1F) * 1000)
            val condition2 =
                ((nextScene?.startTime ?: 1000000L) - it.endTime) < ((selectSceneIntervalValue.value
                    ?: 1F) * 1000)
            val curSceneDuration = it.endTime - it.startTime
            if (curSceneDuration < 0) {
                Log.e("curSceneDuration", it.toString())
            }
            if ((containScene(it, selectedSpeakerIdList) && containScene(
                    preScene,
                    selectedSpeakerIdList
                ) && condition1) || (containScene(
                    it,
                    selectedSpeakerIdList
                ) && containScene(nextScene, selectedSpeakerIdList) && condition2)
            ) {
                it.isSelected.value = true
                time += curSceneDuration
            } else {
                it.isSelected.value = false
            }
        }
        selectSceneDuration.value = time / 1000F
    }

    /**
     * A null scene never matches, since the "-1" part needs a scene and a null speaker id is never
     * found in a String list.
     */
    fun containScene(
        scene: RemixByRoleSubtitleContentBean?,
        selectedSpeakerIdList: ArrayList<String>
    ) = when ((selectedSpeakerIdList.contains("-1") && scene != null && scene.itemType == RemixByRoleSubtitleContentBean.TYPE_NO_AUDIO) || selectedSpeakerIdList.contains(scene?.speaker?.id)) {
        true -> true
        else -> false
    }
}
