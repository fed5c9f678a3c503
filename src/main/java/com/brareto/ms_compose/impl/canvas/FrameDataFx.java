/*
 * Copies a video frame out of GL memory so app code can read or replace its pixels, then puts the
 * result back as the output texture. Each onRender call reads the input texture into mSrcBuffer
 * through a framebuffer object, calls the listener, and then either copies the input texture
 * through CopyTexture or uploads mDstBuffer. The pixel buffers and framebuffer are created on
 * first render and reused across frames, and onCleanup deletes the framebuffer.
 */
package com.brareto.ms_compose.impl.canvas;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.brareto.ms_compose.intef.base.IFrameOutListener;
import com.brareto.ms_compose.util.CopyTexture;
import com.meicam.sdk.NvsCustomVideoFx;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Hands each frame's RGBA pixels to the frame listener and shows what it answers: with
 * CUSTOM_FRAME_RETURN_ERROR the frame passes through unchanged, otherwise the pixels it wrote into
 * the destination buffer are shown. The progress callback, when set, then hears of the frame.
 */
public class FrameDataFx implements NvsCustomVideoFx.Renderer {
    private IFrameOutListener mFrameListener;
    private FrameProgressContainer mFrameProgressCallback;
    private CopyTexture mCopyTexture;
    /**
     * Holds one framebuffer name, created on the first render and deleted in onCleanup.
     */
    private int[] mFrameBuffer;
    private ByteBuffer mSrcBuffer;
    private ByteBuffer mDstBuffer;

    public FrameDataFx(IFrameOutListener listener) {
        mFrameListener = listener;
    }

    public void setMFrameListener(IFrameOutListener listener) {
        mFrameListener = listener;
    }

    public void setMFrameProgressCallback(FrameProgressContainer callback) {
        mFrameProgressCallback = callback;
    }

    @Override
    public void onInit() {
    }

    @Override
    public void onCleanup() {
        // The null check keeps a second cleanup, or a cleanup before any render, from deleting a
        // framebuffer name twice.
        if (mFrameBuffer != null) {
            GLES20.glDeleteFramebuffers(1, mFrameBuffer, 0);
            mFrameBuffer = null;
        }
        mCopyTexture = null;
        mSrcBuffer = null;
        mDstBuffer = null;
    }

    @Override
    public void onPreloadResources() {
    }

    @Override
    public void onRender(NvsCustomVideoFx.RenderContext context) {
        int width = context.inputVideoFrame.width;
        int height = context.inputVideoFrame.height;
        // effectTime divided by 1000, e.g. 2,500,000 becomes 2500, is passed on as timeMills.
        long timeMills = context.effectTime / 1000;
        // Four bytes per RGBA pixel, e.g. 1920 x 1080 x 4 = 8,294,400 bytes.
        int size = width * height * 4;
        // Both buffers are replaced together, so they keep the same size; an unchanged frame size
        // reuses them.
        if (mSrcBuffer == null || mSrcBuffer.capacity() != size) {
            mSrcBuffer = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
            mDstBuffer = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
        }
        if (mFrameBuffer == null) {
            mFrameBuffer = new int[1];
            GLES20.glGenFramebuffers(1, mFrameBuffer, 0);
        }
        // Reads the input texture through a framebuffer it is attached to.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, context.inputVideoFrame.texId, 0);
        // glReadPixels writes from the buffer's position, so it must start at zero.
        mSrcBuffer.rewind();
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, mSrcBuffer);
        // Rebinding the default framebuffer keeps later GL drawing off the one used for reading.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        // Without a listener this value stays, so the frame is copied through unchanged.
        int result = IFrameOutListener.Companion.getCUSTOM_FRAME_RETURN_ERROR();
        if (mFrameListener != null) {
            Bitmap srcBitmap = IFrameOutListener.Companion.convertToBitmap(mSrcBuffer, width, height);
            // Rewound after the Bitmap is made, so the listener gets both buffers from their
            // start.
            mSrcBuffer.rewind();
            mDstBuffer.rewind();
            result = mFrameListener.onFrameOut(mSrcBuffer, srcBitmap, mDstBuffer, width, height, timeMills);
        }
        if (result == IFrameOutListener.Companion.getCUSTOM_FRAME_RETURN_ERROR()) {
            if (mCopyTexture == null) {
                mCopyTexture = new CopyTexture();
            }
            mCopyTexture.copyTexture(context.inputVideoFrame.texId, context.outputVideoFrame.texId, width, height);
        } else {
            // The listener may have moved the position, and the upload reads from it.
            mDstBuffer.rewind();
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, context.outputVideoFrame.texId);
            GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, width, height,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, mDstBuffer);
        }
        if (mFrameProgressCallback != null) {
            mFrameProgressCallback.refresh(width, height, timeMills);
        }
    }
}
