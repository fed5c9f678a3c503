/*
 * Backs the rap subtitle role-editing screen: it loads a task, turns its plots into observable
 * subtitle rows, and keeps the task's speaker list in step with the server. A screen calls
 * loadTask first, because every later request reads the task id from taskDetail. Speaker changes
 * come back as a full list that replaces speakerList. Scene-editing LiveData and the next-page
 * flow carry results back to the screen.
 */
package com.prilatia.shortdramapush.video_edit.vm.rap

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
import com.prilatia.shortdramapush.video_edit.bean.SpeakerXX
import com.prilatia.shortdramapush.video_edit.bean.TaskDetailBean
import com.prilatia.shortdramapush.video_edit.net.suspendVideoEditApi
import com.prilatia.shortdramapush.video_edit.net.videoEditApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlin.math.max

class RapEditSubtitleRoleViewModel: BaseViewModel() {

    val speakerList = ObservableArrayList<SpeakerXX>()
    val subtitleContentList = ObservableArrayList<EditSubtitleContentBean>()
    val taskDetail = MutableLiveData<TaskDetailBean>()
    val narrationSpeaker = MutableLiveData<SpeakerXX>() //解说音频角色
    val videoFileInfo = MutableLiveData<Pair<String,Pair<Long,Long>>>()   //视频路径 开始时间 结束时间
    val toNextPageEvent = MutableSharedFlow<Unit>()
    /**
     * Set only when an update response carries a speaker list; nothing here resets it.
     */
    var hasUpdateSpeakerName = false

    //编辑场景使用===============================
    val curScene = MutableLiveData<EditSubtitleContentBean?>()
    val curSceneIndex = MutableLiveData<Int>(0)
    val refreshCurScene = MutableLiveData<Boolean>(false)
    val refreshRoleName = MutableLiveData<Boolean>(false)
    val isSelectMode = MutableLiveData<Boolean>(false)
    val curRoleSceneStartTime = MutableLiveData<Pair<Int,Long?>>()   //index  time
    //=========================================

    fun loadTask(taskId: String) {
        // The loading indicator is cleared by the coroutine below once the request job has been
        // joined.
        loadingEvent.value = event(true)
        val job = videoEditApi {
            getRapTaskDetail(taskId).data?.let {
                resolveTaskBean(it)
            }?:throw IllegalArgumentException("任务详情数据为空")
        }
        viewModelScope.launch {
            job.join()
            loadingEvent.value = event(false)
        }
    }

    private fun resolveTaskBean(bean: TaskDetailBean) {
        // Must be set before the two calls below, since both read taskDetail.value for the task id
        // and the default plot list.
        taskDetail.value = bean
        requestSpeakerList()

        bean.params?.let { it ->
            videoFileInfo.value = Pair(
                    it.localVideoPath.orEmpty(),
                    Pair(
                            it.originVideoStartTime ?: 0L,
                            it.originVideoEndTime ?: 0L
                    )
            )
        }

        resetSubtitleContentList()
    }

    /**
     * Replaces the whole list and gives each speaker a color derived from its id; a null id is
     * treated as 0.
     */
    private fun refreshSpeakerList(list: List<SpeakerXX>) {
        speakerList.clear()
        list.forEach {
            it.color = getRandomColorStr(it.id?.toInt()?:0)
            speakerList.add(it)
        }
    }

    fun getRandomColorStr(id:Int):String{
        val list = arrayOf("#02DFB3", "#95DE64", "#FF85C0", "#4FBCFF", "#FFE079","#FFA500",
            "#FF6347","#FF4500","#FF0000","#FF1493","#FFDAB9","#FFE4C4","#FFEBCD","#FFE4E1","#FFE4B5","#FFF8DC")
        // Ids up to 16 pick a fixed color, for example id 3 gives "#FF85C0", and ids of 0 or below
        // all get the first entry; larger ids get a random color, so it can change on every
        // refresh.
        if(id<=16)return list[max(id-1,0)]
        return ColorUtil.toHexEncoding(ColorUtils.getRandomColor(),true,true)
    }

