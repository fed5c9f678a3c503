// Stands in for the Meishe SDK class com.meicam.sdk.NvsFx (not served by any registry).
// An effect keeps its parameters, keyframes, region and time range; nothing is rendered.
package com.meicam.sdk;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class NvsFx {
    private final Map<String, Object> params = new HashMap<>();
    private final Map<String, TreeMap<Long, Double>> keyframes = new HashMap<>();
    private final Map<String, Object> attachments = new HashMap<>();
    private float filterIntensity = 1f;
    private boolean regional;
    private float[] region;
    private float regionalFeatherWidth;
    private boolean filterMask;
    private boolean ignoreBackground;
    private boolean inverseRegion;
    private NvsMaskRegionInfo regionInfo;
    private final TreeMap<Long, NvsMaskRegionInfo> regionInfoKeyframes = new TreeMap<>();
    long inPoint;
    long outPoint;

    public void setFloatVal(String name, double value) {
        params.put(name, value);
    }

    public void setFloatVal(String name, float value) {
        setFloatVal(name, (double) value);
    }

    public double getFloatVal(String name) {
        Object value = params.get(name);
        return value instanceof Double ? (Double) value : 0;
    }

    public void setFloatValAtTime(String name, double value, long time) {
        keyframes.computeIfAbsent(name, k -> new TreeMap<>()).put(time, value);
    }

    public void setFloatValAtTime(String name, float value, long time) {
        setFloatValAtTime(name, (double) value, time);
    }

    /** The value of the nearest keyframe at or before the time, else the plain value. */
    public double getFloatValAtTime(String name, long time) {
        TreeMap<Long, Double> frames = keyframes.get(name);
        if (frames == null || frames.isEmpty()) {
            return getFloatVal(name);
        }
        Map.Entry<Long, Double> entry = frames.floorEntry(time);
        return entry != null ? entry.getValue() : frames.firstEntry().getValue();
    }

    public void removeAllKeyframe(String name) {
        keyframes.remove(name);
    }

    public void setBooleanVal(String name, boolean value) {
        params.put(name, value);
    }

    public void setStringVal(String name, String value) {
        params.put(name, value);
    }

    public void setMenuVal(String name, String value) {
        params.put(name, value);
    }

    public String getMenuVal(String name) {
        Object value = params.get(name);
        return value instanceof String ? (String) value : null;
    }

    public void setColorVal(String name, NvsColor value) {
        params.put(name, value);
    }

    public void setArbDataVal(String name, Object value) {
        params.put(name, value);
    }

    public void setAttachment(String key, Object value) {
        attachments.put(key, value);
    }

    public float getFilterIntensity() {
        return filterIntensity;
    }

    public void setFilterIntensity(float filterIntensity) {
        this.filterIntensity = filterIntensity;
    }

    public boolean isRegional() {
        return regional;
    }

    public void setRegional(boolean regional) {
        this.regional = regional;
    }

    public float[] getRegion() {
        return region;
    }

    public void setRegion(float[] region) {
        this.region = region;
    }

    public float getRegionalFeatherWidth() {
        return regionalFeatherWidth;
    }

    public void setRegionalFeatherWidth(float regionalFeatherWidth) {
        this.regionalFeatherWidth = regionalFeatherWidth;
    }

    public boolean isFilterMask() {
        return filterMask;
    }

    public void setFilterMask(boolean filterMask) {
        this.filterMask = filterMask;
    }

    public void setIgnoreBackground(boolean ignoreBackground) {
        this.ignoreBackground = ignoreBackground;
    }

    public void setInverseRegion(boolean inverseRegion) {
        this.inverseRegion = inverseRegion;
    }

    public void setRegionInfo(NvsMaskRegionInfo regionInfo) {
        this.regionInfo = regionInfo;
    }

    public void setRegionInfoAtTime(NvsMaskRegionInfo regionInfo, long time) {
        regionInfoKeyframes.put(time, regionInfo);
    }

    public long getInPoint() {
        return inPoint;
    }

    public long getOutPoint() {
        return outPoint;
    }

    public long changeInPoint(long newInPoint) {
        inPoint = Math.min(newInPoint, outPoint);
        return inPoint;
    }

    public long changeOutPoint(long newOutPoint) {
        outPoint = Math.max(newOutPoint, inPoint);
        return outPoint;
    }

    public long getInPointEx() {
        return inPoint;
    }

    public void setInPointEx(long inPoint) {
        this.inPoint = inPoint;
    }

    public long getOutPointEx() {
        return outPoint;
    }

    public void setOutPointEx(long outPoint) {
        this.outPoint = outPoint;
    }
}
