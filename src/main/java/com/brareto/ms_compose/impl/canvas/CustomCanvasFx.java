package com.brareto.ms_compose.impl.canvas;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.meicam.sdk.NvsCustomVideoFx;

/**
 * Each frame this draws the renderer into a reused ARGB bitmap of the frame size and uploads it
 * into the output texture; the progress callback, when set, then hears of the frame.
 */
public class CustomCanvasFx implements NvsCustomVideoFx.Renderer {
    private ICanvasRender mDrawCanvas;
    private FrameProgressContainer mFrameProgressCallback;
    private Bitmap mBitmap;

    public CustomCanvasFx(ICanvasRender drawCanvas) {
        mDrawCanvas = drawCanvas;
    }

    public ICanvasRender getDrawCanvas() {
        return mDrawCanvas;
    }

    public void setDrawCanvas(ICanvasRender drawCanvas) {
        mDrawCanvas = drawCanvas;
    }

    public void setMFrameProgressCallback(FrameProgressContainer callback) {
        mFrameProgressCallback = callback;
    }

    @Override
    public void onInit() {
    }

    @Override
    public void onCleanup() {
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
        }
        mBitmap = null;
        mDrawCanvas.release();
    }

    @Override
    public void onPreloadResources() {
    }

    @Override
    public void onRender(NvsCustomVideoFx.RenderContext context) {
        int frameWidth = context.inputVideoFrame.width;
        int frameHeight = context.inputVideoFrame.height;
        long timeMills = context.effectTime / 1000;
        if (mBitmap != null && (mBitmap.getWidth() != frameWidth || mBitmap.getHeight() != frameHeight)) {
            mBitmap.recycle();
            mBitmap = null;
            mDrawCanvas.onSizeChanged(frameWidth, frameHeight, timeMills);
        }
        if (mBitmap == null) {
            mBitmap = Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(mBitmap);
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        canvas.save();
        // GL textures start at the bottom row and Bitmap rows at the top, so the canvas is flipped.
        canvas.scale(1f, -1f, frameWidth / 2f, frameHeight / 2f);
        mDrawCanvas.onDraw(canvas, timeMills);
        canvas.restore();

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, context.outputVideoFrame.texId);
        GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, mBitmap);
        if (mFrameProgressCallback != null) {
            mFrameProgressCallback.refresh(frameWidth, frameHeight, timeMills);
        }
    }
}
