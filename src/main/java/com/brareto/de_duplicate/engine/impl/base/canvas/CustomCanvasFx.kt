/*
 * Renders an ICanvasRender into each frame of a custom video effect. A reusable ARGB_8888 bitmap
 * sized to the input frame is cleared, drawn on through a vertically flipped Canvas, and uploaded
 * into the output frame's texture. When the frame size changes, the bitmap is recreated and the
 * renderer is told through onSizeChanged. onCleanup frees the bitmap and releases the renderer.
 */
package com.brareto.de_duplicate.engine.impl.base.canvas

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.opengl.GLES20
import android.opengl.GLUtils
import android.util.Log

import com.meicam.sdk.NvsCustomVideoFx
import com.brareto.utils_standard.util.TimeCount

class CustomCanvasFx(val drawCanvas: ICanvasRender) : NvsCustomVideoFx.Renderer {
    var tag: String = "demo_fx"
    private var mBitmap: Bitmap? = null

    override fun onInit() {
    }

    override fun onCleanup() {
        if (mBitmap != null && !mBitmap!!.isRecycled) {
            mBitmap?.recycle()
        }
        mBitmap = null
        drawCanvas?.release()
    }

    override fun onPreloadResources() {
    }

    override fun onRender(context: NvsCustomVideoFx.RenderContext) {
        Log.e(
            tag, "onRender inId=${context.inputVideoFrame.texId}" +
                    "  thread=${Thread.currentThread()}" +
                    " outId=${context.outputVideoFrame.texId}"
        )

        val frameWidth = context.inputVideoFrame.width
        val frameHeight = context.inputVideoFrame.height

        var create: Bitmap?
        if (mBitmap != null && (mBitmap!!.width != frameWidth || mBitmap!!.height != frameHeight)) {
            mBitmap!!.recycle()
            mBitmap = null
            drawCanvas?.onSizeChanged(frameWidth,frameHeight,context.effectTime / 1000)
        }

        if (mBitmap == null) {
            create = Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.ARGB_8888)
            mBitmap = create
        }
        create = mBitmap

        //使用Canvas在上面绘制文字
        val canvas = Canvas(create!!)
        canvas.drawColor(0, PorterDuff.Mode.CLEAR)
        canvas.save()
        // Mirrors top to bottom around the frame center, so everything the renderer draws is
        // stored upside down in the bitmap.
        canvas.scale(1f, -1f, frameWidth / 2f, frameHeight / 2f)
        TimeCount.begin()
        drawCanvas?.onDraw(canvas, context.effectTime / 1000)
        TimeCount.end("${tag}_innerDraw")
        canvas.restore()

        //把创建好的bitmap更新到临时的纹理上
        TimeCount.begin()
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, context.outputVideoFrame.texId)
        // Writes the bitmap into the existing texture at offset 0,0. texSubImage2D allocates no
        // storage, so the output texture must already be at least frame-sized.
        GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, create)
        TimeCount.end("${tag}_bind")
    }
}
