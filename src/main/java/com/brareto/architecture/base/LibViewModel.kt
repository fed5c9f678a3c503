package com.brareto.architecture.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Base view model. A page that calls attachBaseVMEvent shows or hides its loading dialog on
 * [loadingEvent] (true/false, or a String: shown with that text) and closes on [closePageEvent].
 */
open class LibViewModel : ViewModel() {
    val loadingEvent = MutableLiveData<VMEvent<Any>>()
    val closePageEvent = MutableLiveData<VMEvent<Boolean>>()
}
