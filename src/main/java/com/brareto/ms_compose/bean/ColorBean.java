/*
 * Holds a color as four float channels, normally 0 to 1, and converts it to and from an Android
 * ARGB int and an NvsColor.
 */
package com.brareto.ms_compose.bean;

import android.graphics.Color;

import com.meicam.sdk.NvsColor;

public class ColorBean {

    public float a;
    public float r;
    public float g;
    public float b;

    public ColorBean() {

    }

    /**
     * A null NvsColor gives opaque black: alpha 1, and red, green and blue 0.
     */
    public ColorBean(NvsColor colorVal) {
        if (colorVal != null) {
            a = colorVal.a;
            r = colorVal.r;
            g = colorVal.g;
            b = colorVal.b;
        } else {
            a = 1;
            r = 0;
            g = 0;
            b = 0;
        }
    }

    /**
     * Each 8-bit channel is divided by 255, so 0x80FF0000 gives a of about 0.502, r 1, g 0 and b
     * 0.
     */
    public ColorBean(int color) {
        a = Color.alpha(color) / 255f;
        r = Color.red(color) / 255f;
        g = Color.green(color) / 255f;
        b = Color.blue(color) / 255f;
    }

    public ColorBean(float a, float r, float g, float b) {
        this.a = a;
        this.r = r;
        this.g = g;
        this.b = b;
    }

    /**
     * Each channel is scaled by 255, truncated and packed as ARGB, so a=1, r=1, g=b=0 gives
     * 0xFFFF0000; channels above 1 spill into the neighbouring byte.
     */
    public int getIntColor() {
        return (((int) (a * 255)) << 24)
                | (((int) (0 * 255)) << 24)
                | (((int) (r * 255)) << 16)
                | (((int) (g * 255)) << 8)
                | ((int) (b * 255));
    }

    /**
     * The channels are passed in r, g, b, a order, not in this class's a, r, g, b field order.
     */
    public NvsColor getNvsColor() {
        return new NvsColor(r, g, b, a);
    }

}
