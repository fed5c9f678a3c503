/*
 * Opens the crop screen on the first scene's trim range of the original video and suspends until
 * it returns. On success it stores any crop rectangle and size in the view model and refreshes the
 * timeline.
 */
package com.prilatia.shortdramapush.video_edit.ui.act

import android.app.Activity
import android.graphics.RectF
import androidx.core.os.bundleOf
import com.brareto.architecture.extens.toActivityWaitResult
import com.prilatia.shortdramapush.video_edit.bean.SizeInfoBean

/**
 * 裁剪后 回调函数
 */
internal suspend fun EditVideoActivity.handleCropResult() {
    // A null first scene ends here, before the crop screen opens and before setEnginListener runs.
    val sceneInfo = viewModel.sceneList[0] ?: return
    val videoPath = viewModel.curOriginLocalVideoPath
    val intent = bundleOf(
        "videoPath" to videoPath,
        "trimIn" to sceneInfo.clipTrimIn,
        "trimOut" to sceneInfo.clipTrimOut
    )
    val activityResult =
        toActivityWaitResult(CropVideoAreaActivity::class.java, null, intent)
    if (activityResult.resultCode == Activity.RESULT_OK) {
        activityResult.data?.getParcelableExtra<RectF>("rect")?.let {
            viewModel.cropAreaRectF = it
        }
        activityResult.data?.getParcelableExtra<SizeInfoBean>("sizeInfo")?.let {
            viewModel.curDuplicateConfigBean.value?.sizeInfo = it
            viewModel.changeVideoSize()
        }
        viewModel.refreshVideoTimeline.value = true
    }
    setEnginListener()
}
