// Stands in for the Meishe SDK class com.meicam.sdk.NvsTrackCaption (not served by any registry).
package com.meicam.sdk;

public class NvsTrackCaption extends NvsCaption {
    NvsTrackCaption(String text, long inPoint, long duration) {
        super(text, inPoint, duration);
    }
}
