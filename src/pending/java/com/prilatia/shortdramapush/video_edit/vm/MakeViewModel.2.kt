package com.prilatia.shortdramapush.video_edit.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.brareto.architecture.base.event
import com.brareto.architecture.network.JsonBody
import com.prilatia.shortdramapush.common.ui.BaseViewModel
import com.prilatia.shortdramapush.video_edit.bean.ConfigInfo
import com.prilatia.shortdramapush.video_edit.bean.SceneInfo
import com.prilatia.shortdramapush.video_edit.net.videoEditApi
import kotlinx.coroutines.launch

class MakeViewModel : BaseViewModel() {
    private val curScene = MutableLiveData<SceneInfo>()

    private var curEditTxtLengthDifferentSelected = MutableLiveData(false)

    fun getCurEditTextLengthDifferentStr(): String {
        val different = getCurEditTextLengthDifferent()
        // Falls back to 1 when narration or its text is missing or empty, so the division below
        // never divides by zero.
        val length = curScene.value?.narration?.noPunctuationsText?.length?.takeIf { it > 0 } ?: 1
        val rate = different / length
        // 差值与字数之比超过配置的阈值时标记为需要提示
        curEditTxtLengthDifferentSelected.value = rate > ((appConfig.value?.count_difference ?: 0) / 100)
        return "相差:${getCurEditTextLengthDifferent()}字"
    }

    // 获取配置信息
    fun getConfig() {
        videoEditApi {
            it.getAppConfig().data?.also { data ->
                appConfig.value = data
            }
        }
    }

    val appConfig = MutableLiveData<ConfigInfo>()

    /**
     * 获取配音试听的积分规则
     */
    fun getDubPointRuleConfig() {
        videoEditApi {
            it.getCalculatePointsRule(JsonBody().apply {
                // The businessType value picks which rule the server returns; each rule is stored
                // in its own LiveData.
                putParam("businessType", "DUBBING_PREVIEW")
            }).data?.also { data ->
                dubPreviewPriceRule.value = data
            }
        }
    }

    /**
     * 获取AI配音的积分规则
     */
    fun getRedoDubPointRuleConfig() {
        videoEditApi {
            it.getCalculatePointsRule(JsonBody().apply {
                putParam("businessType", "DUBBING_REGEN")
            }).data?.also { data ->
                dubRedoPriceRule.value = data
            }
        }
    }

    /**
     * 获取AI重写的积分规则
     */
    fun getOptimizePointRuleConfig() {
        videoEditApi {
            it.getCalculatePointsRule(JsonBody().apply {
                putParam("businessType", "RECREATION_REGEN")
            }).data?.also { data ->
                optimizePriceRule.value = data
            }
        }
    }

    fun getDubRoleList() {
        videoEditApi {
            it.getDubRoleList().data?.also { data ->
                dubBeans.addAll(data)
                // The first returned role becomes the default selection, so this expects a
                // non-empty list.
                selectedDub.postValue(data[0])
            }
        }
    }

    /**
     * 获取字体样式
     */
    fun getFontStyleList() {
        videoEditApi {
            it.getFontStyleList(1, 100).data?.list?.also { data ->
                textStyles.addAll(data)

                // Restores a previously chosen style by id if one is set; otherwise the first
                // style becomes the default and its asset is downloaded.
                if (selectTextStyleId.value == null) {
                    // load first data
                    val fistStyle = data[0]
                    downloadCaptionStyleAsset(fistStyle)
                    selectTextStyle.postValue(data[0])
                } else {
                    // load from select
                    selectTextStyleId.value?.also { selectId ->
                        textStyles.find { it.fontId == selectId }?.also {
                            // 下载资源
                            downloadCaptionStyleAsset(it)
                            selectTextStyle.value = it
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取字体列表
     */
    fun getFontList() {
        videoEditApi {
            it.getFontList(1, 100).data?.list?.also { data ->
                textFonts.addAll(data)
            }
        }
    }

    /**
     * 加载某个任务的详情
     * */
    fun loadTask(taskId: String) {
        // Shows loading before the request starts, so it is visible for the whole request.
        loadingEvent.value = event(true)
        val job = videoEditApi {
            // 拉取任务详情
            it.getTaskDetail(taskId)
        }
        // join returns once the request job finishes, whether it succeeds or fails, so the loading
        // state is cleared after every finished request.
        viewModelScope.launch {
            // 等待请求结束后关闭加载状态
            job.join()
            loadingEvent.value = event(false)
        }
    }

}
