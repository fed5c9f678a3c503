// Stands in for the Meishe SDK class com.meicam.sdk.NvsTimelineVideoFx (not served by any registry).
package com.meicam.sdk;

/**
 * Only stores a built-in name or package id, a time span and a z value.
 */
public class NvsTimelineVideoFx extends NvsFx {
    private final String builtinName;
    private final String packageId;
    private float zValue;

    NvsTimelineVideoFx(String builtinName, String packageId, long inPoint, long duration) {
        this.builtinName = builtinName;
        this.packageId = packageId;
        this.inPoint = inPoint;
        this.outPoint = inPoint + duration;
    }

    public String getBuiltinTimelineVideoFxName() {
        return builtinName;
    }

    public float getZValue() {
        return zValue;
    }

    public void setZValue(float zValue) {
        this.zValue = zValue;
    }
}
