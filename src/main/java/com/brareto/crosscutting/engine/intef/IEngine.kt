/*
 * Declares the editing engine's surface: output size, total duration, a preview view, and track
 * groups for picture-in-picture, the main background video, main audio and captions. It also
 * covers playback, seeking and compose controls. Playback state comes back through the IPlayStatus
 * given to setPlayStatusListener, and compose results through the IComposeListener passed to
 * compose.
 */
package com.brareto.crosscutting.engine.intef

import android.view.View
import com.meicam.sdk.NvsLiveWindow
import com.brareto.crosscutting.engine.intef.base.ILocationTranslator
import com.brareto.crosscutting.engine.intef.group.IAudioLine
import com.brareto.crosscutting.engine.intef.group.ICaptionGroup
import com.brareto.crosscutting.engine.intef.group.IVideoGroup
import com.brareto.crosscutting.engine.intef.group.IVideoLine
import com.brareto.crosscutting.timeline.intef.IMeasureTime

interface IEngine {
    val dstWidth: Int
    val dstHeight: Int
    val durationMills: Long

    val prieview: View
    val pipGroup: IVideoGroup
    val mainBgVideoLine: IVideoLine
    val mainAudioLine: IAudioLine
    val captionGroup: ICaptionGroup

    val curTimeMills: Long
    val isPlaying: Boolean

    fun bindPreview(view: NvsLiveWindow)
    /**
     * Both points are nullable and default to null, so play() with no arguments is a valid call.
     */
    fun play(inPointUs: Long? = null, outPointUs: Long? = null)
    fun pause()

    fun seekToMills(timeMills: Long)
    fun refresh()
    fun setPlayStatusListener(status: IPlayStatus?)

    fun setDstWH(width: Int, height: Int)
    fun compose(listener: IComposeListener)
    fun cancelCompose()

    fun initSysListener()
    fun release()

    val locationTranslator: ILocationTranslator
    val measureTime: IMeasureTime
}
