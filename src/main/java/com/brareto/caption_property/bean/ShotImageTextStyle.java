/*
 * A mutable holder of three strings describing a font: a display name, a typeface and a typeface
 * file path. Each has a plain getter and setter, and all start as null.
 */
package com.brareto.caption_property.bean;

public class ShotImageTextStyle  {

    private String fontName;
    private String typeface;
    private String typeFaceFilePath;

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public String getTypeface() {
        return typeface;
    }

    public void setTypeface(String typeface) {
        this.typeface = typeface;
    }

    public String getTypeFaceFilePath() {
        return typeFaceFilePath;
    }

    public void setTypeFaceFilePath(String typeFaceFilePath) {
        this.typeFaceFilePath = typeFaceFilePath;
    }
}
