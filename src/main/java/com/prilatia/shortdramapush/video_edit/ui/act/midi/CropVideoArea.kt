/*
 * Opens the crop screen for the first scene's clip and suspends until it returns a result. On
 * success, it stores the returned crop rectangle and size info in the view model and flags the
 * timeline for refresh.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.midi

import android.app.Activity
import android.graphics.RectF
import androidx.core.os.bundleOf
import com.brareto.architecture.extens.toActivityWaitResult
import com.prilatia.shortdramapush.video_edit.bean.SizeInfoBean
import com.prilatia.shortdramapush.video_edit.ui.act.CropVideoAreaActivity

internal suspend fun EditMidiVideoActivity.cropVideoArea() {
    viewModel.sceneList[0]?.let {
        val activityResult =
            toActivityWaitResult(
                CropVideoAreaActivity::class.java,
                bundle = bundleOf(
                    "videoPath" to viewModel.curOriginLocalVideoPath,
                    "trimIn" to it.clipTrimIn,
                    "trimOut" to it.clipTrimOut
                )
            )
        if (activityResult.resultCode == Activity.RESULT_OK) {
            val rectF = activityResult.data?.getParcelableExtra<RectF>("rect")
            if (rectF != null) {
                viewModel.cropAreaRectF = rectF
            }

            val sizeBean = activityResult.data?.getParcelableExtra<SizeInfoBean>("sizeInfo")
            // The size info is assigned before changeVideoSize runs, so the resize sees the new
            // value.
            if (null != sizeBean){
                viewModel.curDuplicateConfigBean.value?.sizeInfo = sizeBean
                viewModel.changeVideoSize()
            }

            viewModel.refreshVideoTimeline.value = true
        }
        // This runs whether or not the crop screen returned RESULT_OK.
        setEnginListener()
    }

}
