package com.brareto.architecture.base

import androidx.lifecycle.LifecycleOwner

/**
 * Shows or hides the page's loading dialog on the view model's loadingEvent, and calls [close]
 * on a true closePageEvent. Each event is acted on once.
 */
internal fun IView.observeVMEvent(owner: LifecycleOwner, vm: LibViewModel, close: () -> Unit) {
    vm.loadingEvent.observe(owner) {
        if (it == null || it.handled) return@observe
        it.handled = true
        when (val content = it.content) {
            is Boolean -> setLoadingDialog(content)
            is String -> setLoadingDialog(true, content)
        }
    }
    vm.closePageEvent.observe(owner) {
        if (it == null || it.handled) return@observe
        it.handled = true
        if (it.content) close()
    }
}
