// Stands in for the Meishe SDK class com.meicam.sdk.NvsTimelineCaption (not served by any registry).
package com.meicam.sdk;

public class NvsTimelineCaption extends NvsCaption {
    NvsTimelineCaption(String text, long inPoint, long duration) {
        super(text, inPoint, duration);
    }
}
