/*
 * Declares the facade for building, previewing and exporting a composition with the Meishe
 * streaming SDK. The companion's create builds a MeiSheComposeImpl from a target width, height and
 * frame rate (30 by default). The other methods cover binding the live preview window, exporting
 * with IComposeListener callbacks, getting the main video, picture-in-picture and audio groups,
 * playback and seeking, output size and duration, and play and error listeners. clearCache works
 * on the shared SDK context rather than on any one instance.
 */
package com.brareto.ms_compose.intef

import android.content.Context
import android.graphics.Bitmap

import com.meicam.sdk.NvsLiveWindow
import com.meicam.sdk.NvsStreamingContext
import com.brareto.ms_compose.impl.MeiSheComposeImpl
import com.brareto.ms_compose.intef.base.IErrorStatus
import com.brareto.ms_compose.intef.base.ILocationTranslator
import com.brareto.ms_compose.intef.base.IPlayStatus
import com.brareto.ms_compose.intef.group.IAudioGroup
import com.brareto.ms_compose.intef.group.IVideoGroup
import com.brareto.ms_compose.intef.group.IVideoLine
import com.brareto.ms_tl.bar.intef.IMeasureTime

interface IMeiSheCompose {

    fun bindPreview(view:NvsLiveWindow)
    fun getPreview(context: Context):NvsLiveWindow?

    fun setAutoEnableSoftWareEncoder(auto:Boolean)
    fun compose(listener: IComposeListener)
    fun cancelCompose()

    fun initSysListener()
    fun release()

    fun getMainBgVideoLine(): IVideoLine?
    fun getPipGroup(): IVideoGroup
    fun getMainAudioGroup(): IAudioGroup

    fun getLocationTranslator(): ILocationTranslator
    fun getMeasureTime(): IMeasureTime

    /**
     * The in and out points are microseconds, while the seek and time getters below use
     * milliseconds, so a value of 2000 ms passes as 2,000,000 here.
     */
    fun play(inPointUs:Long? = null, outPointUs:Long? = null)
    fun pause()
    fun isPlaying(): Boolean
    fun getCurTimeMills():Long
    fun seekToMills(toMills:Long)
    fun getDurationMills(): Long
    fun getScreenShotBitmap(seekToMills:Long):Bitmap
    fun setDstSize(dstWidth:Int,dstHeight:Int)
    fun getDstWidth(): Int
    fun getDstHeight(): Int
    fun setDstDurationMs(dstDur:Long)
    fun refresh()
    fun onPreviewSizeChanged()
    fun onTimelineChanged()
    fun setPlayStatusListener(status: IPlayStatus?)
    fun setErrorStatusListener(listener: IErrorStatus?)

    companion object{
        fun create(width: Int, height: Int, fps: Int = 30):IMeiSheCompose{
            return MeiSheComposeImpl(width,height,fps)
        }

        fun clearCache(){
            // This acts on the process-wide NvsStreamingContext singleton, so it affects every
            // composition in the process.
            NvsStreamingContext.getInstance().clearCachedResources(true)
        }
    }
}
