/*
 * Merges eleven caption property interfaces into one contract: font style, color, animation,
 * stroke, background, spacing, alignment, shadow, rich word, bubble and transform. It adds the
 * displayed text as a readable and writable property.
 */
package com.brareto.caption_property.font.changelistener;

/**
 * 字幕细化属性
 */
public interface CaptionPropertyChangeListener extends CaptionFontStyleChangedListener, CaptionColorChangedListener,
        CaptionAnimationChangedListener,
        CaptionStrokeChangedListener,
        CaptionBgColorChangedListener, CaptionFontSpacingChangedListener
        , CaptionFontAlignChangedListener, CaptionShadowChangedListener, CaptionRichWordListener,CaptionBubbleChangedListener,CaptionTransformChangeListener {

    /**
     * 当前展示文本
     *
     * @return
     */
    String getText();


    void setText(String text);
}
