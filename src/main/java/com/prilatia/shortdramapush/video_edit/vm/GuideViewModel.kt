/*
 * Loads the tutorial named by tutorialType through videoEditApi and posts it to tutorialBean when
 * data is non-null.
 */
package com.prilatia.shortdramapush.video_edit.vm

import androidx.lifecycle.MutableLiveData
import com.prilatia.shortdramapush.common.ui.BaseViewModel
import com.prilatia.shortdramapush.video_edit.bean.TutorialBean
import com.prilatia.shortdramapush.video_edit.net.videoEditApi

class GuideViewModel :BaseViewModel(){


    val tutorialBean = MutableLiveData<TutorialBean>()

    /**
     * Set this before getGuideInfo to fetch a different tutorial.
     */
    var tutorialType = "NARRATION_RECREATION"

    fun getGuideInfo(){

        videoEditApi {
            getTutorial(tutorialType).data?.let {
               tutorialBean.value = it
            }
        }

    }
}
