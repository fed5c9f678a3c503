/*
 * Holds one draft element's settings: a required id plus optional parameter groups that stay null
 * when unused. As a data class it gets equals, hashCode and copy over all of these fields.
 */
package com.brareto.de_duplicate.engine.bean

data class DraftEleItem (
    var id: String,
    var mainVideo: VideoItemData? = null,
    var pip: PipData? = null,
    /**时域参数*/
    var loopScale: LoopScaleData? = null,
    /**视频帧特效参数*/
    var loopEffect: LoopEffectData? = null,
    // 滤镜特效
    var filter: EffectData? = null,
    /**画面属性*/
    var adjust: AdjustData? = null,
    /**镜像*/
    var loopMirror: LoopMirrorData? = null,
    /**马赛克/模糊*/
    var maSaiKeBlur: MaSaiKeBlurData? =null,
    var sweepLight: SweepLightData? =null,
    /**黑边*/
    var blackLine: BlackLineData?=null,
    var captionData: CaptionDraftData? = null,
    var loopFrameExtract: LoopFrameExtractData? = null,
    var variableSpeed: VariableSpeedData? = null,
    var mirrorCaption: MirrorCaptionData? = null,

    )
