/*
 * Declares the central engine contract: playback and seeking, preview and output size, the group
 * objects for main video, pip, captions and color filters, listener registration, export and
 * release. Time units are mixed. Seek, duration, progress and screenshots use milliseconds, while
 * play bounds are named in microseconds. The deprecated element methods serve the old-style
 * classes such as VideoElement and VideoMainGroup, which call refresh() after each change.
 */
package com.brareto.de_duplicate.engine.intef

import android.graphics.Bitmap
import com.meicam.sdk.NvsLiveWindow
import com.brareto.de_duplicate.engine.intef.base.ICaptionGroup
import com.brareto.de_duplicate.engine.intef.base.IColorFxGroup
import com.brareto.de_duplicate.engine.intef.base.ILocationTranslator
import com.brareto.de_duplicate.engine.intef.base.IMainVideoGroup
import com.brareto.de_duplicate.engine.intef.base.IPipGroup
import com.brareto.de_duplicate.engine.intef.old.IEffectGroup
import com.brareto.de_duplicate.engine.intef.old.IElement
import com.brareto.de_duplicate.engine.intef.old.ISpecialEffect
import com.brareto.ms_tl.bar.intef.IMeasureTime

/**
 * 1、负责全线控制。
 * 2、类似总管家。掌管主视频、画中画等其他所有实现类。
 * 3、负责播放、定点、全局播放事件回调。
 * 4、掌管一些不好归类的事件方法。
 */
interface IEngine {

    /**
     * 时间轴操作相关方法
     */
    fun seekToMills(timeMills: Long)

    /**
     * Both bounds are optional microsecond values, unlike the millisecond seek and progress
     * methods. Passing null leaves the range choice to the implementation.
     */
    fun play(inPointUs: Long? = null, outPointUs: Long? = null)

    fun pause()

    /**
     * VideoElement calls this after each mirror or pip change so the preview shows the new state.
     */
    fun refresh()

    fun onPreviewSizeChanged()

    /**
     * 当前预览是否播放状态
     */
    fun isPlaying(): Boolean

    /**
     * 获取总时长
     */
    fun getDurationMills(): Long

    /**
     * 获取当前播放进度
     */
    fun getCurTimeMills(): Long

    /**
     * Takes a time in milliseconds. The nullable result lets an implementation report that no
     * frame was produced.
     */
    fun getScreenShotBitmap(mill: Long): Bitmap?

    /**
     * 对外公布的设置宽高
     */
    fun setDstSize(width: Int, height: Int)

    fun getDstWidth(): Int //单位默认像素

    fun getDstHeight(): Int //单位 默认像素


    //获取全局的预览上下文
    fun getPrieview(): NvsLiveWindow


    /*************************主视频************************************/
    val mainVideoGroup: IMainVideoGroup

    /*************************画中画************************************/
    val pipGroup: IPipGroup

    /*************************时间轴配置工具************************************/

    /**
     * 时间尺事件控制接口
     */
    val measureTime: IMeasureTime

    /**
     * 时间轴事件
     */
    val locationTranslator: ILocationTranslator


    /*************************去重元素属性快捷配置管理************************************/
    /**
     * 文字
     */
    val captionGroup: ICaptionGroup

    /**
     * 滤镜
     */
    val colorFxGroup: IColorFxGroup


    /*************************调节、后置滤镜、后置特效、模糊、排序************************************/

    /**
     * 特效
     */
    @Deprecated(message = "旧版去重")
    fun getEffectGroup(): IEffectGroup

    /**
     * 调节
     */
    @Deprecated(message = "旧版去重")
    fun getPalettle(): ISpecialEffect

    /**
     * 时间轴排序
     */
    fun getEleSortManager(): IEleSortManager

    //错误状态
    fun setErrorStatusListener(listener: IErrorStatus)

    /**
     * Separate from setErrorStatusListener, this listener receives progress, seek-complete and
     * play-end events.
     */
    fun setPlayStatusListener(status: IPlayStatus)

    //系统错误监听，初始化
    fun initSysListener()

    /**
     * 释放整个自定义timeline逻辑
     */
    fun release()

    /**
     * 导出视频
     */
    fun compose(listener: IComposeListener)

    //取消合成
    fun cancelCompose()


    /*************************************************************/
    @Deprecated(message = "旧版去重")
    fun getMainVideo(): IElement?

    @Deprecated(message = "旧版去重")
    fun addVideo(videoPath: String)

    /**
     * Takes several paths, matching VideoMainGroup, which places them one after another on the
     * main track.
     */
    @Deprecated(message = "旧版去重")
    fun addVideoList(videos: List<String>)
}
