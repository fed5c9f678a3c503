package com.brareto.ms_compose.impl.canvas;

import com.meicam.sdk.NvsCustomAudioFx;

/**
 * Passes each block of audio samples through unchanged and tells the progress container of its
 * time (audio has no frame size, so width and height are 0).
 */
public class CopyAudioRender implements NvsCustomAudioFx.Renderer {
    private final FrameProgressContainer mProgressContainer;

    public CopyAudioRender(FrameProgressContainer progressContainer) {
        mProgressContainer = progressContainer;
    }

    @Override
    public void onInit() {
    }

    @Override
    public void onCleanup() {
    }

    @Override
    public void onPreloadResources() {
    }

    @Override
    public void onRender(NvsCustomAudioFx.RenderContext context) {
        byte[] in = context.inputAudioSamples.data;
        byte[] out = context.outputAudioSamples.data;
        System.arraycopy(in, 0, out, 0, Math.min(in.length, out.length));
        mProgressContainer.refresh(0, 0, context.effectTime / 1000);
    }
}
