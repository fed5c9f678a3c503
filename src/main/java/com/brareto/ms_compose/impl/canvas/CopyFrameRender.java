package com.brareto.ms_compose.impl.canvas;

import com.brareto.ms_compose.util.CopyTexture;
import com.meicam.sdk.NvsCustomVideoFx;

/**
 * Passes each frame through unchanged (input texture copied to the output texture) and tells the
 * progress container of it.
 */
public class CopyFrameRender implements NvsCustomVideoFx.Renderer {
    private final FrameProgressContainer mProgressContainer;
    private CopyTexture mCopyTexture;

    public CopyFrameRender(FrameProgressContainer progressContainer) {
        mProgressContainer = progressContainer;
    }

    @Override
    public void onInit() {
        // GL objects are made here, on the render thread with its GL context.
        mCopyTexture = new CopyTexture();
    }

    @Override
    public void onCleanup() {
        mCopyTexture = null;
    }

    @Override
    public void onPreloadResources() {
    }

    @Override
    public void onRender(NvsCustomVideoFx.RenderContext context) {
        int width = context.inputVideoFrame.width;
        int height = context.inputVideoFrame.height;
        if (mCopyTexture == null) {
            mCopyTexture = new CopyTexture();
        }
        mCopyTexture.copyTexture(context.inputVideoFrame.texId, context.outputVideoFrame.texId, width, height);
        mProgressContainer.refresh(width, height, context.effectTime / 1000);
    }
}
