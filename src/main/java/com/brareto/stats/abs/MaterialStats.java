/*
 * Declares one analytics event for each material or theme kind a user picks, from dissolve and
 * cutout materials to text styles, 3D themes, story elements and karaoke. Every method here uses
 * @SingleParamEvent and passes the chosen item's id as its one string.
 */
package com.brareto.stats.abs;

import com.brareto.stats.anno.SingleParamEvent;

public interface MaterialStats {

    @SingleParamEvent(value = "Click_Dissolved_Material")
    void clickDissolvedMaterial(String id);

    @SingleParamEvent(value = "Click_Video_Cutout_Sticker")
    void clickVideoCutoutSticker(String id);

    @SingleParamEvent(value = "Click_Video_Cutout_Material")
    void clickVideoCutoutMaterial(String id);

    @SingleParamEvent(value = "Click_Graphic_Theme")
    void clickGraphicTheme(String id);

    @SingleParamEvent(value = "Click_Text_Gradient_Text")
    void clickTextGradientText(String id);

    @SingleParamEvent(value = "Click_Text_Font")
    void clickTextFont(String id);

    @SingleParamEvent(value = "Click_Beat_Note")
    void clickBeatNote(String id);

    /**
     * Method names such as click3DColorfulBorder are legal Java because the digit is not the first
     * character.
     */
    @SingleParamEvent(value = "Click_3D_Colorful_Border")
    void click3DColorfulBorder(String id);

    @SingleParamEvent(value = "Click_3DTheme")
    void click3DTheme(String id);

    @SingleParamEvent(value = "Click_3DMusic_Record")
    void click3DMusicRecord(String id);

    @SingleParamEvent(value = "Click_Story_Opening_Animation")
    void clickStoryOpeningAnimation(String id);

    @SingleParamEvent(value = "Click_Story_Label_Text")
    void clickStoryLabelText(String id);

    @SingleParamEvent(value = "Click_Story_Picture_Material")
    void clickStoryPictureMaterial(String id);

    /**
     * clickStoryTitleStyle maps to Click_Story_Title_Styles, so trace this event by the annotation
     * string, not the method name.
     */
    @SingleParamEvent(value = "Click_Story_Title_Styles")
    void clickStoryTitleStyle(String id);

    @SingleParamEvent(value = "Click_Colorful_Animation")
    void clickColorfulAnimation(String id);

    @SingleParamEvent(value = "Click_Video_Material")
    void clickVideoMaterial(String id);

    @SingleParamEvent(value = "Click_Custom_Book_Theme")
    void clickCustomBookTheme(String id);

    @SingleParamEvent(value = "Click_Karaoke_Material")
    void clickKaraokeMaterial(String id);
}
