// Stands in for the Meishe SDK class com.meicam.sdk.NvsCustomVideoFx (not served by any registry).
// The renderer is kept with the effect; there is no render pass that would call it.
package com.meicam.sdk;

import java.util.List;

public class NvsCustomVideoFx extends NvsVideoFx {
    private final Renderer renderer;

    NvsCustomVideoFx(List<NvsVideoFx> owner, Renderer renderer) {
        super(owner, null);
        this.renderer = renderer;
    }

    public interface Renderer {
        void onInit();

        void onCleanup();

        void onPreloadResources();

        void onRender(RenderContext context);
    }

    public static class VideoFrame {
        public int texId;
        public int width;
        public int height;
    }

    public static class RenderContext {
        public VideoFrame inputVideoFrame;
        public VideoFrame outputVideoFrame;
        public long effectTime;
    }
}
