/*
 * Opens the crop-area screen for the first scene's clip and suspends until it returns, then copies
 * any returned crop rectangle and size info into the editing view model and flags the timeline for
 * refresh. All state it reads and writes lives on the activity's viewModel.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.original

import android.app.Activity
import android.graphics.RectF
import androidx.activity.result.ActivityResult
import androidx.core.os.bundleOf
import com.brareto.architecture.extens.toActivityWaitResult
import com.prilatia.shortdramapush.video_edit.bean.SizeInfoBean
import com.prilatia.shortdramapush.video_edit.ui.act.CropVideoAreaActivity

internal class CropResultHandler(private val activity: EditOriginalVideoActivity) {
    suspend fun handle() {
        // When scene 0 is null nothing runs, including the listener re-attach at the end.
        activity.viewModel.sceneList[0]?.let { info ->
            val bundle = bundleOf(
                "videoPath" to activity.viewModel.curOriginLocalVideoPath,
                "trimIn" to info.clipTrimIn,
                "trimOut" to info.clipTrimOut, // 需要注意单位 毫秒
            )
            val activityResult: ActivityResult =
                activity.toActivityWaitResult(CropVideoAreaActivity::class.java, null, bundle)
            // On cancel the view model is left untouched, but setEnginListener below still runs.
            if (activityResult.resultCode == Activity.RESULT_OK) {
                activityResult.data?.getParcelableExtra<RectF>("rect")?.let {
                    activity.viewModel.cropAreaRectF = it
                }
                activityResult.data?.getParcelableExtra<SizeInfoBean>("sizeInfo")?.let {
                    // When curDuplicateConfigBean holds no value the assignment is skipped, yet
                    // changeVideoSize is still called.
                    activity.viewModel.curDuplicateConfigBean.value?.sizeInfo = it
                    activity.viewModel.changeVideoSize()
                }
                activity.viewModel.refreshVideoTimeline.value = true
            }
            activity.setEnginListener()
        }
    }
}
