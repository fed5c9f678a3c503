package com.prilatia.shortdramapush.video_edit.vm.original

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.brareto.architecture.base.event
import com.brareto.architecture.network.JsonBody
import com.prilatia.shortdramapush.common.ui.BaseViewModel
import com.prilatia.shortdramapush.video_edit.net.videoEditApi
import kotlinx.coroutines.launch

// 原创视频制作
class OriginalMakeViewModel : BaseViewModel() {

    /**
     * 获取重做配音价格规则
     */
    fun getRedoDubPointRuleConfig() {
        videoEditApi {
            val requestBody = JsonBody().apply {
                putParam("businessType", "DUBBING_REGEN")
            }
            val result = getCalculatePointsRule(requestBody)
            // A response without data keeps the previous price rule.
            result.data?.let {
                dubRedoPriceRule.value = it
            }
        }
    }

    /**
     * 获取配音角色列表
     */
    fun getDubRoleList() {
        videoEditApi {
            val response = getDubRoleList()
            response.data?.let { data ->
                dubBeans.addAll(data)
                // Keep an existing selection and only fall back to the first role when none is
                // set.
                if (selectedDub.value == null) {
                    selectedDub.postValue(data[0])
                }
            }
        }
    }

    /**
     * 获取字幕风格列表
     */
    fun getFontStyleList() {
        videoEditApi {
            val response = getFontStyleList(1, 100)
            response.data?.list?.let {
                textStyles.addAll(it)
                if (selectTextStyleId.value == null) {
                    selectTextStyle.postValue(it[0])
                    downloadCaptionStyleAsset(it[0])
                } else {
                    // A stored id that matches no loaded style leaves the selection and asset
                    // unchanged.
                    selectTextStyleId.value?.let { styleId ->
                        textStyles.find { style -> style.fontId == styleId }?.let { style ->
                            selectTextStyle.value = style
                            downloadCaptionStyleAsset(style)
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
            val response = getFontList(1, 100)
            response.data?.list?.let {
                textFonts.addAll(it)
            }
        }
    }

    /**
     * 加载视频编辑任务
     */
    fun loadTask(taskId: String, onlyNarration: Boolean) {
        loadingEvent.value = event(true)
        val job = videoEditApi {
            loadTaskJob(taskId, this@OriginalMakeViewModel, onlyNarration)
        }
        viewModelScope.launch {
            loadTaskAfter(job, this@OriginalMakeViewModel)
        }
    }

    /**
     * Logs msg at error level in chunks of at most (2001 - tag.length) characters.
     */
    fun e(tag: String, msg: String) {
        // Each chunk holds maxLength characters. For example, tag "VM" gives 1999, so a
        // 4000-character message logs as 1999, 1999 and 2.
        val maxLength = 2001 - tag.length
        var rest = msg
        while (rest.length > maxLength) {
            Log.e(tag, rest.substring(0, maxLength))
            rest = rest.substring(maxLength)
        }
        // The remainder is always logged, so an empty message still writes one line.
        Log.e(tag, rest)
    }

}
