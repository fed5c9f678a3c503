package com.brareto.crosscutting.engine.intef.base

import com.brareto.crosscutting.engine.bean.CaptionParamBean

/**
 * 字幕-非动效属性管理接口
 */
interface ICaptionBaseParam {
    /**
     * Alpha values are floats and colors are ints, for text, stroke and background alike.
     */
    var textAlpha: Float
    /**
     * Read-only here; change it with setStrokeEnable.
     */
    val isStrokeEnabled: Boolean
    var shadowType: Int
    var shadowColor: Int
    var drawShadow: Boolean
    var textColor: Int
    var strokeAlpha: Float
    var strokeWidth: Int
    var strokeColor: Int
    /**
     * Read-only here; change it with setFontVertical.
     */
    val isVertical: Boolean
    /**
     * Read-only here; change it with setFontSpacing.
     */
    val spacing: Float
    // 获取文字左右对齐
    var fontAlign: Int
    val currentFontPath: String?
    var fontSize: Float
    var bgColor: Int
    var bgColorAlpha: Float
    var text: String
    val bubbleId: String?
    val bubbleFile: String?
    val currentRichWordId: String
    val currentRichWordFile: String?
    val animStyleId: String?
    val segmentDuringMS: Int
    /**
     * All caption parameters as one bean, of the same type that loadData accepts.
     */
    val data: CaptionParamBean

    fun loadData(data: CaptionParamBean)

    /**
     * animType selects the animation slot, the same key used by getDuringMS and setDuringMS.
     */
    fun getAnimationId(animType: String): String
    fun getAnimationFile(animType: String): String?
    //获取动画时长，animType 类型为字幕动画类型
    fun getDuringMS(animType: String): Int
    //设置动画时长，animType为动画类型:入场or出场 duringMS为时长，毫秒
    fun setDuringMS(animType: String, duringMS: Int)
    //动画移除
    fun setAnimation(animeId: String?, assetZipFile: String?, )
    /**
     * In and out animations are set separately; both take an id and an asset file, either of which
     * may be null.
     */
    fun setAnimationIn(animeId: String?, assetZipFile: String?)
    fun setAnimationOut(animeId: String?, assetZipFile: String?)

    /**
     * Style, bubble and rich word each pair an id with an asset path.
     */
    fun setAniStyle(uuid: String, assetPath: String)

    fun setBubble(uuid: String, path: String)

    fun setRichWord(richWordId: String, richWordFilePath: String)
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
    fun setFontByFilePath(fontFilePath: String)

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
