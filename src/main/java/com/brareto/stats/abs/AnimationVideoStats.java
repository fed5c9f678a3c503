/*
 * Analytics events for the animated video features, one per method; each sends a single label
 * string under the event name in its @SingleParamEvent annotation.
 */
package com.brareto.stats.abs;

import com.brareto.stats.anno.SingleParamEvent;

public interface AnimationVideoStats {

    @SingleParamEvent("AnimatedVideo_Function_Click")
    void AnimatedVideoFunctionClicked(String label);

    @SingleParamEvent("Character_show_page_Role")
    void addRoleClicked(String label);

    @SingleParamEvent("DIYcharacters_Click")
    void DIYCharactersFunctionClicked(String label);

    @SingleParamEvent("Audio_Functions_Click")
    void AudioFunctionClicked(String label);

    @SingleParamEvent("Material_Functions_Click")
    void MaterialFunctionClicked(String label);
}
