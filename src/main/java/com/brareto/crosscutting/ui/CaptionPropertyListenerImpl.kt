/*
 * Applies caption styling from a property editor to every caption on an NvsTimeline. Each setter
 * walks all captions through foreachAllCaption, writes the same value to each, and then usually
 * calls playerRefresh so the player shows the change. Getters read back from the first caption
 * only, and return 0, false, null, an empty string or 1000 when the timeline has none. Style,
 * animation, rich-word and bubble packages are first registered through AssetLoader, and only the
 * loader's success callback applies a non-null package to the captions; failures show a long
 * toast. The last chosen animation, rich-word and bubble choices are also cached in fields so the
 * editor can ask for them again.
 */
package com.brareto.crosscutting.ui

import android.graphics.PointF
import com.meicam.sdk.NvsColor
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsTimelineCaption
import com.brareto.caption_property.bean.ColorBean
import com.brareto.caption_property.bean.FontDTO
import com.brareto.caption_property.font.CaptionAnimationFragment
import com.brareto.caption_property.font.changelistener.CaptionPropertyChangeListener
import com.brareto.crosscutting.utils.AssetLoader
import com.brareto.utils_standard.util.ToastUtils
import java.io.File

/**
 * playerRefresh follows most setters, while previewRefresh is invoked only after a font-size
 * change, and there after the player refresh.
 */
