/*
 * Reports de-duplication progress to the wait dialog by truncating a fraction to a whole percent,
 * so 0.457 becomes "45%".
 */
package com.prilatia.shortdramapush.video_edit.vm.original

import com.prilatia.shortdramapush.common.ui.WaitViewModel

import kotlinx.coroutines.CoroutineScope

class ModeProgressUpdate constructor(
    private val waitViewModel: WaitViewModel,
    private val progress : Float
) : suspend (CoroutineScope) -> Unit{
    override suspend fun invoke(scope: CoroutineScope) {
        waitViewModel.dispatchMsg("${(progress*100).toInt()}%", "正在进行视频去重", "请耐心等待")
    }
}
