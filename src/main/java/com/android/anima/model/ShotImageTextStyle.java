/*
 * Carries a text's look as plain mutable fields; cloneValue holds the only logic, copying every
 * field and on request rebuilding the character list, while each other method reads or writes one
 * field.
 */
package com.android.anima.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Style of a text on a shot: font, size, colours, alignment and the text itself. wordStyles holds
 * the styles of single characters of a rich text, by position; an entry may be null.
 */
public class ShotImageTextStyle implements Serializable {

    /**
     * Holds the known values of type; type has no setter, so within this class only cloneValue
     * writes it.
     */
    public static class Type {
        public static final String TITLE = "title";
    }

    private String type;
    private String photoDesc;
    /**
     * Sizes assume a canvas 600 pixels wide: TxtSpiltHelper multiplies by canvas width / 600, so
     * 30 on a 1080-wide canvas draws at 54 pixels.
     */
    private float size;
    /**
     * Colours may omit the leading '#'; when empty or unparsable, TxtSpiltHelper draws the fill
     * white and the outline black.
     */
    private String color;
    private String borderColor;
    /**
     * Scaled like size; the outline is drawn only when borderColor is set and the scaled width is
     * above zero.
     */
    private float borderWidth;
    private String fontName;
    private String typeface;
    private String typeFaceFilePath;
    /**
     * TxtSpiltHelper honours "left" and "right" and centres any other value.
     */
    private String align;
    private String verticalAlign;
    /**
     * Indexed by character position in photoDesc, line breaks included; a null entry or a position
     * past the list's end makes that character use this style.
     */
    private List<ShotImageTextStyle> wordStyles;

    /**
     * Copies every value of the other style into this one; withWords also copies the character
     * styles (as copies), otherwise this style keeps its own.
     */
    public void cloneValue(ShotImageTextStyle other, boolean withWords) {
        type = other.type;
        photoDesc = other.photoDesc;
        size = other.size;
        color = other.color;
        borderColor = other.borderColor;
        borderWidth = other.borderWidth;
        fontName = other.fontName;
        typeface = other.typeface;
        typeFaceFilePath = other.typeFaceFilePath;
        align = other.align;
        verticalAlign = other.verticalAlign;
        // Without withWords the character list stays as it was, so its positions now refer to the
        // copied photoDesc.
        if (withWords) {
            if (other.wordStyles == null) {
                wordStyles = null;
            } else {
                // A fresh list in which each entry is copied recursively, so editing either
                // style's characters later leaves the other unchanged; null entries stay null so
                // positions keep their index.
                wordStyles = new ArrayList<>();
                for (ShotImageTextStyle word : other.wordStyles) {
                    ShotImageTextStyle copy = null;
                    if (word != null) {
                        copy = new ShotImageTextStyle();
                        copy.cloneValue(word, true);
                    }
                    wordStyles.add(copy);
                }
            }
        }
    }

    public String getType() {
        return type;
    }

    public String getPhotoDesc() {
        return photoDesc;
    }

    public void setPhotoDesc(String photoDesc) {
        this.photoDesc = photoDesc;
    }

    public float getSize() {
        return size;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
    }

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

    public String getAlign() {
        return align;
    }

    public String getVerticalAlign() {
        return verticalAlign;
    }

    public void setAlign(String align) {
        this.align = align;
    }

    public void setVerticalAlign(String verticalAlign) {
        this.verticalAlign = verticalAlign;
    }

    public List<ShotImageTextStyle> getWordStyles() {
        return wordStyles;
    }

    public void setWordStyles(List<ShotImageTextStyle> wordStyles) {
        this.wordStyles = wordStyles;
    }
}
