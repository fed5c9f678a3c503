package com.prilatia.shortdramapush.web.vm

import androidx.lifecycle.MutableLiveData
import com.prilatia.shortdramapush.common.ui.BaseViewModel

/**
 * What the web page shows: the url it loads, or the html data it renders.
 */
class WebPageViewModel : BaseViewModel() {
    val webPageUrl = MutableLiveData<String?>()
    val webPageData = MutableLiveData<String?>()
}
