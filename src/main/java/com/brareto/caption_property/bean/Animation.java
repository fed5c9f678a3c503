/*
 * Three string constants naming the in, out and period animation types.
 */
package com.brareto.caption_property.bean;

public interface Animation {

    String ANIMATION_TYPE_IN = "in";
    String ANIMATION_TYPE_OUT = "out";
    String ANIMATION_TYPE_PERIOD = "period";
}
