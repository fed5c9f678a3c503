/*
 * Loads the data for the screen shown after composing finishes. getConfig first raises a loading
 * event. It then fetches the account VIP info and the AFTER_SAVE guide, in that order, inside one
 * videoEditApi block. Each result goes into its LiveData only when its data is non-null. The
 * loading event is cleared in onFinally.
 */
package com.prilatia.shortdramapush.video_edit.vm

import androidx.lifecycle.MutableLiveData
import com.brareto.architecture.base.event
import com.brareto.architecture.network.JsonBody
import com.prilatia.shortdramapush.common.ui.BaseViewModel
import com.prilatia.shortdramapush.video_edit.bean.AccountVipInfo
import com.prilatia.shortdramapush.video_edit.bean.ComposeFinishGuideRESP
import com.prilatia.shortdramapush.video_edit.net.videoEditApi

/**
 * 编辑完成 合成完成界面的 vm
 */
class ComposeFinishViewModel : BaseViewModel() {

    val accountVipInfo = MutableLiveData<AccountVipInfo>()
    val composeFinishGuideInfo = MutableLiveData<ComposeFinishGuideRESP>()


    fun getConfig() {
        loadingEvent.value = event("正在获取信息")
        videoEditApi(onFinally = {
            loadingEvent.value = event(false)
        }) {
            getVipInfo(JsonBody()).data?.let {
                accountVipInfo.value = it
            }
            getComposeFinishGuide("AFTER_SAVE").data?.let {
                composeFinishGuideInfo.value = it
            }
        }
    }

}
