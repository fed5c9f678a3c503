/*
 * Holds five observable texts for a waiting screen and lets one call update any of them together.
 */
package com.prilatia.shortdramapush.common.ui

import androidx.lifecycle.MutableLiveData

class WaitViewModel: BaseViewModel() {
    val progressText = MutableLiveData<CharSequence?>()
    val msgTitleText = MutableLiveData<CharSequence?>()
    val msgContentText = MutableLiveData<CharSequence?>()
    val hintText = MutableLiveData<CharSequence?>()
    val backText = MutableLiveData<CharSequence?>()

    /**
     * Null keeps that text unchanged while the empty default overwrites it, so
     * dispatchMsg(progress = "50%", msgTitle = null) keeps the title and blanks the other three;
     * setting value must happen on the main thread.
     */
    fun dispatchMsg(progress: CharSequence? = "", msgTitle: CharSequence? = "", msgContent: CharSequence? = "", hint: CharSequence? = "", back: CharSequence? = "") {
        progress?.also { progressText.value = it }
        msgTitle?.also { msgTitleText.value = it }
        msgContent?.also { msgContentText.value = it }
        hint?.also { hintText.value = it }
        back?.also { backText.value = it }
    }
}
