/*
 * Declares the editable style of one caption: text, font, spacing, vertical layout, bold and
 * italic, colors and alpha, stroke, shadow, background bubble, rich-word asset, and in, out and
 * loop animations with their durations. Settings that point at assets take an id with a path, and
 * animations are read back by a type string.
 */
package com.brareto.de_duplicate.engine.intef.base

import com.brareto.de_duplicate.engine.bean.CaptionParamBean

/**
 * 字幕公共的单一效果类型
 * Param参数
 */
interface ICaptionBaseParam {

    /**
     * Read-only here; loadData is the only declared member that takes a whole CaptionParamBean.
     */
    val data: CaptionParamBean

    /**
     * 加载效果配置数据
     */
    fun loadData(data: CaptionParamBean)

    var fontSize: Float

    /**
     * 获取当前字体文件路径
     */
    val currentFontPath: String

    /**
     * 获取当前花字文件
     */
    val currentRichWordFile: String?
    val currentRichWordId: String?

    /**
     * 文字间距
     */
    val spacing: Float

    /**
     * 更新文字间距
     */
    fun setFontSpacing(letterSpacing: Float)

    /**
     * 竖版文字样式
     */
    val isVertical: Boolean

    fun setFontVertical(vertical:Boolean)


    /**
     * 设置粗体
     */
    fun setBold(bold:Boolean)
    /**
     * 设置斜体
     */
    fun setItalic(italic:Boolean)

    var bgColor: Int
    var bgColorAlpha: Float

    /**
     * 获取当前背景样式配置
     */
    val bubbleFile: String?
    val bubbleId: String?

    /**
     * 设置背景气泡
     */
    fun setBubble(uuid: String?, path: String?)

    var text: String
    var textAlpha: Float
    var textColor: Int

    /**
     * 根据字体文件路径设置字体
     * */
    fun setFontByFilePath(fontPath: String?)

    var fontAlign: Int
    var strokeWidth: Int

    /**
     * Read-only here; setStrokeEnable is the declared way to change it, apart from strokeWidth.
     */
    val isStrokeEnabled: Boolean
    var strokeAlpha: Float
    var strokeColor: Int
    var drawShadow: Boolean
    var shadowColor: Int
    var shadowType: Int
    val animStyleId: String?

    /**
     * 获取对应类型的动画id
     */
    fun getAnimationId(type: String): String?

    /**
     * 真实用来给SDK处理的对应文件
     */
    fun getAnimationFile(type: String): String?

    /**
     * 参数：类型，持续时间
     */
    fun getDuringMS(type: String?): Int
    /**
     * The type is nullable here, unlike in getAnimationId and getAnimationFile.
     */
    fun setDuringMS(type: String?, duringMS: Int)

    /**
     * Each animation setter pairs a nullable id with a nullable asset archive path; getAnimationId
     * and getAnimationFile are the per-type readers.
     */
    fun setAnimationIn(id: String?, assetZip: String?)
    fun setAnimationOut(id: String?, assetZip: String?)
    fun setAnimation(id: String?, assetZip: String?)

    /**
     * These follow the same id plus path shape as setBubble; currentRichWordId,
     * currentRichWordFile and animStyleId are the read side.
     */
    fun setRichWord(richWord: String?, assetFile: String?)
    fun setAniStyle(uuid: String?, assetPath: String?)
    /**
     * 设置是否启用描边
     */
    fun setStrokeEnable(enabled: Boolean)

    val segmentDuringMS: Int
}
