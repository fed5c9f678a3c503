/*
 * Attaches a custom canvas effect to a video clip at construction and passes its draw, resize and
 * release calls on to drawers registered later. Each drawn frame also refreshes an optional
 * progress container with the canvas size and frame time, which is what drives frame progress
 * listeners.
 */
package com.brareto.ms_compose.impl.ele

import android.graphics.Canvas
import com.meicam.sdk.NvsFx
import com.meicam.sdk.NvsVideoClip
import com.meicam.sdk.NvsVideoTrack
import com.brareto.ms_compose.bean.ElementType
import com.brareto.ms_compose.bean.IdInfo
import com.brareto.ms_compose.impl.axis.VideoAxis
import com.brareto.ms_compose.impl.canvas.CustomCanvasFx
import com.brareto.ms_compose.impl.canvas.FrameProgressContainer
import com.brareto.ms_compose.impl.canvas.ICanvasRender
import com.brareto.ms_compose.intef.IMeiSheCompose
import com.brareto.ms_compose.intef.base.IFrameProgressListener
import com.brareto.ms_compose.intef.ele.ICanvasElement
import com.brareto.ms_tl.bar.data.AxisData
import com.brareto.ms_tl.bar.intef.IBarAxis

class MsCanvasEleImpl(
    val mEngine: IMeiSheCompose,
    val videoTrack: NvsVideoTrack,
    val videoClip: NvsVideoClip,
    val deleteAction: (ICanvasElement) -> Unit
) : ICanvasElement {
    private val mAxisData = AxisData()
    private var mOutCanvasList = mutableListOf<ICanvasRender>()
    private val mAlxis: IBarAxis

    init {
        mAxisData.inPointMs = 0L
        mAxisData.outPointMs = mEngine.getDurationMills()
        // The duration is passed as a lambda, so the axis reads the current engine duration on
        // each call rather than the value at construction.
        mAlxis = VideoAxis(videoClip, videoTrack, {
            mEngine.getDurationMills()
        })
    }

    private var mProgressContainer: FrameProgressContainer? = null

    /**
     * Initializers run in declaration order, so mOutCanvasList and mProgressContainer already
     * exist when this render object is built.
     */
    private var mCanvasFx = CustomCanvasFx(object : ICanvasRender {
        override fun onDraw(canvas: Canvas, frameTimeMills: Long) {
            // A copy of the list is iterated, so a drawer added during drawing does not break the
            // loop. Drawers run in the order they were added.
            mOutCanvasList.toMutableList().forEach {
                it.onDraw(canvas, frameTimeMills)
            }
            // Runs after all drawers, and only once a listener has created the container.
            mProgressContainer?.refresh(canvas.width, canvas.height, frameTimeMills)
        }

        override fun onSizeChanged(w: Int, h: Int, frameTimeMills: Long) {
            mOutCanvasList.toMutableList().forEach {
                it.onSizeChanged(w, h, frameTimeMills)
            }
        }

        override fun release() {
            mOutCanvasList.toMutableList().forEach {
                it.release()
            }
        }

    })
    /**
     * The effect is appended as soon as the element is constructed, so drawing starts before any
     * drawer is added.
     */
    private var mFx: NvsFx = videoClip.appendCustomFx(mCanvasFx)

    override fun addCanvasDrawer(layer: ICanvasRender) {
        mOutCanvasList.add(layer)
    }

    private var id = IdInfo().also {
        it.canvasEle = this
    }

    override fun getUniqId(): IdInfo {
        return id
    }

    override fun delete(keepSpace: Boolean) {
        videoTrack.removeClip(videoClip.index, keepSpace)
        deleteAction.invoke(this)
    }

    override fun getTimeAxis(): IBarAxis {
        return mAlxis
    }

    override fun getElementType(): ElementType {
        return ElementType.CANVAS
    }

    override fun onTimelineChanged() {

    }

    override fun addFrameProgressListener(listener: IFrameProgressListener) {
        // The container is created on the first call only, and every later listener joins the same
        // container.
        mProgressContainer ?: also {
            FrameProgressContainer(this).also { p ->
                mProgressContainer = p
            }
        }
        mProgressContainer?.addListener(listener)
    }
}
