/*
 * Keeps an NvsCaption and a CaptionParamBean in step: each setter applies a value to the caption
 * and records it in mData, most getters read back from the caption, and the rich word, bubble file
 * and animation ids and files come only from mData. loadData replays a whole bean in a fixed
 * order, and getData hands back the recorded bean so it can be replayed later. Rich word, bubble,
 * style and the three animation kinds load through AssetLoader: the bean changes at once, the
 * caption only on load success, and a failure shows a toast. The animation setters share bean
 * fields that clearAniParams resets.
 */
package com.brareto.crosscutting.engine.impl.base

import android.graphics.PointF
import com.meicam.sdk.NvsCaption
import com.meicam.sdk.NvsColor
import com.meicam.sdk.NvsTimelineCaption
import com.meicam.sdk.NvsTrackCaption
import com.brareto.caption_property.bean.ColorBean
import com.brareto.crosscutting.engine.bean.CaptionParamBean
import com.brareto.crosscutting.engine.intef.base.ICaptionBaseParam
import com.brareto.crosscutting.utils.AssetLoader
import com.brareto.utils_standard.util.ToastUtils
import java.io.File

/**
 * 字幕参数接口实现
 **/
class CaptionParamImpl(val caption: NvsCaption, var mData: CaptionParamBean) :
    ICaptionBaseParam {
    /**
     * Only bold and italic are pushed from the bean at construction; every other field reaches the
     * caption only through loadData or the setters.
     */
    init {
        setBold(mData.isBold)
        setItalic(mData.isItalic)
    }

    override fun getData(): CaptionParamBean {
        // Font size is filled lazily from the caption when the bean never recorded one, so a
        // returned bean always carries a size.
        if (mData.fontSize == null) mData.fontSize = getFontSize()
        return mData
    }

    /**
     * Null fields are skipped and the caption keeps its current value, while the booleans, the
     * font path and the rich word, bubble and style pairs are always applied, even when null.
     */
    override fun loadData(datas: CaptionParamBean) {
        //文本
        datas.text?.apply {
            setText(this)
        }
        //文本透明度
        datas.textAlpha?.apply {
            setTextAlpha(this)
        }
        //文本颜色
        datas.textColor?.apply {
            // Text alpha is set before color on purpose: setTextColor keeps the caption's existing
            // alpha, so the alpha applied just before survives.
            setTextColor(this)
        }
        //字体大小
        datas.fontSize?.apply {
            setFontSize(this)
        }
        //字体
        setFontByFilePath(datas.fontAsset)
        //阴影
        setDrawShadow(datas.shadowEnable)
        // This runs after setDrawShadow, and setShadowType sets the draw flag itself, so a present
        // shadow type decides whether the shadow is drawn; the shadow color follows so it replaces
        // the type's default half-transparent black.
        datas.shadowType?.apply {
            setShadowType(this)
        }
        datas.shadowColor?.apply {
            setShadowColor(this)
        }
        //对齐
        datas.align?.apply {
            setFontAlign(this)
        }
        //stroke
        datas.strokeColor?.apply {
            setStrokeColor(this)
        }
        // setStrokeAlpha edits the alpha of the outline color already on the caption, so it must
        // come after setStrokeColor or it would be lost.
        datas.strokeAlpha?.apply {
            setStrokeAlpha(this)
        }
        datas.strokeWidth?.apply {
            setStrokeWidth(this)
        }
        setStrokeEnable(datas.strokeEnable)
        //bg
        datas.bgColor?.apply {
            setBgColor(this)
        }
        // Same ordering for the background: the alpha is written into whatever color setBgColor
        // left on the caption.
        datas.bgAlpha?.apply {
            setBgColorAlpha(this)
        }
        datas.letterSpace?.apply {
            setFontSpacing(this)
        }
        //富文本
        setRichWord(datas.richWordId, datas.richWordPath)
        //气泡
        setBubble(datas.bubbleId, datas.bubbleAsset)
        //加粗
        setBold(datas.isBold)
        //斜体
        setItalic(datas.isItalic)
        //竖排
        setFontVertical(datas.isVerticalLayout)
        //字幕原动画
        if (datas.animType != null) {
            // Each present id is applied, and the duration goes to the kind that animType names,
            // e.g. "in" sets the in-animation duration.
            datas.animId?.apply {
                setAnimation(datas.animId, datas.animAsset)
            }
            datas.animInId?.apply {
                setAnimationIn(datas.animInId, datas.animInAsset)
            }
            datas.animOutId?.apply {
                setAnimationOut(datas.animOutId, datas.animOutAsset)
            }
            datas.animDurationMs?.apply {
                setDuringMS(datas.animType, this)
            }
        } else {
            // With no animation type recorded, all three animation kinds are removed from the
            // caption.
            setAnimation(null, null)
            setAnimationIn(null, null)
            setAnimationOut(null, null)
        }
        //花字样式
        setAniStyle(datas.styleId, datas.styleAsset)
    }

    override fun getCurrentFontPath(): String = caption.getFontFilePath()

    override fun getText(): String? = caption.getText()

    override fun setText(text: String) {
        mData.text = text
        caption.setText(text)
    }


    override fun getBgColor(): Int {
        return ColorBean(caption.getBackgroundColor()).getIntColor()
    }

    /**
     * Unlike setTextColor, the caption's current alpha is not kept here; the NvsColor built by
     * ColorBean is applied as it is.
     */
    override fun setBgColor(bgColor: Int) {

        caption.setBackgroundColor(ColorBean(bgColor).getNvsColor())
        mData.bgColor = (bgColor)
    }

    override fun getBgColorAlpha(): Float {
        return caption.getBackgroundColor().a
    }

    override fun setBgColorAlpha(bgColorAlpha: Float) {
        // Reads the current background color and changes only its alpha, so the RGB part stays as
        // it was.
        val nvsColor: NvsColor = caption.getBackgroundColor()
        nvsColor.a = (bgColorAlpha)
        caption.setBackgroundColor(nvsColor)
        mData.bgAlpha = (bgColorAlpha)
    }

    override fun getTextColor(): Int {
        return ColorBean(caption.getTextColor()).getIntColor()
    }

    /**
     * The alpha from ColorBean is replaced with the caption's current text alpha, so changing the
     * color keeps the transparency and the int's own alpha has no effect.
     */
    override fun setTextColor(textColor: Int) {
        val nvsColor: NvsColor = ColorBean(textColor).getNvsColor()
        nvsColor.a = (caption.getTextColor().a)
        caption.setTextColor(nvsColor)
        mData.textColor = (textColor)
    }

    override fun getTextAlpha(): Float {
        return caption.getTextColor().a
    }

    override fun setTextAlpha(textAlpha: Float) {
        val nvsColor: NvsColor = caption.getTextColor()
        nvsColor.a = (textAlpha)
        caption.setTextColor(nvsColor)
        mData.textAlpha = (textAlpha)
    }

    override fun setFontByFilePath(fontPath: String?) {
        caption.setFontByFilePath(fontPath)
        mData.fontAsset = (fontPath)
    }

    override fun setBold(bold: Boolean) {
        caption.setBold(bold)
        mData.isBold = (bold)
    }

    override fun setItalic(italic: Boolean) {
        caption.setItalic(italic)
        mData.isItalic = (italic)
    }

    override fun setRichWord(richWord: String?, assetFile: String?) {

        // The bean records the pair before loading finishes and keeps it even if loading fails; a
        // null in either value removes the renderer.
        mData.richWordId = (richWord)
        mData.richWordPath = (assetFile)
        if (richWord != null && assetFile != null) {
            AssetLoader.loadAsset(
                9,
                richWord,
                File(assetFile),
                object : AssetLoader.OnAssetLoadListener {
                    override fun onLoadSuccess(assetid: String) {
                        // Runs only after the asset has loaded, so the caption changes later than
                        // the bean.
                        caption.applyModularCaptionRenderer(richWord)
                    }

                    override fun onLoadFailed(errorMsg: String) {
                        ToastUtils.showLong(errorMsg)
                    }
                })
        } else {
            caption.applyModularCaptionRenderer(null)
        }
    }

    override fun getCurrentRichWordId(): String? {
        return mData.richWordId
    }

    override fun getCurrentRichWordFile(): String? {
        return mData.richWordPath
    }

    override fun getShadowColor(): Int {
        return ColorBean(caption.getShadowColor()).getIntColor()
    }


    /**
     * Derived from the caption rather than from mData.shadowType: disabled gives 0, zero feather
     * gives 2, otherwise a nonzero offset gives 1 and a zero offset gives 3. Example: shadow on,
     * feather 6, offset (7, -7) returns 1; feather 6, offset (0, 0) returns 3.
     */
    override fun getShadowType(): Int {
        val isShadow = caption.getDrawShadow()
        val feather: Float = caption.getShadowFeather()
        val offset: PointF = caption.getShadowOffset()
        return if (isShadow) {
            if (feather == 0f) 2
            else if (offset.x != 0f || offset.y != 0f) 1 else 3
        } else {
            0
        }
    }

    override fun getDrawShadow(): Boolean {
        return caption.getDrawShadow()
    }

    override fun setDrawShadow(drawShadow: Boolean) {
        caption.setDrawShadow(drawShadow)
        mData.shadowEnable = (drawShadow)
    }

    override fun setShadowColor(shadowColor: Int) {
        mData.shadowColor = (shadowColor)
        caption.setShadowColor(ColorBean(shadowColor).getNvsColor())
    }

    /**
     * Each type sets offset, feather, a half-transparent black color and the draw flag together,
     * and getShadowType decodes each back to the same number; any other value is only recorded in
     * mData.
     */
    override fun setShadowType(shadowType: Int) {
        mData.shadowType = (shadowType)

        when (shadowType) {
            0 -> {
                // 清除阴影
                caption.setShadowOffset(PointF(0f, 0f))
                caption.setShadowFeather(0f)
                // Types 0 to 2 end with offset (7, -7), so the earlier offset call is overwritten.
                caption.setShadowOffset(PointF(7.0f, -7.0f))
                caption.setShadowColor(NvsColor(0f, 0f, 0f, 0.5f))
                caption.setDrawShadow(false)
            }

            1 -> {
                // 偏移阴影
                caption.setShadowOffset(PointF(6f, -6f))
                caption.setShadowFeather(6.0f)
                caption.setShadowOffset(PointF(7.0f, -7.0f))
                caption.setShadowColor(NvsColor(0f, 0f, 0f, 0.5f))
                caption.setDrawShadow(true)
            }

            2 -> {
                // 贴边阴影
                caption.setShadowOffset(PointF(6f, -6f))
                caption.setShadowFeather(0.0f)
                caption.setShadowOffset(PointF(7.0f, -7.0f))
                caption.setShadowColor(NvsColor(0f, 0f, 0f, 0.5f))
                caption.setDrawShadow(true)
            }

            3 -> {
                // 扩散阴影
                caption.setShadowOffset(PointF(0f, 0f))
                caption.setShadowFeather(6.0f)
                caption.setShadowOffset(PointF(0f, 0f))
                caption.setShadowColor(NvsColor(0f, 0f, 0f, 0.5f))
                caption.setDrawShadow(true)
            }
        }
    }

    /**
     * Read from the context applied to the caption, so it stays null until the bubble load
     * succeeds, while getBubbleFile reads the bean.
     */
    override fun getBubbleId(): String? {
        return caption.getModularCaptionContextPackageId()
    }

    override fun setBubble(id: String?, path: String?) {
        mData.bubbleId = (id)
        mData.bubbleAsset = (path)
        if (id != null && path != null) {
            AssetLoader.loadAsset(
                8,
                id,
                File(path),
                object : AssetLoader.OnAssetLoadListener {
                    override fun onLoadSuccess(assetid: String) {
                        caption.applyModularCaptionContext(id)
                    }

                    override fun onLoadFailed(errorMsg: String) {
                        ToastUtils.showLong(errorMsg)
                    }
                })
        } else {
            caption.applyModularCaptionContext(null)
        }
    }

    override fun getBubbleFile(): String? {
        return mData.bubbleAsset
    }


    /**
     * 获取字体大小
     */
    override fun getFontSize(): Float = caption.getFontSize()

    /**
     * 设置字体大小
     */
    override fun setFontSize(fontSize: Float) {
        caption.setFontSize(fontSize)
        mData.fontSize = (fontSize)
    }

    override val animStyleId: String?
        get() = caption.getCaptionStylePackageId()

    /**
     * When both values are present, the style is recorded and loaded; if either is null, both bean
     * fields are cleared and the style is removed.
     */
    override fun setAniStyle(uuid: String?, assetPath: String?) {
        if (uuid != null && assetPath != null) {
            mData.styleId = (uuid)
            mData.styleAsset = (assetPath)
            AssetLoader.loadAsset(
                2,
                uuid,
                File(assetPath),
                object : AssetLoader.OnAssetLoadListener {
                    override fun onLoadSuccess(assetid: String) {
                        caption.applyCaptionStyle(uuid)
                    }

                    override fun onLoadFailed(errorMsg: String) {
                        ToastUtils.showLong(errorMsg)
                    }
                })
        } else {
            mData.styleId = (null)
            mData.styleAsset = (null)
            caption.applyCaptionStyle(null)
        }
    }

    /**
     * Resets every animation field, so after any setAnimation* call the bean describes at most one
     * animation kind; animDurationMs is left as it is.
     */
    private fun clearAniParams() {
        mData.animType = (null)
        mData.animId = (null)
        mData.animAsset = (null)
        mData.animInId = (null)
        mData.animInAsset = (null)
        mData.animOutId = (null)
        mData.animOutAsset = (null)
    }

    /**
     * Records a "period" animation, and on load success removes the in and out animations so only
     * one kind is active; it applies the id returned by the loader rather than the id passed in.
     */
    override fun setAnimation(id: String?, assetZip: String?) {
        clearAniParams()
        if (id != null && assetZip != null) {
            mData.animId = (id)
            mData.animAsset = (assetZip)
            mData.animType = ("period")
            AssetLoader.loadAsset(
                10,
                id,
                File(assetZip),
                object : AssetLoader.OnAssetLoadListener {
                    override fun onLoadSuccess(assetid: String) {
                        caption.applyModularCaptionInAnimation(null)
                        caption.applyModularCaptionOutAnimation(null)
                        caption.applyModularCaptionAnimation(assetid)
                    }

                    override fun onLoadFailed(errorMsg: String) {
                        ToastUtils.showLong(errorMsg)
                    }
                })
        } else {
            caption.applyModularCaptionAnimation(null)
        }
    }

    /**
     * Works like setAnimation for the in animation with type "in"; on success the period and out
     * animations are removed.
     */
    override fun setAnimationIn(id: String?, assetZip: String?) {
        clearAniParams()
        if (id != null && assetZip != null) {
            mData.animInId = (id)
            mData.animInAsset = (assetZip)
            mData.animType = ("in")
            AssetLoader.loadAsset(
                11,
                id,
                File(assetZip),
                object : AssetLoader.OnAssetLoadListener {
                    override fun onLoadSuccess(assetid: String) {
                        caption.applyModularCaptionAnimation(null)
                        caption.applyModularCaptionOutAnimation(null)
                        caption.applyModularCaptionInAnimation(assetid)
                    }

                    override fun onLoadFailed(errorMsg: String) {
                        ToastUtils.showLong(errorMsg)
                    }
                })
        } else {
            caption.applyModularCaptionInAnimation(null)
        }
    }

    /**
     * Works like setAnimation for the out animation with type "out"; on success the period and in
     * animations are removed.
     */
    override fun setAnimationOut(id: String?, assetZip: String?) {
        clearAniParams()
        if (id != null && assetZip != null) {
            mData.animOutId = (id)
            mData.animOutAsset = (assetZip)
            mData.animType = ("out")
            AssetLoader.loadAsset(
                12,
                id,
                File(assetZip),
                object : AssetLoader.OnAssetLoadListener {
                    override fun onLoadSuccess(assetid: String) {
                        caption.applyModularCaptionAnimation(null)
                        caption.applyModularCaptionInAnimation(null)
                        caption.applyModularCaptionOutAnimation(assetid)
                    }

                    override fun onLoadFailed(errorMsg: String) {
                        ToastUtils.showLong(errorMsg)
                    }
                })
        } else {
            caption.applyModularCaptionOutAnimation(null)
        }
    }

    /**
     * The keys are the same type strings that the animation setters write into animType.
     */
    override fun getAnimationId(type: String): String? {
        when (type) {
            "period" -> return mData.animId
            "in" -> return mData.animInId
            "out" -> return mData.animOutId
            else -> return null
        }
    }

    /**
     * The duration is recorded in the bean whatever the type; a null or unknown type only records
     * it.
     */
    override fun setDuringMS(type: String?, duringMS: Int) {
        mData.animDurationMs = (duringMS)
        when (type) {
            "period" -> caption.setModularCaptionAnimationPeroid(duringMS)
            "in" -> caption.setModularCaptionInAnimationDuration(duringMS)
            "out" -> caption.setModularCaptionOutAnimationDuration(duringMS)
        }
    }

    override fun getDuringMS(type: String?): Int {
        when (type) {
            "period" -> return caption.getModularCaptionAnimationPeroid()
            "in" -> return caption.getModularCaptionInAnimationDuration()
            "out" -> return caption.getModularCaptionOutAnimationDuration()
        }
        // Fallback for a null or unknown type.
        return 1000
    }

    /**
     * Divides the in-to-out span by 1000, e.g. in 2,000,000 and out 5,000,000 give 3000; other
     * caption types get 1000.
     */
    override fun getSegmentDuringMS(): Int {
        val cap: NvsCaption = this.caption
        return if (cap is NvsTimelineCaption) {
            ((cap.getOutPoint() - cap.getInPoint()) / 1000).toInt()
        } else if (cap is NvsTrackCaption) {
            ((cap.getOutPoint() - cap.getInPoint()) / 1000).toInt()
        } else 1000
    }

    override fun getAnimationFile(type: String): String? {
        when (type) {
            "period" -> return mData.animAsset
            "in" -> return mData.animInAsset
            "out" -> return mData.animOutAsset
            else -> return null
        }
    }

    override fun setStrokeEnable(enabled: Boolean) {
        caption.setDrawOutline(enabled)
        mData.strokeEnable = (enabled)
    }

    override val isStrokeEnabled: Boolean
        get() = caption.getDrawOutline()

    override fun setStrokeColor(color: Int) {
        caption.setOutlineColor(ColorBean(color).getNvsColor())
        mData.strokeColor = (color)
    }

    override fun getStrokeColor(): Int {
        return ColorBean(caption.getOutlineColor()).getIntColor()
    }

    override fun setStrokeWidth(width: Int) {
        caption.setOutlineWidth(width.toFloat())
        mData.strokeWidth = (width)
    }

    /**
     * The caption stores a float width, and the conversion truncates, e.g. 2.7 reads back as 2.
     */
    override fun getStrokeWidth(): Int {
        return caption.getOutlineWidth().toInt()
    }

    /**
     * Keeps the outline RGB and changes only the alpha.
     */
    override fun setStrokeAlpha(alpha: Float) {
        val outlineColor: NvsColor = caption.getOutlineColor()
        outlineColor.a = (alpha)
        caption.setOutlineColor(outlineColor)
        mData.strokeAlpha = (alpha)
    }

    override fun getStrokeAlpha(): Float {
        return caption.getOutlineColor().a
    }

    override fun setFontSpacing(letterSpacing: Float) {
        caption.setLetterSpacing(letterSpacing)
        mData.letterSpace = (letterSpacing)
    }

    override fun getSpacing(): Float {
        return caption.getLetterSpacing()
    }

    override fun setFontAlign(textAlignment: Int) {
        caption.setTextAlignment(textAlignment)
        mData.align = (textAlignment)
    }

    override fun getFontAlign(): Int {
        return caption.getTextAlignment()
    }

    override fun setFontVertical(vertical: Boolean) {
        caption.setVerticalLayout(vertical)
        mData.isVerticalLayout = (vertical)
    }

    override fun isVertical(): Boolean {
        return caption.getVerticalLayout()
    }
}