class CaptionPropertyListenerImpl(
    private val timeline: NvsTimeline,
    private val playerRefresh: () -> Unit,
    val previewRefresh: () -> Unit
) : CaptionPropertyChangeListener {
    /**
     * Id and path pairs for the period, in and out animations. Each setAnimation* method sets its
     * own pair and clears the other two, so at most one kind is remembered at a time.
     * getAnimationId and getAnimationFile look them up by the keys in, out and period.
     */
    private var animId: String? = null
    private var animAsset: String? = null
    private var animInId: String? = null
    private var animInAsset: String? = null
    private var animOutId: String? = null
    private var animOutAsset: String? = null
    /**
     * Rich-word id and path exactly as last passed to richWordChange, including nulls that clear
     * them.
     */
    private var richWordId: String? = null
    private var richWordPath: String? = null
    /**
     * Only the bubble path is cached; getBubbleId reads the id from the first caption instead.
     */
    private var bubblePath: String? = null
    /**
     * Always returns an empty string; caption text is not read from the timeline here.
     */
    override fun getText(): String? {
        return ""
    }

    /**
     * A null file is ignored and nothing is refreshed; otherwise every caption gets the file's
     * absolute path.
     */
    override fun fontChanged(font: File?) {
        if (font == null) {
            return
        }
        foreachAllCaption {
            it.setFontByFilePath(font.absolutePath)
        }
        playerRefresh()
    }

    /**
     * Same as the File overload, but passes the DTO's localFilePath as given.
     */
    override fun fontChanged(font: FontDTO?) {
        if (font == null) {
            return
        }
        foreachAllCaption {
            it.setFontByFilePath(font.localFilePath)
        }
        playerRefresh()
    }

    override fun getCurrentFontPath(): String {
        // Reads only the first caption. The setters here write one value to all captions, so the
        // first stands for the rest unless captions were changed elsewhere. An empty timeline
        // yields an empty path.
        val firstCaption = timeline.getFirstCaption() ?: return ""
        return firstCaption.fontFilePath
    }

    override fun bold(isBold: Boolean) {
        foreachAllCaption {
            it.setBold(isBold)
        }
        playerRefresh()
    }

    override fun italic(isItalic: Boolean) {
        foreachAllCaption {
            it.setItalic(isItalic)
        }
        playerRefresh()
    }

    override fun shadow(isShadow: Boolean) {
        foreachAllCaption {
            it.setDrawShadow(isShadow)
        }
        playerRefresh()
    }

    override fun color(color: Int) {
        // keep the caption's current alpha when changing the text color
        foreachAllCaption { caption ->
            val nvsColor = ColorBean(color).nvsColor
            nvsColor.a = caption.textColor.a
            caption.textColor = nvsColor
        }
        playerRefresh()
    }

    override fun getColor(): Int {
        val firstCaption = timeline.getFirstCaption()
            ?: return 0
        // ColorBean turns the caption's NvsColor back into the packed int the editor uses; with no
        // caption the result is 0.
        return ColorBean(firstCaption.textColor).intColor
    }

    override fun colorAlpha(alpha: Float) {
        // Only alpha changes: r, g and b come from each caption's own text color, so captions that
        // differed in color keep their own colors. The color is set back through the setter to
        // apply it.
        foreachAllCaption { caption ->
            val nvsColor = caption.textColor
            nvsColor.a = alpha
            caption.textColor = nvsColor
        }
        playerRefresh()
    }

    override fun getAlpha(): Float {
        val firstCaption = timeline.getFirstCaption()
            ?: return 0F
        return firstCaption.textColor.a
    }

    override fun getFontSize(): Float {
        val firstCaption = timeline.getFirstCaption() ?: return 0f
        return firstCaption.fontSize
    }

    override fun setFontSize(size: Float) {
        foreachAllCaption { it.fontSize = size }
        playerRefresh()
        previewRefresh.invoke()
    }

    /**
     * Empty: a duration change has no effect on the captions.
     */
    override fun onDurationChanged(duration: String?) {

    }

    override fun getAnimId(): String? {
        // Reads the caption style package id from the first caption rather than from a cached
        // field.
        val firstCaption = timeline.getFirstCaption()?: return null
        return firstCaption.captionStylePackageId
    }

    override fun animation(uuid: String?, zipPath: String?) {
        if (uuid != null && zipPath != null) {
            // Loads the package with type code 2 and, on success, applies the uuid passed in, not
            // the id the loader reports. The playerRefresh below runs as soon as loadAsset
            // returns, whether or not the success callback has run by then.
            AssetLoader.loadAsset(2, uuid, File(zipPath), object : AssetLoader.OnAssetLoadListener {
                override fun onLoadSuccess(id: String?) {
                    foreachAllCaption {
                        it.applyCaptionStyle(uuid)
                    }
                }

                override fun onLoadFailed(error: String?) {
                    ToastUtils.showLong(error)
                }
            })
        } else {
            // A null uuid or path removes the style from every caption.
            foreachAllCaption { it.applyCaptionStyle(null) }

        }
        playerRefresh()
    }

    override fun setAnimation(animationId: String?, animationDir: String?) {
        // Setting the period animation clears the in and out pairs. For example, after
        // setAnimationIn("a", d) and then setAnimation("b", e), getAnimationId("in") returns null
        // and getAnimationId("period") returns "b". The fields are set before loading, so they
        // hold the new choice even if the load fails.
        animId = animationId
        animAsset = animationDir
        animInId = null
        animInAsset = null
        animOutId = null
        animOutAsset = null
        if (animationId != null && animationDir != null){
            AssetLoader.loadAsset(10, animationId, File(animationDir), object : AssetLoader.OnAssetLoadListener{
                override fun onLoadSuccess(id: String?) {
                    // Clears the in and out animations on each caption before applying the loaded
                    // id, so a caption carries only this kind. No playerRefresh follows in this
                    // method.
                    foreachAllCaption {
                        it.applyModularCaptionInAnimation(null)
                        it.applyModularCaptionOutAnimation(null)
                        it.applyModularCaptionAnimation(id)
                    }
                }

                override fun onLoadFailed(error: String?) {
                    ToastUtils.showLong(error)
                }
            })
        }
        else {
            // Only the period animation is removed from the captions; in and out animations
            // already on them are left as they are.
            foreachAllCaption {
                it.applyModularCaptionAnimation(null)
            }
        }
    }

    /**
     * Mirrors setAnimation for the in kind. It clears the period and out pairs, and on success it
     * removes those kinds from each caption before applying the in animation.
     */
    override fun setAnimationIn(animationId: String?, animationDir: String?) {
        animInId = animationId
        animInAsset = animationDir
        animId = null
        animAsset = null
        animOutId = null
        animOutAsset = null
        if (animationId != null && animationDir != null){
            AssetLoader.loadAsset(11, animationId, File(animationDir), object : AssetLoader.OnAssetLoadListener{
                override fun onLoadSuccess(id: String?) {
                    foreachAllCaption {
                        it.applyModularCaptionAnimation(null)
                        it.applyModularCaptionOutAnimation(null)
                        it.applyModularCaptionInAnimation(id)
                    }
                }

                override fun onLoadFailed(error: String?) {
                    ToastUtils.showLong(error)
                }
            })
        }
        else {
            foreachAllCaption {
                it.applyModularCaptionInAnimation(null)
            }
        }
    }

    /**
     * Mirrors setAnimation for the out kind. It clears the period and in pairs, and on success it
     * removes those kinds from each caption before applying the out animation.
     */
    override fun setAnimationOut(animationId: String?, animationDir: String?) {
        animOutId = animationId
        animOutAsset = animationDir
        animId = null
        animAsset = null
        animInId = null
        animInAsset = null
        if (animationId != null && animationDir != null){
            AssetLoader.loadAsset(12, animationId, File(animationDir), object : AssetLoader.OnAssetLoadListener{
                override fun onLoadSuccess(id: String?) {
                    foreachAllCaption {
                        it.applyModularCaptionAnimation(null)
                        it.applyModularCaptionInAnimation(null)
                        it.applyModularCaptionOutAnimation(id)
                    }
                }

                override fun onLoadFailed(error: String?) {
                    ToastUtils.showLong(error)
                }
            })
        }
        else {
            foreachAllCaption {
                it.applyModularCaptionOutAnimation(null)
            }
        }
    }

    /**
     * A null path returns without calling back. Any other path only reports success through the
     * callback, which may itself be null; the path is not applied here.
     */
    override fun setAnimationBack(filePath: String?, callback: CaptionAnimationFragment.applyAnimCallback?) {
        if (filePath == null) {
            return
        }
            callback?.success()
    }

    override fun getAnimationId(animationType: String): String? {
        // Keys are the literal strings in, out and period; anything else gives null.
        return when(animationType) {
            "in" -> animInId
            "out" -> animOutId
            "period" -> animId
            else -> null
        }
    }

    /**
     * A null or unknown type changes no caption, and the player is not refreshed afterwards.
     */
    override fun setDuringMS(animationType: String?, duringMS: Int) {
        foreachAllCaption {
            when (animationType) {
                "in" -> it.setModularCaptionInAnimationDuration(duringMS)
                "out" -> it.setModularCaptionOutAnimationDuration(duringMS)
                "period" -> it.setModularCaptionAnimationPeroid(duringMS)
            }
        }
    }

    override fun getDuringMS(animationType: String?): Int {
        // 1000 is returned when the timeline has no caption or the type is not in, out or period.
        var res = 1000
        val firstCaption = timeline.getFirstCaption()?: return res
        when (animationType) {
            "in" -> res = firstCaption.getModularCaptionInAnimationDuration()
            "out" -> res = firstCaption.getModularCaptionOutAnimationDuration()
            "period" -> res = firstCaption.getModularCaptionAnimationPeroid()
        }
        return res
    }

    override fun getSegmentDuringMS(): Int {
        // Looks at the captions under the current playhead, not at the first caption on the
        // timeline, and uses the first of them.
        val streamingContext = NvsStreamingContext.getInstance()
        val currentPos = streamingContext.getTimelineCurrentPosition(timeline)
        val captions = timeline.getCaptionsByTimelinePosition(currentPos)

        // The caption's length is divided by 1000 using Long division and then converted to Int.
        // For example, inPoint 2,000,000 and outPoint 5,500,000 give 3500. If no caption is at the
        // position, 1000 is returned.
        captions?.getOrNull(0)?.let { caption ->
            return ((caption.outPoint - caption.inPoint) / 1000).toInt()
        }
        return 1000
    }

    override fun getAnimationFile(animationType: String): String? {
        return when(animationType) {
            "in" -> animInAsset
            "out" -> animOutAsset
            "period" -> animAsset
            else -> null
        }
    }

    /**
     * Empty: nothing is loaded.
     */
    override fun loadTransform() {
    }

    override fun stroke(isStroke: Boolean) {
        foreachAllCaption {
            it.setDrawOutline(isStroke)
        }
        playerRefresh()
    }

    override fun isStrokeEnabled(): Boolean {
        val firstCaption = timeline.getFirstCaption()?: return false
        return firstCaption.drawOutline
    }

    override fun strokeColor(color: Int) {
        foreachAllCaption {
            // Replaces the whole outline color, alpha included as ColorBean builds it.
            // strokeAlpha, by contrast, keeps r, g and b and changes only alpha.
            it.outlineColor = ColorBean(color).nvsColor
        }
        playerRefresh()
    }

    override fun getStrokeColor(): Int {
        val firstCaption = timeline.getFirstCaption()?: return 0
        return ColorBean(firstCaption.outlineColor).intColor
    }

    override fun strokeWidth(width: Int) {
        foreachAllCaption {
            it.outlineWidth = width.toFloat()
        }
        playerRefresh()
    }

    override fun getStrokeWidth(): Int {
        val firstCaption = timeline.getFirstCaption()?: return 0
        // The float width is truncated, so 2.7 reads back as 2. Widths written by strokeWidth are
        // whole numbers and read back unchanged.
        return firstCaption.outlineWidth.toInt()
    }

    override fun strokeAlpha(alpha: Float) {
        foreachAllCaption {caption ->
            val outlineColor = caption.outlineColor
            outlineColor.a = alpha
            caption.outlineColor = outlineColor
        }
        playerRefresh()
    }

    override fun getStrokeAlpha(): Float {
        val firstCaption = timeline.getFirstCaption()?: return 0F
        return firstCaption.outlineColor.a
    }

    override fun setHasBg(has: Boolean, alpha: Float) {
        // Turning the background off keeps its color and only sets alpha to 0. setBgColorAlpha
        // already refreshes the player, so the refresh below is a second one.
        if (has) {
            setBgColorAlpha(alpha)
        } else {
            setBgColorAlpha(0f)
        }
        playerRefresh()
    }

    override fun setBgColor(color: Int) {
        foreachAllCaption {
            // Sets the full background color, with its alpha as ColorBean gives it; setHasBg or
            // setBgColorAlpha change only the alpha afterwards.
            it.backgroundColor = ColorBean(color).nvsColor
        }
        playerRefresh()
    }

    override fun getBgColor(): Int {
        val firstCaption = timeline.getFirstCaption()?: return 0
        return ColorBean(firstCaption.backgroundColor).intColor
    }

    override fun setBgColorAlpha(alpha: Float) {
        foreachAllCaption {
            val backgroundColor = it.backgroundColor
            backgroundColor.a = alpha
            it.backgroundColor = backgroundColor
        }
        playerRefresh()
    }

    override fun getBgAlpha(): Float {
        val firstCaption = timeline.getFirstCaption()?: return 0F
        return firstCaption.backgroundColor.a
    }

    override fun fontSpacing(spacing: Float) {
        foreachAllCaption {
            it.letterSpacing = spacing
        }
        playerRefresh()
    }

    override fun getSpacing(): Float {
        val firstCaption = timeline.getFirstCaption()?: return 0f
        return firstCaption.letterSpacing
    }

    override fun fontAlign(align: Int) {
        foreachAllCaption {
            // The int goes to the caption's text alignment without a range check, and getAlign
            // returns it unchanged.
            it.textAlignment = align
        }
        playerRefresh()
    }

    override fun getAlign(): Int {
        val firstCaption = timeline.getFirstCaption()?: return 0
        return firstCaption.textAlignment
    }

    override fun fontVertical(isVertical: Boolean) {
        foreachAllCaption {
            it.verticalLayout = isVertical
        }
        playerRefresh()
    }

    override fun isVertical(): Boolean {
        val firstCaption = timeline.getFirstCaption()?: return false
        return firstCaption.verticalLayout
    }

    override fun setText(text: String?) {

    }

    override fun shadowColor(color: Int) {
        foreachAllCaption {
            it.shadowColor = ColorBean(color).nvsColor
        }
        playerRefresh()
    }

    override fun getShadowColor(): Int {
        val firstCaption = timeline.getFirstCaption()?: return 0
        return ColorBean(firstCaption.shadowColor).intColor
    }

    /**
     * For types 0 to 2 the offset ends at (7, -7) and for type 3 at the origin; the color always
     * ends at black with 0.5 alpha, and the types otherwise differ in feather and in whether the
     * shadow is drawn. Any other value changes
     * nothing, but the player is still refreshed.
     */
    override fun shadowType(type: Int) {
        foreachAllCaption {
            when (type) {
                // Type 0 still writes an offset, feather and color but switches drawing off, so
                // getShadowType maps it back to 0 through drawShadow alone.
                0 -> {
                    it.shadowOffset = PointF(0f, 0f)
                    it.shadowFeather = 0F
                    it.shadowOffset = PointF(7F, -7F)
                    it.shadowColor = NvsColor(0f, 0f, 0f, 0.5f)
                    it.setDrawShadow(false)
                }
                1 -> {
                    it.shadowOffset = PointF(6f, -6f)
                    it.shadowFeather = 6f
                    it.shadowOffset = PointF(7f, -7f)
                    it.shadowColor = NvsColor(0f, 0f, 0f, 0.5f)
                    it.setDrawShadow(true)
                }
                2 -> {
                    it.shadowOffset = PointF(6f, -6f)
                    it.shadowFeather = 0f
                    it.shadowOffset = PointF(7f, -7f)
                    it.shadowColor = NvsColor(0f, 0f, 0f, 0.5f)
                    it.setDrawShadow(true)
                }
                3 -> {
                    it.shadowOffset = PointF(0f, 0f)
                    it.shadowFeather = 6f
                    it.shadowOffset = PointF(0f, 0f)
                    it.shadowColor = NvsColor(0f, 0f, 0f, 0.5f)
                    it.setDrawShadow(true)
                }
            }
        }
        playerRefresh()
    }

    override fun getShadowType(): Int {
        val firstCaption = timeline.getFirstCaption()?: return 0
        val drawShadow = firstCaption.drawShadow
        val shadowFeather = firstCaption.shadowFeather
        val shadowOffset = firstCaption.shadowOffset
        var res = 0
        // Decodes the type from what shadowType wrote. Drawing off gives 0, feather 0 gives 2,
        // offset (0, 0) gives 3, and any other drawn shadow gives 1. For example, type 1 leaves
        // feather 6 and offset (7, -7), so it passes both checks and falls to 1. Feather is
        // checked first, so a drawn shadow with feather 0 at the origin reads as 2.
        if (drawShadow) {
            res = if (shadowFeather == 0F) {
                2
            } else if (shadowOffset.x == 0F && shadowOffset.y == 0F) {
                3
            } else {
                1
            }
        }
        return res
    }

    override fun richWordChange(listId: String?, zipPath: String?) {
        richWordId = listId
        richWordPath = zipPath
        // Id and path are cached before the load, so getCurrentRichWordId reports the new id even
        // if the load then fails.
        if (listId != null && zipPath != null) {
            AssetLoader.loadAsset(9, listId, File(zipPath), object : AssetLoader.OnAssetLoadListener {
                override fun onLoadSuccess(id: String?) {
                    foreachAllCaption {
                        // Applies listId, the id passed in, rather than the id the loader reports.
                        it.applyModularCaptionRenderer(listId)
                    }
                }

                override fun onLoadFailed(error: String?) {
                    ToastUtils.showLong(error)
                }
            })
        } else {
            foreachAllCaption {
                it.applyModularCaptionRenderer(null)
            }
        }
        playerRefresh()
    }

    override fun getCurrentRichWordId(): String? {
        return richWordId
    }

    override fun getCurrentRichWordFile(): String? {
        return richWordPath
    }

    override fun getBubbleId(): String? {
        val firstCaption = timeline.getFirstCaption()?: return null
        return firstCaption.modularCaptionContextPackageId
    }

    override fun setBubble(listId: String?, zipPath: String?) {
        // The path is stored before loading, so getBubbleFile returns it even if the load fails;
        // the id is not cached.
        bubblePath = zipPath
        if (listId != null && zipPath != null) {
            AssetLoader.loadAsset(8, listId, File(zipPath), object : AssetLoader.OnAssetLoadListener {
                override fun onLoadSuccess(id: String?) {
                    foreachAllCaption {
                        it.applyModularCaptionContext(listId)
                    }
                }

                override fun onLoadFailed(error: String?) {
                    ToastUtils.showLong(error)
                }
            })
        } else {
            foreachAllCaption {
                it.applyModularCaptionContext(null)
            }
        }
        playerRefresh()
    }

    override fun getBubbleFile(): String? {
        return bubblePath
    }

    /**
     * Walks the timeline's caption chain from getFirstCaption through getNextCaption until it
     * returns null. If the timeline has no captions, the callback never runs. Captions are visited
     * in the order getNextCaption gives.
     */
    private fun foreachAllCaption(callBack: (NvsTimelineCaption) -> Unit) {
        var firstCaption = timeline.getFirstCaption()
        while (firstCaption != null) {
            callBack.invoke(firstCaption)
            firstCaption = timeline.getNextCaption(firstCaption)
        }
    }
}
