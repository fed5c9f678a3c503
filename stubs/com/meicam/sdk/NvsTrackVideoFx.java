// Stands in for the Meishe SDK class com.meicam.sdk.NvsTrackVideoFx (not served by any registry).
package com.meicam.sdk;

public class NvsTrackVideoFx extends NvsFx {
    private final String builtinName;
    private float zValue;

    NvsTrackVideoFx(String builtinName, long inPoint, long duration) {
        this.builtinName = builtinName;
        this.inPoint = inPoint;
        this.outPoint = inPoint + duration;
    }

    public String getBuiltinTrackVideoFxName() {
        return builtinName;
    }

    public float getZValue() {
        return zValue;
    }

    public void setZValue(float zValue) {
        this.zValue = zValue;
    }
}
