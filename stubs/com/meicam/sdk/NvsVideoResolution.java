// Stands in for the Meishe SDK class com.meicam.sdk.NvsVideoResolution (not served by any registry).
package com.meicam.sdk;

public class NvsVideoResolution {
    public int imageWidth;
    public int imageHeight;
    public NvsRational imagePAR;
}
