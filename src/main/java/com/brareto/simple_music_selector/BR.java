/*
 * Holds the integer ids that data binding uses to name bindable variables and properties. Each
 * name maps to its own fixed number, so a binding can be told which variable or property changed.
 */
package com.brareto.simple_music_selector;

/**
 * DataBinding 生成的 BR。
 */
public class BR {

    /**
     * Zero is the shared id meaning all properties, so a change notice with it refreshes every
     * bound field rather than one.
     */
    public static final int _all = 0;

    public static final int bean = 1;

    public static final int contentStr = 2;

    public static final int desc = 3;

    public static final int featherPercent = 4;

    public static final int index = 5;

    public static final int info = 6;

    public static final int item = 7;

    public static final int model = 8;

    public static final int progress = 9;

    public static final int rightBtnText = 10;

    public static final int rule = 11;

    public static final int strengthPercent = 12;

    public static final int title = 13;

    public static final int tw = 14;

    public static final int vm = 15;

    public static final int volume = 16;

    public static final int volumeDub = 17;
}
