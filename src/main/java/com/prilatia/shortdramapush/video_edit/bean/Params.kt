package com.prilatia.shortdramapush.video_edit.bean

import android.graphics.PointF
import android.graphics.RectF
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 合成剪辑所需参数
 *
 * @property deduplicationMode 去重模式
 * @property sizeInfo 分辨率信息
 * @property localVideoPath 本地视频地址
 * @property originVideoStartTime 原视频开始时间
 * @property originVideoEndTime 原视频结束时间
 * @property originVideoDuration 原视频时长
 * @property effectList 特效
 * @property sceneVideoList 视频片段列表
 * @property textStyleId 字幕风格id
 * @property textStylePackageUrl 字幕风格下载地址
 * @property textFontUrl 字幕字体下载地址
 * @property showText 显示字幕
 * @property jumpPlot 剪切没有字幕的片段
 * @property fontSize 字体大小
 * @property lineSize 行间距
 * @property fontAlpha 字体透明度，值为0-100，0表示全透明，100表示不透明
 * @property bgMusic 使用的背景音乐
 * @property bgMusicVolume 背景音乐音量，取值 0.0 ~ +↑
 * @property subtitlePositionOffset 字幕偏移量，x y都是0表示默认居中
 * @property subtitleScale 字幕缩放值，默认为1
 */
@Parcelize
data class Params(
    var deduplicationMode: String? = "",
    var sizeInfo: String? = "",
    var localVideoPath: String? = "",
    var originVideoStartTime: Long? = 0,
    var originVideoEndTime: Long? = 0,
    var originVideoDuration: Long? = 1000,
    var effectList: ArrayList<String>? = null,
    var sceneVideoList: ArrayList<SceneVideoInfo>? = null,

    /** 分段处理的剧情数据 */
    var hasPlotGroupSceneVideoList:ArrayList<SceneVideoGroupInfo>? = null,

    var textStyleId: String? = "",
    var textStylePackageUrl: String? = "",
    var textFontUrl: String? = "",
    var showText: Boolean? = true,
    var jumpPlot: Boolean? = false,
    var fontSize: Int? = 35,
    var lineSize: Int? = 15,
    var fontAlpha: Int? = 100,
    var bgMusic: BgMusicInfo? = null,
    var bgMusicVolume: Float? = 0.2f,
    var subtitlePositionOffset: PointF? = null,
    var subtitleScale: Float? = 1f,
    var maskInfoList: ArrayList<MaskInfo>? = null,
    var canvasWidth: Int? = 1080,
    var canvasHeight: Int? = 1920,
    var tempTxtList: ArrayList<TempTxtInfo>?= null,
    var originalTxtList: ArrayList<String>?= null,

    var originalSceneInfoList: ArrayList<ComposeOriginalSceneInfo>? = null,
    var remixByRoleSceneInfoList: ArrayList<RemixByRoleSubtitleSceneInfo>? = null,


    /** 说话人列表 */
    var speakerList: ArrayList<SpeakerXX>? = null,
    /** 选中的配音角色 */
    var selectedDubRole: DubRole? = null,
    /** 选中的配音角色情感 flag */
    var selectedDubRoleEmotionFlag: String? = null,
    /** 配音音轨的音量 */
    var dubVolume: Float? = 1f,

    var cropAreaRectF: RectF ?= RectF(0f,0f,0f,0f),
    /* 背景虚化 */
    var openBlurBg:Boolean = true,


    // Rap功能参数
    /** 用户选中等的RapStyle */
    var selectedRapStyle: RapStyle? = null,

    /** D-MIDI模版ID，用来获取模版数据 */
    var selectedMidiTemplateId: Long = 0,

 ) : Parcelable
