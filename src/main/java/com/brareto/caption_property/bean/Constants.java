package com.brareto.caption_property.bean;

/**
 * Values shared by the caption property pages.
 */
public class Constants {

    /**
     * The caption colours offered for text, stroke, shadow and background, as Color.parseColor
     * strings.
     */
    public static final String[] CaptionColors = {
            "#FFFFFFFF", "#FF000000", "#FFF50D86", "#FFFF0000", "#FFFF7F00", "#FFFFFF00",
            "#FF00FF00", "#FF00FFFF", "#FF0000FF", "#FF8B00FF", "#FF808080", "#FFFFC0CB"
    };
}
