// Stands in for the Meishe SDK class com.meicam.sdk.NvsRational (not served by any registry).
package com.meicam.sdk;

public class NvsRational {
    public int num;
    public int den;

    public NvsRational(int num, int den) {
        this.num = num;
        this.den = den;
    }
}
