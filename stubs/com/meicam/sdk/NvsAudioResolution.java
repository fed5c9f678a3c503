// Stands in for the Meishe SDK class com.meicam.sdk.NvsAudioResolution (not served by any registry).
package com.meicam.sdk;

public class NvsAudioResolution {
    public int sampleRate;
    public int channelCount;
}
