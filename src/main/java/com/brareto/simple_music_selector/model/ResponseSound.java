package com.brareto.simple_music_selector.model;

/**
 * A sound effect of a tag (MusicSelectorInterface2.getSoundEfffectList); the code in the build reads no field of it.
 */
public class ResponseSound {
}
