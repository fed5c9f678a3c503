/*
 * Holds the dub voice picker state as observable fields: the full role list, the chosen role, its
 * chosen emotion and whether a sample is playing, for the screen to read and set.
 */
package com.prilatia.shortdramapush.video_edit.vm

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
import com.prilatia.shortdramapush.common.ui.BaseViewModel
import com.prilatia.shortdramapush.video_edit.bean.DubRole
import com.prilatia.shortdramapush.video_edit.bean.Emotion

/**
 * 配音 声音/角色 选择界面
 */
class DubRoleViewModel : BaseViewModel() {

    val dubBeans = ObservableArrayList<DubRole>()// 所有声音角色
    val curDub = MutableLiveData<DubRole>()// 当前选中的 角色

    val isPlayingAudio = MutableLiveData<Boolean>()// 是否正在播放音频
    val curDubEmotion = MutableLiveData<Emotion>()// 当前选中的 情绪
}
