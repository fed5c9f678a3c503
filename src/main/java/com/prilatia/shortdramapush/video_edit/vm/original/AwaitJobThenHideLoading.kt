/*
 * Suspends until a background job ends for any reason, then hides the loading indicator.
 */
package com.prilatia.shortdramapush.video_edit.vm.original

import com.brareto.architecture.base.event
import kotlinx.coroutines.Job

/** 等一个后台 [Job] 结束（完成、失败或取消）后关菊花 */
internal suspend fun OriginalMakeViewModel.awaitJobThenHideLoading(job: Job) {
    job.join()
    loadingEvent.setValue(event(false))
}
