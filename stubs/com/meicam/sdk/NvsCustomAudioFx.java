// Stands in for the Meishe SDK class com.meicam.sdk.NvsCustomAudioFx (not served by any registry).
// The renderer is kept with the effect; there is no render pass that would call it.
package com.meicam.sdk;

public class NvsCustomAudioFx extends NvsAudioFx {
    private final Renderer renderer;

    NvsCustomAudioFx(Renderer renderer) {
        this.renderer = renderer;
    }

    public interface Renderer {
        void onInit();

        void onCleanup();

        void onPreloadResources();

        void onRender(RenderContext context);
    }

    public static class AudioSamples {
        public byte[] data;
    }

    public static class RenderContext {
        public AudioSamples inputAudioSamples;
        public AudioSamples outputAudioSamples;
        public long effectTime;
    }
}
