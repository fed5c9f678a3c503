package com.brareto.caption_property.bean;

/**
 * An entry of the text animation list (AnimVideoInterface2.getTextAnimationList); its callers read
 * no field of it.
 */
public class ResponseTextAnimationsEntity {
}