    /**
     * The default plot list is read from the current task when the call is made; a null list
     * leaves the rows empty.
     */
    fun resetSubtitleContentList(list: List<Narration>? = taskDetail.value?.plots) {
        subtitleContentList.clear()
        list?.map {
            EditSubtitleBean(it)
        }?.forEach {
            subtitleContentList.add(EditSubtitleContentBean.create(it))
        }
    }

    fun submitTaskNext() {
        val list = mutableListOf<NeedExplanationText>()
        // Only plot rows are sent, each as its plot id, assigned speaker id and text.
        subtitleContentList.filter {
            it.itemType == EditSubtitleContentBean.TYPE_PLOT
        }.forEach {
            NeedExplanationText(
                it.singleBean?.bean?.id,it.speaker?.id,it.singleBean?.bean?.text
            ).apply {
                list.add(this)
            }
        }
        videoEditApi {
            rapCreateNarration(JsonBody().apply {
                putParam("id", taskDetail.value?.id)
                putParam("plots", list)
            })
            // Emitted in the same block after the request returns, so the screen moves on only
            // once the submit call has come back.
            toNextPageEvent.emit(Unit)
        }
    }

    /**
     * 设置说话人到选中的场景
     */
    fun setSelectedSpeaker(speakerXX: SpeakerXX?) {
        // Every selected row gets the speaker, a null speaker included, and loses its selection,
        // so a second call changes nothing.
        subtitleContentList.filter {
            it.isSelected().value == true
        }.forEach {
            it.speaker = speakerXX
            it.isSelected().value = false
        }
    }

    /**
     * 检查是否有选中的场景
     */
    fun checkHasSelectedScene():Boolean {
        return subtitleContentList.find {
            it.isSelected().value == true
        }!=null
    }

    fun requestSpeakerList() {
        videoEditApi {
            // Without a loaded task the request is sent with id "0".
            getRapTaskSpeaker(taskDetail.value?.id?:"0").data?.list?.let {
                refreshSpeakerList(it.filterNotNull())
                refreshRoleName.value = true
            }
        }
    }

    fun createSpeaker(speakerName:String) {
        videoEditApi {
            // The response holds the task's full speaker list, which replaces the local one;
            // unlike the other speaker calls, this does not set refreshRoleName.
            createRapTaskSpeaker(
                JsonBody().apply {
                    putParam("id",taskDetail.value?.id)
                    putParam("speaker", SpeakerXX(
                        name = speakerName
                    ))
                }
            ).data?.let{
                it.list?.let {
                    refreshSpeakerList(it.filterNotNull())
                }
            }
        }
    }

    fun updateSpeaker(speakerList: ArrayList<SpeakerXX>) {
        videoEditApi {
            updateRapTaskSpeaker(
                JsonBody().apply {
                    putParam("id",taskDetail.value?.id)
                    putParam("speakers",speakerList)
                }
            ).data?.let{
                it.list?.let { newList ->
                    hasUpdateSpeakerName = true
                    refreshSpeakerList(newList.filterNotNull())
                }
            }
            // Set once the update call returns, even when the response has no list.
            refreshRoleName.value = true
        }
    }

    /**
     * Suspends until the server answers and returns the response data for the "RAP_NARRATION"
     * business type.
     */
    suspend fun checkSpeaker() = suspendVideoEditApi{
        checkRapTaskSpeaker(
            JsonBody().apply {
                putParam("id",taskDetail.value?.id)
                putParam("businessType","RAP_NARRATION")
            }
        ).data
    }

    fun seekCurRoleScene(curRole:SpeakerXX) {
        // Stops at the first row with this speaker. It publishes that row's index and start time,
        // but publishes nothing if the start time is null or no row matches.
        subtitleContentList.forEachIndexed {i, it ->
            if(it.speaker?.id==curRole.id){
                it.singleBean?.bean?.startTime?.let {s->
                    curRoleSceneStartTime.value = Pair(i,s)
                }
                return
            }
        }
    }
}
