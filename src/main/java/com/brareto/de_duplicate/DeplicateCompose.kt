/*
 * Renders an output video by applying a chosen list of steps to the source file. startCompose
 * reads the media info and reports failure when it can't. With no step list it returns the source
 * file as the result. Otherwise it converts the steps, downloads their resources through the
 * activity-scoped view model, and then realCompose builds an engine at the source size. There it
 * applies PIP, mirror flip or effects, then composes. The setters must be called before
 * startCompose.
 */
package com.brareto.de_duplicate

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.brareto.de_duplicate.engine.impl.MeiSheEngine
import com.brareto.de_duplicate.engine.intef.IComposeListener
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.model.FuncSecondSort
import com.brareto.de_duplicate.model.ItemSecondData
import com.brareto.de_duplicate.model.convertSecnondTypeList
import com.brareto.de_duplicate.util.MediaInfo
import com.brareto.de_duplicate.util.parseVideoMediaInfo
import com.brareto.de_duplicate.vm.DuplicateViewModel
import java.io.File

/**
 * alpha 默认为 1.0f
 */
class DeplicateCompose(val acitity: AppCompatActivity, val orginVideoPath: String) {
    private var mStepList: List<FuncSecondSort>? = null
    private var stepAlpha = 1.0f
    private var isShowDownDlg = false

    /**
     * Gives Java callers a one-argument overload that uses alpha 1.0.
     */
    @JvmOverloads
    fun setStepList(dataList: List<FuncSecondSort>, alpha: Float = 1.0f) {
        mStepList = dataList
        stepAlpha = alpha
    }

    fun setShowDownloadDlg(showDownDlg: Boolean) {
        isShowDownDlg = showDownDlg
    }

    fun startCompose(listener: IComposeListener) {
        // If parsing gives null, onComposeFailed is called with -1 and the return leaves
        // startCompose.
        val mediaInfo = parseVideoMediaInfo(orginVideoPath) ?: listener.onComposeFailed("视频异常", -1).run { return }
        // Only null skips processing; an empty list still goes through download and compose.
        if (mStepList == null) {
            listener.onComposeSuccess(File(orginVideoPath))
            return
        }
        val dataList = convertSecnondTypeList(mStepList!!.toMutableList())
        ViewModelProvider(acitity)[DuplicateViewModel::class.java].downEffectList(
            acitity,
            dataList,
            isShowDownDlg
        ) { realCompose(mediaInfo, dataList, listener) }
    }

    private fun realCompose(mediaInfo: MediaInfo, effectList: List<ItemSecondData>, listener: IComposeListener) {
        // Output size is taken from the source video's width and height.
        val engine: IEngine = MeiSheEngine(acitity, mediaInfo.width, mediaInfo.Height)
        engine.addVideo(orginVideoPath)
        for (data in effectList) {
            // PIP and mirror flip act on the main video and are silently skipped when it is null.
            if (data.funcType == FuncSecondSort.PIP) {
                engine.getMainVideo()?.addPip()
            } else if (data.funcType == FuncSecondSort.MirrorFlip) {
                engine.getMainVideo()?.revertHorizontal()
            } else {
                // Overwrites each item's own alpha, so every effect uses the single stepAlpha.
                data.alpha = stepAlpha
                engine.getEffectGroup()?.addMultiEffect(data)
            }
        }
        engine.compose(listener)
    }
}
