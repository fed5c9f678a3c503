/*
 * Holds dubbing-style state for observers: an observable list of rap styles, the current style and
 * its emotion (both may be null), and whether audio is playing.
 */
package com.prilatia.shortdramapush.video_edit.vm

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
import com.prilatia.shortdramapush.common.ui.BaseViewModel
import com.prilatia.shortdramapush.video_edit.bean.Emotion
import com.prilatia.shortdramapush.video_edit.bean.RapStyle

class RapStyleViewModel : BaseViewModel() {
    val dubBeans = ObservableArrayList<RapStyle>()
    val curDub = MutableLiveData<RapStyle?>()
    val isPlayingAudio = MutableLiveData<Boolean>()
    val curDubEmotion = MutableLiveData<Emotion?>()
}
