/*
 * Applies Gaussian blur to rectangular areas of the main video track: addOrReplace removes every
 * effect it added before, then adds one regional blur per MCCropItem spanning the whole timeline,
 * and setBlurRadius and setFeatherWidth update the stored values and every effect in
 * addVideoFxList. Areas are in frame pixels and are mapped to normalised coordinates with the
 * engine's width and height.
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

class GassBlurEffect(val mEngine: IEngine, val videoTrack: NvsVideoTrack) :
    IBlurEffect {

    private var blurRadius = 80.0                            // 默认 80

    private var regionalFeatherWidth = 80.0f

    private var maskAreaExtraWidth = 100                    // 扩展滤镜绘制区域的内容，避免快速移动产生闪动

    private var preRegionalFeatherWidth = regionalFeatherWidth

    /**
     * Holds the effects this object added, so the next addOrReplace can remove exactly those.
     */
    private var addVideoFxList = mutableListOf<NvsTrackVideoFx>()

    override fun addOrReplace(areas: List<MCCropItem>) {

        addVideoFxList.forEach {
            videoTrack.removeTrackVideoFx(it)
        }
        addVideoFxList.clear()

        areas.forEach {
            // The span runs from 0 to the timeline duration at call time, taken in milliseconds
            // and converted back to microseconds.
            val blurFx: NvsTrackVideoFx = videoTrack.addBuiltinTrackVideoFx(0, mEngine.getDurationMills() * 1000, "Gaussian Blur")
            blurFx.setRegional(true)
            val rectF: RectF = it.area
            val rect = Rect()
            // roundOut widens the float rect to whole pixels, e.g. left 10.4 becomes 10 and right
            // 20.2 becomes 21.
            rectF.roundOut(rect)
            blurFx.region = getRegion(rect, mEngine.getWidth(), mEngine.getHeight())

            blurFx.setFloatVal("Radius", blurRadius)
            blurFx.setBooleanVal("Region Fixed Feather Width", true)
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

    private fun expandRect(inputRect : Rect, addW : Int, resolutionWidth : Int, resolutionHeight : Int) : Rect {
        val newRect = Rect()
        newRect.left = max(inputRect.left - addW, 0)
        newRect.right = min(inputRect.right + addW, resolutionWidth)
        val addH = min(inputRect.height() * 0.3, addW / 3.0).toInt()
        newRect.top = max(inputRect.top - addH, 0)
        newRect.bottom = min(inputRect.bottom + addH, resolutionHeight)

        return newRect
    }

    /**
     * Maps pixel edges to -1..1 with y pointing up: x = 2*px/width - 1 and y = 1 - 2*py/height, so
     * in a 1080x1920 frame left 270 gives -0.5 and top 480 gives 0.5.
     */
    private fun getRegion(inputRect : Rect, resolutionWidth : Int, resolutionHeight : Int) : FloatArray {
        // 逆时针构建 区域四个点
        return floatArrayOf(
            inputRect.left * 2.0f / resolutionWidth - 1, (1 - inputRect.top * 2.0f / resolutionHeight),     //左上
            inputRect.left * 2.0f / resolutionWidth - 1, (1 - inputRect.bottom * 2.0f / resolutionHeight), //左下
            inputRect.right * 2.0f / resolutionWidth - 1, (1 - inputRect.bottom * 2.0f / resolutionHeight),//右下
            inputRect.right * 2.0f / resolutionWidth - 1, (1 - inputRect.top * 2.0f / resolutionHeight))//右上
    }
}
