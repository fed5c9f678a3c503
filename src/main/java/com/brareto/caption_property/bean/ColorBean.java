/*
 * Holds a colour as four float channels, nominally 0 to 1, and converts it to and from NvsColor
 * and packed ARGB ints.
 */
package com.brareto.caption_property.bean;

import android.graphics.Color;

import com.meicam.sdk.NvsColor;

public class ColorBean {

    public float a;
    public float r;
    public float g;
    public float b;

    public ColorBean() {
    }

    public ColorBean(NvsColor nvsColor) {
        if (nvsColor != null) {
            this.a = nvsColor.a;
            this.r = nvsColor.r;
            this.g = nvsColor.g;
            this.b = nvsColor.b;
        } else {
            this.a = 1;
            this.r = 0;
            this.g = 0;
            this.b = 0;
        }
    }

    public ColorBean(int intColor) {
        // Each 0–255 channel is scaled to 0–1, so 0x80 becomes about 0.502.
        this.a = Color.alpha(intColor) / 255f;
        this.r = Color.red(intColor) / 255f;
        this.g = Color.green(intColor) / 255f;
        this.b = Color.blue(intColor) / 255f;
    }

    public ColorBean(float a, float r, float g, float b) {
        this.a = a;
        this.r = r;
        this.g = g;
        this.b = b;
    }

    public int getIntColor() {
        int intColor = 0;
        // Channels must stay within 0 to 1, or the scaled value spills into the neighbouring byte.
        // For example, a=1, r=1, g=0.5, b=0 gives 255<<24 | 255<<16 | 127<<8 = 0xFFFF7F00, because
        // 127.5 truncates to 127.
        intColor |= (int) (a * 255) << 24;
        intColor |= (int) (r * 255) << 16;
        intColor |= (int) (g * 255) << 8;
        intColor |= (int) (b * 255);
        return intColor;
    }

    public NvsColor getNvsColor() {
        return new NvsColor(r, g, b, a);
    }
}
