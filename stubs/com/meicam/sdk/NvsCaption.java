// Stands in for the Meishe SDK class com.meicam.sdk.NvsCaption (not served by any registry):
// the shared part of timeline and track captions. A caption keeps its text, style, position,
// scale, rotation and time range; nothing is drawn.
package com.meicam.sdk;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public class NvsCaption extends NvsFx {
    private String text;
    private float fontSize = 48f;
    private String fontFilePath = "";
    private NvsColor textColor = new NvsColor(1f, 1f, 1f, 1f);
    private boolean bold;
    private boolean italic;
    private float opacity = 1f;
    private int textAlignment;
    private boolean verticalLayout;
    private float letterSpacing;
    private boolean drawOutline;
    private NvsColor outlineColor = new NvsColor(0f, 0f, 0f, 1f);
    private float outlineWidth;
    private boolean drawShadow;
    private NvsColor shadowColor = new NvsColor(0f, 0f, 0f, 1f);
    private PointF shadowOffset = new PointF();
    private float shadowFeather;
    private NvsColor backgroundColor = new NvsColor(0f, 0f, 0f, 0f);
    private String captionStylePackageId = "";
    private String modularCaptionContextPackageId = "";
    private String modularCaptionRendererPackageId = "";
    private String modularCaptionAnimationPackageId = "";
    private String modularCaptionInAnimationPackageId = "";
    private String modularCaptionOutAnimationPackageId = "";
    private int modularCaptionAnimationPeroid;
    private int modularCaptionInAnimationDuration;
    private int modularCaptionOutAnimationDuration;
    private PointF captionTranslation = new PointF();
    private float scaleX = 1f;
    private float scaleY = 1f;
    private float rotationZ;

    NvsCaption(String text, long inPoint, long duration) {
        this.text = text;
        this.inPoint = inPoint;
        this.outPoint = inPoint + duration;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public float getFontSize() {
        return fontSize;
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    public String getFontFilePath() {
        return fontFilePath;
    }

    public void setFontByFilePath(String fontFilePath) {
        this.fontFilePath = fontFilePath;
    }

    public NvsColor getTextColor() {
        return textColor;
    }

    public void setTextColor(NvsColor textColor) {
        this.textColor = textColor;
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public boolean isItalic() {
        return italic;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public float getOpacity() {
        return opacity;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public int getTextAlignment() {
        return textAlignment;
    }

    public void setTextAlignment(int textAlignment) {
        this.textAlignment = textAlignment;
    }

    public boolean getVerticalLayout() {
        return verticalLayout;
    }

    public boolean isVerticalLayout() {
        return verticalLayout;
    }

    public void setVerticalLayout(boolean verticalLayout) {
        this.verticalLayout = verticalLayout;
    }

    public float getLetterSpacing() {
        return letterSpacing;
    }

    public void setLetterSpacing(float letterSpacing) {
        this.letterSpacing = letterSpacing;
    }

    public boolean getDrawOutline() {
        return drawOutline;
    }

    public boolean isDrawOutline() {
        return drawOutline;
    }

    public void setDrawOutline(boolean drawOutline) {
        this.drawOutline = drawOutline;
    }

    public NvsColor getOutlineColor() {
        return outlineColor;
    }

    public void setOutlineColor(NvsColor outlineColor) {
        this.outlineColor = outlineColor;
    }

    public float getOutlineWidth() {
        return outlineWidth;
    }

    public void setOutlineWidth(float outlineWidth) {
        this.outlineWidth = outlineWidth;
    }

    public boolean getDrawShadow() {
        return drawShadow;
    }

    public boolean isDrawShadow() {
        return drawShadow;
    }

    public void setDrawShadow(boolean drawShadow) {
        this.drawShadow = drawShadow;
    }

    public NvsColor getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(NvsColor shadowColor) {
        this.shadowColor = shadowColor;
    }

    public PointF getShadowOffset() {
        return shadowOffset;
    }

    public void setShadowOffset(PointF shadowOffset) {
        this.shadowOffset = shadowOffset;
    }

    public float getShadowFeather() {
        return shadowFeather;
    }

    public void setShadowFeather(float shadowFeather) {
        this.shadowFeather = shadowFeather;
    }

    public NvsColor getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(NvsColor backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * The package id is stored and true is returned without checking that the package exists or is
     * installed.
     */
    public boolean applyCaptionStyle(String packageId) {
        captionStylePackageId = packageId;
        return true;
    }

    public String getCaptionStylePackageId() {
        return captionStylePackageId;
    }

    public boolean applyModularCaptionContext(String packageId) {
        modularCaptionContextPackageId = packageId;
        return true;
    }

    public String getModularCaptionContextPackageId() {
        return modularCaptionContextPackageId;
    }

    public boolean applyModularCaptionRenderer(String packageId) {
        modularCaptionRendererPackageId = packageId;
        return true;
    }

    public String getModularCaptionRendererPackageId() {
        return modularCaptionRendererPackageId;
    }

    public boolean applyModularCaptionAnimation(String packageId) {
        modularCaptionAnimationPackageId = packageId;
        return true;
    }

    public boolean applyModularCaptionInAnimation(String packageId) {
        modularCaptionInAnimationPackageId = packageId;
        return true;
    }

    public boolean applyModularCaptionOutAnimation(String packageId) {
        modularCaptionOutAnimationPackageId = packageId;
        return true;
    }

    public int getModularCaptionAnimationPeroid() {
        return modularCaptionAnimationPeroid;
    }

    public void setModularCaptionAnimationPeroid(int period) {
        modularCaptionAnimationPeroid = period;
    }

    public int getModularCaptionInAnimationDuration() {
        return modularCaptionInAnimationDuration;
    }

    public void setModularCaptionInAnimationDuration(int duration) {
        modularCaptionInAnimationDuration = duration;
    }

    public int getModularCaptionOutAnimationDuration() {
        return modularCaptionOutAnimationDuration;
    }

    public void setModularCaptionOutAnimationDuration(int duration) {
        modularCaptionOutAnimationDuration = duration;
    }

    public PointF getCaptionTranslation() {
        return captionTranslation;
    }

    public void setCaptionTranslation(PointF captionTranslation) {
        this.captionTranslation = new PointF(captionTranslation.x, captionTranslation.y);
    }

    public void translateCaption(PointF offset) {
        captionTranslation = new PointF(captionTranslation.x + offset.x, captionTranslation.y + offset.y);
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    /** Scales about an anchor in canonical coordinates; the caption centre moves with it. */
    public void scaleCaption(float scale, PointF anchor) {
        scaleX *= scale;
        scaleY *= scale;
        captionTranslation = new PointF(anchor.x + (captionTranslation.x - anchor.x) * scale,
                anchor.y + (captionTranslation.y - anchor.y) * scale);
    }

    public float getRotationZ() {
        return rotationZ;
    }

    public void setRotationZ(float rotationZ) {
        this.rotationZ = rotationZ;
    }

    /** Turns the caption further by the angle. */
    public void rotateCaption(float angle) {
        rotationZ += angle;
    }

    /**
     * The four corners of the caption box in canonical coordinates (y up): left top, left bottom,
     * right bottom, right top. The box is the text's lines at the font size, scaled, rotated and
     * moved like the caption.
     */
    public List<PointF> getBoundingRectangleVertices() {
        String[] lines = (text == null ? "" : text).split("\n", -1);
        int longest = 0;
        for (String line : lines) {
            longest = Math.max(longest, line.length());
        }
        // The box size is estimated from character counts and ignores the font file, bold and
        // italic. For "ab\ncde" at font size 48 with no letter spacing, halfWidth is 3 * 48 / 2 =
        // 72 and halfHeight is 2 * 48 / 2 = 48. The SDK measures the laid-out glyphs instead, so
        // boxes here differ for proportional fonts.
        float halfWidth = (longest * (fontSize + letterSpacing)) / 2f;
        float halfHeight = lines.length * fontSize / 2f;
        float[][] corners = {{-halfWidth, halfHeight}, {-halfWidth, -halfHeight}, {halfWidth, -halfHeight}, {halfWidth, halfHeight}};
        double angle = Math.toRadians(-rotationZ);
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        List<PointF> vertices = new ArrayList<>();
        for (float[] corner : corners) {
            float x = corner[0] * scaleX;
            float y = corner[1] * scaleY;
            vertices.add(new PointF(x * cos - y * sin + captionTranslation.x, x * sin + y * cos + captionTranslation.y));
        }
        return vertices;
    }
}
