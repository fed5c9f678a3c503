// Stands in for the Meishe SDK class com.meicam.sdk.NvsSize (not served by any registry).
package com.meicam.sdk;

public class NvsSize {
    public int width;
    public int height;

    public NvsSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
