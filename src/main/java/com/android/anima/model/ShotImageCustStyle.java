package com.android.anima.model;

/**
 * A free text placed on the video (title, description, time), read from the AV's extra JSON:
 * the text, its size and colour (sizes for a canvas 600 pixels wide) and the centre of the text
 * as fractions of the canvas width and height.
 */
public class ShotImageCustStyle {
    public String text;
    public float size;
    public String color;
    public float x;
    public float y;
}
