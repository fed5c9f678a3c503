package com.prilatia.shortdramapush.video_edit.vm.rap

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.brareto.architecture.base.event
import com.brareto.architecture.network.JsonBody
import com.prilatia.shortdramapush.common.ui.BaseViewModel
import com.prilatia.shortdramapush.video_edit.net.videoEditApi
import kotlinx.coroutines.launch

class RapMakeViewModel : BaseViewModel() {

    /**
     * 获取点数价格规则配置
     * [businessType] 业务类型(DUBBING_REGEN:重新生成)
     */
    fun getRedoDubPointRuleConfig() {
        videoEditApi {
            val data = getCalculatePointsRule(
                JsonBody().apply { putParam("businessType", "DUBBING_REGEN") }
            ).data
            // Missing data leaves the current price rule unchanged.
            data?.let {
                dubRedoPriceRule.value = it
            }

        }
    }

    //获取dub角色的列表
    fun getDubRoleList() {
        videoEditApi {
            getRapStyleList().let {
                it.data?.styles?.let {
                    dubBeans.addAll(it)
                    // A default is set only when nothing is selected yet, so an existing choice is
                    // kept.
                    if (selectedRapStyle.value == null) {
                        selectedRapStyle.postValue(it[0])
                    }
                }
            }
        }
    }

    /**
     * 获取字体样式列表
     */
    fun getFontStyleList() {
        videoEditApi {
            val data = getFontStyleList(
                1,
                100
            ).data
            data?.list?.let {
                textStyles.addAll(it)
                // With no saved id, the first style becomes the default and its asset is
                // downloaded. Otherwise the style matching the saved id is restored, and nothing
                // is selected if none matches.
                if (selectTextStyleId.value == null) {
                    selectTextStyle.postValue(it[0])
                    downloadCaptionStyleAsset(it[0])
                } else {
                    selectTextStyleId.value?.let { id ->
                        val find = textStyles.find { it.fontId == id }
                        if (find != null) {
                            selectTextStyle.value = find!!
                            downloadCaptionStyleAsset(find)
                        }
                    }
                }
            }
        }
    }


    /**
     * 加载字幕库
     */
    fun getFontList() {
        videoEditApi {
            val data = getFontList(
                1,
                100
            ).data
            data?.list?.let {
                textFonts.addAll(it)
            }
        }
    }

    /**
     * 加载任务详情
     */
    fun loadTask(taskId: String, onlyNarration: Boolean) {

        loadingEvent.value = event(true)
        val job = videoEditApi(
            callBack = loadTaskJob(taskId, this, onlyNarration)
        )
        viewModelScope.launch {
            loadTaskCompletion(job, this@RapMakeViewModel)
        }
    }


    fun e(tag: String, msg: String) {
        var message = msg
        // Each chunk leaves room for the tag. A 3-character tag gives 1998-character chunks, so a
        // 4000-character message is logged as 1998, 1998 and 4 characters.
        val maxLength = 2001 - tag.length // 为 tag 留出空间
        // An empty or short message skips the loop and is logged once by the final call.
        while (message.length > maxLength) {
            val chunk = message.substring(0, maxLength)
            Log.e(tag, chunk)
            message = message.substring(maxLength) // 剩余部分
        }
        // 最后打印不足 chunk 的内容
        Log.e(tag, message)
    }

}
