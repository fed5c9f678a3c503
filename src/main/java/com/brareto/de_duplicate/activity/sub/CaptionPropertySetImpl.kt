/*
 * Connects a caption-editing listener to one caption parameter object, mCaption. Each setter
 * writes one property to mCaption and then calls onParamChanged, so the owner can react after
 * every edit. Getters read straight from mCaption, and this class keeps no state of its own beyond
 * its three constructor values. setText also calls onTextChanged, after onParamChanged. Font
 * changes are skipped, with no notification, when the file does not exist or the DTO is null.
 */
package com.brareto.de_duplicate.activity.sub

import com.brareto.caption_property.bean.FontDTO
import com.brareto.caption_property.font.CaptionAnimationFragment
import com.brareto.caption_property.font.changelistener.CaptionPropertyChangeListener
import com.brareto.de_duplicate.engine.intef.base.ICaptionBaseParam
import com.brareto.utils_standard.util.FileUtils
import java.io.File

/**
 * Both callbacks run synchronously inside the setter that triggers them. They take no arguments,
 * so the receiver must read mCaption to see what changed.
 */
class CaptionPropertySetImpl(
    val mCaption: ICaptionBaseParam,
    val onParamChanged: () -> Unit,
    val onTextChanged: () -> Unit
) : CaptionPropertyChangeListener {


    override fun fontChanged(file: File?) {
        // A font file is applied only if it exists. Otherwise the caption stays unchanged and no
        // change is reported.
        if (FileUtils.isFileExists(file)) {
            mCaption.setFontByFilePath(file?.absolutePath)
            onParamChanged()
        }
    }

    override fun fontChanged(font: FontDTO?) {
        // This overload checks only for a null DTO. localFilePath is passed on unchecked, unlike
        // the File overload, which first checks that the file exists.
        if (font != null) {
            mCaption.setFontByFilePath(font.localFilePath)
            onParamChanged()
        }
    }

    /**
     * Values are read live from mCaption and not cached, so a change made through another path
     * shows up here at once.
     */
    override fun getCurrentFontPath(): String? {
        return mCaption.currentFontPath
    }

    override fun bold(flag: Boolean) {
        mCaption.setBold(flag)
        onParamChanged()
    }

    override fun italic(italicEnable: Boolean) {
        mCaption.setItalic(italicEnable)
        onParamChanged()
    }

    override fun shadow(shadowEnable: Boolean) {
        mCaption.drawShadow = shadowEnable
        onParamChanged()
    }

    override fun color(color: Int) {
        mCaption.textColor = color
        onParamChanged()
    }

    override fun getColor(): Int {
        return mCaption.textColor
    }

    override fun colorAlpha(alpha: Float) {
        mCaption.textAlpha = alpha
        onParamChanged()
    }

    override fun getAlpha(): Float {
        return mCaption.textAlpha
    }

    override fun getFontSize(): Float {
        return mCaption.fontSize
    }

    override fun setFontSize(fontSize: Float) {
        mCaption.fontSize = fontSize
        onParamChanged()
    }

    override fun getAnimId(): String? {
        return mCaption.animStyleId
    }

    override fun animation(animId: String?, animUrl: String?) {
        mCaption.setAniStyle(animId, animUrl)
        onParamChanged()
    }

    override fun setAnimation(animId: String?, animUrl: String?) {
        mCaption.setAnimation(animId, animUrl)
        onParamChanged()
    }

    override fun setAnimationIn(animId: String?, animUrl: String?) {
        mCaption.setAnimationIn(animId, animUrl)
        onParamChanged()
    }

    override fun setAnimationOut(animId: String?, animUrl: String?) {
        mCaption.setAnimationOut(animId, animUrl)
        onParamChanged()
    }

    /**
     * This method neither touches mCaption nor calls onParamChanged. The callback's success runs
     * only when both arguments are non-null; otherwise the callback is never called.
     */
    override fun setAnimationBack(type: String?, callback: CaptionAnimationFragment.applyAnimCallback?) {
        if (type != null && callback != null) {
            callback.success()
        }
    }

    override fun getAnimationId(type: String): String? {
        return mCaption.getAnimationId(type)
    }

    /**
     * The same type key is later passed to getDuringMS to read the duration back.
     */
    override fun setDuringMS(type: String?, ms: Int) {
        mCaption.setDuringMS(type, ms)
        onParamChanged()
    }

    override fun getDuringMS(type: String?): Int {
        return mCaption.getDuringMS(type)
    }

    /**
     * Read-only from this listener; no setter for the segment duration exists here.
     */
    override fun getSegmentDuringMS(): Int {
        return mCaption.segmentDuringMS
    }

    override fun getAnimationFile(type: String): String? {
        return mCaption.getAnimationFile(type)
    }

    override fun stroke(enable: Boolean) {
        mCaption.setStrokeEnable(enable)
        onParamChanged()
    }

    override fun isStrokeEnabled(): Boolean {
        return mCaption.isStrokeEnabled
    }

    /**
     * The stroke colour, width and alpha are written whatever isStrokeEnabled returns. Turning the
     * stroke on or off is a separate call to stroke.
     */
    override fun strokeColor(color: Int) {
        mCaption.strokeColor = color
        onParamChanged()
    }

    override fun getStrokeColor(): Int {
        return mCaption.strokeColor
    }

    override fun strokeWidth(width: Int) {
        mCaption.strokeWidth = width
        onParamChanged()
    }

    override fun getStrokeWidth(): Int {
        return mCaption.strokeWidth
    }

    override fun strokeAlpha(alpha: Float) {
        mCaption.strokeAlpha = alpha
        onParamChanged()
    }

    override fun getStrokeAlpha(): Float {
        return mCaption.strokeAlpha
    }

    /**
     * Turning the background off sets its alpha to zero and leaves bgColor as it is. Because of
     * this, a later setHasBg(true, alpha) brings back the same colour. For example,
     * setHasBg(false, 0.6f) stores bgColorAlpha = 0f and ignores the 0.6f.
     */
    override fun setHasBg(hasBg: Boolean, alpha: Float) {
        if (hasBg) {
            setBgColorAlpha(alpha)
        } else {
            setBgColorAlpha(0f)
        }
        // This is the second notification for one call, since setBgColorAlpha has already called
        // onParamChanged. Every setHasBg call therefore reports the change twice.
        onParamChanged()
    }

    override fun setBgColor(color: Int) {
        mCaption.bgColor = color
        onParamChanged()
    }

    override fun getBgColor(): Int {
        return mCaption.bgColor
    }

    override fun setBgColorAlpha(alpha: Float) {
        mCaption.bgColorAlpha = alpha
        onParamChanged()
    }

    override fun getBgAlpha(): Float {
        return mCaption.bgColorAlpha
    }

    override fun fontSpacing(spacing: Float) {
        mCaption.setFontSpacing(spacing)
        onParamChanged()
    }

    override fun getSpacing(): Float {
        return mCaption.spacing
    }

    override fun fontAlign(align: Int) {
        mCaption.fontAlign = align
        onParamChanged()
    }

    override fun getAlign(): Int {
        return mCaption.fontAlign
    }

    override fun fontVertical(vertical: Boolean) {
        mCaption.setFontVertical(vertical)
        onParamChanged()
    }

    override fun isVertical(): Boolean {
        return mCaption.isVertical
    }

    override fun shadowColor(color: Int) {
        mCaption.shadowColor = color
        onParamChanged()
    }

    override fun getShadowColor(): Int {
        return mCaption.shadowColor
    }

    override fun shadowType(type: Int) {
        mCaption.shadowType = type
        onParamChanged()
    }

    override fun getShadowType(): Int {
        return mCaption.shadowType
    }

    /**
     * The rich-word id and its asset file are set together as a pair. setBubble below works the
     * same way with its id and file.
     */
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

    override fun setBubble(bubbleId: String?, bubbleFile: String?) {
        mCaption.setBubble(bubbleId, bubbleFile)
        onParamChanged()
    }

    override fun getBubbleFile(): String? {
        return mCaption.bubbleFile
    }

    override fun setText(text: String?) {
        // A null argument is stored as an empty string, so the caption text is never set to null
        // here.
        mCaption.text = text ?: ""
        // Parameter listeners are notified first, and text listeners run afterwards.
        onParamChanged()
        onTextChanged()
    }

    override fun getText(): String? {
        return mCaption.text
    }

    /**
     * This method is empty, so a reported duration change neither updates mCaption nor calls
     * onParamChanged.
     */
    override fun onDurationChanged(animId: String?) {
    }


    /**
     * This method is empty and loads nothing.
     */
    override fun loadTransform() {
    }
}
