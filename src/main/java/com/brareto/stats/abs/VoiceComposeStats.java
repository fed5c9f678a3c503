/*
 * Declares three voice-related event hooks, each taking one String and bound by SingleParamEvent
 * to a fixed event name.
 */
package com.brareto.stats.abs;

import com.brareto.stats.anno.SingleParamEvent;

public interface VoiceComposeStats {

    @SingleParamEvent("Voice_over_artis")
    void composeByVoiceActor(String from);

    @SingleParamEvent("Chat_Dub")
    void chatVideoText2Audio(String from);

    @SingleParamEvent("Audio_Extraction_Text")
    void callAudio2Text(String from);
}
