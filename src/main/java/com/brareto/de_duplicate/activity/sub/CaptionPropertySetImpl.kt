package com.brareto.de_duplicate.activity.sub

import com.brareto.caption_property.bean.FontDTO
import com.brareto.caption_property.font.CaptionAnimationFragment
import com.brareto.caption_property.font.changelistener.CaptionPropertyChangeListener
import com.brareto.de_duplicate.engine.intef.base.ICaptionBaseParam
import com.brareto.utils_standard.util.FileUtils
import java.io.File

/**
 * Adapts the property panel to one caption. Each setter writes to mCaption and then calls
 * onParamChanged, so listeners always see the updated value. Getters read mCaption directly and
 * keep no copy, so they reflect changes made elsewhere.
 */
class CaptionPropertySetImpl(
    val mCaption: ICaptionBaseParam,
    val onParamChanged: () -> Unit,
    val onTextChanged: () -> Unit
) : CaptionPropertyChangeListener {


    /**
     * A null or missing file is ignored with no callback, so the caption keeps its current font.
     */
    override fun fontChanged(file: File?) {
        if (FileUtils.isFileExists(file)) {
            mCaption.setFontByFilePath(file?.absolutePath)
            onParamChanged()
        }
    }

    /**
     * A null font is ignored. localFilePath is passed as given.
     */
    override fun fontChanged(font: FontDTO?) {
        if (font != null) {
            mCaption.setFontByFilePath(font.localFilePath)
            onParamChanged()
        }
    }

    override fun getCurrentFontPath(): String? {
        return mCaption.currentFontPath
    }

    override fun bold(flag: Boolean) {
        mCaption.setBold(flag)
        onParamChanged()
    }

    /**
     * The flag is passed as given, and each call notifies even if the value did not change.
     */
    override fun italic(p0: Boolean) {
        mCaption.setItalic(p0)
        onParamChanged()
    }

    override fun shadow(p0: Boolean) {
        mCaption.drawShadow = p0
        onParamChanged()
    }

    override fun color(color: Int) {
        mCaption.textColor = color
        onParamChanged()
    }

    override fun getColor(): Int {
        return mCaption.textColor
    }

    override fun colorAlpha(p0: Float) {
        mCaption.textAlpha = p0
        onParamChanged()
    }

    override fun getAlpha(): Float {
        return mCaption.textAlpha
    }

    override fun getFontSize(): Float {
        return mCaption.fontSize
    }

    override fun setFontSize(p0: Float) {
        mCaption.fontSize = p0
        onParamChanged()
    }

    override fun getAnimId(): String? {
        return mCaption.animStyleId
    }

    override fun animation(p0: String?, p1: String?) {
        mCaption.setAniStyle(p0, p1)
        onParamChanged()
    }

    override fun setAnimation(p0: String?, p1: String?) {
        mCaption.setAnimation(p0, p1)
        onParamChanged()
    }

    override fun setAnimationIn(p0: String?, p1: String?) {
        mCaption.setAnimationIn(p0, p1)
        onParamChanged()
    }

    override fun setAnimationOut(p0: String?, p1: String?) {
        mCaption.setAnimationOut(p0, p1)
        onParamChanged()
    }

    /**
     * Only acknowledges the request. The caption is not changed and onParamChanged is not called.
     * success runs only when both type and callback are non-null, and otherwise nothing happens.
     */
    override fun setAnimationBack(type: String?, callback: CaptionAnimationFragment.applyAnimCallback?) {
        if (type != null && callback != null) {
            callback.success()
        }
    }

    override fun getAnimationId(p0: String): String? {
        return mCaption.getAnimationId(p0)
    }

    override fun setDuringMS(p0: String?, p1: Int) {
        mCaption.setDuringMS(p0, p1)
        onParamChanged()
    }

    override fun getDuringMS(p0: String?): Int {
        return mCaption.getDuringMS(p0)
    }

    override fun getSegmentDuringMS(): Int {
        return mCaption.segmentDuringMS
    }

    override fun getAnimationFile(p0: String): String? {
        return mCaption.getAnimationFile(p0)
    }

    override fun stroke(p0: Boolean) {
        mCaption.setStrokeEnable(p0)
        onParamChanged()
    }

    override fun isStrokeEnabled(): Boolean {
        return mCaption.isStrokeEnabled
    }

    override fun strokeColor(p0: Int) {
        mCaption.strokeColor = p0
        onParamChanged()
    }

    override fun getStrokeColor(): Int {
        return mCaption.strokeColor
    }

    override fun strokeWidth(p0: Int) {
        mCaption.strokeWidth = p0
        onParamChanged()
    }

    override fun getStrokeWidth(): Int {
        return mCaption.strokeWidth
    }

    override fun strokeAlpha(p0: Float) {
        mCaption.strokeAlpha = p0
        onParamChanged()
    }

    override fun getStrokeAlpha(): Float {
        return mCaption.strokeAlpha
    }

    /**
     * Turning the background off sets its alpha to 0 rather than clearing the colour, so the
     * stored colour is kept and comes back when the background is re-enabled. onParamChanged fires
     * twice per call: once inside setBgColorAlpha and again below.
     */
    override fun setHasBg(hasBg: Boolean, alpha: Float) {
        if (hasBg) {
            setBgColorAlpha(alpha)
        } else {
            setBgColorAlpha(0f)
        }
        onParamChanged()
    }

    override fun setBgColor(p0: Int) {
        mCaption.bgColor = p0
        onParamChanged()
    }

    override fun getBgColor(): Int {
        return mCaption.bgColor
    }

    override fun setBgColorAlpha(p0: Float) {
        mCaption.bgColorAlpha = p0
        onParamChanged()
    }

    override fun getBgAlpha(): Float {
        return mCaption.bgColorAlpha
    }

    override fun fontSpacing(p0: Float) {
        mCaption.setFontSpacing(p0)
        onParamChanged()
    }

    override fun getSpacing(): Float {
        return mCaption.spacing
    }

    override fun fontAlign(p0: Int) {
        mCaption.fontAlign = p0
        onParamChanged()
    }

    override fun getAlign(): Int {
        return mCaption.fontAlign
    }

    override fun fontVertical(p0: Boolean) {
        mCaption.setFontVertical(p0)
        onParamChanged()
    }

    override fun isVertical(): Boolean {
        return mCaption.isVertical
    }

    override fun shadowColor(p0: Int) {
        mCaption.shadowColor = p0
        onParamChanged()
    }

    override fun getShadowColor(): Int {
        return mCaption.shadowColor
    }

    override fun shadowType(p0: Int) {
        mCaption.shadowType = p0
        onParamChanged()
    }

    override fun getShadowType(): Int {
        return mCaption.shadowType
    }

    override fun richWordChange(richWord: String?, assetFile: String?) {
        mCaption.setRichWord(richWord, assetFile)
        onParamChanged()
    }

    override fun getCurrentRichWordId(): String? {
        return mCaption.currentRichWordId
    }

    override fun getCurrentRichWordFile(): String? {
        return mCaption.currentRichWordFile
    }

    override fun getBubbleId(): String? {
        return mCaption.bubbleId
    }

    override fun setBubble(p0: String?, p1: String?) {
        mCaption.setBubble(p0, p1)
        onParamChanged()
    }

    override fun getBubbleFile(): String? {
        return mCaption.bubbleFile
    }

    /**
     * A null text is stored as an empty string. onParamChanged runs before onTextChanged, so the
     * text listener sees the caption after its parameters were already reported.
     */
    override fun setText(p0: String?) {
        mCaption.text = p0 ?: ""
        onParamChanged()
        onTextChanged()
    }

    override fun getText(): String? {
        return mCaption.text
    }

    override fun onDurationChanged(p0: String?) {
    }


    override fun loadTransform() {
    }
}
