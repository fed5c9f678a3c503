/*
 * Opens the crop screen for the first scene's trimmed range of the original video and suspends
 * until it returns. On RESULT_OK it copies back the crop rectangle, applies any new size info
 * through changeVideoSize, and flags a timeline refresh.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.rap

import android.app.Activity
import android.graphics.RectF
import androidx.core.os.bundleOf
import com.brareto.architecture.extens.toActivityWaitResult
import com.prilatia.shortdramapush.video_edit.bean.SizeInfoBean
import com.prilatia.shortdramapush.video_edit.ui.act.CropVideoAreaActivity

internal suspend fun EditRapVideoActivity.handleCropResult() {
    // A null first scene ends the call early, before setEnginListener runs.
    val oriScene = viewModel.sceneList[0] ?: return
    val bundle = bundleOf(
        "videoPath" to viewModel.curOriginLocalVideoPath,
        "trimIn" to oriScene.clipTrimIn,
        "trimOut" to oriScene.clipTrimOut,
    )
    val result = this.toActivityWaitResult(
        CropVideoAreaActivity::class.java,
        bundle = bundle,
    )
    // A cancelled crop changes nothing in the view model.
    if (result.resultCode == Activity.RESULT_OK) {
        val rect = result.data?.getParcelableExtra<RectF>("rect")
        if (rect != null) {
            viewModel.cropAreaRectF = rect
        }
        val sizeInfo = result.data?.getParcelableExtra<SizeInfoBean>("sizeInfo")
        if (sizeInfo != null) {
            viewModel.curDuplicateConfigBean.value?.sizeInfo = sizeInfo
            viewModel.changeVideoSize()
        }
        viewModel.refreshVideoTimeline.value = true
    }
    // Reached for any result code, including cancel.
    setEnginListener()
}
