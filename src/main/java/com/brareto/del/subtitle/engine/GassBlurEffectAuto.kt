/*
 * Adds one regional Gaussian blur per area, but getRegion first grows each area by
 * maskAreaExtraWidth pixels and, near an edge, narrows the feather to fit. getRegion writes
 * preRegionalFeatherWidth as a side effect, and addOrReplace reads it right after assigning the
 * region, so that order keeps each effect's feather matched to its own area. setFeatherWidth,
 * however, sets the same width on every effect.
 */
package com.brareto.del.subtitle.engine

import android.graphics.Rect
import android.graphics.RectF
import com.meicam.sdk.NvsTrackVideoFx
import com.meicam.sdk.NvsVideoTrack
import com.brareto.ui.widget.MCCropItem
import kotlin.math.max
import kotlin.math.min

/**
 *  高亮模糊渲染帧内容
 */

class GassBlurEffectAuto(val mEngine: IEngine, val videoTrack: NvsVideoTrack) :
    IBlurEffect {

    private var blurRadius = 80.0                            // 默认 80

    private var regionalFeatherWidth = 80.0f

    private var maskAreaExtraWidth = 100                    // 扩展滤镜绘制区域的内容，避免快速移动产生闪动

    private var preRegionalFeatherWidth = regionalFeatherWidth

    private var addVideoFxList = mutableListOf<NvsTrackVideoFx>()

    override fun addOrReplace(areas: List<MCCropItem>) {

        addVideoFxList.forEach {
            videoTrack.removeTrackVideoFx(it)
        }
        addVideoFxList.clear()

        areas.forEach {
            val blurFx: NvsTrackVideoFx = videoTrack.addBuiltinTrackVideoFx(0, mEngine.getDurationMills() * 1000, "Gaussian Blur")
            blurFx.setRegional(true)
            val rectF: RectF = it.area
            val rect = Rect()
            rectF.roundOut(rect)
            blurFx.region = getRegion(rect, mEngine.getWidth(), mEngine.getHeight())

            blurFx.setFloatVal("Radius", blurRadius)
            blurFx.regionalFeatherWidth = preRegionalFeatherWidth
            addVideoFxList.add(blurFx)
        }
    }

    override fun setBlurRadius(radius: Float) {
        blurRadius = radius.toDouble()
        addVideoFxList?.let { list ->
            list.forEach {
                it.setFloatVal("Radius", blurRadius)
            }
        }
    }

    override fun setFeatherWidth(width: Float) {
        regionalFeatherWidth = width
        preRegionalFeatherWidth = regionalFeatherWidth
        addVideoFxList?.let { list ->
            list.forEach {
                it.regionalFeatherWidth = width
            }
        }
    }

    /**
     * Grows the rect by addW on each side horizontally and by the smaller of 30% of its height and
     * addW/3 vertically, clamped to the frame; e.g. Rect(100,200,300,260) with addW 100 in
     * 1080x1920 gives Rect(0,182,400,278).
     */
    private fun expandRect(inputRect : Rect, addW : Int, resolutionWidth : Int, resolutionHeight : Int) : Rect {
        val newRect = Rect()
        newRect.left = max(inputRect.left - addW, 0)
        newRect.right = min(inputRect.right + addW, resolutionWidth)
        val addH = min(inputRect.height() * 0.3, addW / 3.0).toInt()
        newRect.top = max(inputRect.top - addH, 0)
        newRect.bottom = min(inputRect.bottom + addH, resolutionHeight)

        return newRect
    }

    private fun getRegion(inputRect : Rect, resolutionWidth : Int, resolutionHeight : Int) : FloatArray {
        var maskAreaRect : Rect


        if (maskAreaExtraWidth > 0) {
            maskAreaRect = expandRect(inputRect, maskAreaExtraWidth, resolutionWidth, resolutionHeight)
        } else {
            maskAreaRect = inputRect
        }

        // Reset on each call so an earlier area's clamp does not carry over.
        preRegionalFeatherWidth = regionalFeatherWidth

        // The distance uses the padding actually gained on the left, at most maskAreaExtraWidth,
        // and the frame edges on the other three sides. Example with feather 80 in 1080x1920:
        // Rect(100,50,300,110) gives min(100,780,50,1810)=50, so the feather becomes 50 and the
        // mask is regrown by 60 to Rect(40,32,360,128).
        var minDistanceToBoundary = min(min(inputRect.left - maskAreaRect.left, resolutionWidth - inputRect.right),
            min(inputRect.top, resolutionHeight - inputRect.bottom))
        if (minDistanceToBoundary < regionalFeatherWidth) {
            preRegionalFeatherWidth = minDistanceToBoundary.toFloat()
            maskAreaRect = expandRect(inputRect, (minDistanceToBoundary * 1.2f).toInt(), resolutionWidth, resolutionHeight)
        }

        // 逆时针构建 区域四个点
        return floatArrayOf(
            maskAreaRect.left * 2.0f / resolutionWidth - 1, (1 - maskAreaRect.top * 2.0f / resolutionHeight),     //左上
            maskAreaRect.left * 2.0f / resolutionWidth - 1, (1 - maskAreaRect.bottom * 2.0f / resolutionHeight), //左下
            maskAreaRect.right * 2.0f / resolutionWidth - 1, (1 - maskAreaRect.bottom * 2.0f / resolutionHeight),//右下
            maskAreaRect.right * 2.0f / resolutionWidth - 1, (1 - maskAreaRect.top * 2.0f / resolutionHeight))//右上
    }
}
