/*
 * Factory contract that yields a configured Audio2Text through build.
 */
package com.brareto.audio_compose.audio2text;

public interface Audio2TextBuilder {

  Audio2Text build();

}
