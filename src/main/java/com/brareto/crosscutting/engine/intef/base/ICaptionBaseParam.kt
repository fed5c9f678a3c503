/*
 * Declares read and write access to a caption's static styling: text, colour and alpha, stroke,
 * shadow, background, font, alignment, spacing and layout direction. It also holds ids and asset
 * files for bubbles, rich words, styles and entrance or exit animations. The whole state is read
 * out as a CaptionParamBean with getData and applied with loadData. Several features pair an id
 * with an asset file path, both nullable.
 */
package com.brareto.crosscutting.engine.intef.base

import com.brareto.crosscutting.engine.bean.CaptionParamBean

/**
 * 字幕-非动效属性管理接口
 */
interface ICaptionBaseParam {
    fun getTextAlpha(): Float
    fun setTextAlpha(textAlpha: Float)
    /**
     * Read-only here; setStrokeEnable, declared below, is its only setter in this interface.
     */
    val isStrokeEnabled: Boolean
    fun getShadowType(): Int
    fun setShadowType(shadowType: Int)
    fun getShadowColor(): Int
    fun setShadowColor(shadowColor: Int)
    fun getDrawShadow(): Boolean
    fun setDrawShadow(drawShadow: Boolean)
    fun getTextColor(): Int
    fun setTextColor(textColor: Int)
    fun getStrokeAlpha(): Float
    fun setStrokeAlpha(alpha: Float)
    fun getStrokeWidth(): Int
    fun setStrokeWidth(width: Int)
    fun getStrokeColor(): Int
    fun setStrokeColor(color: Int)
    fun isVertical(): Boolean
    fun getSpacing(): Float
    // 获取文字左右对齐
    fun getFontAlign(): Int
    fun setFontAlign(textAlignment: Int)
    fun getCurrentFontPath(): String
    fun getFontSize(): Float
    fun setFontSize(fontSize: Float)
    fun getBgColor(): Int
    fun setBgColor(bgColor: Int)
    fun getBgColorAlpha(): Float
    fun setBgColorAlpha(bgColorAlpha: Float)
    fun getText(): String?
    fun setText(text: String)
    fun getBubbleId(): String?
    fun getBubbleFile(): String?
    fun getCurrentRichWordId(): String?
    fun getCurrentRichWordFile(): String?
    val animStyleId: String?
    fun getSegmentDuringMS(): Int
    /**
     * The same bean type goes back in through loadData, so the two form a save and load pair.
     */
    fun getData(): CaptionParamBean

    fun loadData(data: CaptionParamBean)

    /**
     * Animation lookups and timing are keyed by a type string; getDuringMS and setDuringMS also
     * accept null for it.
     */
    fun getAnimationId(type: String): String?
    fun getAnimationFile(animType: String): String?
    //获取动画时长，animType 类型为字幕动画类型
    fun getDuringMS(type: String?): Int
    //设置动画时长，animType为动画类型:入场or出场 duringMS为时长，毫秒
    fun setDuringMS(type: String?, duringMS: Int)
    //动画移除
    fun setAnimation(animeId: String?, assetZipFile: String?, )
    /**
     * In and out animations are set separately; each takes an id and an asset file, both nullable.
     */
    fun setAnimationIn(animeId: String?, assetZipFile: String?)
    fun setAnimationOut(animeId: String?, assetZipFile: String?)

    fun setAniStyle(uuid: String?, assetPath: String?)

    fun setBubble(id: String?, path: String?)

    fun setRichWord(richWord: String?, assetFile: String?)
    /**
     * 设置文字加粗
     *
     * @param bold 是否加粗
     */
    fun setBold(bold: Boolean)

    /**
     * 设置文字斜体
     * @param italic 是否斜体
     */
    fun setItalic(italic: Boolean)

    /**
     * Positive values to stretch the x-axis,
     * and 0.0 is normal width, Negative values to compress the x-axis.
     * @param letterSpacing float
     */
    fun setFontSpacing(letterSpacing: Float)

    /**
     * 设置字体
     * @param fontFilePath 字体
     */
    fun setFontByFilePath(fontPath: String?)

    /**
     * @param enabled 是否启用描边，启用描边才能改描边宽度、描边颜色、描边透明度
     */
    fun setStrokeEnable(enabled: Boolean)

    /**
     * 设置横竖排版，true时为竖排
     * @param isVertical true时为竖排
     */
    fun setFontVertical(isVertical: Boolean)
}
