// Stands in for the Meishe SDK class com.meicam.sdk.NvsPosition2D (not served by any registry).
package com.meicam.sdk;

public class NvsPosition2D {
    public float x;
    public float y;

    public NvsPosition2D(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
