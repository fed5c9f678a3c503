package com.prilatia.shortdramapush.video_edit.vm

import android.graphics.PointF
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.brareto.architecture.base.event
import com.brareto.provider.center.toast.toast
import com.brareto.utils_standard.util.ToastUtils
import com.prilatia.shortdramapush.common.ui.BaseViewModel
import com.prilatia.shortdramapush.video_edit.bean.TaskDetailBean
import com.prilatia.shortdramapush.video_edit.net.suspendVideoEditApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MakeViewModel : BaseViewModel() {

    private val taskDetail = MutableLiveData<TaskDetailBean>()

    private var optimizeLoopJob: Job? = null
    private fun queryOptimizeTaskResult(taskId: String?){
        if(taskId.isNullOrEmpty()){
            toast("任务ID错误")
            loadingEvent.value = event(false)
            return
        }
        loadingEvent.value = event(false)
        showRedoWait.value = true
        // Cancel any earlier poll so only one loop updates showRedoWait at a time.
        optimizeLoopJob?.cancel()
        optimizeLoopJob = viewModelScope.launch {
            var result = suspendVideoEditApi {
                taskDetailResult(taskId)
            }
            // Polls every 2 s. It stops when the status says so or when a request yields no bean.
            while (true) {
                val bean = result.getOrNull()
                if(bean != null){
                    val isFinish = checkOptimizeStatus(bean)
                    if(isFinish){
                        break
                    }
                }else{
                    break
                }
                delay(2000)
                result = suspendVideoEditApi {
                    taskDetailResult(taskId)
                }
            }
            // A null result here means the last request failed. A finished task leaves
            // showRedoWait to checkOptimizeStatus.
            if(result.getOrNull() == null){
                toast("获取任务数据失败，请稍后重试")
                showRedoWait.value = false
            }

        }
    }

    // Returns true when polling of the optimize task should stop.
    private fun checkOptimizeStatus(taskDetailBean: TaskDetailBean): Boolean{
        // Statuses 1 and 2 keep polling. Status 3, -1 and any other value stop it.
        when(taskDetailBean.optimizeStatus){
            1 -> {
                showRedoWait.value = true
                return false
            }

            2 -> {
                showRedoWait.value = true
                return false
            }

            3 -> {
                // Launched separately so this returns true at once. The scene reload runs after
                // the poll loop has ended, starting again from task 1.
                viewModelScope.launch {
                    sceneList.clear()
                    sceneTypeList.clear()
                    taskIndex = 1
                    resolveTaskBean(taskDetailBean,true)
                    showRedoWait.value = false
                }
                return true
            }

            -1 -> {
                showRedoWait.value = false
                return true
            }
        }
        return true
    }

    var taskIndex:Int = 0

    val showRedoWait = MutableLiveData<Boolean>()

    fun setLastTaskInfo(){
        val taskId = taskDetail.value?.id ?: return
        // Index 1 is the first task, and the decrement below is floored at 1.
        if(taskIndex == 1){
            ToastUtils.showShort("已经是第一个")
            return
        }
        viewModelScope.launch {
            taskIndex--
            if(taskIndex <= 1){
                taskIndex = 1
            }
            val result = suspendVideoEditApi {
                taskDetailResult(taskId,this@MakeViewModel)
            }
            val bean = result.getOrNull()
            if(bean != null){
                val params = bean.params
                if(params != null){
                    // With no captions the subtitle gets a default offset of (0, 0.7). Otherwise
                    // the first caption's position and scale carry over to the loaded task.
                    if(engine.captionGroup.captionList.isNullOrEmpty()){
                        params.subtitlePositionOffset = PointF(0f,0.7f)
                    }else{
                        val widget = engine.captionGroup.captionList.first().previewWidget
                        params.subtitlePositionOffset = PointF(widget.translateX, widget.translateY)
                        params.subtitleScale = widget.scaleX
                    }
                }
                sceneList.clear()
                sceneTypeList.clear()
                loadingEvent.value = event("正在加载数据")
                resolveTaskBean(bean,true)
            }else{
                toast("获取任务数据失败")
                loadingEvent.value = event(false)
            }
        }
    }

    fun setNextTaskInfo(){
        val taskId = taskDetail.value?.id ?: return
        viewModelScope.launch {
            // Incremented before the request and rolled back below if no bean comes back.
            taskIndex++
            val result = suspendVideoEditApi {
                taskDetailResult(taskId,this@MakeViewModel)
            }
            val bean = result.getOrNull()
            // A missing bean is taken to mean there is no task after the current one.
            if(bean == null){
                taskIndex--
                toast("已经是最后一个")
                loadingEvent.value = event(false)
                return@launch
            }
            if(result.isFailure){
                toast("获取任务数据失败")
                loadingEvent.value = event(false)
                return@launch
            }
            val params = bean.params
            if(params != null){
                if(engine.captionGroup.captionList.isNullOrEmpty()){
                    params.subtitlePositionOffset = PointF(0f,0.7f)
                }else{
                    val widget = engine.captionGroup.captionList.first().previewWidget
                    params.subtitlePositionOffset = PointF(widget.translateX, widget.translateY)
                    params.subtitleScale = widget.scaleX
                }
            }
            sceneList.clear()
            sceneTypeList.clear()
            loadingEvent.value = event("正在加载数据")
            resolveTaskBean(bean,true)
        }

    }
}
