/*
 * Contract for starting a text-to-speech job that reports through a listener.
 */
package com.brareto.audio_compose.text2audio;

/**
 * @description: 文字转语音
 */
public interface Text2Audio {

    void startText2Audio(OnText2AudioListener audioListener);

}
