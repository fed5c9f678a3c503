// Stands in for the Meishe SDK class com.meicam.sdk.NvsAudioFx (not served by any registry).
package com.meicam.sdk;

public class NvsAudioFx extends NvsFx {
}
