/*
 * Adapts an NvsCaption to the ICaptionBaseParam interface and keeps a CaptionParamBean in step
 * with it. Each setter writes its value onto the caption and mirrors it into mData, so the bean
 * can be read back through data and replayed with loadData. Most getters read from the caption,
 * but the rich word, bubble file and animation ids and files come from the bean. Rich word,
 * bubble, style and animation packages load through AssetLoader and reach the caption only in the
 * success callback, while the bean is updated at once.
 */
package com.brareto.de_duplicate.engine.impl.base

import android.graphics.PointF
import com.meicam.sdk.NvsCaption
import com.meicam.sdk.NvsColor
import com.meicam.sdk.NvsTimelineCaption
import com.meicam.sdk.NvsTrackCaption
import com.brareto.caption_property.bean.ColorBean
import com.brareto.de_duplicate.engine.bean.CaptionParamBean
import com.brareto.de_duplicate.engine.intef.base.ICaptionBaseParam
import com.brareto.de_duplicate.util.AssetLoader
import com.brareto.utils_standard.util.ToastUtils
import java.io.File

/**
 * Wraps the given caption and bean. Both constructor properties are public, and mData may be
 * replaced after construction.
 */
class CaptionParamImpl(val caption: NvsCaption, var mData: CaptionParamBean) :
    ICaptionBaseParam {
    /**
     * Pushes only bold and italic from the bean onto the caption. The other bean fields reach the
     * caption only when loadData is called.
     */
    init {
        this.setBold(mData.isBold)
        this.setItalic(mData.isItalic)
    }

    /**
     * Fills a missing font size from the caption before returning, so the bean handed out always
     * has fontSize set. Every other field is returned as stored.
     */
    override val data: CaptionParamBean get() {
        if (mData.fontSize == null) {
            mData.fontSize = fontSize
        }
        return mData
    }

    /**
     * Nullable scalar fields are applied only when non-null, so a null keeps the caption's current
     * value. The boolean flags and the asset pairs are always applied, and a null asset pair
     * removes that feature from the caption.
     */
    override fun loadData(data: CaptionParamBean) {
        data.text?.let { this.text = it }
        // Alpha is set before color here. The textColor setter keeps the caption's existing alpha,
        // so this alpha survives.
        data.textAlpha?.let { this.textAlpha = it }
        data.textColor?.let { this.textColor = it }
        data.fontSize?.let { this.fontSize = it }
        this.setFontByFilePath(data.fontAsset)
        // shadowType is applied after this and sets isDrawShadow again. With shadowType 1 and
        // shadowEnable false, for example, the shadow ends up drawn.
        this.drawShadow = data.shadowEnable
        data.shadowType?.let { this.shadowType = it }
        // Comes after shadowType because every shadowType branch resets the color to black at half
        // alpha, which would overwrite a custom color.
        data.shadowColor?.let { this.shadowColor = it }
        data.align?.let { this.fontAlign = it }
        // The stroke color setter replaces the whole outline color, so strokeAlpha must follow it
        // to keep its alpha.
        data.strokeColor?.let { this.strokeColor = it }
        data.strokeAlpha?.let { this.strokeAlpha = it }
        data.strokeWidth?.let { this.strokeWidth = it }
        this.setStrokeEnable(data.strokeEnable)
        // The same ordering applies to the background: color first, then the alpha that overrides
        // it.
        data.bgColor?.let { this.bgColor = it }
        data.bgAlpha?.let { this.bgColorAlpha = it }
        data.letterSpace?.let { this.setFontSpacing(it) }
        this.setRichWord(data.richWordId, data.richWordPath)
        this.setBubble(data.bubbleId, data.bubbleAsset)
        this.setBold(data.isBold)
        this.setItalic(data.isItalic)
        this.setFontVertical(data.isVerticalLayout)

        // Each animation setter first clears every animation field in mData. The three calls
        // therefore do not accumulate in the bean.
        if (data.animType != null) {
            data.animId?.let {
                this.setAnimation(it, data.animAsset)
            }
            data.animInId?.let {
                this.setAnimationIn(it, data.animInAsset)
            }
            data.animOutId?.let {
                this.setAnimationOut(it, data.animOutAsset)
            }
        } else {
            this.setAnimation(null, null)
            this.setAnimationIn(null, null)
            this.setAnimationOut(null, null)
        }

        // Applied last. A null id or null path removes any caption style.
        this.setAniStyle(data.styleId, data.styleAsset)
    }

    override val currentFontPath: String
        get() = caption.fontFilePath


    override var text: String
        get() {
        return caption.text
    }
        set(text) {
        this.mData.text = text
        caption.text = text
    }


    /**
     * The setter stores the NvsColor derived by ColorBean from the int. Unlike the textColor
     * setter, it does not carry over the caption's current alpha.
     */
    override var bgColor: Int
        get() {
        val colorBean = ColorBean(caption.backgroundColor)
        return colorBean.intColor
    }
        set(bgColor) {
        val color = ColorBean(bgColor)
        caption.backgroundColor = color.nvsColor
        this.mData.bgColor = bgColor
    }


    override var bgColorAlpha: Float
        get() {
        return caption.backgroundColor.a
    }
        set(bgColorAlpha) {
        // Read-modify-write on the background color. The result is assigned back so the caption
        // receives the new alpha while keeping its RGB.
        var bgColor = caption.backgroundColor
        bgColor.a = bgColorAlpha
        caption.backgroundColor = bgColor
        this.mData.bgAlpha = bgColorAlpha
    }


    override var textColor: Int
        get() {
        val color = ColorBean(caption.textColor)
        return color.intColor
    }
        set(textColor) {
        // Copies the caption's current alpha into the new color, so color and alpha stay
        // independent. With alpha 0.5, changing the color leaves it at 0.5.
        var color = ColorBean(textColor).nvsColor
        color.a = caption.textColor.a
        caption.textColor = color
        this.mData.textColor = textColor
    }


    override var textAlpha: Float
        get() {
        return caption.textColor.a
    }
        set(textAlpha) {
        var color = caption.textColor
        color.a = textAlpha
        caption.textColor = color
        this.mData.textAlpha = textAlpha
    }

    /**
     * A null path is passed to the caption as is, and the bean records null.
     */
    override fun setFontByFilePath(fontPath: String?) {
        caption.setFontByFilePath(fontPath)
        this.mData.fontAsset = fontPath
    }

    override fun setBold(bold: Boolean) {
        caption.isBold = bold
        this.mData.isBold = bold
    }

    override fun setItalic(italic: Boolean) {
        caption.isItalic = italic
        this.mData.isItalic = italic
    }

    /**
     * The bean takes the id and path before loading, so it records them even when the load fails.
     * Loading happens asynchronously relative to this call, and the renderer is applied only on
     * success.
     */
    override fun setRichWord(richWord: String?, assetFile: String?) {
        this.mData.richWordId = richWord
        this.mData.richWordPath = assetFile
        if (richWord != null && assetFile != null) {
            AssetLoader.loadAsset(
                9,
                richWord, File(assetFile),
                object : AssetLoader.OnAssetLoadListener {
                    override fun onLoadSuccess(id: String) {
                        caption.applyModularCaptionRenderer(richWord)
                    }

                    override fun onLoadFailed(message: String) {
                        ToastUtils.showLong(message)
                    }
                })
        } else {
            caption.applyModularCaptionRenderer(null)
        }
    }

    /**
     * Reads the bean, not the caption. It can therefore report an id whose package failed to load.
     */
    override val currentRichWordId: String? get() {
        return this.mData.richWordId
    }

    override val currentRichWordFile: String? get() {
        return this.mData.richWordPath
    }



    override var drawShadow: Boolean
        get() = caption.isDrawShadow
        set(drawShadow) {
        caption.isDrawShadow = drawShadow
        this.mData.shadowEnable = drawShadow
    }

    override var shadowColor: Int
        get() {
        return ColorBean(caption.shadowColor).intColor
    }
        set(shadowColor) {
        this.mData.shadowColor = shadowColor
        caption.shadowColor = ColorBean(shadowColor).nvsColor
    }

    /**
     * Derives the type from caption state. Not drawn gives 0; drawn with zero feather gives 2;
     * nonzero feather with zero offset gives 3; anything else gives 1. For example, feather 6 and
     * offset (7,-7) give 1.
     */
    override var shadowType: Int
        get() {
        val drawShadow = caption.isDrawShadow
        val shadowFeather: Float = caption.shadowFeather
        val shadowOffset: PointF = caption.shadowOffset
        var shadowType: Int
        if (!drawShadow) {
            shadowType = 0
        } else if (shadowFeather == 0f) {
            shadowType = 2
        } else {
            if (shadowOffset.x == 0f && shadowOffset.y == 0f) shadowType = 3 else shadowType = 1
        }
        return shadowType
    }
        set(shadowType) {
        this.mData.shadowType = shadowType
        when (shadowType) {
            0 -> {
                caption.shadowOffset = PointF(0f, 0f) //阴影偏移量
                caption.shadowFeather = 0f //羽化
                caption.shadowOffset = PointF(7f, -7f)
                caption.shadowColor = NvsColor(0.0f, 0.0f, 0.0f, 0.5f)
                caption.isDrawShadow = false
            }

            1 -> {
                caption.shadowOffset = PointF(6f, -6f)
                caption.shadowFeather = 6f
                caption.shadowOffset = PointF(7f, -7f)
                caption.shadowColor = NvsColor(0.0f, 0.0f, 0.0f, 0.5f)
                caption.isDrawShadow = true
            }

            2 -> {
                caption.shadowOffset = PointF(6f, -6f)
                caption.shadowFeather = 0f
                caption.shadowOffset = PointF(7f, -7f)
                caption.shadowColor = NvsColor(0.0f, 0.0f, 0.0f, 0.5f)
                caption.isDrawShadow = true
            }

            3 -> {
                caption.shadowOffset = PointF(0f, 0f)
                caption.shadowFeather = 6f
                caption.shadowOffset = PointF(0f, 0f)
                caption.shadowColor = NvsColor(0.0f, 0.0f, 0.0f, 0.5f)
                caption.isDrawShadow = true
            }
        }
    }

    /**
     * Reads the caption's applied package, so it changes only after a bubble load succeeds. In
     * contrast, bubbleFile reads the bean.
     */
    override val bubbleId: String? get() {
        return caption.modularCaptionContextPackageId
    }

    /**
     * Same flow as setRichWord. The bean updates first, and the caption context is applied on
     * successful load or cleared when either argument is null.
     */
    override fun setBubble(uuid: String?, path: String?) {
        this.mData.bubbleId = uuid
        this.mData.bubbleAsset = path
        if (uuid != null && path != null) {
            AssetLoader.loadAsset(
                8,
                uuid, File(path),
                object : AssetLoader.OnAssetLoadListener {
                    override fun onLoadSuccess(id: String) {
                        caption.applyModularCaptionContext(uuid)
                    }

                    override fun onLoadFailed(message: String) {
                        ToastUtils.showLong(message)
                    }
                })
        } else {
            caption.applyModularCaptionContext(null)
        }
    }

    override val bubbleFile: String? get() {
        return mData.bubbleAsset
    }


    override var fontSize: Float
        get() {
        return caption.fontSize
    }
        set(size) {
        caption.fontSize = size
        this.mData.fontSize = size
    }

    /**
     * Comes from the caption, so it is null until a style load succeeds.
     */
    override val animStyleId: String? get() {
        return caption.captionStylePackageId
    }

    /**
     * With both values present, the bean is set first and the style is applied when loading
     * finishes. If either is null, bean and caption are both cleared.
     */
    override fun setAniStyle(uuid: String?, assetPath: String?) {
        if (uuid == null || assetPath == null) {
            this.mData.styleId = null
            this.mData.styleAsset = null
            caption.applyCaptionStyle(null)
        } else {
            this.mData.styleId = uuid
            this.mData.styleAsset = assetPath
            AssetLoader.loadAsset(
                2,
                uuid, File(assetPath),
                object : AssetLoader.OnAssetLoadListener {
                    override fun onLoadSuccess(id: String) {
                        caption.applyCaptionStyle(uuid)
                    }

                    override fun onLoadFailed(message: String) {
                        ToastUtils.showLong(message)
                    }
                })
        }
    }

    /**
     * Wipes every animation field, including animType. The bean therefore records at most one of
     * period, in or out at a time.
     */
    private fun clearAniParams() {
        this.mData.animType = null
        this.mData.animId = null
        this.mData.animAsset = null
        this.mData.animInId = null
        this.mData.animInAsset = null
        this.mData.animOutId = null
        this.mData.animOutAsset = null
    }

    /**
     * Records the id and asset with type "period" before loading. On success the caption's in and
     * out animations are cleared before the period one is applied. The null branch clears only the
     * period slot.
     */
    override fun setAnimation(id: String?, assetZip: String?) {
        clearAniParams()
        if (id != null && assetZip != null) {
            this.mData.animId = id
            this.mData.animAsset = assetZip
            this.mData.animType = "period"
            AssetLoader.loadAsset(
                10,
                id, File(assetZip),
                object : AssetLoader.OnAssetLoadListener {
                    override fun onLoadSuccess(id: String) {
                        caption.applyModularCaptionInAnimation(null)
                        caption.applyModularCaptionOutAnimation(null)
                        caption.applyModularCaptionAnimation(id)
                    }

                    override fun onLoadFailed(message: String) {
                        ToastUtils.showLong(message)
                    }
                })
        } else {
            caption.applyModularCaptionAnimation(null)
        }
    }

    /**
     * Mirrors setAnimation for the "in" slot. A successful load clears the period and out
     * animations on the caption.
     */
    override fun setAnimationIn(id: String?, assetZip: String?) {
        clearAniParams()
        if (id != null && assetZip != null) {
            this.mData.animInId = id
            this.mData.animInAsset = assetZip
            this.mData.animType = "in"
            AssetLoader.loadAsset(
                11,
                id, File(assetZip),
                object : AssetLoader.OnAssetLoadListener {
                    override fun onLoadSuccess(id: String) {
                        caption.applyModularCaptionAnimation(null)
                        caption.applyModularCaptionOutAnimation(null)
                        caption.applyModularCaptionInAnimation(id)
                    }

                    override fun onLoadFailed(message: String) {
                        ToastUtils.showLong(message)
                    }
                })
        } else {
            caption.applyModularCaptionInAnimation(null)
        }
    }

    /**
     * Mirrors setAnimation for the "out" slot. A successful load clears the period and in
     * animations on the caption.
     */
    override fun setAnimationOut(id: String?, assetZip: String?) {
        clearAniParams()
        if (id != null && assetZip != null) {
            this.mData.animOutId = id
            this.mData.animOutAsset = assetZip
            this.mData.animType = "out"
            AssetLoader.loadAsset(
                12,
                id, File(assetZip),
                object : AssetLoader.OnAssetLoadListener {
                    override fun onLoadSuccess(id: String) {
                        caption.applyModularCaptionAnimation(null)
                        caption.applyModularCaptionInAnimation(null)
                        caption.applyModularCaptionOutAnimation(id)
                    }

                    override fun onLoadFailed(message: String) {
                        ToastUtils.showLong(message)
                    }
                })
        } else {
            caption.applyModularCaptionOutAnimation(null)
        }
    }

    /**
     * Because the bean keeps only one animation, ids for the other two types come back null.
     * Unknown types also return null.
     */
    override fun getAnimationId(type: String): String? {
        return when (type) {
            "period" -> mData.animId
            "in" -> mData.animInId
            "out" -> mData.animOutId
            else -> null
        }
    }

    /**
     * The bean holds one duration for all types. An unknown or null type still updates the bean
     * but not the caption.
     */
    override fun setDuringMS(type: String?, duringMS: Int) {
        this.mData.animDurationMs = duringMS
        when (type) {
            "period" -> caption.modularCaptionAnimationPeroid = duringMS
            "in" -> caption.modularCaptionInAnimationDuration = duringMS
            "out" -> caption.modularCaptionOutAnimationDuration = duringMS
        }
    }

    /**
     * Reads the duration from the caption rather than the bean. An unknown or null type returns
     * 1000.
     */
    override fun getDuringMS(type: String?): Int {
        return when (type) {
            "period" -> caption.modularCaptionAnimationPeroid.toInt()
            "in" -> caption.modularCaptionInAnimationDuration.toInt()
            "out" -> caption.modularCaptionOutAnimationDuration.toInt()
            else -> 1000
        }
    }

    /**
     * Uses the caption's in and out points, dividing their difference by 1000. For example, points
     * 2,000,000 and 5,500,000 give 3500. Captions of any other kind report 1000.
     */
    override val segmentDuringMS: Int get() {
        return when (caption) {
            is NvsTimelineCaption -> {
                (caption.outPoint - caption.inPoint).div(1000)
                    .toInt()
            }

            is NvsTrackCaption -> {
                (caption.outPoint - caption.inPoint).div(1000)
                    .toInt()
            }

            else -> {
                1000
            }
        }
    }

    /**
     * Returns the asset path for the given type, with the same single-animation rule as
     * getAnimationId.
     */
    override fun getAnimationFile(type: String): String? {
        return when (type) {
            "period" -> mData.animAsset
            "in" -> mData.animInAsset
            "out" -> mData.animOutAsset
            else -> null
        }
    }

    /**
     * Stroke maps to the caption's outline.
     */
    override fun setStrokeEnable(enabled: Boolean) {
        caption.isDrawOutline = enabled
        this.mData.strokeEnable = enabled
    }

    override val isStrokeEnabled: Boolean get() {
        return caption.isDrawOutline
    }

    override var strokeColor: Int
        get() {
        return ColorBean(caption.outlineColor).intColor
    }
        set(color) {
        caption.outlineColor = ColorBean(color).nvsColor
        this.mData.strokeColor = color
    }


    /**
     * Stored as Int and converted to Float for the caption. The getter truncates, so an outline
     * width of 2.7 reads as 2.
     */
    override var strokeWidth: Int
        get() {
        return caption.outlineWidth.toInt()
    }
        set(width) {
        caption.outlineWidth = width.toFloat()
        this.mData.strokeWidth = width
    }


    /**
     * Read-modify-write on the outline color, preserving RGB and changing only alpha.
     */
    override var strokeAlpha: Float
        get() {
        return caption.outlineColor.a
    }
        set(alpha) {
        var strokeColor = caption.outlineColor
        strokeColor.a = alpha
        caption.outlineColor = strokeColor
        this.mData.strokeAlpha = alpha
    }


    override fun setFontSpacing(letterSpacing: Float) {
        caption.letterSpacing = (letterSpacing)
        this.mData.letterSpace = letterSpacing
    }

    override val spacing: Float get() {
        return caption.letterSpacing
    }

    /**
     * The caption's raw alignment int is passed through unchanged in both directions.
     */
    override var fontAlign: Int
        get() {
        return this.caption.textAlignment
    }
        set(textAlignment) {
        caption.textAlignment = textAlignment
        this.mData.align = textAlignment
    }


    override fun setFontVertical(vertical: Boolean) {
        caption.isVerticalLayout = vertical
        this.mData.isVerticalLayout = vertical
    }

    override val isVertical: Boolean get() {
        return this.caption.isVerticalLayout
    }
}
