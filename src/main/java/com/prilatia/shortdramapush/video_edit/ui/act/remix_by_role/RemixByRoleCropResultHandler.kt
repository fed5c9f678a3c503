/*
 * Opens the crop screen for the first scene's trimmed span of the original video and suspends
 * until it returns. On an OK result it stores the crop rectangle, applies any returned size info
 * through changeVideoSize and asks for a timeline refresh.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.remix_by_role

import android.app.Activity
import android.graphics.RectF
import androidx.core.os.bundleOf
import com.brareto.architecture.extens.toActivityWaitResult
import com.prilatia.shortdramapush.video_edit.bean.SizeInfoBean
import com.prilatia.shortdramapush.video_edit.ui.act.CropVideoAreaActivity

@Suppress("NestedBlockDepth")
internal suspend fun RemixByRoleEditVideoActivity.handleCropResult() {
    val bean = viewModel.sceneList[0] ?: return
    val data = bundleOf(
        "videoPath" to viewModel.curOriginLocalVideoPath,
        "trimIn" to bean.clipTrimIn,
        "trimOut" to bean.clipTrimOut,
    )
    val res = toActivityWaitResult(CropVideoAreaActivity::class.java, bundle = data)
    if (res.resultCode == Activity.RESULT_OK) {
        res.data?.getParcelableExtra<RectF>("rect")?.let { viewModel.cropAreaRectF = it }
        res.data?.getParcelableExtra<SizeInfoBean>("sizeInfo")?.let {
            viewModel.curDuplicateConfigBean.value?.sizeInfo = it
            viewModel.changeVideoSize()
        }
        viewModel.refreshVideoTimeline.value = true
    }
    // Runs after both OK and cancelled results, but not when scene 0 is missing.
    setEnginListener()
}
